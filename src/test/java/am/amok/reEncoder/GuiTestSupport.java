package am.amok.reEncoder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * Starts the real program once per test JVM, drives its windows the way a user does, and makes
 * small audio files with Debian's lame and flac.
 */
final class GuiTestSupport {

    static final File LAME = new File("/usr/bin/lame");

    static final File SETTINGS_FILE = new File(System.getProperty("user.home"), ".reEncoder/settings.xml");

    private GuiTestSupport() {
    }

    /** Starts the program from its main method with no settings file. */
    static ReEncoderApp launch() throws Exception {
        Files.deleteIfExists(SETTINGS_FILE.toPath());
        ReEncoderApp.main(new String[0]);
        // launch queues the start-up on the event thread, so this runs after it.
        edt(() -> { });
        ReEncoderApp app = ReEncoderApp.getApplication();
        waitFor(() -> app.getMainFrame().isShowing());
        return app;
    }

    static JFrame frame() {
        return ReEncoderApp.getApplication().getMainFrame();
    }

    static void edt(Runnable runnable) throws Exception {
        onEdt(() -> {
            runnable.run();
            return null;
        });
    }

    static <T> T onEdt(Callable<T> callable) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = callable.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** Clicks later, for buttons whose action opens a modal window. */
    static void clickLater(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    static void click(AbstractButton button) throws Exception {
        edt(button::doClick);
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!onEdt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** Waits until the program runs no task and the event thread has handled their ends. */
    static void waitForTasks() throws Exception {
        edt(() -> { });
        edt(() -> { });
        waitFor(() -> ReEncoderApp.getApplication().getContext().getTaskService().getTasks().isEmpty());
        edt(() -> { });
    }

    /** The component with the given name below root, menus and popup menus included. */
    static <T extends Component> T find(Component root, String name, Class<T> type) {
        if (name.equals(root.getName()) && type.isInstance(root)) {
            return type.cast(root);
        }
        List<Component> children = new ArrayList<Component>();
        if (root instanceof JMenu) {
            children.addAll(Arrays.asList(((JMenu) root).getMenuComponents()));
        } else if (root instanceof Container) {
            children.addAll(Arrays.asList(((Container) root).getComponents()));
        }
        if (root instanceof JComponent && ((JComponent) root).getComponentPopupMenu() != null) {
            children.add(((JComponent) root).getComponentPopupMenu());
        }
        for (Component child : children) {
            T found = find(child, name, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T extends Component> T find(String name, Class<T> type) {
        return find(frame(), name, type);
    }

    static String text(String labelName) {
        return find(labelName, JLabel.class).getText();
    }

    static String status() throws Exception {
        return onEdt(() -> text("statusMessageLabel"));
    }

    /** Waits for a showing window of the given type, or holding a component of it. */
    static <T extends Component> T showing(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing()) {
                    found[0] = type.isInstance(window) ? window : findType(window, type);
                    if (found[0] != null) {
                        return true;
                    }
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    private static Component findType(Container root, Class<?> type) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = findType((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the files in the file chooser that is open, as Open does. */
    static void choose(File... files) throws Exception {
        JFileChooser chooser = showing(JFileChooser.class);
        edt(() -> {
            if (chooser.isMultiSelectionEnabled()) {
                chooser.setSelectedFiles(files);
            } else {
                chooser.setSelectedFile(files[0]);
            }
            chooser.approveSelection();
        });
        waitFor(() -> !chooser.isShowing());
    }

    /** Adds files through the Add files button. */
    static void addFiles(File... files) throws Exception {
        clickLater(find("buttonAddFiles", AbstractButton.class));
        choose(files);
        waitForTasks();
    }

    /** Sets the lame path as Options does, and picks the output directory with its button. */
    static void configure(File outputDirectory) throws Exception {
        edt(() -> ReEncoderApp.getApplication().getSettings().getLameConfiguration().setExecutablePath(LAME.getPath()));
        clickLater(find("buttonSelectOutputDirectory", AbstractButton.class));
        choose(outputDirectory);
        edt(() -> { });
    }

    /** Clicks Start and waits until encoding has ended. */
    static void encode() throws Exception {
        AbstractButton start = find("buttonStart", AbstractButton.class);
        waitFor(start::isEnabled);
        clickLater(start);
        waitForTasks();
    }

    /** A stereo 16-bit WAV file of the given length in seconds, holding a tone. */
    static File wav(File file, int seconds) throws IOException {
        AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
        byte[] data = new byte[44100 * 4 * seconds];
        for (int i = 0; i < data.length / 2; i++) {
            short sample = (short) (8000 * Math.sin(i * 0.03));
            data[2 * i] = (byte) sample;
            data[2 * i + 1] = (byte) (sample >> 8);
        }
        file.getParentFile().mkdirs();
        AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(data), format, data.length / 4),
                AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** Encodes a WAV file with lame at a constant bitrate, with the given extra switches (tags). */
    static File mp3(File wav, File mp3, int bitrate, String... tags) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(LAME.getPath(), "--silent", "-b", String.valueOf(bitrate)));
        command.addAll(Arrays.asList(tags));
        command.addAll(Arrays.asList(wav.getPath(), mp3.getPath()));
        run(command);
        return mp3;
    }

    /** Encodes a WAV file with flac, with the given Vorbis comments. */
    static File flac(File wav, File flac, String... comments) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList("flac", "--silent", "-f", "-o", flac.getPath()));
        for (String comment : comments) {
            command.add("-T");
            command.add(comment);
        }
        command.add(wav.getPath());
        run(command);
        return flac;
    }

    private static void run(List<String> command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals(0, process.waitFor(), String.join(" ", command));
    }
}
