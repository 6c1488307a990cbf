/*
 * Ordered tests that share one launched program and one wizard field. Test 1 creates the "Loud"
 * profile, test 2 edits it, and test 3 deletes it, so each one relies on the state the previous
 * test left; @TestMethodOrder enforces that sequence. The results are checked both in the
 * in-memory profile list and in the settings file reloaded through SettingsUtil.
 */
package am.amok.reEncoder;

import static am.amok.reEncoder.GuiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import am.amok.reEncoder.util.SettingsUtil;
import am.amok.reEncoder.xml.settings.LameProfileType;
import am.amok.reEncoder.xml.settings.LameTargetType;

import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The profile manager, run from its button through the wizard stand-in and the real pages.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProfileManagerTest {

    static ReEncoderApp app;
    /**
     * Set by openWizard; button and field search only inside it.
     */
    static JDialog wizard;

    @BeforeAll
    static void start() throws Exception {
        app = launch();
    }

    private static List<LameProfileType> profiles() {
        return app.getSettings().getLameConfiguration().getLameProfile();
    }

    private static void openWizard() throws Exception {
        clickLater(find("buttonProfileManager", AbstractButton.class));
        // showing returns the first showing JDialog, so the name check makes sure it is the wizard
        // and not some other dialog.
        wizard = showing(JDialog.class);
        assertEquals("wizard", wizard.getName());
    }

    private static AbstractButton button(String name) {
        return find(wizard, name, AbstractButton.class);
    }

    private static <T extends java.awt.Component> T field(String name, Class<T> type) {
        return find(wizard, name, type);
    }

    /**
     * After the wizard hides, an empty event-thread run lets the updates queued by finishing take
     * effect before the assertions.
     */
    private static void finish() throws Exception {
        click(button("finish"));
        waitFor(() -> !wizard.isShowing());
        edt(() -> { });
    }

    /** Start page, then the profile list with the given profile selected. */
    private static void selectProfile(String name) throws Exception {
        // Moving on with nothing selected must show the problem text and disable Next. After that,
        // the profile whose name matches is selected; if none matches, nothing is selected.
        openWizard();
        click(field("radioButtonExistingProfile", AbstractButton.class));
        click(button("next"));
        assertEquals("You must select a profile.", field("problem", JLabel.class).getText());
        assertFalse(button("next").isEnabled());
        edt(() -> {
            JList<?> list = field("listProfiles", JList.class);
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (name.equals(((LameProfileType) list.getModel().getElementAt(i)).getProfileName())) {
                    list.setSelectedIndex(i);
                }
            }
        });
    }

    @Test
    @Order(1)
    void createNeedsAnUnusedNameOfThreeCharactersAndAddsTheProfile() throws Exception {
        // Kept to check that the new profile gets a different UID.
        String defaultUid = profiles().get(0).getProfileUID();
        openWizard();
        click(button("next"));
        JTextField name = field("textProfileName", JTextField.class);
        // "ab" is too short, and "dEFAULT" is refused because it matches "Default" without regard
        // to case; the label shows the last refusal.
        for (String taken : new String[] {"ab", "dEFAULT"}) {
            edt(() -> name.setText(taken));
            assertFalse(button("next").isEnabled(), taken);
        }
        assertEquals("A profile with this name already exists.", field("problem", JLabel.class).getText());
        // Accepted with its spaces; the assertion on the saved name below expects it trimmed to
        // "Loud".
        edt(() -> name.setText(" Loud "));
        assertTrue(button("next").isEnabled());
        click(button("next"));
        edt(() -> {
            field("radioButtonBitrate", AbstractButton.class).doClick();
            // The bitrate target at 256 produces "CBR@256kbps" in the settings label.
            field("sliderBitrate", JSlider.class).setValue(256);
        });
        finish();

        assertEquals(2, profiles().size());
        LameProfileType loud = profiles().get(1);
        assertEquals("Loud", loud.getProfileName());
        assertNotEquals(defaultUid, loud.getProfileUID());
        // Finishing makes the new profile the combo box's selection.
        assertSame(loud, onEdt(() -> find("comboProfile", JComboBox.class).getSelectedItem()));
        assertEquals("Settings: CBR@256kbps", onEdt(() -> text("labelSettings")));
        // The file on disk also holds both profiles, so finishing saved the settings.
        assertEquals(2, SettingsUtil.loadSettings(SETTINGS_FILE).getLameConfiguration().getLameProfile().size());
    }

    @Test
    @Order(2)
    void editChangesTheChosenProfileInPlace() throws Exception {
        // The reference is kept to prove that editing changes this same object rather than
        // replacing it.
        LameProfileType loud = profiles().get(1);
        selectProfile("Loud");
        click(button("next"));
        edt(() -> {
            field("radioButtonQuality", AbstractButton.class).doClick();
            field("sliderQuality", JSlider.class).setValue(2);
        });
        finish();

        assertEquals(2, profiles().size());
        assertSame(loud, profiles().get(1));
        assertEquals(LameTargetType.QUALITY, loud.getTarget());
        assertEquals(2, loud.getQuality().getQuality());
        // The bitrate value stays 256 even though the target switched to quality.
        assertEquals(256, loud.getBitrate().getBitrate());
    }

    @Test
    @Order(3)
    void deleteRemovesTheProfileFromTheSettingsAndChoosingAnotherEnablesStart(@TempDir File dir) throws Exception {
        // An output directory and one file are set up so that Start would be enabled, which lets
        // the test check that deleting the selected profile disables it.
        configure(dir);
        addFiles(wav(new File(dir, "a.wav"), 1));
        selectProfile("Loud");
        click(field("buttonDeleteProfile", AbstractButton.class));
        // The deletion holds even though the wizard is left with Cancel.
        click(button("cancel"));
        waitFor(() -> !wizard.isShowing());

        assertEquals(1, profiles().size());
        assertEquals("Default", profiles().get(0).getProfileName());
        assertEquals(1, SettingsUtil.loadSettings(SETTINGS_FILE).getLameConfiguration().getLameProfile().size());
        AbstractButton start = find("buttonStart", AbstractButton.class);
        assertEquals("No profile selected.", status());
        assertFalse(onEdt(start::isEnabled));
        // Selecting the remaining profile enables Start again and reports the loaded profile.
        edt(() -> find("comboProfile", JComboBox.class).setSelectedItem(profiles().get(0)));
        assertTrue(onEdt(start::isEnabled));
        assertEquals("Loaded profile \"Default\"", status());
    }
}
