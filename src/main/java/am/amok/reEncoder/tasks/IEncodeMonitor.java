/*
 * Lets encoding code register running processes with the task that owns them, and unregister them
 * afterwards.
 */
package am.amok.reEncoder.tasks;

public interface IEncodeMonitor {

    void addProcess(Process process);

    void removeProcess(Process process);

}
