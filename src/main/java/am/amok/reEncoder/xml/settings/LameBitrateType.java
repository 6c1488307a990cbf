package am.amok.reEncoder.xml.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LameBitrateType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LameBitrateType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="restrictToConstantBitrate" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="bitrate" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LameBitrateType")
public class LameBitrateType {

    /**
     * Attributes map to wrapper types, so an absent restrictToConstantBitrate or bitrate attribute
     * reads back as null rather than false or 0.
     */
    @XmlAttribute
    protected Boolean restrictToConstantBitrate;
    /**
     * GetEffectiveBitrate in LameProfileType unboxes this into an int, so a bitrate-target profile
     * with no bitrate attribute throws NullPointerException there.
     */
    @XmlAttribute
    protected Integer bitrate;

    /**
     * Gets the value of the restrictToConstantBitrate property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isRestrictToConstantBitrate() {
        return restrictToConstantBitrate;
    }

    /**
     * Sets the value of the restrictToConstantBitrate property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setRestrictToConstantBitrate(Boolean value) {
        this.restrictToConstantBitrate = value;
    }

    /**
     * Gets the value of the bitrate property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getBitrate() {
        return bitrate;
    }

    /**
     * Sets the value of the bitrate property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setBitrate(Integer value) {
        this.bitrate = value;
    }

}
