/*
 * Derives an AudioFileType from a file's name, and uses UNKNOWN when the file is null.
 */
package am.amok.reEncoder.util;

import am.amok.reEncoder.model.AudioFileType;

import java.io.File;

public class AudioFileUtil {

    public static AudioFileType findAudioFileType(final File file) {
        AudioFileType result = AudioFileType.UNKNOWN;
        if (file != null) {
            final String fileName = file.getName();
            // The text after the last dot is the ending; with no dot, lastIndexOf is -1, so the
            // whole name is used.
            final String fileEnding = fileName.substring(fileName.lastIndexOf(".") + 1);
            result = AudioFileType.findTypeByEnding(fileEnding);
        }
        return result;
    }
}
