/*
 * Interface with postDelayed, taking a runnable and a long timeout, plus flush.
 */
package app.runtime;

public interface Scheduler {
    void postDelayed(Runnable runnable, long timeout);
    void flush();
}
