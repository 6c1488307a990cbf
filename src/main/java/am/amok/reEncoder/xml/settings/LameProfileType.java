package am.amok.reEncoder.xml.settings;

import am.amok.reEncoder.util.EncodingUtil;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LameProfileType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LameProfileType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="profileName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="profileUID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="bitrate" type="{http://am.amok.reencoder/settings}LameBitrateType"/>
 *         &lt;element name="quality" type="{http://am.amok.reencoder/settings}LameQualityType"/>
 *         &lt;element name="target" type="{http://am.amok.reencoder/settings}LameTargetType"/>
 *         &lt;element name="encodingEngineQuality" type="{http://am.amok.reencoder/settings}LameEncodingEngineQualityType"/>
 *         &lt;element name="bitrateConflict" type="{http://am.amok.reencoder/settings}LameBitrateConflict"/>
 *         &lt;element name="nameConflict" type="{http://am.amok.reencoder/settings}LameNameConflict"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LameProfileType", propOrder = { "profileName", "profileUID",
        "bitrate", "quality", "target", "encodingEngineQuality",
        "bitrateConflict", "nameConflict" })
public class LameProfileType {

    // propOrder fixes the order in which these elements are written.
    @XmlElement(required = true)
    protected String profileName;
    @XmlElement(required = true)
    protected String profileUID;
    @XmlElement(required = true)
    protected LameBitrateType bitrate;
    @XmlElement(required = true)
    protected LameQualityType quality;
    @XmlElement(required = true)
    protected LameTargetType target;
    @XmlElement(required = true)
    protected LameEncodingEngineQualityType encodingEngineQuality;
    // These two fields are public and have no getters or setters. Field access still binds them,
    // and other code reads or writes them directly.
    @XmlElement(required = true)
    public LameBitrateConflict bitrateConflict;
    @XmlElement(required = true)
    public LameNameConflict nameConflict;

    /**
     * Gets the value of the profileName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * Sets the value of the profileName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProfileName(String value) {
        this.profileName = value;
    }

    /**
     * Gets the value of the profileUID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProfileUID() {
        return profileUID;
    }

    /**
     * Sets the value of the profileUID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProfileUID(String value) {
        this.profileUID = value;
    }

    /**
     * Gets the value of the bitrate property.
     * 
     * @return possible object is {@link LameBitrateType }
     * 
     */
    public LameBitrateType getBitrate() {
        return bitrate;
    }

    /**
     * Returns the bitrate this profile aims at; for a quality target an
     * approximate bitrate for the configured quality.
     */
    public int GetEffectiveBitrate() {
        // This stays 0 only if target matches no case. The switch covers both current
        // LameTargetType constants, so adding a constant without a case here yields 0.
        int effBitrate = 0;
        // Switching on a null target throws NullPointerException, so target must be set before
        // calling.
        switch (target) {
        // Only the branch for the current target is read, so a quality-target profile may leave
        // bitrate unset and a bitrate-target profile may leave quality unset.
        case BITRATE: {
            // This unboxes the Integer bitrate attribute. A missing bitrate element or attribute
            // throws NullPointerException.
            effBitrate = getBitrate().getBitrate();
            break;
        }
        case QUALITY: {
            // EncodingUtil maps the quality value to a bitrate. A missing quality element throws
            // NullPointerException here.
            effBitrate = EncodingUtil.getApproximateBitrate4Quality(getQuality().getQuality());
            break;
        }
        }
        return effBitrate;
    }

    /**
     * Sets the value of the bitrate property.
     * 
     * @param value allowed object is {@link LameBitrateType }
     * 
     */
    public void setBitrate(LameBitrateType value) {
        this.bitrate = value;
    }

    /**
     * Gets the value of the quality property.
     * 
     * @return possible object is {@link LameQualityType }
     * 
     */
    public LameQualityType getQuality() {
        return quality;
    }

    /**
     * Sets the value of the quality property.
     * 
     * @param value allowed object is {@link LameQualityType }
     * 
     */
    public void setQuality(LameQualityType value) {
        this.quality = value;
    }

    /**
     * Gets the value of the target property.
     * 
     * @return possible object is {@link LameTargetType }
     * 
     */
    public LameTargetType getTarget() {
        return target;
    }

    /**
     * Sets the value of the target property.
     * 
     * @param value allowed object is {@link LameTargetType }
     * 
     */
    public void setTarget(LameTargetType value) {
        this.target = value;
    }

    /**
     * Gets the value of the encodingEngineQuality property.
     * 
     * @return possible object is {@link LameEncodingEngineQualityType }
     * 
     */
    public LameEncodingEngineQualityType getEncodingEngineQuality() {
        return encodingEngineQuality;
    }

    /**
     * Sets the value of the encodingEngineQuality property.
     * 
     * @param value allowed object is {@link LameEncodingEngineQualityType }
     * 
     */
    public void setEncodingEngineQuality(LameEncodingEngineQualityType value) {
        this.encodingEngineQuality = value;
    }

}
