/*
 * Provides the edit-branch page that lists the LAME profiles and offers a button to delete the
 * selected one. Validation demands a selection and sets the bound deleteButtonEnabled property.
 * The deleteProfile action names that property as its enabled state, so the button follows the
 * validation outcome. allowNext stores the selected list value under SELECTED_PROFILE for the
 * later pages and the wizard result.
 */
package am.amok.reEncoder.wizards.profileManager.pages;

import am.amok.reEncoder.ReEncoderApp;
import am.amok.reEncoder.jmodel.LameProfileListCellRenderer;
import am.amok.reEncoder.jmodel.LameProfileListModel;
import am.amok.reEncoder.wizards.profileManager.SettingsType;

import java.awt.Component;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;

public class SelectProfilePage extends WizardPage {
  public static final String DESCRIPTION = "Select profile";
  public static final String STEP_ID = SelectProfilePage.class.getName();

  public static String getDescription() {
    return DESCRIPTION;
  }

  public boolean isDeleteButtonEnabled() {
    return deleteButtonEnabled;
  }

  /**
   * Fires a property change with the old and new values so that the action bound to
   * deleteButtonEnabled can update the button's enabled state.
   */
  public void setDeleteButtonEnabled(boolean deleteButtonEnabled) {
    boolean oldDeleteButtonEnabled = this.deleteButtonEnabled;
    this.deleteButtonEnabled = deleteButtonEnabled;
    firePropertyChange("deleteButtonEnabled", oldDeleteButtonEnabled, this.deleteButtonEnabled);
  }
  /**
   * Holds the value behind the deleteButtonEnabled property. It starts false, so the delete action
   * begins disabled until validation finds a selection.
   */
  private boolean deleteButtonEnabled;

  public SelectProfilePage() {
    initComponents();
  }

  @Override
  public WizardPanelNavResult allowNext(String stepId, Map settings, Wizard wizard) {
    // Passes the selected profile object itself, as rendered in the list, under SELECTED_PROFILE.
    settings.put(SettingsType.SELECTED_PROFILE, listProfiles.getSelectedValue());
    return super.allowNext(stepId, settings, wizard);
  }

  @Override
  protected String validateContents(Component component, Object event) {
    String errorMessage = null;
    // Only selection changes in the list, or a whole-page check with a null component, update the
    // message and the button state.
    if (component == listProfiles || component == null) {
      if (listProfiles.getSelectedIndex() == -1) {
        errorMessage = "You must select a profile.";
      }
      // The delete button is enabled exactly when this check finds no error, that is, when an
      // index other than -1 is selected.
      setDeleteButtonEnabled(errorMessage == null);
    }
    return errorMessage;
  }

  private void initComponents() {
    scrollPaneProfileList = new JScrollPane();
    listProfiles = new JList();
    buttonDeleteProfile = new JButton();
    labelProfiles = new JLabel();

    setName("Form");

    scrollPaneProfileList.setName("scrollPaneProfileList");

    listProfiles.setModel(new LameProfileListModel());
    // Single selection keeps deleteProfile working on one value and one index.
    listProfiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listProfiles.setName("listProfiles");
    listProfiles.setCellRenderer(new LameProfileListCellRenderer());
    listProfiles.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        listProfilesValueChanged(evt);
      }
    });
    scrollPaneProfileList.setViewportView(listProfiles);

    // The action map is built from this instance's @Action methods. The key "deleteProfile" is the
    // method name below.
    ActionMap actionMap = Application.getInstance(ReEncoderApp.class).getContext()
      .getActionMap(SelectProfilePage.class, this);
    buttonDeleteProfile.setAction(actionMap.get("deleteProfile"));
    ResourceMap resourceMap = Application.getInstance(ReEncoderApp.class).getContext()
      .getResourceMap(SelectProfilePage.class);
    // Sets the text after the action is attached, so the resource text replaces any text the
    // action brought.
    buttonDeleteProfile.setText(resourceMap.getString("buttonDeleteProfile.text"));
    buttonDeleteProfile.setName("buttonDeleteProfile");

    labelProfiles.setText(resourceMap.getString("labelProfiles.text"));
    labelProfiles.setName("labelProfiles");

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().
        addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(
          scrollPaneProfileList,
          GroupLayout.DEFAULT_SIZE,
          310,
          Short.MAX_VALUE).addGap(10, 10, 10).addComponent(buttonDeleteProfile)).addComponent(labelProfiles)).addContainerGap()));
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(6, 6, 6).
        addComponent(labelProfiles).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
        addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(buttonDeleteProfile).addComponent(
          scrollPaneProfileList,
          GroupLayout.PREFERRED_SIZE,
          227,
          GroupLayout.PREFERRED_SIZE)).addContainerGap(22, Short.MAX_VALUE)));
  }

  private void listProfilesValueChanged(ListSelectionEvent evt) {

  }

  private JButton buttonDeleteProfile;
  private JLabel labelProfiles;
  private JList listProfiles;
  private JScrollPane scrollPaneProfileList;

  @Action(enabledProperty = "deleteButtonEnabled")
  @SuppressWarnings("unchecked")
  public void deleteProfile() {
    // The value and the index are both read before the removal, because afterwards the removed
    // item is gone from the model.
    Object selectedProfile = listProfiles.getSelectedValue();
    int selectedIndex = listProfiles.getSelectedIndex();

    LameProfileListModel model = (LameProfileListModel) listProfiles.getModel();
    model.removeItem(selectedProfile);

    // restore selection
    int newSize = listProfiles.getModel().getSize();

    // If the list is now empty, nothing is selected. Otherwise the old index is kept when it still
    // exists, else the new last item is selected. With 3 items and index 2 removed, size 2 is not
    // greater than 2, so index 1 is selected. With index 0 removed, size 2 is greater than 0, so
    // index 0 stays selected and now shows the item that moved up.
    if (newSize != 0) {
      if (newSize > selectedIndex) {
        listProfiles.setSelectedIndex(selectedIndex);
      }
      else {
        listProfiles.setSelectedIndex(selectedIndex - 1);
      }
    }
  }
}
