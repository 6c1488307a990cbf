package am.amok.reEncoder;

import am.amok.reEncoder.model.AudioFile;

import java.util.List;

/**
 * Lets the background tasks report to the user interface without knowing the view.
 */
public interface IUIMonitor {

    void setCompletedAudioFiles(List<AudioFile> completedAudioFiles);

    void setStatusMessage(String message);

    void setStatusInfoMessage(String message);

    void setStatusErrorMessage(String message);

    void updateTable();

    void validateUI();

    void validateBitrate();
}
