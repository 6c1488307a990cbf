package am.amok.reEncoder.xml.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LameQualityType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LameQualityType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="quality" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="vbrMode" type="{http://am.amok.reencoder/settings}VBRModeType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LameQualityType")
public class LameQualityType {

    /**
     * An absent attribute reads back as null. A quality-target profile passes this value on to
     * EncodingUtil in GetEffectiveBitrate, so such profiles need it set.
     */
    @XmlAttribute
    protected Integer quality;
    /**
     * The attribute text is matched against VBRModeType's XmlEnumValue strings, "standard" and
     * "fast". An absent attribute gives null.
     */
    @XmlAttribute
    protected VBRModeType vbrMode;

    /**
     * Gets the value of the quality property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getQuality() {
        return quality;
    }

    /**
     * Sets the value of the quality property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setQuality(Integer value) {
        this.quality = value;
    }

    /**
     * Gets the value of the vbrMode property.
     * 
     * @return possible object is {@link VBRModeType }
     * 
     */
    public VBRModeType getVbrMode() {
        return vbrMode;
    }

    /**
     * Sets the value of the vbrMode property.
     * 
     * @param value allowed object is {@link VBRModeType }
     * 
     */
    public void setVbrMode(VBRModeType value) {
        this.vbrMode = value;
    }

}
