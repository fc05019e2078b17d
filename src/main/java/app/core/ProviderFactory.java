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
          Provider2 contextSource1,
          Provider2 configSource1,
          Provider2 localeSource1,
          Provider2 gateSource1,
          Provider2 timerSource1,
          Provider2 clockSource1) {
    this.contextSource = contextSource1;
    this.configSource = configSource1;
    this.localeSource = localeSource1;
    this.gateSource = gateSource1;
    this.timerSource = timerSource1;
    this.clockSource = clockSource1;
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
    builder.contextModule = new ContextSource(config);
    builder.taskScheduler = scheduler;
    builder.appContext = appContext;
    builder.eventSink = new EventSink((Object) null);
    builder.eventModule = new EventModule(listeners, null);
    builder.callbackModule = new CallbackModule(null, 0);
    FlagDefinition binderFlag = FlagDefinitions.BINDER_FLAG;
    if (((Boolean) FlagRegistry.INSTANCE.flags.read(binderFlag)).booleanValue()) {
      builder.providerBinder = new ProviderBinder(signal, 10);
    }
    return (RendererSelector) Objects.requireNonNull(((SessionComponent) builder.build()).rendererSelector.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
