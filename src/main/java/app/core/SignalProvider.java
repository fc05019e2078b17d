/*
 * Holds a signal store and a config. It also wraps listeners into ListenerEntry pairs bound to the
 * default executor, either singly or as one-element sets of the kind ListenerRegistry's
 * constructor iterates.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public class SignalProvider {
    public final SignalStore signals;
    public final SignalConfig config;

    public SignalProvider(SignalStore signals, SignalConfig config) {
        this.signals = signals;
        this.config = config;
    }

    public static final ListenerEntry forComponent(ComponentListener listener) {
        // The static factories don't touch the instance fields, so they need no SignalProvider.
        return new ListenerEntry(listener, ExecutorPool.DEFAULT_EXECUTOR);
    }

    public static final ListenerEntry forSignal(SignalListener listener) {
        return new ListenerEntry(listener, ExecutorPool.DEFAULT_EXECUTOR);
    }

    public Set eventEntries(GenericListener listener) {
        // Collections.singleton returns an immutable one-element set, so callers cannot add to it.
        return Collections.singleton(new ListenerEntry(listener, ExecutorPool.DEFAULT_EXECUTOR));
    }

    public Set signalEntries(GenericListener listener) {
        return Collections.singleton(new ListenerEntry(listener, ExecutorPool.DEFAULT_EXECUTOR));
    }
}
