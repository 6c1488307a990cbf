package am.amok.reEncoder.xml.settings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LameConfigurationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LameConfigurationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="executablePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="lameProfile" type="{http://am.amok.reencoder/settings}LameProfileType" maxOccurs="unbounded"/>
 *         &lt;element name="defaultProfileUID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="processes" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LameConfigurationType", propOrder = { "executablePath",
        "lameProfile", "defaultProfileUID", "processes" })
public class LameConfigurationType {

    // With field access, JAXB fills these fields directly when unmarshalling and never calls the
    // setters. Marshalled elements follow the propOrder sequence.
    @XmlElement(required = true)
    protected String executablePath;
    // There is no setter for this list. It is created on the first getLameProfile call and changed
    // in place, so a document with no lameProfile elements leaves it null until then.
    protected List<LameProfileType> lameProfile;
    @XmlElement(required = true)
    protected String defaultProfileUID;
    // This is a primitive int, so an absent processes element leaves 0, which cannot be told apart
    // from an explicit 0.
    protected int processes;

    /**
     * Gets the value of the executablePath property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExecutablePath() {
        return executablePath;
    }

    /**
     * Sets the value of the executablePath property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setExecutablePath(String value) {
        this.executablePath = value;
    }

    /**
     * Gets the value of the lameProfile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
     * 
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getLameProfile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link LameProfileType }
     * 
     * 
     */
    public List<LameProfileType> getLameProfile() {
        // Because of the lazy creation, this getter never returns null. It hands back the stored
        // list, so edits to it are marshalled.
        if (lameProfile == null) {
            lameProfile = new ArrayList<LameProfileType>();
        }
        return this.lameProfile;
    }

    /**
     * Gets the value of the defaultProfileUID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDefaultProfileUID() {
        return defaultProfileUID;
    }

    /**
     * Sets the value of the defaultProfileUID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDefaultProfileUID(String value) {
        this.defaultProfileUID = value;
    }

    /**
     * Gets the value of the processes property.
     * 
     */
    public int getProcesses() {
        return processes;
    }

    /**
     * Sets the value of the processes property.
     * 
     */
    public void setProcesses(int value) {
        this.processes = value;
    }

}
