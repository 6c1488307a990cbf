/*
 * Renders LAME profiles in a list or combo box by their profile name. Any other value keeps the
 * text the default renderer gave it.
 */
package am.amok.reEncoder.jmodel;

import am.amok.reEncoder.xml.settings.LameProfileType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class LameProfileListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		
		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
		
		if (value instanceof LameProfileType) {
			setText(((LameProfileType) value).getProfileName());
		}

		return this;
	}
	
	
}
