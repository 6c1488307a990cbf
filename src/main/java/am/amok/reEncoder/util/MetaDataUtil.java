/*
 * Reads and writes audio metadata through jaudiotagger, and wraps any failure in
 * ReEncodeException. copyTags hands the source's whole tag to the target, while copyFlacTags
 * copies a fixed set of fields into the target's existing tag or into a new ID3v2.4 tag.
 * getHeaderData reads track length and bitrate into the given model object. Each copy reads both
 * files from disk and commits changes to the target in place, so the target must already exist as
 * an audio file that jaudiotagger can read.
 */
package am.amok.reEncoder.util;

import am.amok.reEncoder.exceptions.ReEncodeException;

import java.io.File;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.id3.ID3v24Tag;

/**
 * Utility class to handle meta informations on audio files.
 * 
 */
public class MetaDataUtil {

    public static void copyTags(final File source, final File target) throws ReEncodeException {

        try {
            final org.jaudiotagger.audio.AudioFile sAudio = AudioFileIO.read(source);
            final org.jaudiotagger.audio.AudioFile tAudio = AudioFileIO.read(target);

            // The source's tag object is set on the target as it is, with no field-by-field
            // conversion, and commit then writes it into the target file.
            tAudio.setTag(sAudio.getTag());
            tAudio.commit();
        }
        catch (final Exception e) {
            throw new ReEncodeException("Unable to copy the meta informations", e);
        }
    }

    public static void copyFlacTags(final File source, final File target) throws ReEncodeException {
        try {
            final org.jaudiotagger.audio.AudioFile sAudio = AudioFileIO.read(source);
            final org.jaudiotagger.audio.AudioFile tAudio = AudioFileIO.read(target);

            final Tag sTag = sAudio.getTag();
            final Tag tTag = tAudio.getTag() != null ? tAudio.getTag() : new ID3v24Tag();

            // Only the album uses setField, which replaces any existing value; the other fields
            // are written with addField.
            tTag.setField(FieldKey.ALBUM, sTag.getFirst(FieldKey.ALBUM));
            tTag.addField(FieldKey.ARTIST, sTag.getFirst(FieldKey.ARTIST));
            tTag.addField(FieldKey.COMMENT, sTag.getFirst(FieldKey.COMMENT));
            tTag.addField(FieldKey.GENRE, sTag.getFirst(FieldKey.GENRE));
            tTag.addField(FieldKey.TITLE, sTag.getFirst(FieldKey.TITLE));
            // jaudiotagger takes the track as a whole number: "5/12" gives 5, and without a number
            // no track is added.
            final String track = sTag.getFirst(FieldKey.TRACK).split("/")[0];
            if (track.matches("\\d+")) {
                tTag.addField(FieldKey.TRACK, track);
            }
            tTag.addField(FieldKey.YEAR, sTag.getFirst(FieldKey.YEAR));

            tAudio.setTag(tTag);
            // The tag is written into the target file here, and a write failure also ends up as
            // ReEncodeException.
            tAudio.commit();

        }
        catch (final Exception e) {
            throw new ReEncodeException("Unable to copy the meta informations", e);
        }
    }

    /**
     * 
     * Get the header informations of the given audio file.
     * 
     * @param audioFile
     *            The audio file to read.
     * @throws ReEncodeException
     */
    public static void getHeaderData(final am.amok.reEncoder.model.AudioFile audioFile) throws ReEncodeException {
        try {
            final org.jaudiotagger.audio.AudioFile fileData = AudioFileIO.read(audioFile.getFile());

            final org.jaudiotagger.audio.AudioHeader fileHeader = fileData.getAudioHeader();
            // AudioHeader gives the track length in whole seconds, and the bitrate is stored as
            // the header reports it.
            audioFile.setLength(fileHeader.getTrackLength());
            audioFile.setBitrate(fileHeader.getBitRate());
        }
        catch (final Exception e) {
            throw new ReEncodeException("Unable to read metadata", e);
        }
    }
}
