/**
 * Puts every schema type and global element mapped in this package into the settings XML
 * namespace.
 */
@XmlSchema(namespace = "http://am.amok.reencoder/settings")
package am.amok.reEncoder.xml.settings;

import javax.xml.bind.annotation.XmlSchema;
