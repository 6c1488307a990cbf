/*
 * Adds an explicit array of chosen files. No directory is passed, so BaseAddTask assigns none of
 * these files a destination subfolder.
 */
package am.amok.reEncoder.tasks;

import am.amok.reEncoder.IUIMonitor;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AddFilesTask extends BaseAddTask {

    private final File[] files;

    public AddFilesTask(IUIMonitor monitor, File[] files) {
        super(monitor, null);
        this.files = files;
    }

    @Override
    protected List<File> getFilesToProcess() {
        return Arrays.asList(files);
    }
}
