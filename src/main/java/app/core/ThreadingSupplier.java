/*
 * Serves two roles. As a value supplier it returns the value of the application module's current
 * config. As a signal consumer it releases each producer passed to it.
 */
package app.core;

import app.ads.client.SignalProducer;
import app.measurement.ApplicationModule;
import app.measurement.ModuleConfig;
import app.signals.SignalConsumer;
import app.signals.SignalProvider;
import app.signals.SignalRegistry;

public final class ThreadingSupplier implements ValueSupplier, SignalConsumer {
    public static final ThreadingSupplier INSTANCE = new ThreadingSupplier();
    /**
     * Both instances have no state, so they behave the same.
     */
    public static final ThreadingSupplier ALTERNATE_INSTANCE = new ThreadingSupplier();

    @Override
    public Object get() {
        SignalProvider securitySignalsProducerProvider = SignalRegistry.DEFAULT_PROVIDER;
        return ((ModuleConfig) ApplicationModule.INSTANCE.supplier.supply()).getValue();
    }

    /**
     * The object passed in must be a SignalProducer, or the cast fails.
     */
    @Override
    public void accept(Object producer) {
        ((SignalProducer)producer).release();
    }
}
