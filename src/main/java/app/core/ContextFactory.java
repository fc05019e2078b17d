/*
 * Supplies a new ContextService on each get call. It pairs the shared background TaskExecutor,
 * which must be non-null or a NullPointerException is thrown, with the Context from the context
 * provider cast to ContextSource.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

public final class ContextFactory implements ProviderFactory {
    public final Provider2 module;

    public final Provider2 contextProvider;

    public ContextFactory(Provider2 module, Provider2 contextProvider)
    {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        TaskExecutor executor = SharedExecutors.background;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        Context context = ((ContextSource) this.contextProvider).provideContext();
        return new ContextService(executor, context);
    }
}
