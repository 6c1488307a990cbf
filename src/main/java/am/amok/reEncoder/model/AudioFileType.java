/*
 * Supported audio types, each keyed by its file ending, with UNKNOWN as the fallback.
 */
package am.amok.reEncoder.model;

public enum AudioFileType {
    UNKNOWN(null),
    MP3("mp3"),
    WAV("wav"),
    FLAC("flac");

    private final String ending;

    private AudioFileType(String ending) {
        this.ending = ending;
    }

    public String getEnding() {
        return ending;
    }

    /**
     * Matching ignores case, so "FLAC" finds FLAC. A null or unmatched ending gives UNKNOWN, whose
     * own null ending never matches.
     */
    public static AudioFileType findTypeByEnding(String fileEnding) {
        AudioFileType returnType = AudioFileType.UNKNOWN;
        if (fileEnding != null) {
            for (AudioFileType audioFileType : AudioFileType.values()) {
                if (fileEnding.equalsIgnoreCase(audioFileType.getEnding())) {
                    returnType = audioFileType;
                    break;
                }
            }
        }
        return returnType;
    }
}
