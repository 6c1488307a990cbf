package am.amok.reEncoder.xml.settings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UIConfigurationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="UIConfigurationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="alwaysOnTop" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIConfigurationType", propOrder = { "alwaysOnTop" })
public class UIConfigurationType {

    // This is a primitive boolean, so a missing alwaysOnTop element leaves false, which cannot be
    // told apart from an explicit false.
    protected boolean alwaysOnTop;

    /**
     * Gets the value of the alwaysOnTop property.
     * 
     */
    public boolean isAlwaysOnTop() {
        return alwaysOnTop;
    }

    /**
     * Sets the value of the alwaysOnTop property.
     * 
     */
    public void setAlwaysOnTop(boolean value) {
        this.alwaysOnTop = value;
    }

}
