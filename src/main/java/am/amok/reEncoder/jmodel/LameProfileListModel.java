/*
 * List model over the LAME profiles in the application settings, fetched once in the constructor.
 */
package am.amok.reEncoder.jmodel;

import am.amok.reEncoder.ReEncoderApp;
import am.amok.reEncoder.xml.settings.LameProfileType;

import java.util.List;

import javax.swing.AbstractListModel;

public class LameProfileListModel extends AbstractListModel {
	
	private List<LameProfileType> lameProfiles;

	public LameProfileListModel() {

		this.lameProfiles = ReEncoderApp.getApplication().getSettings().getLameConfiguration().getLameProfile();

	}

	public Object getElementAt(int index) {

		return this.lameProfiles.get(index);
	}

	public int getSize() {

		return this.lameProfiles.size();
	}
	
	/**
	 * The index is taken before removal so the removal event names the row the item held. An item
	 * that is not in the list is ignored.
	 */
	public void removeItem(Object tagToRemove) {
		
		if(lameProfiles.contains(tagToRemove)) {
			int index = lameProfiles.indexOf(tagToRemove);
			lameProfiles.remove(tagToRemove);
			fireIntervalRemoved(this, index, index);
		}
	}

}
