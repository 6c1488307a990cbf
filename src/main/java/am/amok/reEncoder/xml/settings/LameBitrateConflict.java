package am.amok.reEncoder.xml.settings;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LameBitrateConflict.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LameBitrateConflict">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="convert"/>
 *     &lt;enumeration value="copy"/>
 *     &lt;enumeration value="ignore"/>
 *     &lt;enumeration value="prompt"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LameBitrateConflict")
@XmlEnum
public enum LameBitrateConflict {

    /**
     * Each constant's constructor string must equal its XmlEnumValue, because fromValue matches on
     * the stored string and not on the constant name.
     */
    @XmlEnumValue("convert")
    CONVERT("convert"),
    @XmlEnumValue("copy")
    COPY("copy"),
    @XmlEnumValue("ignore")
    IGNORE("ignore"),
    @XmlEnumValue("prompt")
    PROMPT("prompt");
    private final String value;

    LameBitrateConflict(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. A null or unknown string matches nothing and throws
     * IllegalArgumentException carrying that string.
     */
    public static LameBitrateConflict fromValue(String v) {
        for (LameBitrateConflict c: LameBitrateConflict.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
