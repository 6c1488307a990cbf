/*
 * Routes the profile-manager wizard: the start page comes first, and once it has put a wizard type
 * into the settings map, the next steps are either the create sequence (name page, then edit page)
 * or the edit sequence (select page, then edit page). Both branch wizards are built once, when the
 * controller is created, and share one result producer.
 */
package am.amok.reEncoder.wizards.profileManager;

import am.amok.reEncoder.wizards.profileManager.pages.EditProfilePage;
import am.amok.reEncoder.wizards.profileManager.pages.NewProfilePage;
import am.amok.reEncoder.wizards.profileManager.pages.SelectProfilePage;
import am.amok.reEncoder.wizards.profileManager.pages.StartPagePage;

import java.util.Map;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardBranchController;
import org.netbeans.spi.wizard.WizardPage;

public class ProfileManagerBranchController extends WizardBranchController {
  public ProfileManagerBranchController() {
    super(new StartPagePage());
  }

  /**
   * A single producer instance serves both branch wizards, so either branch finishes the same way.
   */
  private final ProfileManagerWizardResultProducer resultProducer = new ProfileManagerWizardResultProducer();

  @SuppressWarnings("unchecked")
  private final Wizard wizardNewProfile = WizardPage.createWizard(new Class[]{NewProfilePage.class,
                                                                              EditProfilePage.class}, resultProducer);

  @SuppressWarnings("unchecked")
  private final Wizard wizardEditProfile = WizardPage.createWizard(new Class[]{SelectProfilePage.class,
                                                                               EditProfilePage.class}, resultProducer);

  /**
   * Picks a branch only while on the start step and only after the start page has stored
   * WIZARD_TYPE. A stored CREATE gives the new-profile wizard and EDIT gives the edit wizard. Any
   * other step, a missing key or another value returns null. The enum constants are compared by
   * identity, which is enough because enum values are singletons.
   */
  protected Wizard getWizardForStep(String stepId, Map settings) {
    Wizard result = null;
    if (StartPagePage.STEP_ID.equals(stepId) && settings.containsKey(SettingsType.WIZARD_TYPE)) {
      Object wizardType = settings.get(SettingsType.WIZARD_TYPE);
      if (ProfileWizardType.CREATE == wizardType) {
        result = wizardNewProfile;
      }
      else if (ProfileWizardType.EDIT == wizardType) {
        result = wizardEditProfile;
      }
    }
    return result;
  }
}
