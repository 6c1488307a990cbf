/*
 * One program is launched in @BeforeAll, and the tests run in a fixed order against its single
 * main window, so state carries from test to test. For example, test 2 sets the lame executable,
 * and the later profile and directory tests read back what the program stored in SETTINGS_FILE.
 * Before each test the file list is emptied with the clear button. Components are looked up by
 * their names and are read or changed inside onEdt and edt lambdas. After a click, the outcome is
 * checked both in the table and in the app's audio file list.
 */
package am.amok.reEncoder;

import static am.amok.reEncoder.GuiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import am.amok.reEncoder.model.AudioFile;
import am.amok.reEncoder.util.SettingsUtil;
import am.amok.reEncoder.xml.settings.LameBitrateType;
import am.amok.reEncoder.xml.settings.LameProfileType;
import am.amok.reEncoder.xml.settings.LameTargetType;
import am.amok.reEncoder.xml.settings.SettingsType;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the main window, on one started program.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReEncoderGUIViewTest {

    /**
     * The folder is static because the fixtures made in start() are shared by every test in the
     * class.
     */
    @TempDir
    static File dir;

    static ReEncoderApp app;
    static File mp3, wav, flac, txt;

    @BeforeAll
    static void start() throws Exception {
        app = launch();
        // The WAV is made first because the MP3 and FLAC fixtures are derived from it. The MP3 is
        // made at 192, which test 4 later reads back as "192kbps".
        wav = wav(new File(dir, "b.wav"), 1);
        mp3 = mp3(wav, new File(dir, "a.mp3"), 192);
        flac = flac(wav, new File(dir, "c.flac"));
        // A file with an unsupported ending, used to check that such files are refused.
        txt = new File(dir, "notes.txt");
        txt.createNewFile();
    }

    @BeforeEach
    void clearList() throws Exception {
        click(find("clearButton", AbstractButton.class));
    }

    private static JTable table() {
        return find("tableFiles", JTable.class);
    }

    /**
     * Column 0 of each row is read in the order the table shows it. That order is what test 7
     * relies on when it removes rows by index.
     */
    private static List<File> rows() throws Exception {
        return onEdt(() -> {
            List<File> files = new ArrayList<File>();
            for (int row = 0; row < table().getRowCount(); row++) {
                files.add((File) table().getValueAt(row, 0));
            }
            return files;
        });
    }

    @Test
    @Order(1)
    void startShowsTheDefaultProfileAndAsksForLame() throws Exception {
        // With @Order(1) this runs before any lame path is set, so the status still asks for it.
        assertEquals("reEncoder", frame().getTitle());
        assertEquals("Default", onEdt(() -> ((LameProfileType) find("comboProfile", JComboBox.class).getSelectedItem()).getProfileName()));
        assertEquals("Settings: VBR@V5 (~130kbps) Fast", onEdt(() -> text("labelSettings")));
        assertEquals("You must supply the path to the lame executable (File -> Options)!", status());
    }

    @Test
    @Order(2)
    void optionsOkStoresAndCancelDiscards() throws Exception {
        clickLater(find("optionsMenuItem", JMenuItem.class));
        OptionsDialog options = showing(OptionsDialog.class);
        clickLater(find(options, "buttonSelectExecutable", AbstractButton.class));
        choose(LAME);
        edt(() -> {
            find(options, "spinnerEncodingProcesses", JSpinner.class).setValue(3);
            find(options, "checkBoxAlwaysOnTop", JCheckBox.class).setSelected(true);
            find(options, "buttonOk", AbstractButton.class).doClick();
        });
        waitFor(() -> !options.isShowing());

        // Reading the file only after the dialog has closed means OK has already stored the
        // settings.
        SettingsType stored = SettingsUtil.loadSettings(SETTINGS_FILE);
        assertEquals(LAME.getPath(), stored.getLameConfiguration().getExecutablePath());
        assertEquals(3, stored.getLameConfiguration().getProcesses());
        assertTrue(stored.getUiConfiguration().isAlwaysOnTop());
        assertTrue(frame().isAlwaysOnTop());
        // Once lame is set, the status moves on to the next missing setting, the output directory.
        assertEquals("Please select a output directory.", status());

        clickLater(find("optionsMenuItem", JMenuItem.class));
        showing(OptionsDialog.class);
        // The earlier options reference is reused here, so the test expects the same dialog object
        // to be shown again. Cancel must leave the stored value 3 both on disk and in memory.
        edt(() -> {
            find(options, "spinnerEncodingProcesses", JSpinner.class).setValue(1);
            find(options, "buttonCancel", AbstractButton.class).doClick();
        });
        assertEquals(3, SettingsUtil.loadSettings(SETTINGS_FILE).getLameConfiguration().getProcesses());
        assertEquals(3, app.getSettings().getLameConfiguration().getProcesses());
    }

    @Test
    @Order(3)
    void outputDirectoriesKeepTheFiveNewestAndMoveTheChosenToTheTop() throws Exception {
        List<String> paths = new ArrayList<String>();
        for (int i = 1; i <= 6; i++) {
            File outputDirectory = new File(dir, "out" + i);
            outputDirectory.mkdir();
            // Adding at index 0 keeps newest first: after six rounds, paths is out6, out5, out4,
            // out3, out2, out1, and only the first five are expected to be stored.
            paths.add(0, outputDirectory.getAbsolutePath());
            clickLater(find("buttonSelectOutputDirectory", AbstractButton.class));
            choose(outputDirectory);
        }
        assertEquals(paths.subList(0, 5), SettingsUtil.loadSettings(SETTINGS_FILE).getOutputDirectory());

        edt(() -> find("comboOutputDirectories", JComboBox.class).setSelectedItem(paths.get(3)));
        // Choosing paths.get(3), which is out3, moves it to the top and keeps the rest in order:
        // out3, out6, out5, out4, out2.
        List<String> expected = Arrays.asList(paths.get(3), paths.get(0), paths.get(1), paths.get(2), paths.get(4));
        assertEquals(expected, SettingsUtil.loadSettings(SETTINGS_FILE).getOutputDirectory());
        assertEquals(paths.get(3), onEdt(() -> find("comboOutputDirectories", JComboBox.class).getSelectedItem()));
    }

    @Test
    @Order(4)
    void addFilesAddsSupportedFilesOnce() throws Exception {
        // The text file is refused, so the status counts two files added and one not added.
        addFiles(mp3, wav, txt);
        assertEquals(Arrays.asList(mp3, wav), rows());
        assertEquals("192kbps", onEdt(() -> table().getValueAt(0, 1)));
        assertEquals("2 files added. 1 file not added.", status());

        // Adding the same MP3 again counts as not added, and the list stays at two entries.
        addFiles(mp3);
        assertEquals(2, app.getAudioFileList().size());
        assertEquals("0 files added. 1 file not added.", status());
    }

    @Test
    @Order(5)
    void addDirectoryCollectsNestedFilesWithTheirSubFolders() throws Exception {
        File top = new File(dir, "top");
        File deep = new File(top, "live/deep");
        deep.mkdirs();
        File first = mp3(wav, new File(top, "x.mp3"), 96);
        File second = flac(wav, new File(deep, "y.flac"));
        // The text file inside the tree must be skipped, so only x.mp3 and y.flac are expected.
        new File(top, "live/z.txt").createNewFile();
        // A link back to an ancestor is walked once, not without end.
        Files.createSymbolicLink(new File(deep, "up").toPath(), top.toPath());

        clickLater(find("buttonAddDirectory", AbstractButton.class));
        choose(top);
        // Adding a directory runs as a task, so the test waits for the task before counting.
        waitForTasks();

        assertEquals(2, app.getAudioFileList().size());
        for (AudioFile audioFile : app.getAudioFileList()) {
            // Each destination keeps the chosen folder's own name, top, plus its path below it.
            // The FLAC's ending becomes mp3, and comparing as File makes the separators
            // irrelevant.
            File expected = audioFile.getFile().equals(first) ? new File("/out/top/x.mp3") : new File("/out/top/live/deep/y.mp3");
            assertEquals(expected, new File(audioFile.GenerateDestinationFileName("/out")));
        }
        assertTrue(rows().containsAll(Arrays.asList(first, second)));
    }

    @Test
    @Order(6)
    void dropAddsFoldersThroughTheDirectoryTaskAndSupportedFiles() throws Exception {
        File folder = new File(dir, "dropped");
        folder.mkdir();
        File inFolder = mp3(wav, new File(folder, "w.mp3"), 96);
        List<File> dropped = Arrays.asList(folder, flac, txt);
        // The transferable offers only the Java file list flavor and returns the dropped folder
        // and files, as a drop from a file manager would.
        Transferable transferable = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return dropped;
            }
        };
        edt(() -> {
            DropTarget target = table().getDropTarget();
            // A drop event whose getTransferable is overridden drives the table's drop target
            // directly, without a real drag. It uses point (5, 5) and copy as both the drop action
            // and the source actions.
            target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(5, 5),
                    DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
                @Override
                public Transferable getTransferable() {
                    return transferable;
                }
            });
        });
        // The listener runs its tasks without the task service, so the rows are waited for.
        waitFor(() -> table().getRowCount() == 2);
        // The two rows are w.mp3 from the folder and the FLAC file; the text file is refused.
        assertTrue(rows().containsAll(Arrays.asList(inFolder, flac)));
    }

    @Test
    @Order(7)
    void removeTakesSelectedRowsOutOfTableAndListAndClearEmptiesBoth() throws Exception {
        addFiles(mp3, wav, flac);
        List<File> sorted = rows();

        edt(() -> {
            table().setRowSelectionInterval(0, 0);
            // The first removal uses the Delete key on row 0. The second selects row 1 of the two
            // rows left and uses the menu item. Starting from sorted 0, 1, 2, only sorted.get(1)
            // remains.
            table().dispatchEvent(new KeyEvent(table(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
        });
        edt(() -> {
            table().setRowSelectionInterval(1, 1);
            find("menuItemRemove", JMenuItem.class).doClick();
        });
        assertEquals(Arrays.asList(sorted.get(1)), rows());
        assertEquals(1, app.getAudioFileList().size());
        assertEquals(sorted.get(1), app.getAudioFileList().get(0).getFile());

        click(find("clearButton", AbstractButton.class));
        assertEquals(0, onEdt(() -> table().getRowCount()));
        assertTrue(app.getAudioFileList().isEmpty());
    }

    @Test
    @Order(8)
    void chosenProfileBecomesTheStoredDefaultAndWarnsAboutHigherBitrates() throws Exception {
        // The CBR 256 profile starts as a copy of the defaults, with only its target and bitrate
        // changed.
        LameProfileType cbr = ReEncoderApp.getDefaultLameProfile();
        cbr.setProfileName("CBR 256");
        cbr.setTarget(LameTargetType.BITRATE);
        LameBitrateType bitrate = new LameBitrateType();
        bitrate.setBitrate(256);
        bitrate.setRestrictToConstantBitrate(true);
        cbr.setBitrate(bitrate);
        // The profile is added to the in-memory settings on the EDT, and the queued MP3 at 192
        // kbps is below the profile's 256.
        edt(() -> app.getSettings().getLameConfiguration().getLameProfile().add(cbr));
        addFiles(mp3);

        edt(() -> find("comboProfile", JComboBox.class).setSelectedItem(cbr));
        assertEquals("Settings: CBR@256kbps", onEdt(() -> text("labelSettings")));
        assertEquals(cbr.getProfileUID(), SettingsUtil.loadSettings(SETTINGS_FILE).getLameConfiguration().getDefaultProfileUID());
        // Selecting a profile with a higher bitrate than a queued file warns about it. It also
        // stores the profile's UID as the default in the settings file.
        assertEquals("You're trying to re-encode a file to a higher bitrate. This doesn't produce a better quality!", status());
    }

    @Test
    @Order(9)
    void aboutShowsTheApplicationTitle() throws Exception {
        clickLater(find("aboutMenuItem", JMenuItem.class));
        AboutBoxDialog about = showing(AboutBoxDialog.class);
        assertEquals("reEncoder", onEdt(() -> find(about, "appTitleLabel", JLabel.class).getText()));
        click(find(about, "closeButton", AbstractButton.class));
        assertFalse(about.isShowing());
    }
}
