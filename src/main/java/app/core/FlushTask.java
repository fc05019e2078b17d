/*
 * Callable that flushes the wrapped pending event and returns null, so a FlushException reaches
 * whoever runs the task.
 */
package app.core;

import java.util.concurrent.Callable;

public final class FlushTask implements Callable {
    public final PendingEvent event;

    public FlushTask(PendingEvent event) {
        this.event = event;
    }

    @Override
    public final Object call() throws FlushException {
        event.flush();
        return null;
    }
}
