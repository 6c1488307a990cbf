package am.amok.reEncoder.xml.settings;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LameTargetType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LameTargetType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="bitrate"/>
 *     &lt;enumeration value="quality"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LameTargetType")
@XmlEnum
public enum LameTargetType {

    /**
     * These two constants are the only cases GetEffectiveBitrate handles. A new constant would
     * make it return 0.
     */
    @XmlEnumValue("bitrate")
    BITRATE("bitrate"),
    @XmlEnumValue("quality")
    QUALITY("quality");
    private final String value;

    LameTargetType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive match. Null or any other text throws IllegalArgumentException.
     */
    public static LameTargetType fromValue(String v) {
        for (LameTargetType c: LameTargetType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
