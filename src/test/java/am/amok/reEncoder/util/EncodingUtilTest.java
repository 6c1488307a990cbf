/*
 * The private buildCommandLineParameters is called through reflection, on an EncodingUtil made
 * with /usr/bin/lame and a profile, for /music/song with the type's ending. The test changes a
 * single default profile step by step, so each expected argument list also carries the earlier
 * changes.
 */
package am.amok.reEncoder.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import am.amok.reEncoder.ReEncoderApp;
import am.amok.reEncoder.model.AudioFile;
import am.amok.reEncoder.model.AudioFileType;
import am.amok.reEncoder.xml.settings.LameEncodingEngineQualityType;
import am.amok.reEncoder.xml.settings.LameProfileType;
import am.amok.reEncoder.xml.settings.LameTargetType;
import am.amok.reEncoder.xml.settings.VBRModeType;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class EncodingUtilTest {

    private static List<?> commandLine(LameProfileType profile, AudioFileType type) throws Exception {
        Method build = EncodingUtil.class.getDeclaredMethod("buildCommandLineParameters", AudioFile.class);
        build.setAccessible(true);
        AudioFile audioFile = new AudioFile(type, new File("/music/song." + type.getEnding()));
        return (List<?>) build.invoke(new EncodingUtil("/usr/bin/lame", profile), audioFile);
    }

    @Test
    void profilesGiveTheirLameSwitches() throws Exception {
        // The default profile: VBR V5 in fast mode, standard engine quality, 192 kbps CBR unused.
        LameProfileType profile = ReEncoderApp.getDefaultLameProfile();
        // MP3 input adds --mp3input just before the source path.
        assertEquals(Arrays.asList("/usr/bin/lame", "--silent", "-v", "--vbr-new", "-V", "5", "--mp3input", "/music/song.mp3"),
                commandLine(profile, AudioFileType.MP3));

        profile.getQuality().setVbrMode(VBRModeType.STANDARD);
        profile.setEncodingEngineQuality(LameEncodingEngineQualityType.HIGH);
        // The STANDARD VBR mode gives --vbr-old instead of --vbr-new, and HIGH engine quality puts
        // -h ahead of -v. WAV input is passed as its path alone.
        assertEquals(Arrays.asList("/usr/bin/lame", "--silent", "-h", "-v", "--vbr-old", "-V", "5", "/music/song.wav"),
                commandLine(profile, AudioFileType.WAV));

        profile.setTarget(LameTargetType.BITRATE);
        profile.setEncodingEngineQuality(LameEncodingEngineQualityType.FAST);
        // With the bitrate target and the default's constant-bitrate restriction, the default 192
        // is used with --cbr -b, and FAST gives -f. For FLAC the input argument is "-", which lame
        // reads as standard input.
        assertEquals(Arrays.asList("/usr/bin/lame", "--silent", "-f", "--cbr", "-b", "192", "-"),
                commandLine(profile, AudioFileType.FLAC));

        profile.getBitrate().setRestrictToConstantBitrate(false);
        // Lifting the constant-bitrate restriction turns the same 192 into an average bitrate with
        // --abr.
        assertEquals(Arrays.asList("/usr/bin/lame", "--silent", "-f", "--abr", "192", "-"),
                commandLine(profile, AudioFileType.FLAC));
    }
}
