package am.amok.reEncoder.xml.settings;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LameNameConflict.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LameNameConflict">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="always"/>
 *     &lt;enumeration value="never"/>
 *     &lt;enumeration value="bigger"/>
 *     &lt;enumeration value="lower"/>
 *     &lt;enumeration value="prompt"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LameNameConflict")
@XmlEnum
public enum LameNameConflict {

    /**
     * value() and fromValue use these constructor strings, so each must change together with its
     * XmlEnumValue name.
     */
    @XmlEnumValue("always")
    ALWAYS("always"),
    @XmlEnumValue("never")
    NEVER("never"),
    @XmlEnumValue("bigger")
    BIGGER("bigger"),
    @XmlEnumValue("lower")
    LOWER("lower"),
    @XmlEnumValue("prompt")
    PROMPT("prompt");
    private final String value;

    LameNameConflict(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive. It returns the constant whose string equals v, and throws
     * IllegalArgumentException with v as its message when none does, including for null.
     */
    public static LameNameConflict fromValue(String v) {
        for (LameNameConflict c: LameNameConflict.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
