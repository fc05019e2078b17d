/*
 * Factory that builds a session component from six injected providers and returns the component's
 * renderer selector. The context source supplies the root component that creates the session
 * builder. The other sources supply the config, scheduler, app context, listener set and client
 * signal that get installed on that builder.
 */
package app.core;

import app.ads.client.FlagRegistry;
import java.util.Objects;

public  final class ProviderFactory implements InstanceFactory {
  public final Provider2 contextSource;
  public final Provider2 configSource;
  public final Provider2 localeSource;
  public final Provider2 gateSource;
  public final Provider2 timerSource;
  public final Provider2 clockSource;

  public ProviderFactory(
          Provider2 contextSource,
          Provider2 configSource,
          Provider2 localeSource,
          Provider2 gateSource,
          Provider2 timerSource,
          Provider2 clockSource) {
    this.contextSource = contextSource;
    this.configSource = configSource;
    this.localeSource = localeSource;
    this.gateSource = gateSource;
    this.timerSource = timerSource;
    this.clockSource = clockSource;
  }

  @Override
  public final Object get() {
    ComponentRoot root = (ComponentRoot) this.contextSource.get();
    RequestConfig config = ((ConfigModule) this.configSource).provideConfig();
    TaskScheduler scheduler = ((SchedulerModule) this.localeSource).scheduler;
    AppContext appContext = ((AppContextModule) this.gateSource).appContext;
    EventListenerSet listeners = ((EventListenerModule) this.timerSource).get();
    ClientSignal signal = (ClientSignal) this.clockSource.get();

    SessionBuilder builder = root.newSessionBuilder();
    // The builder takes the config wrapped in a ContextSource. It also gets a fresh event sink and
    // callback module for each call to get.
    builder.contextModule = new ContextSource(config);
    builder.taskScheduler = scheduler;
    builder.appContext = appContext;
    builder.eventSink = new EventSink((Object) null);
    builder.eventModule = new EventModule(listeners, null);
    builder.callbackModule = new CallbackModule(null, 0);
    FlagDefinition binderFlag = FlagDefinitions.BINDER_FLAG;
    // providerBinder is assigned, with the client signal, only when the binder flag reads true.
    // Otherwise it is left untouched.
    if (((Boolean) FlagRegistry.INSTANCE.flags.read(binderFlag)).booleanValue()) {
      builder.providerBinder = new ProviderBinder(signal, 10);
    }
    // A null renderer selector is never returned; requireNonNull throws with this message instead.
    return (RendererSelector) Objects.requireNonNull(((SessionComponent) builder.build()).rendererSelector.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
