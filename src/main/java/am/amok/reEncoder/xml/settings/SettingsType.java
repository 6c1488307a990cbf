package am.amok.reEncoder.xml.settings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SettingsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SettingsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="lameConfiguration" type="{http://am.amok.reencoder/settings}LameConfigurationType"/>
 *         &lt;element name="uiConfiguration" type="{http://am.amok.reencoder/settings}UIConfigurationType"/>
 *         &lt;element name="outputDirectory" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *         &lt;element name="latestInputDirectory" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SettingsType", propOrder = { "lameConfiguration",
        "uiConfiguration", "outputDirectory", "latestInputDirectory" })
public class SettingsType {

    // Field access binds these fields directly. propOrder writes lameConfiguration,
    // uiConfiguration, each outputDirectory entry, then latestInputDirectory.
    @XmlElement(required = true)
    protected LameConfigurationType lameConfiguration;
    @XmlElement(required = true)
    protected UIConfigurationType uiConfiguration;
    // There is one string per outputDirectory element, kept in document order. With no setter, all
    // changes go through the list returned by getOutputDirectory.
    protected List<String> outputDirectory;
    // Without @XmlElement this still binds as a child element named after the field. Null means no
    // such element was read.
    protected String latestInputDirectory;

    /**
     * Gets the value of the lameConfiguration property.
     * 
     * @return possible object is {@link LameConfigurationType }
     * 
     */
    public LameConfigurationType getLameConfiguration() {
        // This returns null if the document lacked this element, so callers reaching into nested
        // getters need a null check.
        return lameConfiguration;
    }

    /**
     * Sets the value of the lameConfiguration property.
     * 
     * @param value allowed object is {@link LameConfigurationType }
     * 
     */
    public void setLameConfiguration(LameConfigurationType value) {
        this.lameConfiguration = value;
    }

    /**
     * Gets the value of the uiConfiguration property.
     * 
     * @return possible object is {@link UIConfigurationType }
     * 
     */
    public UIConfigurationType getUiConfiguration() {
        return uiConfiguration;
    }

    /**
     * Sets the value of the uiConfiguration property.
     * 
     * @param value allowed object is {@link UIConfigurationType }
     * 
     */
    public void setUiConfiguration(UIConfigurationType value) {
        this.uiConfiguration = value;
    }

    /**
     * Gets the value of the outputDirectory property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
     * 
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getOutputDirectory().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getOutputDirectory() {
        // The list is created on first access, so callers never see null. The returned list is the
        // stored one, so additions are marshalled.
        if (outputDirectory == null) {
            outputDirectory = new ArrayList<String>();
        }
        return this.outputDirectory;
    }

    /**
     * Gets the value of the latestInputDirectory property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLatestInputDirectory() {
        return latestInputDirectory;
    }

    /**
     * Sets the value of the latestInputDirectory property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLatestInputDirectory(String value) {
        this.latestInputDirectory = value;
    }

}
