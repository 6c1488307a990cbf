/*
 * Stage of an entry during encoding: NEW, then WORKING, then DONE.
 */
package am.amok.reEncoder.model;

public enum AudioFileStatus {
	NEW, WORKING, DONE;
}
