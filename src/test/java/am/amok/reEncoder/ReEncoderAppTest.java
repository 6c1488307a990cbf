/*
 * Each test starts with the settings file deleted and its folder present, then forces a fresh load
 * by clearing the app's private settings field before calling getSettings. Three starting points
 * are covered: no file, a file without the lame section, and truncated XML. All three must end
 * with exactly one profile named Default, which is also the app's default profile, and two
 * encoding processes. When the file can be read, its always-on-top flag and output directories are
 * kept.
 */
package am.amok.reEncoder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import am.amok.reEncoder.util.SettingsUtil;
import am.amok.reEncoder.xml.settings.LameProfileType;
import am.amok.reEncoder.xml.settings.SettingsType;
import am.amok.reEncoder.xml.settings.UIConfigurationType;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.jdesktop.application.Application;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * How ReEncoderApp.getSettings loads settings.xml from the program's local storage.
 */
class ReEncoderAppTest {

    static final File SETTINGS_FILE = GuiTestSupport.SETTINGS_FILE;

    /**
     * Application.getInstance hands every test the same instance, so settings loaded by one test
     * would stay in it unless load() resets them.
     */
    final ReEncoderApp app = Application.getInstance(ReEncoderApp.class);

    @BeforeEach
    void noSettingsFile() throws Exception {
        Files.deleteIfExists(SETTINGS_FILE.toPath());
        // Creating the folder lets the second test write the file even when the storage folder
        // does not exist yet.
        SETTINGS_FILE.getParentFile().mkdirs();
    }

    /** The settings as a newly started program loads them. */
    private SettingsType load() throws Exception {
        Field loaded = ReEncoderApp.class.getDeclaredField("settings");
        loaded.setAccessible(true);
        // Without this null, getSettings would return the object an earlier test loaded instead of
        // reading the file again.
        loaded.set(app, null);
        return app.getSettings();
    }

    private static void assertDefaultLame(SettingsType settings, ReEncoderApp app) {
        assertEquals(1, settings.getLameConfiguration().getLameProfile().size());
        LameProfileType profile = settings.getLameConfiguration().getLameProfile().get(0);
        assertEquals("Default", profile.getProfileName());
        assertSame(profile, app.getDefaultProfile());
        assertEquals(2, settings.getLameConfiguration().getProcesses());
    }

    @Test
    void withoutAFileTheDefaultProfileIsSetAsTheDefault() throws Exception {
        SettingsType settings = load();
        assertDefaultLame(settings, app);
        assertFalse(settings.getUiConfiguration().isAlwaysOnTop());
        // A second call must return the very same object, so getSettings keeps what it loaded
        // rather than reading the file each time.
        assertSame(settings, app.getSettings());
    }

    @Test
    void aFileLackingTheLameSectionGetsItFilledIn() throws Exception {
        SettingsType stored = new SettingsType();
        UIConfigurationType ui = new UIConfigurationType();
        ui.setAlwaysOnTop(true);
        stored.setUiConfiguration(ui);
        stored.getOutputDirectory().add("/music/out");
        // A path with non-ASCII letters checks that the characters survive storing and loading
        // unchanged.
        stored.getOutputDirectory().add("/music/Größe");
        SettingsUtil.storeSettings(stored, SETTINGS_FILE);

        SettingsType settings = load();
        assertDefaultLame(settings, app);
        assertTrue(settings.getUiConfiguration().isAlwaysOnTop());
        assertEquals("/music/out", settings.getOutputDirectory().get(0));
        assertEquals("/music/Größe", settings.getOutputDirectory().get(1));
    }

    @Test
    void aCorruptFileFallsBackToTheDefaults() throws Exception {
        // The root and lameConfiguration elements are never closed, so the XML cannot be parsed.
        // The expected outcome is the defaults with no output directories, not an exception.
        Files.writeString(SETTINGS_FILE.toPath(), "<Settings><lameConfiguration>");
        SettingsType settings = load();
        assertDefaultLame(settings, app);
        assertTrue(settings.getOutputDirectory().isEmpty());
    }
}
