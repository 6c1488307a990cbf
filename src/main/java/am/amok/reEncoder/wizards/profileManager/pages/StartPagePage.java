/*
 * Provides the first page of the profile manager, with two radio buttons to create a new profile
 * or use an existing one. Each button's action listener records the matching ProfileWizardType in
 * a field. allowNext copies that field into the settings under WIZARD_TYPE.
 * ProfileManagerBranchController reads WIZARD_TYPE when it asks for this step's branch and picks
 * the following pages from it.
 */
package am.amok.reEncoder.wizards.profileManager.pages;

import am.amok.reEncoder.ReEncoderApp;
import am.amok.reEncoder.wizards.profileManager.ProfileWizardType;
import am.amok.reEncoder.wizards.profileManager.SettingsType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;

public class StartPagePage extends WizardPage {

  public static final String DESCRIPTION = "Start";
  /**
   * ProfileManagerBranchController compares this identifier with the current step id before
   * choosing a branch.
   */
  public static final String STEP_ID = StartPagePage.class.getName();

  public static String getDescription() {
    return DESCRIPTION;
  }

  public StartPagePage() {
    initComponents();
    // CREATE must match the new-profile radio button, which starts selected. If they differ, Next
    // would follow a branch other than the one shown as chosen.
    selectWizardType(ProfileWizardType.CREATE);
  }

  private void selectWizardType(ProfileWizardType wizardType) {
    selectedProfileWizardType = wizardType;
  }

  @Override
  public WizardPanelNavResult allowNext(String stepId, Map settings, Wizard wizard) {
    // The type is written on every Next, so going back and choosing the other button replaces the
    // earlier branch.
    settings.put(SettingsType.WIZARD_TYPE, selectedProfileWizardType);
    return super.allowNext(stepId, settings, wizard);
  }

  /**
   * Holds the type of the button last chosen. The constructor sets it, so it is never null when
   * Next is pressed.
   */
  private ProfileWizardType selectedProfileWizardType;

  private void initComponents() {
    buttonGroupAction = new ButtonGroup();
    radioButtonExistingProfile = new JRadioButton();
    radioButtionNewProfile = new JRadioButton();
    jLabel1 = new JLabel();

    setName("Form");

    // Adding both buttons to one group makes them mutually exclusive, so only one wizard type can
    // be shown as chosen.
    buttonGroupAction.add(radioButtonExistingProfile);
    ResourceMap resourceMap = Application.getInstance(ReEncoderApp.class).getContext()
      .getResourceMap(StartPagePage.class);
    radioButtonExistingProfile.setText(resourceMap.getString("radioButtonExistingProfile.text"));
    radioButtonExistingProfile.setName("radioButtonExistingProfile");
    radioButtonExistingProfile.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        radioButtonExistingProfileActionPerformed(evt);
      }
    });

    buttonGroupAction.add(radioButtionNewProfile);
    radioButtionNewProfile.setSelected(true);
    radioButtionNewProfile.setText(resourceMap.getString("radioButtionNewProfile.text"));
    radioButtionNewProfile.setName("radioButtionNewProfile");
    radioButtionNewProfile.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        radioButtionNewProfileActionPerformed(evt);
      }
    });

    jLabel1.setText(resourceMap.getString("jLabel1.text"));
    jLabel1.setName("jLabel1");

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().
        addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(
          radioButtonExistingProfile).addComponent(radioButtionNewProfile)).addContainerGap(281, Short.MAX_VALUE)));
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().
        addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
          radioButtionNewProfile).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(
          radioButtonExistingProfile).addContainerGap(481, Short.MAX_VALUE)));
  }

  /**
   * The new-profile button selects the create branch.
   */
  private void radioButtionNewProfileActionPerformed(ActionEvent evt) {
    selectWizardType(ProfileWizardType.CREATE);
  }

  /**
   * The existing-profile button selects the edit branch.
   */
  private void radioButtonExistingProfileActionPerformed(ActionEvent evt) {
    selectWizardType(ProfileWizardType.EDIT);

  }

  private ButtonGroup buttonGroupAction;
  private JLabel jLabel1;
  private JRadioButton radioButtionNewProfile;
  private JRadioButton radioButtonExistingProfile;
}
