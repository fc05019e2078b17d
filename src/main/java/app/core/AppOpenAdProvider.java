/*
 * Builds an app open ad source on each get call: a plain direct loader, or a preloading loader
 * when the flags allow it. It resolves the context, the request factory and the preloader factory
 * from its providers, reads the app open settings, and then checks the pool size and
 * require-enabled flags.
 */
package app.core;

import android.content.Context;

import app.ads.client.ClientConfig;
import app.ads.internal.AdServices;
import app.ads.util.AppSettingsStore;
import telemetry.client.DispatchHandler;

/**
 * Provides the app open ad source, backed by a preloading loader when the flags allow it.
 */
public final class AppOpenAdProvider implements ProviderFactory
    {
    public final Provider2 contextProvider;
    public final Provider2 requestProvider;
    public final Provider2 adLoaderProvider;

    public AppOpenAdProvider(Provider2 contextProvider, Provider2 requestProvider, Provider2 adLoaderProvider) {
        this.contextProvider = contextProvider;
        this.requestProvider = requestProvider;
        this.adLoaderProvider = adLoaderProvider;
    }

    @Override
    public final AppOpenAdSource get() {
        Context context = (Context)this.contextProvider.get();
        RequestComponentFactory requestFactory = (RequestComponentFactory)this.requestProvider.get();
        PreloaderFactory preloaderFactory = (PreloaderFactory)this.adLoaderProvider.get();

        Flag readDirectly = Flags.READ_SETTINGS_DIRECTLY;
        ClientConfig config = ClientConfig.INSTANCE;
        AppOpenSettings settings;
        // The direct path calls getAppOpenSettings; otherwise the settings field is read while
        // holding the store's lock.
        if ((Boolean) config.flags.get(readDirectly)) {
            settings = ((AppSettingsStore) AdServices.INSTANCE.settingsProvider.get()).getAppOpenSettings();
        } else {
            AppSettingsStore store = (AppSettingsStore) AdServices.INSTANCE.settingsProvider.get();
            synchronized (store.lock) {
                settings = store.appOpenSettings;
            }
        }
        // Null settings count as disabled.
        boolean enabled = false;
        if (settings != null && settings.enabled) {
            enabled = true;
        }
        int poolSize = (Integer) config.flags.get(Flags.APP_OPEN_POOL_SIZE);
        // Example: a pool size of 0 or below gives the direct loader, whatever the settings say.
        if (poolSize <= 0) {
            return new DirectAdLoader();
        } else if (((Boolean) config.flags.get(Flags.APP_OPEN_REQUIRE_ENABLED)).booleanValue() && !enabled) {
            return new DirectAdLoader();
        }

        else {
            AppOpenAdConverter converter = new AppOpenAdConverter();
            PreloadSetup setup = preloaderFactory.create(AdFormat.AppOpen, context, requestFactory, new DispatchHandler(converter, 11));
            TaskExecutor executor;
            // The preloading loader falls back to a direct loader, runs the queue loader on the
            // same background executor it receives, and takes its limit from the loader's
            // parameters, so setup.loader must be a PreloadLoader.
            return new PreloadingAdLoader(new FallbackAdLoader(new DirectAdLoader()), new PreloadQueueLoader(setup.loader, executor = AdExecutors.BACKGROUND), setup.queue, ((PreloadLoader) setup.loader).parameters.limit, executor);
        }
    }
}
