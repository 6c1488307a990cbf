/*
 * Adds the supported audio files found under a chosen directory. The endings of all types except
 * UNKNOWN are handed to a FileCollector as file types, and the collector gathers the files from
 * that directory. BaseAddTask then builds the entries and works out each subfolder relative to the
 * directory.
 */
package am.amok.reEncoder.tasks;

import am.amok.reEncoder.IUIMonitor;
import am.amok.reEncoder.model.AudioFileType;
import am.amok.reEncoder.util.FileCollector;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddDirectoryTask extends BaseAddTask {

    public AddDirectoryTask(IUIMonitor monitor, File directory) {
        super(monitor, directory);
    }

    @Override
    protected List<File> getFilesToProcess() {
        Set<String> fileTypes = new HashSet<String>();
        for (AudioFileType fileType : AudioFileType.values()) {
            if (fileType != AudioFileType.UNKNOWN) {
                fileTypes.add(fileType.getEnding());
            }
        }
        FileCollector fileCollector = new FileCollector();
        fileCollector.setFileTypes(fileTypes);
        fileCollector.addDirectory(getDirectory().getAbsolutePath());
        fileCollector.processDirectories();
        return fileCollector.getFiles();
    }
}
