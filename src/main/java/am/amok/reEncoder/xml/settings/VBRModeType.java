package am.amok.reEncoder.xml.settings;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VBRModeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="VBRModeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="standard"/>
 *     &lt;enumeration value="fast"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "VBRModeType")
@XmlEnum
public enum VBRModeType {

    /**
     * Constant order here differs from LameEncodingEngineQualityType, so the ordinal() values for
     * "standard" and "fast" are not shared between the two enums.
     */
    @XmlEnumValue("standard")
    STANDARD("standard"),
    @XmlEnumValue("fast")
    FAST("fast");
    private final String value;

    VBRModeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive. Null or unknown text throws IllegalArgumentException.
     */
    public static VBRModeType fromValue(String v) {
        for (VBRModeType c: VBRModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
