/*
 * Stand-in for the Swing wizard library (org.netbeans.spi.wizard), which no registry here serves.
 * Written for reEncoder from its callers; only what reEncoder uses.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * One page of a wizard. Its step id is its class name.
 */
public class WizardPage extends JPanel {

    final String stepId;

    /** The data of the run that shows this page, shared by all its pages. */
    Map wizardData = new HashMap();

    public WizardPage() {
        stepId = getClass().getName();
    }

    /**
     * @return a wizard that shows one new page of each class, in this order, per run
     */
    public static Wizard createWizard(Class[] pages, WizardResultProducer producer) {
        return new Wizard(pages, producer);
    }

    public WizardPanelNavResult allowNext(String stepId, Map data, Wizard wizard) {
        return WizardPanelNavResult.PROCEED;
    }

    public WizardPanelNavResult allowBack(String stepId, Map data, Wizard wizard) {
        return WizardPanelNavResult.PROCEED;
    }

    public WizardPanelNavResult allowFinish(String stepId, Map data, Wizard wizard) {
        return WizardPanelNavResult.PROCEED;
    }

    /**
     * Called with nulls before the page shows, then after each change of one of its components.
     *
     * @return the problem that keeps the user from going on, or null
     */
    protected String validateContents(Component component, Object event) {
        return null;
    }

    /** Called each time before the page shows. */
    protected void renderingPage() {
    }

    protected Map getWizardDataMap() {
        return wizardData;
    }

    protected Object getWizardData(Object key) {
        return wizardData.get(key);
    }

    /**
     * Makes the result when the user finishes, and is asked when the user cancels.
     */
    public interface WizardResultProducer {

        Object finish(Map data) throws WizardException;

        boolean cancel(Map data);
    }
}
