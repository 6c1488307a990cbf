package am.amok.reEncoder.util;

import am.amok.reEncoder.exceptions.ReEncodeException;
import am.amok.reEncoder.xml.settings.ObjectFactory;
import am.amok.reEncoder.xml.settings.SettingsType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

public class SettingsUtil {

    /**
     * Only static methods are offered, so no instance is created.
     */
    private SettingsUtil() {
        super();
    }

    /**
     * Store the given settings to the given file.
     * 
     * @param settings
     *            The settings to store.
     * @param targetFile
     *            The file to write to.
     * @throws ReEncodeException
     *             If the store operation fails.
     */
    public static void storeSettings(final SettingsType settings, final File targetFile) throws ReEncodeException {

        try {
            // The context is built from the settings class's package, so the ObjectFactory there
            // supplies the root element.
            final JAXBContext jc = JAXBContext.newInstance(settings.getClass().getPackage().getName());

            final Marshaller marshaller = jc.createMarshaller();

            // Writes and declares UTF-8, whatever the platform's charset, and indents the output
            // for readability.
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            try (final OutputStream out = new FileOutputStream(targetFile)) {
                marshaller.marshal(new ObjectFactory().createSettings(settings), out);
            }
        }
        catch (final JAXBException e) {
            throw new ReEncodeException("Failed to save settings", e);
        }
        catch (final IOException e) {
            throw new ReEncodeException("Failed to save settings", e);
        }
    }

    /**
     * Read the settings from the specified source file.
     * 
     * @param sourceFile
     *            The file to read from.
     * @return The created settings instance.
     * @throws ReEncodeException
     *             If the parsing fails.
     */
    public static SettingsType loadSettings(final File sourceFile) throws ReEncodeException {
        SettingsType resultSettings = null;

        try {
            final JAXBContext jc = JAXBContext.newInstance(SettingsType.class);
            final Unmarshaller u = jc.createUnmarshaller();

            // Parse without DTDs or external entities.
            final XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            final XMLStreamReader reader = xif.createXMLStreamReader(new StreamSource(sourceFile));

            // Unmarshalling by declared type binds the root element whatever its name is.
            final JAXBElement<SettingsType> jbe = u.unmarshal(reader, SettingsType.class);

            resultSettings = jbe.getValue();
        }
        catch (final JAXBException e) {
            throw new ReEncodeException("Failed to load settings", e);
        }
        catch (final XMLStreamException e) {
            throw new ReEncodeException("Failed to load settings", e);
        }

        // Any parse or binding failure has already been thrown as ReEncodeException by this point.
        return resultSettings;
    }
}
