/*
 * Stand-in for the Swing wizard library (org.netbeans.spi.wizard), which no registry here serves.
 * Written for reEncoder from its callers; only what reEncoder uses.
 */
package org.netbeans.spi.wizard;

/**
 * Thrown by a result producer whose finish fails; its message is shown as the wizard's problem.
 */
public class WizardException extends Exception {
}
