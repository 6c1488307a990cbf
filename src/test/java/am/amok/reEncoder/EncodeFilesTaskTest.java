/*
 * JUnit tests that launch the program once per class and build source files in a temporary
 * directory: a WAV written by Java, an MP3 made from it with lame, and two FLAC files made with
 * flac. Every test then drives the Start button and checks the status label, the list, and the
 * output files' tags and bitrates as read with jaudiotagger. All tests share the app and its
 * default profile. Before each test, the list is cleared, the profile's target and conflict rules
 * are reset, processes is set to 2, and the output directory is emptied.
 */
package am.amok.reEncoder;

import static am.amok.reEncoder.GuiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import am.amok.reEncoder.xml.settings.LameBitrateConflict;
import am.amok.reEncoder.xml.settings.LameBitrateType;
import am.amok.reEncoder.xml.settings.LameNameConflict;
import am.amok.reEncoder.xml.settings.LameProfileType;
import am.amok.reEncoder.xml.settings.LameTargetType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Encoding through the Start button with the real LAME, and the conflict rules it follows.
 */
class EncodeFilesTaskTest {

    @TempDir
    static File dir;

    static ReEncoderApp app;
    static File out, mp3, wav, flac, untracked;

    @BeforeAll
    static void start() throws Exception {
        app = launch();
        out = new File(dir, "out");
        out.mkdir();
        wav = wav(new File(dir, "b.wav"), 1);
        // A constant 128 kbps with title and artist tags; the conflict tests compare their targets
        // against this bitrate.
        mp3 = mp3(wav, new File(dir, "a.mp3"), 128, "--tt", "Song A", "--ta", "Artist A");
        // TRACKNUMBER holds "3/12", which the first test expects to arrive as track "3" in the
        // MP3.
        flac = flac(wav, new File(dir, "c.flac"), "TITLE=Song C", "ARTIST=Artist C", "ALBUM=Album C",
                "DATE=2003", "TRACKNUMBER=3/12", "GENRE=Rock", "COMMENT=Fine");
        untracked = flac(wav, new File(dir, "d.flac"), "TITLE=Song D");
        configure(out);
    }

    @BeforeEach
    void emptyListAndOutputAndResetProfile() throws Exception {
        click(find("clearButton", AbstractButton.class));
        LameProfileType fresh = ReEncoderApp.getDefaultLameProfile();
        // Resets fields on the existing profile object rather than swapping the object, because
        // tests change these fields on the shared profile.
        profile().setTarget(fresh.getTarget());
        profile().bitrateConflict = fresh.bitrateConflict;
        profile().nameConflict = fresh.nameConflict;
        // Restores two processes, since the cancel test lowers the count to one.
        app.getSettings().getLameConfiguration().setProcesses(2);
        for (File file : out.listFiles()) {
            // Emptying the output directory means each conflict test starts without earlier
            // results.
            file.delete();
        }
    }

    private static LameProfileType profile() {
        return app.getDefaultProfile();
    }

    private static File output() {
        return new File(out, "a.mp3");
    }

    private static long bitrateOf(File file) throws Exception {
        // The conflict tests compare this value with 96, 192 and 320, so it is read as kilobits
        // per second.
        return AudioFileIO.read(file).getAudioHeader().getBitRateAsNumber();
    }

    @Test
    void encodeTurnsMp3WavAndFlacIntoMp3WithTheirTags() throws Exception {
        addFiles(mp3, wav, flac, untracked);
        encode();

        // Four inputs and four successes; the same count also covers the FLAC with only a title.
        assertEquals("Re-encoded 4 files. 0 files failed.", status());
        assertTrue(new File(out, "b.mp3").isFile());
        assertEquals("Song A", AudioFileIO.read(output()).getTag().getFirst(FieldKey.TITLE));
        Tag flacTags = AudioFileIO.read(new File(out, "c.mp3")).getTag();
        assertEquals("Song C", flacTags.getFirst(FieldKey.TITLE));
        assertEquals("Artist C", flacTags.getFirst(FieldKey.ARTIST));
        assertEquals("Album C", flacTags.getFirst(FieldKey.ALBUM));
        assertEquals("2003", flacTags.getFirst(FieldKey.YEAR));
        // Only the part of "3/12" before the slash survives as the track.
        assertEquals("3", flacTags.getFirst(FieldKey.TRACK));
        assertEquals("Rock", flacTags.getFirst(FieldKey.GENRE));
        assertEquals("Fine", flacTags.getFirst(FieldKey.COMMENT));
        assertEquals("Song D", AudioFileIO.read(new File(out, "d.mp3")).getTag().getFirst(FieldKey.TITLE));
        // A run with no failures empties both the list and the table.
        assertTrue(app.getAudioFileList().isEmpty());
        assertEquals(0, onEdt(() -> find("tableFiles", JTable.class).getRowCount()));
    }

