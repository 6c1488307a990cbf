/*
 * Each test starts a new JVM that runs this class's main with one argument, using the same Java
 * binary, user.home and class path as the test. The child either launches the program and clicks
 * File -> Exit, or opens the dialog preview, prints one button's text and sends it a
 * window-closing event. It then sleeps and finally exits with code 3. runAlone therefore sees code
 * 0 only when the program ended the process by itself within those 60 seconds.
 */
package am.amok.reEncoder;

import static am.amok.reEncoder.GuiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * File -> Exit and closing the name-conflict dialog preview each end their process.
 */
class ProcessEndTest {

    /** Runs in a JVM of its own: starts the program or the preview, then closes it as a user does. */
    public static void main(String[] args) throws Exception {
        // The finally block makes both a timeout and an exception exit with code 3, so neither can
        // pass or hang.
        try {
            if ("exit".equals(args[0])) {
                launch();
                clickLater(find("exitMenuItem", JMenuItem.class));
            } else {
                NameConflictDialog.main(new String[0]);
                NameConflictDialog dialog = showing(NameConflictDialog.class);
                System.out.println(onEdt(() -> find(dialog, "nameConflict_always", AbstractButton.class).getText()));
                SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
            }
            Thread.sleep(60000);
        } finally {
            System.exit(3);
        }
    }

    private static String runAlone(String what) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-Duser.home=" + System.getProperty("user.home"),
                "-cp", System.getProperty("java.class.path"), ProcessEndTest.class.getName(), what)
                .redirectErrorStream(true).start();
        // Reads all output before waitFor, so a full pipe cannot stall the child.
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        runAlone("exit");
    }

    @Test
    void closingTheDialogPreviewEndsTheProcess() throws Exception {
        assertTrue(runAlone("preview").contains("Always overwrite"));
    }
}
