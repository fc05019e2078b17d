/*
 * Maps each listener to the Executor it must be called on. dispatch hands the same callback to
 * every listener, wrapping each in a TaskRunner that runs on that listener's executor.
 */
package app.core;

import app.ads.client.TaskRunner;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class ListenerRegistry {

    /**
     * Keyed by listener, so registering a listener again replaces its executor. HashMap iteration
     * order is unspecified, so listeners are not called in registration order.
     */
    public final Map listeners = new HashMap();

    public ListenerRegistry(Set set) {
        synchronized (this) {
            for (ListenerEntry entry : (Set<ListenerEntry>) set) {
                synchronized (this) {
                    register(entry.listener, entry.executor);
                }
            }
        }
    }


    public final synchronized void register(Object listener, Executor executor) {
        this.listeners.put(listener, executor);
    }

    /**
     * Holds the registry lock while submitting, so registration waits until every task has been
     * handed to its executor.
     */
    public final synchronized void dispatch(ListenerCallback callback) {
        for (Map.Entry entry : (Set<Map.Entry>) this.listeners.entrySet()) {
            Object listener = entry.getKey();
            ((Executor) entry.getValue()).execute(new TaskRunner(callback, listener, 4));
        }
    }
}
