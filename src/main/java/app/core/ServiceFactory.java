/*
 * get builds a new signal source on each call, chosen by variant: 0 gives a banner source, 1 a
 * request source, and any other value a config source. Each provider is cast to a different type
 * per variant, so what each one must be depends on the variant.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

/**
 * Creates one of three signal sources, chosen by its variant.
 */
public final class ServiceFactory implements ProviderFactory
    {
	/**
	 * Only 0 and 1 are matched; every other value, negatives included, falls to the default
	 * branch.
	 */
	public final int variant;
    public final Provider2 appContextProvider;
    public final Provider2 configProvider;
    public final Provider2 signalProvider;
    public final Provider2 adConfigProvider;

    public ServiceFactory(Provider2 appContextProvider, Provider2 configProvider, Provider2 signalProvider, Provider2 adConfigProvider, int variant) {
        this.variant = variant;
        this.appContextProvider = appContextProvider;
        this.configProvider = configProvider;
        this.signalProvider = signalProvider;
        this.adConfigProvider = adConfigProvider;
    }

    @Override
    public final Object get() {
		switch(this.variant){
			case 0:
				{
					// The config provider must be a ViewComponentsProvider here; its eventNotifier
					// is read straight from its components, with no get call.
					return new BannerSignalSource(((ContextProvider)this.appContextProvider).getContext(), ((ViewComponentsProvider)this.configProvider).components.eventNotifier, ((SignalsModuleProvider)this.signalProvider).getSignals(), ((AdConfigProvider)this.adConfigProvider).getAdConfig());
				}
			case 1:
				{
					TaskExecutor executor = AdExecutors.BACKGROUND;
					// A null background executor throws NullPointerException with this message.
					Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
					// Here the config provider and the ad config provider are called through get,
					// and their results are cast to RequestService and String.
					return new RequestSignalSource(executor, ((RequestService)this.configProvider.get()), ((RequestConfigProvider)this.signalProvider).getRequestConfig(), ((String)this.adConfigProvider.get()));
				}
			default:
				{
					Context context = ((ContextProvider)this.appContextProvider).getContext();
					TaskExecutor executor = AdExecutors.BACKGROUND;
					Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
					return new ConfigSignalSource(context, executor, ((RequestConfigProvider)this.signalProvider).getRequestConfig(), ((AdConfigProvider)this.adConfigProvider).getAdConfig());
				}
		}
    }
    }
