/*
 * Stand-in for the Swing wizard library (org.netbeans.spi.wizard), which no registry here serves.
 * Written for reEncoder from its callers; only what reEncoder uses.
 */
package org.netbeans.spi.wizard;

import java.util.Map;

/**
 * A wizard that starts on one base page and then goes on through the pages of the wizard that
 * getWizardForStep picks from what the base page stored.
 */
public abstract class WizardBranchController {

    final WizardPage base;

    protected WizardBranchController(WizardPage base) {
        this.base = base;
    }

    /**
     * @return the wizard to go on with after the given step, or null to stay on it
     */
    protected abstract Wizard getWizardForStep(String stepId, Map data);

    public Wizard createWizard() {
        return new Wizard(this);
    }
}
