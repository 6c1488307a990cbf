package am.amok.reEncoder.util;

import am.amok.reEncoder.exceptions.ReEncodeException;
import am.amok.reEncoder.model.AudioFile;
import am.amok.reEncoder.model.AudioFileType;
import am.amok.reEncoder.tasks.IEncodeMonitor;
import am.amok.reEncoder.xml.settings.LameBitrateType;
import am.amok.reEncoder.xml.settings.LameProfileType;
import am.amok.reEncoder.xml.settings.LameQualityType;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jflac.FLACDecoder;
import org.jflac.PCMProcessor;
import org.jflac.metadata.StreamInfo;
import org.jflac.util.ByteData;
import org.jflac.util.WavWriter;

public class EncodingUtil {

    /**
     * Keys are the quality values 0 to 9; a lower value maps to a higher bitrate, e.g. 2 gives 190
     * and 9 gives 65.
     */
    private static Map<Integer, Integer> quality2BitrateMap = new HashMap<Integer, Integer>();

    private final String lameExecutablePath;

    private final LameProfileType lameProfile;

    static {
        quality2BitrateMap.put(0, 240);
        quality2BitrateMap.put(1, 210);
        quality2BitrateMap.put(2, 190);
        quality2BitrateMap.put(3, 175);
        quality2BitrateMap.put(4, 165);
        quality2BitrateMap.put(5, 130);
        quality2BitrateMap.put(6, 115);
        quality2BitrateMap.put(7, 100);
        quality2BitrateMap.put(8, 85);
        quality2BitrateMap.put(9, 65);
    }

    public EncodingUtil(final String lamePath, final LameProfileType profile) {
        lameExecutablePath = lamePath;
        lameProfile = profile;
    }

    /**
     * Get the approximate bitrate for the given quality value.
     * 
     * @param quality
     *            The quality to process.
     * @return The bitrate.
     */
    public static Integer getApproximateBitrate4Quality(final Integer quality) {
        // Returns null for null or for any quality outside 0 to 9.
        return quality2BitrateMap.get(quality);
    }

    /**
     * Build the parameters for bitrates.
     * 
     * @param parameters
     *            The parameters to add the values to.
     * @param bitrate
     *            The bitrate to process.
     */
    private void buildBitrateParameters(final List<String> parameters, final LameBitrateType bitrate) {
        // Constant bitrate yields "--cbr -b N"; otherwise an average bitrate is requested as
        // "--abr N".
        if (bitrate.isRestrictToConstantBitrate()) {
            parameters.add("--cbr");

            parameters.add("-b");
            parameters.add(bitrate.getBitrate().toString());

        }
        else {
            parameters.add("--abr");
            parameters.add(bitrate.getBitrate().toString());
        }
    }

    /**
     * Build the parameters for the quality settings.
     * 
     * @param parameters
     *            The parameters to add the values to.
     * @param quality
     *            The quality settings to process.
     */
    private void buildQualityParameters(final List<String> parameters, final LameQualityType quality) {
        // A VBR mode other than FAST or STANDARD adds no mode switch, so LAME's own default
        // applies.
        parameters.add("-v");

        switch (quality.getVbrMode()) {
        case FAST:
            parameters.add("--vbr-new");
            break;
        case STANDARD:
            parameters.add("--vbr-old");
            break;
        default:
        }

        parameters.add("-V");
        parameters.add(quality.getQuality().toString());
    }

    /**
     * Build the list of parameters for the command line call.
     * 
     * @param audioFile
     *            The audio file to re-encode.
     * @return The parameters, starting with the lame executable.
     */
    private List<String> buildCommandLineParameters(final AudioFile audioFile) {

        final List<String> parameters = new ArrayList<String>();
        // The executable must stay first, because Runtime.exec runs element 0 and passes the rest
        // as arguments.
        parameters.add(lameExecutablePath);

        // Disable stdout. :-)
        parameters.add("--silent");

        // Check for encoding engine quality.
        switch (lameProfile.getEncodingEngineQuality()) {
        case FAST:
            parameters.add("-f");
            break;
        case HIGH:
            parameters.add("-h");
            break;
        default:
        }

        // Check for target for lame.
        switch (lameProfile.getTarget()) {
        case BITRATE:
            buildBitrateParameters(parameters, lameProfile.getBitrate());
            break;
        case QUALITY:
            buildQualityParameters(parameters, lameProfile.getQuality());
            break;
        default:
        }

        // The input argument goes last here, because reencode appends the output path right after
        // it. For any type other than MP3 or WAV, LAME reads stdin. Only FLAC input is then
        // written to stdin by reencode.
        if (audioFile.getAudioFileType() == AudioFileType.MP3) {
            // For MP3 we use proper decoding.
            parameters.add("--mp3input");
            parameters.add(audioFile.getFile().getAbsolutePath());
        }
        else if (audioFile.getAudioFileType() == AudioFileType.WAV) {
            // For WAV we do a shortcut via reading the file directly by LAME
            parameters.add(audioFile.getFile().getAbsolutePath());
        }
        else {
            // Tell lame to read from its standard input.
            parameters.add("-");
        }

        return parameters;
    }

