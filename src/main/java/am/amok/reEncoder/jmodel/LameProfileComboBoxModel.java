package am.amok.reEncoder.jmodel;

import am.amok.reEncoder.ReEncoderApp;
import am.amok.reEncoder.xml.settings.LameProfileType;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Lists the profiles from the application settings. The settings list is read live, so profile
 * edits show without rebuilding the model.
 */
public class LameProfileComboBoxModel extends AbstractListModel implements ComboBoxModel {

	private List<LameProfileType> lameProfiles;
    private Object selectedItem;

	public LameProfileComboBoxModel() {

		lameProfiles = ReEncoderApp.getApplication().getSettings().getLameConfiguration().getLameProfile();

	}

    
    public Object getSelectedItem() {
        return selectedItem;
    }

    /**
     * The selection is kept apart from the list. Setting it tells the listeners, as a combo box
     * model must.
     */
    public void setSelectedItem(Object anItem) {
    	selectedItem = anItem ;
    	fireContentsChanged(this, -1, -1);
    }
    

	public Object getElementAt(int index) {

		return this.lameProfiles.get(index);
	}

	public int getSize() {

		return this.lameProfiles.size();
	}

}
