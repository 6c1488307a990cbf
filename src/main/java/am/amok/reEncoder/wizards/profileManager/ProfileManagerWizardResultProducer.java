/*
 * Produces the wizard outcome: finish returns a new deferred ProfileManagerWizardResult, which
 * does the real work later, and cancel always agrees to close.
 */
package am.amok.reEncoder.wizards.profileManager;

import java.util.Map;

import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPage;

public class ProfileManagerWizardResultProducer implements WizardPage.WizardResultProducer {
  @Override
  public boolean cancel(Map map) {
    return true;
  }

  @Override
  public Object finish(Map map) throws WizardException {
    return new ProfileManagerWizardResult();
  }
}
