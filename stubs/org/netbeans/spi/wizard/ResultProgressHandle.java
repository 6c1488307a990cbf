/*
 * Stand-in for the Swing wizard library (org.netbeans.spi.wizard), which no registry here serves.
 * Written for reEncoder from its callers; only what reEncoder uses.
 */
package org.netbeans.spi.wizard;

/**
 * Receives the outcome of a deferred result.
 */
public interface ResultProgressHandle {

    void finished(Object result);
}
