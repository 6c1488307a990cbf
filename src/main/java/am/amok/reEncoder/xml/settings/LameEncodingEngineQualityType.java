package am.amok.reEncoder.xml.settings;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LameEncodingEngineQualityType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LameEncodingEngineQualityType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="fast"/>
 *     &lt;enumeration value="standard"/>
 *     &lt;enumeration value="high"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LameEncodingEngineQualityType")
@XmlEnum
public enum LameEncodingEngineQualityType {

    /**
     * The string passed to each constant must equal its XmlEnumValue, since fromValue compares
     * against the stored string, not the constant name.
     */
    @XmlEnumValue("fast")
    FAST("fast"),
    @XmlEnumValue("standard")
    STANDARD("standard"),
    @XmlEnumValue("high")
    HIGH("high");
    private final String value;

    LameEncodingEngineQualityType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over values(). A null or any other text throws
     * IllegalArgumentException.
     */
    public static LameEncodingEngineQualityType fromValue(String v) {
        for (LameEncodingEngineQualityType c: LameEncodingEngineQualityType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
