/*
 * Stand-in for the Swing wizard library (org.netbeans.api.wizard), which no registry here serves.
 * Written for reEncoder from its callers; only what reEncoder uses.
 */
package org.netbeans.api.wizard;

import org.netbeans.spi.wizard.Wizard;

public class WizardDisplayer {

    /**
     * Shows the wizard in a modal dialog and waits until it closes.
     *
     * @return what the wizard finished with, or null when it was cancelled
     */
    public static Object showWizard(Wizard wizard) {
        return wizard.show();
    }
}
