/*
 * Background task that turns a list of files into AudioFile entries and appends the new ones to
 * the application's audio file list. Subclasses supply the files through getFilesToProcess.
 * doInBackground builds one entry per file, reads header data for non-WAV types and reports
 * progress. succeeded then skips entries that are already in the list, counts them together with
 * files of unknown type as not added, and refreshes the UI through the monitor.
 */
package am.amok.reEncoder.tasks;

import am.amok.reEncoder.IUIMonitor;
import am.amok.reEncoder.ReEncoderApp;
import am.amok.reEncoder.exceptions.ReEncodeException;
import am.amok.reEncoder.model.AudioFile;
import am.amok.reEncoder.model.AudioFileType;
import am.amok.reEncoder.util.AudioFileUtil;
import am.amok.reEncoder.util.MetaDataUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.application.Task;

public abstract class BaseAddTask extends Task<List<AudioFile>, Void> {

    private static final Logger LOGGER = Logger.getLogger(BaseAddTask.class.getName());

    private final IUIMonitor monitor;
    private final File directory;
    /**
     * Counts files of unknown type during the background pass and duplicates found in succeeded,
     * so the final message covers both.
     */
    private int failedFiles;


    public BaseAddTask(IUIMonitor monitor, File directory) {
        super(ReEncoderApp.getApplication());
        this.monitor = monitor;
        this.directory = directory;
    }

    protected abstract List<File> getFilesToProcess();

    protected IUIMonitor getMonitor() {
        return monitor;
    }

    protected File getDirectory() {
        return directory;
    }

    protected void increaseFailedCounter() {
        failedFiles += 1;
    }

    public int getFilesFailed() {
        return failedFiles;
    }

    @Override
    protected void succeeded(List<AudioFile> audioFiles) {
        int counter = 0;
        // contains relies on AudioFile.equals, which compares only the File, so a path already in
        // the list is not added a second time.
        List<AudioFile> currentAudioFiles = ReEncoderApp.getApplication().getAudioFileList();
        for (AudioFile audioFile : audioFiles) {
            if (!currentAudioFiles.contains(audioFile)) {
                currentAudioFiles.add(audioFile);
                counter++;
            } else {
                increaseFailedCounter();
            }
        }

        // The monitor may be null. In that case the list is still updated, but nothing in the UI
        // is told.
        if (getMonitor() != null) {
            getMonitor().updateTable();
        }

        // Example: 3 new files and 1 duplicate give "3 files added. 1 file not added."
        String msg = MessageFormat.format("{0} {1} added.", counter, getFileStr(counter));
        if (getFilesFailed() != 0) {
            msg = MessageFormat.format("{0} {1} {2} not added.", msg, failedFiles, getFileStr(failedFiles));
        }

        if (getMonitor() != null) {
            // validateUI clears the status when nothing is missing, so the count is set after it.
            getMonitor().validateUI();
            getMonitor().setStatusMessage(msg);
            getMonitor().validateBitrate();
        }
    }

    /**
     * Returns null when the file's type cannot be determined, and doInBackground counts that as a
     * failure. A failed header read is only logged, so the entry is still kept.
     */
    protected AudioFile buildAudioFile(File file, String subFolder) {
        AudioFile audioFile = null;
        AudioFileType audioFileType = AudioFileUtil.findAudioFileType(file);
        if (audioFileType != AudioFileType.UNKNOWN) {
            audioFile = new AudioFile(audioFileType, file, subFolder);
            try {
                // WAV files are never asked for header data, so their bitrate stays null and the
                // table shows "-".
                if (audioFile.getAudioFileType() != AudioFileType.WAV) {
                    MetaDataUtil.getHeaderData(audioFile);
                }
            } catch (ReEncodeException e) {
                LOGGER.log(Level.SEVERE, e.getMessage(), e);
            }
        }
        return audioFile;
    }

    private String getFileStr(int files) {
        return files == 1 ? "file" : "files";
    }

    @Override
    protected List<AudioFile> doInBackground() throws Exception {
        List<File> filesToProcess = getFilesToProcess();
        List<AudioFile> audioFiles = new ArrayList<AudioFile>();
        for (int i = 0; i < filesToProcess.size(); i++) {
            File file = filesToProcess.get(i);
            String subFolder = null;
            // Subfolders are derived only when a directory is added. The path is taken relative to
            // the chosen directory's parent, so it starts with the directory's own name: choosing
            // /music/rock with a file in /music/rock/live gives "/rock/live". A directory without
            // a parent serves as its own base.
            if (getDirectory() != null) {
                File parent = null != getDirectory().getParentFile() ? getDirectory().getParentFile() : getDirectory();
                subFolder = file.getParentFile().getAbsolutePath().substring(parent.getAbsolutePath().length());
                // A blank result, as for files directly in the base, becomes null so that no
                // subfolder is added to the destination.
                if (subFolder.trim().length() == 0) {
                    subFolder = null;
                }
            }
            AudioFile audioFile = buildAudioFile(file, subFolder);
            if (audioFile != null) {
                audioFiles.add(audioFile);
            } else {
                increaseFailedCounter();
            }
            // Progress runs from 0 up to size-1 out of size as each file is handled.
            setProgress(i, 0, filesToProcess.size());
        }
        return audioFiles;
    }
}
