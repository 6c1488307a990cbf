/*
 * These tests check three things in the audio file model. File types must come from the last
 * ending in any case. Destination names must join the output directory, an optional sub folder,
 * and the source name with an mp3 ending. A destination counts as existing only when a regular
 * file is there.
 */
package am.amok.reEncoder.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import am.amok.reEncoder.util.AudioFileUtil;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AudioFileTest {

    @Test
    void fileTypesComeFromTheLastEndingInAnyCase() {
        assertEquals(AudioFileType.MP3, AudioFileType.findTypeByEnding("Mp3"));
        assertEquals(AudioFileType.FLAC, AudioFileType.findTypeByEnding("FLAC"));
        assertEquals(AudioFileType.UNKNOWN, AudioFileType.findTypeByEnding("ogg"));
        // A null ending gives UNKNOWN rather than an exception.
        assertEquals(AudioFileType.UNKNOWN, AudioFileType.findTypeByEnding(null));

        assertEquals(AudioFileType.WAV, AudioFileUtil.findAudioFileType(new File("Live.At.Home.WAV")));
        // Only the last ending counts, so a .txt file stays unknown even though mp3 appears in its
        // name.
        assertEquals(AudioFileType.UNKNOWN, AudioFileUtil.findAudioFileType(new File("song.mp3.txt")));
        // Without a dot the whole name counts as the ending.
        assertEquals(AudioFileType.FLAC, AudioFileUtil.findAudioFileType(new File("flac")));
        assertEquals(AudioFileType.UNKNOWN, AudioFileUtil.findAudioFileType(new File("song")));
    }

    @Test
    void destinationNamesKeepTheSubFolderAndEndInMp3() {
        String sep = File.separator;
        // The expectation is built with File.separator so that it holds on any platform; the
        // output directory string itself is kept as given.
        assertEquals("/out" + sep + "song.mp3",
                new AudioFile(AudioFileType.MP3, new File("/in/song.mp3")).GenerateDestinationFileName("/out"));
        // The sub folder "rock" goes between the output directory and the name. Only the last
        // ending is replaced, so my.song.flac becomes my.song.mp3.
        assertEquals("/out" + sep + "rock" + sep + "my.song.mp3",
                new AudioFile(AudioFileType.FLAC, new File("/in/rock/my.song.flac"), "rock").GenerateDestinationFileName("/out"));
        assertEquals("/out" + sep + "song.mp3",
                new AudioFile(AudioFileType.WAV, new File("/in/song.wav")).GenerateDestinationFileName("/out"));
    }

    @Test
    void onlyAnExistingFileCountsAsAnExistingDestination(@TempDir File out) throws Exception {
        AudioFile audioFile = new AudioFile(AudioFileType.WAV, new File("/in/song.wav"));
        assertFalse(audioFile.DoesDestinationFileExist(out.getPath()));
        // A directory named song.mp3 is not counted as an existing destination; only the regular
        // file created next is.
        new File(out, "song.mp3").mkdir();
        assertFalse(audioFile.DoesDestinationFileExist(out.getPath()));
        new File(out, "song.mp3").delete();
        new File(out, "song.mp3").createNewFile();
        assertTrue(audioFile.DoesDestinationFileExist(out.getPath()));
    }
}
