/*
 * Table model that shows audio files in two columns, the file and its bitrate, over a list handed
 * in by the caller. Removal works by row index: removeAudioFiles looks up each entry's index with
 * equals, which matches on the File alone, and removeRows deletes and announces rows one at a
 * time. removeAll clears everything with a single data-changed event.
 */
package am.amok.reEncoder.jmodel;

import am.amok.reEncoder.model.AudioFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

public class AudioFileTableModel extends AbstractTableModel {

	/**
	 * The constructor replaces this empty list with its argument, which is used directly rather
	 * than copied.
	 */
	private List<AudioFile> audioFiles = new ArrayList<AudioFile>();
	
	public AudioFileTableModel(List<AudioFile> audioFiles) {
		
		this.audioFiles = audioFiles;
	}
	
	@Override
	public String getColumnName(int column) {
		
        String columnName = "";
        switch (column) {
        case 0:
        	columnName = "File";
        	break;
        case 1:
        	columnName = "Bitrate";
        	break;
        }
        return columnName;
    }
	
	@Override
	public int getRowCount() {
		return audioFiles.size();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		Object value = null;
		AudioFile fileData = this.audioFiles.get(rowIndex);
		switch (columnIndex) {
		case 0:
			value = fileData.getFile();
			break;
		case 1:
			// The bitrate text gets a "kbps" suffix, so "~192" shows as "~192kbps". With no
			// bitrate the cell shows "-".
			value = fileData.getBitrate() != null ? fileData.getBitrate() + "kbps" : "-";
			break;
		}
		
		return value;

	}
	
	public void removeAudioFiles(List<AudioFile> localAudioFiles) {
		
		int[] indicesToRemove = new int[localAudioFiles.size()];
		for (int i = 0; i < localAudioFiles.size(); i++) {
			indicesToRemove[i] = audioFiles.indexOf(localAudioFiles.get(i));
		}
		removeRows(indicesToRemove);

	}

	public void removeRows(int[] indicesToRemove) {
		
		// Rows are removed from the highest index down, so the indices still to come stay valid,
		// and each row is announced right after it is gone.
		int[] sortedIndices = indicesToRemove.clone();
		Arrays.sort(sortedIndices);
		for (int x = sortedIndices.length - 1; x >= 0; x--) {
			int i = sortedIndices[x];

			Logger.getLogger(AudioFileTableModel.class.toString()).info("removed " + audioFiles.get(i).getFile().getAbsolutePath());
			audioFiles.remove(i);
			fireTableRowsDeleted(i, i);
			}
	}
	
	public void removeAll() {
		audioFiles.clear();
		fireTableDataChanged();
	}
	

	/**
	 * Only the file column of that row is announced as changed.
	 */
	public void valueChanged(AudioFile file) {
		
		int row = audioFiles.indexOf(file);
        fireTableCellUpdated(row, 0);

	}

	
	
	/**
	 * The inherited setValueAt does nothing, so values set through the table are dropped.
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		
		super.setValueAt(aValue, rowIndex, columnIndex);
	}
	
}
