package am.amok.reEncoder.xml.settings;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the am.amok.reEncoder.xml.settings package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces
 * and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * This namespace must match the one declared in package-info, or the Settings root element
     * would not line up with the package's types.
     */
    private final static QName _Settings_QNAME = new QName("http://am.amok.reencoder/settings", "Settings");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: am.amok.reEncoder.xml.settings
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SettingsType }
     * 
     */
    public SettingsType createSettingsType() {
        // These are plain constructors. Marked with @XmlRegistry, this class is where JAXB finds
        // the package's types and the Settings element declaration.
        return new SettingsType();
    }

    /**
     * Create an instance of {@link LameQualityType }
     * 
     */
    public LameQualityType createLameQualityType() {
        return new LameQualityType();
    }

    /**
     * Create an instance of {@link LameBitrateType }
     * 
     */
    public LameBitrateType createLameBitrateType() {
        return new LameBitrateType();
    }

    /**
     * Create an instance of {@link UIConfigurationType }
     * 
     */
    public UIConfigurationType createUIConfigurationType() {
        return new UIConfigurationType();
    }

    /**
     * Create an instance of {@link LameConfigurationType }
     * 
     */
    public LameConfigurationType createLameConfigurationType() {
        return new LameConfigurationType();
    }

    /**
     * Create an instance of {@link LameProfileType }
     * 
     */
    public LameProfileType createLameProfileType() {
        return new LameProfileType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SettingsType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://am.amok.reencoder/settings", name = "Settings")
    public JAXBElement<SettingsType> createSettings(SettingsType value) {
        // SettingsType has no @XmlRootElement, so a Settings document is marshalled through this
        // wrapper. The null scope makes Settings a global element.
        return new JAXBElement<SettingsType>(_Settings_QNAME, SettingsType.class, null, value);
    }

}
