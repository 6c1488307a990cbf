/*
 * Holds one audio file queued for re-encoding: its source File, its type, an optional destination
 * subfolder, its status, and the bitrate and length taken from its header. Identity rests on the
 * File alone, which lets lists find and reject entries by path. GenerateDestinationFileName builds
 * the output path under a destination folder, and DoesDestinationFileExist checks whether a
 * regular file already sits at that path.
 */
package am.amok.reEncoder.model;

import java.io.File;

public class AudioFile {

    private File file;
    private String destinationSubFolder;
    private AudioFileStatus audioFileStatus;
    /**
     * Bitrate as text, null until set. The table shows a null bitrate as "-".
     */
    private String bitrate;
    private int length;
    private final AudioFileType audioFileType;

    public AudioFile(AudioFileType audioFileType, File file, String destinationSubFolder) {
        this.audioFileType = audioFileType;
        this.file = file;
        this.destinationSubFolder = destinationSubFolder;
        // Every new entry starts as NEW.
        audioFileStatus = AudioFileStatus.NEW;
    }

    public AudioFile(AudioFileType audioFileType, File file) {
        this(audioFileType, file, null);
    }

    public String getDestinationSubFolder() {
        return destinationSubFolder;
    }

    public void setDestinationSubFolder(String destinationSubFolder) {
        this.destinationSubFolder = destinationSubFolder;
    }

    public AudioFileStatus getAudioFileStatus() {
        return audioFileStatus;
    }

    public void setAudioFileStatus(AudioFileStatus audioFileStatus) {
        this.audioFileStatus = audioFileStatus;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public AudioFileType getAudioFileType() {
        return audioFileType;
    }

    @Override
    public int hashCode() {

        // The hash uses only the file, matching equals, so entries for the same path land in the
        // same bucket.
        int hash = 7;
        hash = 61 * hash + (file != null ? file.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(final Object object) {

        boolean isEqual = false;

        // Only an object of exactly the same class can be equal, and an entry whose file is null
        // equals nothing, not even itself.
        if (null != object && getClass() == object.getClass()) {

            AudioFile secondAudioFile = (AudioFile) object;

            if (file != null && file.equals(secondAudioFile.file)) {
                isEqual = true;
            }
        }

        return isEqual;
    }

    public String GenerateDestinationFileName(final String destinationFolder) {
        // Example: folder "/out", subfolder "rock" and file "song.flac" give "/out/rock/song.mp3"
        // with a / separator. An MP3 source keeps its own name.
        String subFolder = getDestinationSubFolder() != null ? File.separator + getDestinationSubFolder() : "";
        String destinationFileName = getFile().getName();

        if (getAudioFileType() != AudioFileType.MP3) {
            // Only the part after the last dot is replaced, so "a.b.wav" becomes "a.b.mp3".
            int fileExtPos = destinationFileName.lastIndexOf(".");
            destinationFileName = destinationFileName.substring(0, fileExtPos) + ".mp3";
        }

        return destinationFolder + subFolder + File.separator + destinationFileName;
    }

    public boolean DoesDestinationFileExist(final String destinationFolder) {

        // isFile means that a directory at that path does not count as an existing destination.
        if (new File(GenerateDestinationFileName(destinationFolder)).isFile()) {
            return true;
        } else {
            return false;
        }


    }

}
