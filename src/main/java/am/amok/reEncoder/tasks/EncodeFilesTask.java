/*
 * Re-encodes every audio file in the application's list into a destination folder with a LAME
 * profile, as a background task. On the task thread, doInBackground decides for each file whether
 * to encode, copy or skip it, using the name-conflict and bitrate-conflict rules. Each file to be
 * encoded is handed to a fixed thread pool as a ReEncodingRunnable. The runnables record completed
 * files, failures and progress in state shared with the task, and they report encoder processes
 * through IEncodeMonitor so that a cancel can destroy them. Once the pool has drained, succeeded
 * passes the completed files and a summary to the UI monitor.
 */
package am.amok.reEncoder.tasks;

import am.amok.reEncoder.IUIMonitor;
import am.amok.reEncoder.ReEncoderApp;
import am.amok.reEncoder.ReEncoderGUIView;
import am.amok.reEncoder.exceptions.ReEncodeException;
import am.amok.reEncoder.model.AudioFile;
import am.amok.reEncoder.model.AudioFileStatus;
import am.amok.reEncoder.model.AudioFileType;
import am.amok.reEncoder.util.EncodingUtil;
import am.amok.reEncoder.util.MetaDataUtil;
import am.amok.reEncoder.xml.settings.LameBitrateConflict;
import am.amok.reEncoder.xml.settings.LameConfigurationType;
import am.amok.reEncoder.xml.settings.LameNameConflict;
import am.amok.reEncoder.xml.settings.LameProfileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.TagException;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskEvent;
import org.jdesktop.application.TaskListener;

public class EncodeFilesTask extends Task<Void, Void> implements IEncodeMonitor {

    private static final Logger LOGGER = Logger.getLogger(ReEncoderGUIView.class.getName());

    private final LameProfileType lameProfile;

    /**
     * Root destination folder, passed to GenerateDestinationFileName for each file.
     */
    private final String directory;

    private final List<AudioFile> audioFiles;

    /**
     * Counts files whose encoding or tag copying threw. Pool threads update it through the
     * synchronized increaseFailedCounter.
     */
    private int counterFailed;

    /**
     * Files that were encoded and tagged. It is a Vector because several pool threads add to it at
     * once, and its size drives both progress and the status messages.
     */
    private final List<AudioFile> audioFilesCompleted = new Vector<AudioFile>();

    private final IUIMonitor uiMonitor;

    /**
     * Encoder processes reported through IEncodeMonitor, so that a cancel can destroy them. Pool
     * threads add and remove them while a cancel walks the list, so it is copied on each write.
     */
    private final List<Process> runningProcesses = new CopyOnWriteArrayList<Process>();

    /**
     * Bitrate and name conflict rules in force for this run, fixed in the constructor.
     */
    private LameBitrateConflict bitrateConflict;

    private LameNameConflict nameConflict;

    public EncodeFilesTask(LameProfileType aLameProfile, String directory, IUIMonitor uiMonitor, LameBitrateConflict defaultBitrateConflict, LameNameConflict defaultNameConflict) {
        super(ReEncoderApp.getApplication());
        this.uiMonitor = uiMonitor;
        this.directory = directory;

        lameProfile = aLameProfile;
        // A profile set to PROMPT defers to the default passed in by the caller, so the switches
        // in doInBackground act on the caller's choice. Any other profile setting is used as it
        // is.
        if (aLameProfile.bitrateConflict == LameBitrateConflict.PROMPT) {
            bitrateConflict = defaultBitrateConflict;
        } else {
            bitrateConflict = aLameProfile.bitrateConflict;
        }

        if (aLameProfile.nameConflict == LameNameConflict.PROMPT) {
            nameConflict = defaultNameConflict;
        } else {
            nameConflict = aLameProfile.nameConflict;
        }

        // init the audio files
        // The same list is iterated in doInBackground, and its size sets the progress range.
        audioFiles = ReEncoderApp.getApplication().getAudioFileList();
        setMessage("Re-Encoding " + audioFiles.size() + " files");

        // When the task is cancelled, destroy all running encoder processes
        // and report how many files were completed.

        addTaskListener(new TaskListener<Void, Void>() {

            @Override
            public void doInBackground(TaskEvent<Void> event) {
            }

            @Override
            public void succeeded(TaskEvent<Void> event) {
            }

            @Override
            public void cancelled(TaskEvent<Void> event) {
                // Destroying the encoder processes stops work already running in the pool. Queued
                // runnables stop through their own isCancelled check.
                for (Process process : runningProcesses) {
                    process.destroy();
                }
                // Only files finished before the cancel are counted here.
                EncodeFilesTask.this.uiMonitor.setStatusMessage(MessageFormat.format("Aborted Re-Encoding. {0} files completed ", audioFilesCompleted.size()));
            }

            @Override
            public void process(TaskEvent<List<Void>> event) {
            }

            @Override
            public void interrupted(TaskEvent<InterruptedException> event) {
            }

            @Override
            public void finished(TaskEvent<Void> event) {
            }

            @Override
            public void failed(TaskEvent<Throwable> event) {
            }
        });
    }