    /**
     * Treat the re-encoding of the given file.
     * 
     * @param audioFile
     *            The audio file to re-encode.
     * @param outPutFile
     *            The file to write the re-encoded music to.
     * @param encodeMonitor
     *            An optional monitor to observe the running process.
     * @return TRUE if the conversion succeeded.
     * @throws ReEncodeException
     */
    public boolean reencode(final AudioFile audioFile, final File outPutFile, final IEncodeMonitor encodeMonitor)
            throws ReEncodeException {

        // Check if the target directory exists.
        final File targetDirectory = outPutFile.getParentFile();
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
        }

        // Define the parameters for the lame call.
        final List<String> parameters = buildCommandLineParameters(audioFile);
        // The output path must follow the input argument.
        parameters.add(outPutFile.getAbsolutePath());

        // Prepare the re-encoding process.
        Process lameProcess = null;
        try {

            // Run lame with the given parameters.
            final String[] cmdLine = parameters.toArray(new String[] {});

            lameProcess = Runtime.getRuntime().exec(cmdLine);

            // Registered so the monitor can reach the running process; the finally block always
            // deregisters it, also on failure.
            if (encodeMonitor != null) {
                encodeMonitor.addProcess(lameProcess);
            }

            // Create gobbler for the process streams.
            final StreamGobbler outputGobbler = new StreamGobbler(lameProcess.getInputStream(), "Input");
            final StreamGobbler errorGobbler = new StreamGobbler(lameProcess.getErrorStream(), "Error");

            // kick them off
            outputGobbler.start();
            errorGobbler.start();

            // FLAC is decoded on this thread into LAME's stdin. Closing the stream marks end of
            // input, without which LAME would never finish and waitFor would hang.
            if (audioFile.getAudioFileType() == AudioFileType.FLAC) {
                final PrintStream ps = new PrintStream(lameProcess.getOutputStream());

                decodeFlac(audioFile, ps);

                ps.flush();
                ps.close();
            }

            // exitValue below throws unless the process has ended, so waitFor must come first.
            lameProcess.waitFor();

            // Each join waits at most one second, so a reader still draining cannot hold up the
            // result.
            errorGobbler.join(1000);
            outputGobbler.join(1000);

            // Only exit code 0 counts as success; a failed run returns false rather than throwing.
            return (lameProcess.exitValue() == 0);
        }
        catch (final InterruptedException ie) {
            throw new ReEncodeException("Failed to re-encode the file " + audioFile.getFile().getAbsolutePath(), ie);
        }
        catch (final IOException ioe) {
            throw new ReEncodeException("Failed to re-encode the file " + audioFile.getFile().getAbsolutePath(), ioe);
        }
        finally {
            // A failure above may leave LAME running, waiting for input.
            if ((lameProcess != null) && lameProcess.isAlive()) {
                lameProcess.destroy();
            }
            if ((lameProcess != null) && (encodeMonitor != null)) {
                encodeMonitor.removeProcess(lameProcess);
            }
        }

    }

    /**
     * Help class to gobble the stream to avoid pipe overflows.
     */
    private class StreamGobbler extends Thread {
        InputStream is;
        String type;
        OutputStream os;

        public StreamGobbler(final InputStream is, final String type) {
            this(is, type, null);
        }

        public StreamGobbler(final InputStream is, final String type, final OutputStream redirect) {
            this.is = is;
            this.type = type;
            os = redirect;
        }

        @Override
        public void run() {

            try {
                PrintWriter pw = null;
                // With no redirect stream, lines are read and dropped, which still keeps the pipe
                // from filling.
                if (os != null) {
                    pw = new PrintWriter(os);
                }

                final InputStreamReader isr = new InputStreamReader(is);
                final BufferedReader br = new BufferedReader(isr);
                String line = null;
                while ((line = br.readLine()) != null) {
                    if (pw != null) {
                        pw.println(line);
                    }
                }

                if (pw != null) {
                    pw.flush();
                }
            }
            catch (final IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Decode the given audio file and send the output to the given stream.
     * 
     * @param audioFile
     *            The audio file to decode.
     * @param lameOutStream
     *            The stream to use to write to.
     */
    private void decodeFlac(final AudioFile audioFile, final OutputStream lameOutStream) throws FileNotFoundException,
            ReEncodeException {

        // A FileNotFoundException here propagates and reaches reencode as an IOException.
        final FileInputStream flacStream = new FileInputStream(audioFile.getFile());
        final FLACDecoder decoder = new FLACDecoder(flacStream);
        final BufferedOutputStream bufferedStream = new BufferedOutputStream(lameOutStream);

        // The stream info arrives first and becomes the WAV header, then each PCM block is
        // appended, so LAME receives a complete WAV stream.
        final WavWriter wavWriter = new WavWriter(bufferedStream);

        decoder.addPCMProcessor(new PCMProcessor() {
            public void processStreamInfo(final StreamInfo info) {
                try {
                    wavWriter.writeHeader(info);
                }
                catch (final IOException e) {
                    // Write errors inside these callbacks are only printed; decoding carries on.
                    e.printStackTrace();
                }
            }

            public void processPCM(final ByteData pcm) {
                try {
                    wavWriter.writePCM(pcm);
                }
                catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // The FLAC file is closed when decoding ends, also on failure.
        try (flacStream) {
            decoder.decode();

            bufferedStream.flush();
            // Closing the buffer also closes lameOutStream, which ends LAME's input.
            bufferedStream.close();
        }
        catch (final IOException ioe) {
            throw new ReEncodeException("Failed to decode the file " + audioFile.getFile().getAbsolutePath(), ioe);
        }

    }
}
