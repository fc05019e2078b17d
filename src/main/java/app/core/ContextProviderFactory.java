/*
 * A factory that builds a context component from a context and a component config, taken from two
 * value providers.
 */
package app.core;

import android.content.Context;

public final class ContextProviderFactory implements ValueFactory {
    public final ValueProvider contextProvider;
    public final ValueProvider configProvider;

    public ContextProviderFactory(final ValueProvider contextProvider, final ValueProvider configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final ContextComponent provide() {
        // Each call asks both providers again and builds a new component; a provider returning the
        // wrong type fails the cast.
        return new ContextComponent((Context) contextProvider.provide(), (ComponentConfig) configProvider.provide());
    }
}
