/*
 * A unit of work run through one no-argument execute call.
 */
package app.core;

public interface Task {
    void execute();
}
