/*
 * Stand-in for the Swing wizard library (org.netbeans.spi.wizard), which no registry here serves.
 * Written for reEncoder from its callers; only what reEncoder uses.
 */
package org.netbeans.spi.wizard;

/**
 * What a page answers when the user asks to move on, back or to finish.
 */
public enum WizardPanelNavResult {
    PROCEED
}