    /**
     * Synchronized because several runnables may fail at the same time.
     */
    private synchronized void increaseFailedCounter() {
        counterFailed++;
    }


    /**
     * Called once at the start and once after each runnable, from pool threads, and therefore
     * synchronized. Both values add one, so the bar shows a first step before anything is done:
     * with 4 files and none completed it stands at 1 of 5. Files that fail, are copied or are
     * skipped never raise the completed count.
     */
    private synchronized void setProgressMessage() {
        int progressbar = audioFilesCompleted.size() + 1;
        int maxprogress = audioFiles.size() + 1;
        setProgress(progressbar, 0, maxprogress);
    }

    /**
     * This is where the tasks does the main work.
     */
    @Override
    protected Void doInBackground() throws InterruptedException, FileNotFoundException, IOException, CannotReadException, TagException {

        // Puts the bar on its first step before any file is examined.
        setProgressMessage();
        ReEncoderApp application = ReEncoderApp.getApplication();

        LameConfigurationType lameConfiguration = application.getSettings().getLameConfiguration();

        // One EncodingUtil, holding the executable path and the profile, is shared by all
        // runnables. The pool size, which is the number of encodes running at once, comes from the
        // configured process count.
        EncodingUtil lameUtil = new EncodingUtil(lameConfiguration.getExecutablePath(), lameProfile);
        // max thread
        ExecutorService executor = Executors.newFixedThreadPool(lameConfiguration.getProcesses());

        // Walks the same list as audioFiles. Each decision is made here, one file at a time, and
        // only the encoding itself runs in the pool.
        for (AudioFile audioFile : application.getAudioFileList()) {

            // The destination is the folder, an optional subfolder and the file name, with a .mp3
            // ending for non-MP3 sources.
            File destinationFile = new File(audioFile.GenerateDestinationFileName(directory));

            boolean encodeTrack = true;

            // check settings for destination file overwriting
            int effectiveBitrate =lameProfile.GetEffectiveBitrate();
            // The bitrate text may carry a "~", which is removed before parsing. A file whose
            // bitrate is unknown, such as a WAV file, never has a bitrate conflict.
            int currentBitrate = audioFile.getBitrate() == null ? Integer.MAX_VALUE
                    : Integer.parseInt(audioFile.getBitrate().replaceAll("~", ""));

            // check lame name conflict
            if (audioFile.DoesDestinationFileExist(directory)) {
                // Runs only when a file already sits at the destination path. ALWAYS overwrites it
                // and NEVER keeps it. BIGGER and LOWER compare the profile's effective bitrate
                // with the bitrate of the existing file.
                switch (nameConflict) {
                    case ALWAYS: encodeTrack = true;
                        break;
                    case NEVER: encodeTrack = false;
                        break;
                    case BIGGER:
                    case LOWER: {
                        org.jaudiotagger.audio.AudioFile destinationFileData = null;
                        try {
                            // jaudiotagger reads the existing file's header to get its bitrate.
                            // Its other read errors (CannotReadException, IOException,
                            // TagException) are thrown out of doInBackground and end the task.
                            destinationFileData = AudioFileIO.read(destinationFile);
                        } catch (ReadOnlyFileException ex) {
                            Logger.getLogger(EncodeFilesTask.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (InvalidAudioFrameException ex) {
                            Logger.getLogger(EncodeFilesTask.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        // An existing file that cannot be read as audio counts as bitrate 0.
                        long destinationFileBitrate = destinationFileData == null ? 0 : destinationFileData.getAudioHeader().getBitRateAsNumber();
                        // Example: with BIGGER, a 192 profile over an existing 128 file
                        // re-encodes, but over an existing 256 file it keeps the old one. LOWER
                        // works the other way round. Equal bitrates always keep the old file.
                        if (effectiveBitrate > destinationFileBitrate && nameConflict == LameNameConflict.BIGGER) {
                            encodeTrack = true;
                        } else if (effectiveBitrate < destinationFileBitrate && nameConflict == LameNameConflict.LOWER) {
                            encodeTrack = true;
                        } else {
                            encodeTrack = false;
                        }
                    }
                    break;
                }
            }

            // when the bitrate to reencode is not lower than the current bitrate
            if (effectiveBitrate >= currentBitrate && encodeTrack) {
                // Reached when the target bitrate is at or above the source bitrate, for example a
                // 192 profile with a 128 source, and the name check still wants encoding. CONVERT
                // encodes anyway, COPY copies the source bytes to the destination, and IGNORE
                // skips the file.
                switch (bitrateConflict) {
                    case CONVERT: encodeTrack = true; break;
                    case COPY: encodeTrack = false;
                           // rudimentary copy of local files; both files are closed, also on failure
                        try (InputStream in = new FileInputStream(audioFile.getFile());
                                OutputStream out = new FileOutputStream(destinationFile)) {

                            // The copy runs on the task thread before the next file is examined,
                            // and copied files are not counted as completed.
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = in.read(buf)) > 0){
                                out.write(buf, 0, len);
                            }
                        }
                        break;
                    case IGNORE: encodeTrack = false; break;
                }                
            }

            // Queued runnables start as pool threads become free. Nothing waits for them at this
            // point.
            if (encodeTrack) {
                // encoding->Thread
                executor.execute(new ReEncodingRunnable(destinationFile, audioFile, lameUtil, this));
            }
        }

        // shutdown accepts no new jobs but lets queued ones finish. awaitTermination then blocks
        // the task thread until every runnable is done, so succeeded sees the final counts.
        executor.shutdown();

        try {
            executor.awaitTermination(Integer.MAX_VALUE, TimeUnit.SECONDS);
        } catch (InterruptedException ie) {
            // If aborted by the user do not log the exception
            if (!this.isCancelled()) {
                LOGGER.log(Level.SEVERE, null, ie);
            }
        }
        return null;
    }

    @Override
    protected void succeeded(Void aVoid) {

        // Hands the completed files to the UI before refreshing the table and the controls. An
        // error-style status is shown when any file failed.
        uiMonitor.setCompletedAudioFiles(audioFilesCompleted);
        uiMonitor.updateTable();
        uiMonitor.validateUI();

        String converted = MessageFormat.format("Re-encoded {0} files. {1} files failed.", audioFilesCompleted.size(), counterFailed);
        if (counterFailed == 0) {
            uiMonitor.setStatusMessage(converted);
        } else {
            uiMonitor.setStatusErrorMessage(converted);
        }
    }

    @Override
    protected void cancelled() {
        // On cancel only the table is refreshed here. The status text comes from the cancelled
        // listener set up in the constructor.
        uiMonitor.updateTable();
    }

    @Override
    public void addProcess(Process process) {
        // The contains checks keep each process in the list at most once. Each write copies the
        // list, so a cancel that is already iterating works on a stable snapshot.
        if (!runningProcesses.contains(process)) {
            runningProcesses.add(process);
        }

    }

    @Override
    public void removeProcess(Process process) {
        if (runningProcesses.contains(process)) {
            runningProcesses.remove(process);
        }
    }

    /**
     * Encodes one file on a pool thread and records the outcome in the enclosing task's shared
     * state.
     */
    private final class ReEncodingRunnable implements Runnable {

        private final File outFile;

        private final AudioFile audioFile;

        private final EncodingUtil lameUtil;

        private final IEncodeMonitor encodeMonitor;

        private ReEncodingRunnable(File outFile, AudioFile audioFile, EncodingUtil lameUtil, IEncodeMonitor encodeMonitor) {

            this.outFile = outFile;
            this.audioFile = audioFile;
            this.lameUtil = lameUtil;
            this.encodeMonitor = encodeMonitor;
        }

        @Override
        public void run() {

            // Jobs still queued when the task is cancelled return without touching the file.
            if (isCancelled()) {
                return;
            }
            try {

                // The status becomes WORKING before encoding and DONE only after the tags are
                // copied.
                audioFile.setAudioFileStatus(AudioFileStatus.WORKING);
                // encodeMonitor is the enclosing task, so any process the encoder reports lands in
                // runningProcesses.
                boolean result = lameUtil.reencode(audioFile, outFile, encodeMonitor);
                // The output is kept unless the task was cancelled and reencode returned false. In
                // that case any partial output file is deleted.
                if (!EncodeFilesTask.this.isCancelled() || result) {
                    AudioFileType audioFileType = audioFile.getAudioFileType();
                    // Tags are copied only from MP3 and FLAC sources. WAV sources get none.
                    if (audioFileType == AudioFileType.MP3) {
                        MetaDataUtil.copyTags(audioFile.getFile(), outFile);
                    } else if (audioFileType == AudioFileType.FLAC) {
                        MetaDataUtil.copyFlacTags(audioFile.getFile(), outFile);
                    }
                    audioFile.setAudioFileStatus(AudioFileStatus.DONE);
                    audioFilesCompleted.add(audioFile);
                } else {
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                }
            } catch (ReEncodeException e) {
                // A ReEncodeException from encoding or tag copying counts the file as failed, and
                // its status stays WORKING.
                increaseFailedCounter();
                LOGGER.log(Level.SEVERE, null, e);
            } finally {
                // Progress is refreshed for every job that ran, whether it succeeded or not.
                setProgressMessage();
            }
        }
    }
}
