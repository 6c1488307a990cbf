/*
 * Provides the wizard page where the user types a name for a new profile. validateContents checks
 * the trimmed name against a three-character minimum and against existing profile names, ignoring
 * case. allowNext stores the trimmed name under PROFILE_NAME, and allowBack removes it, so
 * stepping back leaves no name for the result to apply. Widget texts come from the application's
 * resource map, keyed by component name.
 */
package am.amok.reEncoder.wizards.profileManager.pages;

import am.amok.reEncoder.ReEncoderApp;
import am.amok.reEncoder.wizards.profileManager.SettingsType;
import am.amok.reEncoder.xml.settings.LameProfileType;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;

public class NewProfilePage extends WizardPage {

  private static final String DESCRIPTION = "Profile name";

  public static String getDescription() {
    return DESCRIPTION;
  }

  /**
   * The fully qualified class name serves as this page's step identifier.
   */
  public final static String STEP_ID = NewProfilePage.class.getName();

  public NewProfilePage() {
    initComponents();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected String validateContents(Component component, Object event) {
    String errorMessage = null;
    // Checks run when the name field itself changed, or when validation covers the whole page,
    // which is signalled by a null component.
    if (component == textProfileName || component == null) {
      // Trimming means surrounding spaces never count toward the length, so "  ab  " is measured
      // as 2.
      String profileName = textProfileName.getText().trim();
      // For example, "ab" has length 2, which is below 3 and gives "Profile name must be at least
      // 3 characters."; "abc" goes on to the duplicate check.
      int limit = 3;
      if (profileName.length() >= limit) {
        ReEncoderApp app = ReEncoderApp.getApplication();
        List<LameProfileType> profileList = app.getSettings().getLameConfiguration().getLameProfile();
        for (LameProfileType profile : profileList) {
          // The comparison ignores case, so typing "test" clashes with an existing "Test". The
          // loop stops at the first match.
          if (profile.getProfileName().equalsIgnoreCase(profileName)) {
            errorMessage = MessageFormat.format("A profile with this name already exists.", limit);
            break;
          }
        }
      }
      else {
        errorMessage = MessageFormat.format("Profile name must be at least {0} characters.", limit);
      }
    }
    return errorMessage;
  }

  @Override
  public WizardPanelNavResult allowNext(String stepId, Map settings, Wizard wizard) {
    // Stores the same trimmed text that validation checked, and overwrites any name left from an
    // earlier pass.
    settings.put(SettingsType.PROFILE_NAME, textProfileName.getText().trim());
    return super.allowNext(stepId, settings, wizard);
  }

  @Override
  public WizardPanelNavResult allowBack(String stepId, Map settings, Wizard wizard) {
    // Removing the name matters because ProfileManagerWizardResult treats the presence of
    // PROFILE_NAME as the signal to rename and add a profile.
    if (settings.containsKey(SettingsType.PROFILE_NAME)) {
      settings.remove(SettingsType.PROFILE_NAME);
    }
    // Going back is always allowed, even while the name is invalid.
    return WizardPanelNavResult.PROCEED;
  }

  /**
   * Builds the label, description and name field and lays them out with GroupLayout. The field is
   * fixed at 222 pixels wide beside its label.
   */
  private void initComponents() {
    textProfileName = new JTextField();
    labelProfileName = new JLabel();
    labelDescription = new JLabel();

    setName("Form");

    ResourceMap resourceMap = Application.getInstance(ReEncoderApp.class).getContext()
      .getResourceMap(NewProfilePage.class);
    textProfileName.setText(resourceMap.getString("textProfileName.text"));
    textProfileName.setFocusCycleRoot(true);
    textProfileName.setName("textProfileName");

    labelProfileName.setText(resourceMap.getString("labelProfileName.text"));
    labelProfileName.setName("labelProfileName");

    labelDescription.setText(resourceMap.getString("labelDescription.text"));
    labelDescription.setName("labelDescription");

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().
        addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(
          labelProfileName).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(textProfileName,
                                                                                                 GroupLayout.PREFERRED_SIZE,
                                                                                                 222,
                                                                                                 GroupLayout.PREFERRED_SIZE)).addComponent(
          labelDescription)).addContainerGap(149, Short.MAX_VALUE)));
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().
        addComponent(labelDescription).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
          layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(labelProfileName).addComponent(
            textProfileName,
            GroupLayout.PREFERRED_SIZE,
            GroupLayout.DEFAULT_SIZE,
            GroupLayout.PREFERRED_SIZE)).addContainerGap(244, Short.MAX_VALUE)));
  }

  private JLabel labelDescription;
  private JLabel labelProfileName;
  private JTextField textProfileName;
}
