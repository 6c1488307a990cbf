/*
 * Application entry point and owner of state shared by the dialogs and views: the list of audio
 * files to re-encode and the settings object. Settings are loaded lazily from settings.xml in the
 * framework's local storage directory on the first getSettings call, and any missing section is
 * filled with defaults. After that, every call hands out the same instance, so callers edit it in
 * place and call storeSettings to persist it. Default configurations are built by a chain of
 * factory methods that ends in getDefaultLameProfile. startup shows the main view, and
 * getApplication returns the framework singleton.
 */
package am.amok.reEncoder;

import am.amok.reEncoder.exceptions.ReEncodeException;
import am.amok.reEncoder.model.AudioFile;
import am.amok.reEncoder.util.SettingsUtil;
import am.amok.reEncoder.xml.settings.LameBitrateConflict;
import am.amok.reEncoder.xml.settings.LameBitrateType;
import am.amok.reEncoder.xml.settings.LameConfigurationType;
import am.amok.reEncoder.xml.settings.LameEncodingEngineQualityType;
import am.amok.reEncoder.xml.settings.LameNameConflict;
import am.amok.reEncoder.xml.settings.LameProfileType;
import am.amok.reEncoder.xml.settings.LameQualityType;
import am.amok.reEncoder.xml.settings.LameTargetType;
import am.amok.reEncoder.xml.settings.SettingsType;
import am.amok.reEncoder.xml.settings.UIConfigurationType;
import am.amok.reEncoder.xml.settings.VBRModeType;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class ReEncoderApp extends SingleFrameApplication {

    private static final Logger LOGGER = Logger.getLogger(ReEncoderApp.class.getName());

    private static final String SETTINGS_FILE = "settings.xml";

    /**
     * Falls back to "/" when the system property is absent. It joins the storage directory and the
     * file name.
     */
    private static final String FILE_SEPARATOR = System.getProperty("file.separator", "/");

    /** The application's settings. */
    private SettingsType settings;

    /** List of audiofiles that were selected by the user to re-encode. */
    private final List<AudioFile> audioFileList = new ArrayList<AudioFile>();

    /**
     * Held here, because a logger that nothing references can be collected with its level.
     */
    private static final Logger JAUDIOTAGGER_LOGGER = Logger.getLogger("org.jaudiotagger");

    public ReEncoderApp() {

        // Raises the threshold of the org.jaudiotagger logger so that only its SEVERE records are
        // logged.
        JAUDIOTAGGER_LOGGER.setLevel(Level.SEVERE);
    }

    /** @return The list of Audio Files prepared for re-encoding. */
    public List<AudioFile> getAudioFileList() {
        return audioFileList;
    }

    /** @return The application settings. */
    public SettingsType getSettings() {
        // Loading happens only while the field is null. After a successful load, later calls
        // return the cached instance.
        if (settings == null) {
            try {
                File directory = getContext().getLocalStorage().getDirectory();

                // Try to load the settings from storage.
                File settingsFile = new File(directory.getAbsolutePath() + FILE_SEPARATOR + SETTINGS_FILE);

                if (settingsFile.exists() == false) {
                    // If no settings file exists, instantiate an empty settings object.
                    settings = new SettingsType();
                } else {
                    settings = SettingsUtil.loadSettings(settingsFile);
                }

                // A loaded file may lack either section. Each missing section is replaced with
                // defaults so callers can read both without null checks.
                if (settings.getLameConfiguration() == null) {
                    settings.setLameConfiguration(getDefaultLameConfiguration());
                }
                if (settings.getUiConfiguration() == null) {
                    settings.setUiConfiguration(getDefaultUIConfiguration());
                }
            } catch (ReEncodeException ex) {
                // On a load error, the exception is logged and the whole settings object is
                // replaced by defaults.
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                loadDefaultSettings();
            }
        }

        return settings;
    }

    /**
     * Returns the first profile whose UID equals the configured default UID. It returns null when
     * no default UID is set or no profile matches.
     */
    public LameProfileType getDefaultProfile() {
        LameProfileType defaultLameProfile = null;

        LameConfigurationType lameConfiguration = getSettings().getLameConfiguration();
        String defaultProfileUID = lameConfiguration.getDefaultProfileUID();

        if (defaultProfileUID != null) {
            for (LameProfileType currentLameProfile : lameConfiguration.getLameProfile()) {
                if (defaultProfileUID.equals(currentLameProfile.getProfileUID())) {
                    defaultLameProfile = currentLameProfile;
                    break;
                }
            }
        }

        return defaultLameProfile;
    }

    /**
     * Replaces the cached settings with a fresh object holding both default sections.
     */
    private void loadDefaultSettings() {

        settings = new SettingsType();

        LameConfigurationType lameConfiguration = getDefaultLameConfiguration();
        settings.setLameConfiguration(lameConfiguration);

        UIConfigurationType uiConfiguration = getDefaultUIConfiguration();
        settings.setUiConfiguration(uiConfiguration);
    }

    private UIConfigurationType getDefaultUIConfiguration() {

        UIConfigurationType uiConfiguration = new UIConfigurationType();

        uiConfiguration.setAlwaysOnTop(Boolean.FALSE);

        return uiConfiguration;
    }

    /**
     * Builds a configuration with one new default profile and marks that profile's UID as the
     * default, so getDefaultProfile finds it.
     */
    private LameConfigurationType getDefaultLameConfiguration() {

        // Create the default LAME profile.
        LameConfigurationType lameConfiguration = new LameConfigurationType();
        LameProfileType defaultLameProfile = getDefaultLameProfile();
        lameConfiguration.getLameProfile().add(defaultLameProfile);
        lameConfiguration.setDefaultProfileUID(defaultLameProfile.getProfileUID());

        // Two encoding processes by default.
        lameConfiguration.setProcesses(2);

        return lameConfiguration;
    }

    public static LameProfileType getDefaultLameProfile() {
        LameProfileType lameProfile = new LameProfileType();
        lameProfile.setProfileName("Default");
        // Each call generates a new random UID, so every default profile built here gets its own
        // identifier.
        lameProfile.setProfileUID(UUID.randomUUID().toString());
        lameProfile.setTarget(LameTargetType.QUALITY);

        LameBitrateType lameBitrate = new LameBitrateType();
        lameProfile.setBitrate(lameBitrate);
        lameBitrate.setBitrate(192);
        lameBitrate.setRestrictToConstantBitrate(true);

        LameQualityType lameQuality = new LameQualityType();
        lameProfile.setQuality(lameQuality);
        lameQuality.setQuality(5);
        lameQuality.setVbrMode(VBRModeType.FAST);

        lameProfile.bitrateConflict = LameBitrateConflict.CONVERT;

        lameProfile.nameConflict = LameNameConflict.ALWAYS;

        lameProfile.setEncodingEngineQuality(LameEncodingEngineQualityType.STANDARD);

        return lameProfile;
    }

    /**
     * Creates the local storage directory if it is absent, then writes the current settings to
     * settings.xml there. The settings are loaded first if they have not been loaded yet, and a
     * ReEncodeException from SettingsUtil reaches the caller.
     */
    public void storeSettings() throws ReEncodeException {
        File directory = getContext().getLocalStorage().getDirectory();

        if (directory.exists() == false) {
            directory.mkdirs();
        }

        File settingsFile = new File(directory.getAbsolutePath() + FILE_SEPARATOR + SETTINGS_FILE);

        SettingsUtil.storeSettings(getSettings(), settingsFile);
    }

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // Called by the framework after launch. It shows the main view built on this application.
        show(new ReEncoderGUIView(this));
    }

    /**
     * Windows shown by this application need no additional configuration here.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * 
     * @return the instance of ReEncoderApp
     */
    public static ReEncoderApp getApplication() {
        // Returns the instance the framework created through launch.
        return Application.getInstance(ReEncoderApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(ReEncoderApp.class, args);
    }
}
