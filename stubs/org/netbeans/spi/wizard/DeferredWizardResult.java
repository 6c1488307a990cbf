/*
 * Stand-in for the Swing wizard library (org.netbeans.spi.wizard), which no registry here serves.
 * Written for reEncoder from its callers; only what reEncoder uses.
 */
package org.netbeans.spi.wizard;

import java.util.Map;

/**
 * A result that does its work when the wizard finishes and hands its outcome to the handle.
 */
public abstract class DeferredWizardResult {

    public abstract void start(Map data, ResultProgressHandle progress);
}
