/*
 * Stand-in for the Swing wizard library (org.netbeans.spi.wizard), which no registry here serves.
 * Written for reEncoder from its callers; only what reEncoder uses.
 */
package org.netbeans.spi.wizard;

/**
 * Either a row of page classes with the producer of its result, or a branch controller.
 */
public class Wizard {

    final Class[] pageClasses;
    final WizardPage.WizardResultProducer producer;
    final WizardBranchController controller;

    Wizard(Class[] pageClasses, WizardPage.WizardResultProducer producer) {
        this.pageClasses = pageClasses;
        this.producer = producer;
        this.controller = null;
    }

    Wizard(WizardBranchController controller) {
        this.pageClasses = new Class[0];
        this.producer = null;
        this.controller = controller;
    }

    /**
     * Runs this wizard in a modal dialog; called by WizardDisplayer.
     *
     * @return the result, or null when the wizard was cancelled
     */
    public Object show() {
        return new WizardDialog(this).show();
    }
}
