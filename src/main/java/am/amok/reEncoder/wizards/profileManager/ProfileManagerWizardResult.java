/*
 * Completes the wizard by taking the profile object stored under SELECTED_PROFILE and reporting it
 * as the result. When a profile name is present, the same object is first renamed, given a fresh
 * random UUID and appended to the application's LAME profile list.
 */
package am.amok.reEncoder.wizards.profileManager;

import am.amok.reEncoder.ReEncoderApp;
import am.amok.reEncoder.xml.settings.LameProfileType;

import java.util.Map;
import java.util.UUID;

import org.netbeans.spi.wizard.DeferredWizardResult;
import org.netbeans.spi.wizard.ResultProgressHandle;

public class ProfileManagerWizardResult extends DeferredWizardResult {

  @SuppressWarnings("unchecked")
  @Override
  public void start(Map settings, final ResultProgressHandle progress) {
    ReEncoderApp app = ReEncoderApp.getApplication();
    LameProfileType selectedProfile = (LameProfileType) settings.get(SettingsType.SELECTED_PROFILE);
    // Only NewProfilePage puts PROFILE_NAME, and its allowBack removes it again, so the key marks
    // that the create branch was followed.
    if (settings.containsKey(SettingsType.PROFILE_NAME)) {
      String profileName = (String) settings.get(SettingsType.PROFILE_NAME);
      selectedProfile.setProfileName(profileName);
      selectedProfile.setProfileUID(UUID.randomUUID().toString());
      app.getSettings().getLameConfiguration().getLameProfile().add(selectedProfile);
    }
    progress.finished(selectedProfile);
  }
}