    @Test
    void cancelInTheBusyDialogEndsLameAndReportsTheCompletedFiles() throws Exception {
        // One 60-second WAV with twenty hard links to it gives twenty long inputs while using the
        // disk space of one.
        File longWav = wav(new File(dir, "long/0.wav"), 60);
        List<File> files = new ArrayList<File>();
        for (int i = 1; i <= 20; i++) {
            files.add(Files.createLink(new File(longWav.getParentFile(), i + ".wav").toPath(), longWav.toPath()).toFile());
        }
        // With one process, files are encoded one after another, so the cancel arrives while most
        // of them are still waiting.
        edt(() -> app.getSettings().getLameConfiguration().setProcesses(1));
        addFiles(files.toArray(new File[0]));

        // clickLater is needed because Start shows a modal busy dialog, which would hold a click
        // made with invokeAndWait until the dialog closed.
        clickLater(find("buttonStart", AbstractButton.class));
        JDialog busy = showing(JDialog.class);
        assertEquals("Busy", busy.getTitle());
        click(find(busy, "encodeFiles.BlockingDialog.cancelButton", AbstractButton.class));
        waitForTasks();

        assertTrue(status().startsWith("Aborted Re-Encoding. "), status());
        // Fewer outputs than inputs shows that encoding stopped early.
        assertTrue(out.list().length < files.size());
        // Passes only once no child process of the test JVM is alive, which shows that cancelling
        // also ended lame. waitFor fails after 60 seconds.
        waitFor(() -> ProcessHandle.current().descendants().noneMatch(ProcessHandle::isAlive));
    }

    @Test
    void bitrateConflictCopiesOrIgnoresAndPromptAsks() throws Exception {
        // The default profile aims at about 130 kbps, not below the file's 128 kbps.
        addFiles(mp3);
        profile().bitrateConflict = LameBitrateConflict.COPY;
        encode();
        // COPY leaves the output byte for byte equal to the source.
        assertArrayEquals(Files.readAllBytes(mp3.toPath()), Files.readAllBytes(output().toPath()));

        // The file is deleted first, so its absence after the IGNORE run proves that nothing was
        // written.
        output().delete();
        profile().bitrateConflict = LameBitrateConflict.IGNORE;
        encode();
        assertFalse(output().exists());

        profile().bitrateConflict = LameBitrateConflict.PROMPT;
        clickLater(find("buttonStart", AbstractButton.class));
        // With PROMPT, Cancel in the dialog writes nothing.
        click(find(showing(BitrateConflictDialog.class), "buttonCancel", AbstractButton.class));
        waitForTasks();
        assertFalse(output().exists());

        clickLater(find("buttonStart", AbstractButton.class));
        BitrateConflictDialog dialog = showing(BitrateConflictDialog.class);
        // Choosing copy and then OK has the same effect as the COPY setting.
        click(find(dialog, "bitrateConflict_copy", JRadioButton.class));
        click(find(dialog, "buttonOK", AbstractButton.class));
        waitForTasks();
        assertArrayEquals(Files.readAllBytes(mp3.toPath()), Files.readAllBytes(output().toPath()));
    }

    /** Encodes a.mp3 at 192 kbps over an existing output of the given bitrate. */
    private static long encodeOverExisting(LameNameConflict nameConflict, int existingBitrate) throws Exception {
        click(find("clearButton", AbstractButton.class));
        // Writes an existing output at the given bitrate, overwriting the previous one. The
        // bitrate returned afterwards shows which file survived: 192 means it was replaced,
        // anything else means it was kept.
        mp3(wav, output(), existingBitrate);
        addFiles(mp3);
        profile().nameConflict = nameConflict;
        encode();
        return bitrateOf(output());
    }

    @Test
    void nameConflictKeepsOrReplacesTheExistingFile() throws Exception {
        // A constant 192 kbps makes a replaced output easy to tell apart from the 320 and 96 kbps
        // existing files.
        LameBitrateType cbr = new LameBitrateType();
        cbr.setBitrate(192);
        cbr.setRestrictToConstantBitrate(true);
        profile().setBitrate(cbr);
        profile().setTarget(LameTargetType.BITRATE);

        // NEVER keeps and ALWAYS replaces. BIGGER replaces only when 192 exceeds the existing
        // bitrate, so 320 is kept and 96 is replaced.
        assertEquals(320, encodeOverExisting(LameNameConflict.NEVER, 320));
        assertEquals(192, encodeOverExisting(LameNameConflict.ALWAYS, 320));
        assertEquals(320, encodeOverExisting(LameNameConflict.BIGGER, 320));
        assertEquals(192, encodeOverExisting(LameNameConflict.BIGGER, 96));
        // An existing file that holds no audio counts as bitrate 0.
        click(find("clearButton", AbstractButton.class));
        // nameConflict is still BIGGER from the run before, and 192 is above 0, so the empty file
        // is replaced.
        Files.write(output().toPath(), new byte[0]);
        addFiles(mp3);
        encode();
        assertEquals(192, bitrateOf(output()));
        // LOWER replaces only when 192 is below the existing bitrate, so 320 is replaced and 96 is
        // kept.
        assertEquals(192, encodeOverExisting(LameNameConflict.LOWER, 320));
        assertEquals(96, encodeOverExisting(LameNameConflict.LOWER, 96));

        profile().nameConflict = LameNameConflict.PROMPT;
        clickLater(find("buttonStart", AbstractButton.class));
        click(find(showing(NameConflictDialog.class), "buttonCancel", AbstractButton.class));
        waitForTasks();
        // The 96 kbps output from the previous LOWER run is still there, so cancelling the prompt
        // kept it.
        assertEquals(96, bitrateOf(output()));
    }
}
