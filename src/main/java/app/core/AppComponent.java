/*
 * Assembles the object graph for loading, presenting and tracking ads from five modules: the
 * constructor builds every provider in dependency order, each taking only providers assigned on
 * earlier lines. For most event kinds, listeners and listener collections from the data module are
 * merged with bindings built from the ad loader, the two trackers or the shared logger into a
 * SetProvider, which then feeds that kind's emitter. Emitters in turn feed the ad state,
 * presenter, request coordinator, response parser and response renderer. The coordinator and its
 * handlers form a cycle, closed through a DelegatingProvider that gets its delegate near the end
 * of the constructor.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import options.OptionsDefaults;
import scope.ScopeCache;
import video.VideoStateDefaults;

/**
 * Accessors must not run before the constructor returns, because requestCoordinatorProvider only
 * receives its delegate near the end of it.
 */
public final class AppComponent extends BaseAppComponent {
    /**
     * Of the modules, only dataModule, activityModule and serviceModule are read after
     * construction, by requestPipeline; mediaModule is used only by four factories inside the
     * constructor and is not stored.
     */
    public final AppModule appModule;
    public final DataModule dataModule;
    /**
     * One cache shared by the session listener, the session event binding and the scoped click
     * listener, so all three see the same scope state.
     */
    public final ScopeCache scopeCache;
    public final ActivityModule activityModule;
    public final ServiceModule serviceModule;
    /**
     * Each provider field is assigned exactly once in the constructor; because later factories
     * receive earlier fields, moving an assignment below one of its consumers would pass that
     * consumer a null provider.
     */
    public final InstanceProvider settingsProvider;
    public final InstanceProvider adConfigProvider;
    public final InstanceProvider requestInfoProvider;
    public final InstanceProvider requestContextProvider;
    public final InstanceProvider requestParamsProvider;
    public final InstanceProvider requestOptionsProvider;
    public final InstanceProvider optionsLoaderProvider;
    public final InstanceProvider contextLoaderProvider;
    public final InstanceProvider loaderSettingsProvider;
    public final InstanceProvider loadTaskProvider;
    public final InstanceProvider loadTaskListenersProvider;
    public final InstanceProvider sessionProvider;
    public final InstanceProvider sessionListenerProvider;
    public final InstanceProvider loadListenersProvider;
    public final InstanceProvider loadEmitterProvider;
    public final InstanceProvider sharedLoggerProvider;
    public final InstanceProvider loggerListenerProvider;
    public final InstanceProvider adFormatProvider;
    public final InstanceProvider adOptionsProvider;
    public final InstanceProvider appInfoProvider;
    public final InstanceProvider clockProvider;
    public final InstanceProvider requestBuilderProvider;
    public final InstanceProvider requestBodyProvider;
    public final InstanceProvider adUnitProvider;
    public final InstanceProvider adSlotProvider;
    public final InstanceProvider adLoaderProvider;
    public final InstanceProvider loaderListenerProvider;
    public final InstanceProvider adSizeProvider;
    public final InstanceProvider adSizeListenerProvider;
    public final InstanceProvider clickListenersProvider;
    public final InstanceProvider clickEmitterProvider;
    public final InstanceProvider impressionTrackerProvider;
    public final InstanceProvider viewabilityTrackerProvider;
    public final InstanceProvider impressionListenerProvider;
    public final InstanceProvider impressionLoggerProvider;
    public final InstanceProvider loaderImpressionListenerProvider;
    public final InstanceProvider impressionListenersProvider;
    public final InstanceProvider impressionEmitterProvider;
    public final InstanceProvider loadTaskEventsProvider;
    public final InstanceProvider closeListenerProvider;
    public final InstanceProvider closeLoggerProvider;
    public final InstanceProvider openLoggerProvider;
    public final InstanceProvider videoStateProvider;
    public final InstanceProvider videoListenerProvider;
    public final InstanceProvider openListenersProvider;
    public final InstanceProvider openEmitterProvider;
    public final InstanceProvider openEmitterListenerProvider;
    public final InstanceProvider loaderCloseListenerProvider;
    public final InstanceProvider adViewProvider;
    public final InstanceProvider adViewBinderProvider;
    public final InstanceProvider adViewListenerProvider;
    public final InstanceProvider closeListenersProvider;
    public final InstanceProvider closeEmitterProvider;
    public final InstanceProvider rewardInfoProvider;
    public final InstanceProvider rewardListenerProvider;
    public final InstanceProvider rewardListenersProvider;
    public final InstanceProvider rewardEmitterProvider;
    public final InstanceProvider leaveLoggerProvider;
    public final InstanceProvider leaveListenersProvider;
    public final InstanceProvider leaveEmitterProvider;
    public final InstanceProvider sessionEventProvider;
    public final InstanceProvider loaderEventListenerProvider;
    public final InstanceProvider adEventListenersProvider;
    public final InstanceProvider adEventEmitterProvider;
    public final InstanceProvider clickRelayProvider;
    public final InstanceProvider scopedClickListenerProvider;
    public final InstanceProvider firstClickLoggerProvider;
    public final InstanceProvider firstClickListenersProvider;
    public final InstanceProvider firstClickEmitterProvider;
    public final InstanceProvider appEventListenersProvider;
    public final InstanceProvider appEventEmitterProvider;
    public final InstanceProvider viewabilityListenerProvider;
    public final InstanceProvider viewabilityListenersProvider;
    public final InstanceProvider viewabilityEmitterProvider;
    public final InstanceProvider failureLoggerProvider;
    public final InstanceProvider loaderFailureListenerProvider;
    public final InstanceProvider failureListenersProvider;
    public final InstanceProvider failureEmitterProvider;
    public final InstanceProvider trackingListenerProvider;
    public final InstanceProvider trackingListenersProvider;
    public final InstanceProvider failureHandlerProvider;
    public final InstanceProvider adRequestProvider;
    public final InstanceProvider adRequestInfoProvider;
    public final InstanceProvider inspectorListenersProvider;
    public final InstanceProvider inspectorEmitterProvider;
    public final InstanceProvider adStateProvider;
    public final InstanceProvider serviceConfigProvider;
    public final InstanceProvider serviceLoaderProvider;
    public final InstanceProvider loadTaskCompletionProvider;
    public final InstanceProvider completionListenersProvider;
    public final InstanceProvider completionEmitterProvider;
    public final InstanceProvider adPresenterProvider;
    public final InstanceProvider presenterHolderProvider;
    public final InstanceProvider optionsReaderProvider;
    public final InstanceProvider optionsRepositoryProvider;
    public final InstanceProvider presenterBinderProvider;
    public final InstanceProvider serviceBindingProvider;
    public final InstanceProvider viewMeasurementProvider;
    public final InstanceProvider measurementEmitterProvider;
    public final InstanceProvider renderControllerProvider;
    public final InstanceProvider requestCoordinatorProvider;
    public final InstanceProvider clickHandlerProvider;
    public final InstanceProvider gestureHandlerProvider;
    public final InstanceProvider overlayHandlerProvider;
    public final InstanceProvider visibilityHandlerProvider;
    public final InstanceProvider pipelineStageProvider;
    public final InstanceProvider activityBridgeProvider;
    public final InstanceProvider responseParserProvider;
    public final InstanceProvider signalSourceProvider;
    public final InstanceProvider signalCollectorProvider;
    public final InstanceProvider responseRendererProvider;

    /**
     * Provider creation order is the dependency order; reorder only together with every consumer
     * of the moved provider.
     */
    public AppComponent(AppModule appModule, DataModule dataModule, MediaModule mediaModule, ActivityModule activityModule, ServiceModule serviceModule) {
        this.appModule = appModule;
        this.dataModule = dataModule;
        // Created before any factory that takes it.
        this.scopeCache = new ScopeCache();
        this.activityModule = activityModule;
        this.serviceModule = serviceModule;
        // Settings feed both the merged loader settings and the load task itself.
        this.settingsProvider = ScopedProviders.scoped(new SettingsFactory(appModule.settingsSourceProvider, 1));
        // Not wrapped in ScopedProviders.scoped, unlike most providers here; ad config is an input
        // to the request, session, body, loader, tracker, reward, state, presenter, parser and
        // signal chains.
        this.adConfigProvider = new AdConfigFactory(mediaModule);
        this.requestInfoProvider = new RequestInfoFactory(serviceModule);
        // Combines ad config with request info; only requestParamsProvider consumes it.
        this.requestContextProvider = ScopedProviders.scoped(new PairedValueFactory(this.adConfigProvider, this.requestInfoProvider, 1));
        this.requestParamsProvider = new RequestParamsFactory(serviceModule, this.requestContextProvider);
        // Request options feed the options loader and three load-task bindings: the load
        // listeners, the close-event collection and the completion collection.
        this.requestOptionsProvider = ScopedProviders.scoped(new ScopedValueFactory(serviceModule, this.requestParamsProvider, 4));
        // The same default reader is handed to the options loader here and to
        // optionsReaderProvider further down.
        OptionsReader optionsReader = OptionsDefaults.reader;
        // The options loader is consumed twice, by the context loader and by the merged loader
        // settings, and both of those flow into the load task.
        this.optionsLoaderProvider = ScopedProviders.scoped(new OptionsLoaderFactory(appModule.storageProvider, this.requestOptionsProvider, optionsReader, 1));
        this.contextLoaderProvider = ScopedProviders.scoped(new LoaderBindingFactory(appModule.contextProvider, this.optionsLoaderProvider, 0));
        this.loaderSettingsProvider = ScopedProviders.scoped(new LoaderSettingsFactory(this.optionsLoaderProvider, this.settingsProvider, LoaderDefaults.merger, 0));
        // The load task receives both the background and the UI executor from the app module.
        this.loadTaskProvider = ScopedProviders.scoped(new LoadTaskFactory(this.settingsProvider, this.contextLoaderProvider,
                appModule.backgroundExecutorProvider, this.loaderSettingsProvider, appModule.uiExecutorProvider, 0));
        // A single shared executor that is paired with almost every listener binding below,
        // separate from the app module's background and UI executors.
        ExecutorSource executor = SharedProviders.executor;
        this.loadTaskListenersProvider = ScopedProviders.scoped(new ListenerSetFactory(this.loadTaskProvider, executor, this.requestOptionsProvider, 0));
        // The session combines the data module's event sink with ad config and the session store;
        // the load set and the ad event set both reach it.
        this.sessionProvider = ScopedProviders.scoped(new CompositeBindingFactory(dataModule.eventSinkProvider, this.adConfigProvider, appModule.sessionStoreProvider, 2));
        // Shares scopeCache and sessionProvider with sessionEventProvider, so load and ad events
        // are bound to the same session.
        this.sessionListenerProvider = ScopedProviders.scoped(new ScopedListenerFactory(this.scopeCache, this.sessionProvider, 2));

        // Each listener set takes single providers first, then providers of whole collections.
        ArrayList<InstanceProvider> loadEntries = new ArrayList<>(1);
        // Initial capacities in each pair of lists equal the number of providers added (here 1
        // entry and 3 sets); a mismatch costs only resizing, not correctness.
        ArrayList<InstanceProvider> loadEntrySets = new ArrayList<>(3);
        loadEntrySets.add(dataModule.primaryLoadListenersProvider);
        loadEntrySets.add(dataModule.secondaryLoadListenersProvider);
        // The load-task listeners go in as a whole collection, not as a single entry.
        loadEntrySets.add(this.loadTaskListenersProvider);
        loadEntries.add(this.sessionListenerProvider);
        this.loadListenersProvider = new SetProvider(loadEntries, loadEntrySets);
        // The load emitter is read only by adStateProvider.
        this.loadEmitterProvider = ScopedProviders.scoped(new LoadEmitterFactory(this.loadListenersProvider, 0));
        // One logger provider shared by seven logger bindings below (click, impression, close,
        // open, leave, first click, failure), each paired with the background executor, and also
        // by adStateProvider.
        this.sharedLoggerProvider = ScopedProviders.scoped(com.google.gson.internal.k_2.y);
        this.loggerListenerProvider = ScopedProviders.scoped(new LoggerBindingFactory(this.sharedLoggerProvider, appModule.backgroundExecutorProvider, 1));
        this.adFormatProvider = new AdFormatFactory(mediaModule);
        this.adOptionsProvider = new AdOptionsFactory(mediaModule);
        // The same EmitterFactory class is reused for the impression and ad event emitters, with
        // different inputs and trailing number.
        this.appInfoProvider = ScopedProviders.scoped(new EmitterFactory(appModule.contextProvider, 2));
        this.clockProvider = ScopedProviders.scoped(SharedProviders.clock);
        // First link of the request chain: the builder feeds the request body, which feeds the ad
        // loader.
        this.requestBuilderProvider = ScopedProviders.scoped(new RequestBuilderFactory(appModule.contextProvider, appModule.versionInfoProvider,
                this.appInfoProvider, this.clockProvider, executor, appModule.deviceInfoProvider, appModule.timeSourceProvider, 0));
        this.requestBodyProvider = ScopedProviders.scoped(new RequestBodyFactory(appModule.userAgentProvider, appModule.screenInfoProvider,
                this.adConfigProvider, this.adOptionsProvider, this.requestBuilderProvider, dataModule.placementProvider));
        // Unscoped factories over the activity module; both are inputs to the ad loader only.
        this.adUnitProvider = new AdUnitFactory(activityModule, 1);
        this.adSlotProvider = new AdSlotFactory(activityModule, 1);
        // The ad loader is the source of five listener bindings, one each for the click,
        // impression, close, ad event and failure sets, each paired with the shared executor.
        this.adLoaderProvider = ScopedProviders.scoped(new AdLoaderFactory(appModule.contextProvider, executor, appModule.backgroundExecutorProvider,
                appModule.timeSourceProvider, this.adFormatProvider, this.adConfigProvider,
                dataModule.requestTimeoutProvider, this.requestBodyProvider, this.adUnitProvider, this.adSlotProvider,
                appModule.adFlagsProvider, dataModule.mediationConfigProvider, appModule.cacheProvider, dataModule.placementProvider,
                dataModule.adapterRegistryProvider));
        this.loaderListenerProvider = new LoaderListenerFactory(this.adLoaderProvider, executor, 2);
        this.adSizeProvider = ScopedProviders.scoped(new ListenerBindingFactory(this.adConfigProvider, appModule.sizeConfigProvider, 0));
        // Unscoped, so the click set receives whatever this factory returns on each request.
        this.adSizeListenerProvider = new ListenerAdapterFactory(this.adSizeProvider, executor, 1);

        // Click set: four single entries (data module listener, logger, loader, size binding) plus
        // two data module collections.
        ArrayList<InstanceProvider> clickEntries = new ArrayList<>(4);
        ArrayList<InstanceProvider> clickEntrySets = new ArrayList<>(2);
        clickEntries.add(dataModule.clickListenerProvider);
        clickEntrySets.add(dataModule.primaryClickListenersProvider);
        clickEntrySets.add(dataModule.secondaryClickListenersProvider);
        clickEntries.add(this.loggerListenerProvider);
        clickEntries.add(this.loaderListenerProvider);
        clickEntries.add(this.adSizeListenerProvider);
        this.clickListenersProvider = new SetProvider(clickEntries, clickEntrySets);
        // The click emitter is read by the click relay, the response parser and the response
        // renderer.
        this.clickEmitterProvider = ScopedProviders.scoped(new ClickEmitterFactory(this.clickListenersProvider, 2));
        // The impression tracker and the viewability tracker are always consumed as a pair with
        // the shared executor, by the impression, close, viewability and tracking bindings.
        this.impressionTrackerProvider = ScopedProviders.scoped(new ImpressionTrackerFactory(appModule.contextProvider, appModule.trackingConfigProvider,
                appModule.windowManagerProvider, this.adFormatProvider, this.adConfigProvider, appModule.userAgentProvider, 0));
        // Same factory class as requestBuilderProvider, but built from tracking, viewability and
        // visibility config instead.
        this.viewabilityTrackerProvider = ScopedProviders.scoped(new RequestBuilderFactory(appModule.contextProvider, appModule.trackingConfigProvider,
                this.adFormatProvider, this.adConfigProvider, appModule.userAgentProvider, appModule.viewabilityConfigProvider,
                dataModule.visibilityConfigProvider, 1));
        this.impressionListenerProvider = ScopedProviders.scoped(new CompositeBindingFactory(this.impressionTrackerProvider, executor, this.viewabilityTrackerProvider, 1));
        this.impressionLoggerProvider = ScopedProviders.scoped(new ServiceBindingFactory(this.sharedLoggerProvider, appModule.backgroundExecutorProvider, 0));
        this.loaderImpressionListenerProvider = new HandlerBindingFactory(this.adLoaderProvider, executor, 0);

        // Impression set: five single entries and two data module collections.
        ArrayList<InstanceProvider> impressionEntries = new ArrayList<>(5);
        ArrayList<InstanceProvider> impressionEntrySets = new ArrayList<>(2);
        impressionEntries.add(dataModule.impressionListenerProvider);
        impressionEntries.add(dataModule.impressionPingListenerProvider);
        impressionEntrySets.add(dataModule.primaryImpressionListenersProvider);
        impressionEntrySets.add(dataModule.secondaryImpressionListenersProvider);
        impressionEntries.add(this.impressionListenerProvider);
        impressionEntries.add(this.impressionLoggerProvider);
        impressionEntries.add(this.loaderImpressionListenerProvider);
        this.impressionListenersProvider = new SetProvider(impressionEntries, impressionEntrySets);
        // The impression emitter is read by the presenter, the response parser and the response
        // renderer.
        this.impressionEmitterProvider = ScopedProviders.scoped(new EmitterFactory(this.impressionListenersProvider, 0));
        // Added below to the close set as a collection, not as a single listener.
        this.loadTaskEventsProvider = ScopedProviders.scoped(new TaskEventsFactory(this.loadTaskProvider, executor, this.requestOptionsProvider, 1));
        this.closeListenerProvider = ScopedProviders.scoped(new EventHandlerFactory(this.impressionTrackerProvider, executor, this.viewabilityTrackerProvider, 1));
        this.closeLoggerProvider = ScopedProviders.scoped(new PairedValueFactory(this.sharedLoggerProvider, appModule.backgroundExecutorProvider, 0));
        this.openLoggerProvider = ScopedProviders.scoped(new LoaderListenerFactory(this.sharedLoggerProvider, appModule.backgroundExecutorProvider, 3));
        // Shared video state, read by the video listener here and by the request coordinator.
        this.videoStateProvider = ScopedProviders.scoped(VideoStateDefaults.provider);
        this.videoListenerProvider = new VideoListenerFactory(this.videoStateProvider, executor, 1);

        ArrayList<InstanceProvider> openEntries = new ArrayList<>(2);
        ArrayList<InstanceProvider> openEntrySets = new ArrayList<>(1);
        openEntrySets.add(dataModule.openListenersProvider);
        openEntries.add(this.openLoggerProvider);
        openEntries.add(this.videoListenerProvider);
        // Open set: the open logger and video listener plus one data module collection.
        this.openListenersProvider = new SetProvider(openEntries, openEntrySets);
        this.openEmitterProvider = ScopedProviders.scoped(new OpenEmitterFactory(this.openListenersProvider, this.adConfigProvider, 1));
        // A binding built from the open emitter itself becomes one of the close set's single
        // entries.
        this.openEmitterListenerProvider = new LoggerBindingFactory(this.openEmitterProvider, executor, 0);
        this.loaderCloseListenerProvider = new VideoListenerFactory(this.adLoaderProvider, executor, 0);
        // Unscoped view provider from the activity module, taken by the binder, presenter,
        // measurement, render controller, all four handlers, the pipeline stage and the
        // coordinator.
        this.adViewProvider = new AdViewFactory(activityModule);
        this.adViewBinderProvider = ScopedProviders.scoped(new RepositoryFactory(this.adViewProvider, this.requestParamsProvider,
                appModule.backgroundExecutorProvider, executor, 1));
        this.adViewListenerProvider = new AdViewListenerFactory(serviceModule, this.adViewBinderProvider, 3);

        // Close set: seven single entries and three collections, the third being the load-task
        // events.
        ArrayList<InstanceProvider> closeEntries = new ArrayList<>(7);
        ArrayList<InstanceProvider> closeEntrySets = new ArrayList<>(3);
        closeEntries.add(dataModule.closeListenerProvider);
        closeEntries.add(dataModule.closePingListenerProvider);
        closeEntrySets.add(dataModule.primaryCloseListenersProvider);
        closeEntrySets.add(dataModule.secondaryCloseListenersProvider);
        closeEntrySets.add(this.loadTaskEventsProvider);
        closeEntries.add(this.closeListenerProvider);
        closeEntries.add(this.closeLoggerProvider);
        closeEntries.add(this.openEmitterListenerProvider);
        closeEntries.add(this.loaderCloseListenerProvider);
        closeEntries.add(this.adViewListenerProvider);
        this.closeListenersProvider = new SetProvider(closeEntries, closeEntrySets);
        // The close emitter is read only by the presenter.
        this.closeEmitterProvider = ScopedProviders.scoped(new EventEmitterFactory(this.closeListenersProvider, 3));
        this.rewardInfoProvider = ScopedProviders.scoped(new RewardInfoFactory(this.adConfigProvider, appModule.screenInfoProvider, 1));
        this.rewardListenerProvider = new ListenerBindingFactory(this.rewardInfoProvider, executor, 1);

        // Reward set: one reward binding plus one data module collection.
        ArrayList<InstanceProvider> rewardEntries = new ArrayList<>(1);
        ArrayList<InstanceProvider> rewardEntrySets = new ArrayList<>(1);
        rewardEntrySets.add(dataModule.rewardListenersProvider);
        rewardEntries.add(this.rewardListenerProvider);
        this.rewardListenersProvider = new SetProvider(rewardEntries, rewardEntrySets);
        this.rewardEmitterProvider = ScopedProviders.scoped(new EventEmitterFactory(this.rewardListenersProvider, 4));
        this.leaveLoggerProvider = ScopedProviders.scoped(new OpenEmitterFactory(this.sharedLoggerProvider, appModule.backgroundExecutorProvider, 0));

        // Leave set: the leave logger plus one data module collection; the resulting emitter is
        // read by the presenter and the response renderer.
        ArrayList<InstanceProvider> leaveEntries = new ArrayList<>(1);
        ArrayList<InstanceProvider> leaveEntrySets = new ArrayList<>(1);
        leaveEntrySets.add(dataModule.leaveListenersProvider);
        leaveEntries.add(this.leaveLoggerProvider);
        this.leaveListenersProvider = new SetProvider(leaveEntries, leaveEntrySets);
        this.leaveEmitterProvider = ScopedProviders.scoped(new LeaveEmitterFactory(this.leaveListenersProvider, 1));
        // Second binding over the same scopeCache and session as sessionListenerProvider, this one
        // placed in the ad event set.
        this.sessionEventProvider = ScopedProviders.scoped(new ScopedValueFactory(this.scopeCache, this.sessionProvider, 2));
        this.loaderEventListenerProvider = new LoaderEventListenerFactory(this.adLoaderProvider, executor, 0);

        // Ad event set: six single entries, four of them from the data module, and three data
        // module collections.
        ArrayList<InstanceProvider> adEventEntries = new ArrayList<>(6);
        ArrayList<InstanceProvider> adEventEntrySets = new ArrayList<>(3);
        adEventEntries.add(dataModule.adEventListenerProvider);
        adEventEntries.add(dataModule.adEventPingListenerProvider);
        adEventEntries.add(dataModule.adEventLogListenerProvider);
        adEventEntrySets.add(dataModule.primaryAdEventListenersProvider);
        adEventEntrySets.add(dataModule.secondaryAdEventListenersProvider);
        adEventEntrySets.add(dataModule.extraAdEventListenersProvider);
        adEventEntries.add(dataModule.adEventReportListenerProvider);
        adEventEntries.add(this.sessionEventProvider);
        adEventEntries.add(this.loaderEventListenerProvider);
        this.adEventListenersProvider = new SetProvider(adEventEntries, adEventEntrySets);
        // The ad event emitter is read only by adStateProvider.
        this.adEventEmitterProvider = ScopedProviders.scoped(new EmitterFactory(this.adEventListenersProvider, 1));
        // The click emitter is wrapped in a relay and then bound to scopeCache, so the first-click
        // set carries a path back to the click emitter.
        this.clickRelayProvider = ScopedProviders.scoped(new RelayFactory(this.clickEmitterProvider, 0));
        this.scopedClickListenerProvider = new ScopedListenerBindingFactory(this.scopeCache, this.clickRelayProvider, 0);
        this.firstClickLoggerProvider = ScopedProviders.scoped(new ListenerBindingFactory(this.sharedLoggerProvider, appModule.backgroundExecutorProvider, 2));

        ArrayList<InstanceProvider> firstClickEntries = new ArrayList<>(2);
        ArrayList<InstanceProvider> firstClickEntrySets = new ArrayList<>(1);
        firstClickEntrySets.add(dataModule.firstClickListenersProvider);
        firstClickEntries.add(this.scopedClickListenerProvider);
        firstClickEntries.add(this.firstClickLoggerProvider);
        this.firstClickListenersProvider = new SetProvider(firstClickEntries, firstClickEntrySets);
        // The first-click emitter is read by the response parser and the response renderer.
        this.firstClickEmitterProvider = ScopedProviders.scoped(new FirstClickEmitterFactory(this.firstClickListenersProvider, 0));

        ArrayList<InstanceProvider> appEventEntrySets = new ArrayList<>(1);
        appEventEntrySets.add(dataModule.appEventListenersProvider);
        // App events have no single entries; every listener comes from the data module collection.
        this.appEventListenersProvider = new SetProvider(Collections.emptyList(), appEventEntrySets);
        this.appEventEmitterProvider = ScopedProviders.scoped(new AppEventEmitterFactory(this.appEventListenersProvider));
        this.viewabilityListenerProvider = ScopedProviders.scoped(new ListenerSetFactory(this.impressionTrackerProvider, executor, this.viewabilityTrackerProvider, 1));

        ArrayList<InstanceProvider> viewabilityEntries = new ArrayList<>(1);
        viewabilityEntries.add(this.viewabilityListenerProvider);
        // Viewability and tracking sets have one single entry each and no collections.
        this.viewabilityListenersProvider = new SetProvider(viewabilityEntries, Collections.emptyList());
        this.viewabilityEmitterProvider = ScopedProviders.scoped(new RelayFactory(this.viewabilityListenersProvider, 1));
        this.failureLoggerProvider = ScopedProviders.scoped(new ListenerAdapterFactory(this.sharedLoggerProvider, appModule.backgroundExecutorProvider, 0));
        this.loaderFailureListenerProvider = new LoaderFailureListenerFactory(this.adLoaderProvider, executor, 1);

        ArrayList<InstanceProvider> failureEntries = new ArrayList<>(2);
        ArrayList<InstanceProvider> failureEntrySets = new ArrayList<>(1);
        failureEntrySets.add(dataModule.failureListenersProvider);
        failureEntries.add(this.failureLoggerProvider);
        failureEntries.add(this.loaderFailureListenerProvider);
        this.failureListenersProvider = new SetProvider(failureEntries, failureEntrySets);
        // Unscoped; its only consumer is the failure handler.
        this.failureEmitterProvider = new FailureEmitterFactory(this.failureListenersProvider);
        this.trackingListenerProvider = ScopedProviders.scoped(new TrackingListenerFactory(this.impressionTrackerProvider, executor, this.viewabilityTrackerProvider, 0));

        ArrayList<InstanceProvider> trackingEntries = new ArrayList<>(1);
        trackingEntries.add(this.trackingListenerProvider);
        this.trackingListenersProvider = new SetProvider(trackingEntries, Collections.emptyList());
        this.failureHandlerProvider = ScopedProviders.scoped(new FailureHandlerFactory(this.failureEmitterProvider, this.trackingListenersProvider,
                executor, appModule.timeSourceProvider, 1));
        // Ad request comes from the media module and is taken by the request info and by the
        // click, gesture and overlay handlers.
        this.adRequestProvider = new AdRequestFactory(mediaModule);
        this.adRequestInfoProvider = new AdRequestInfoFactory(this.adConfigProvider, this.adRequestProvider, dataModule.adRequestParamsProvider,
                this.adOptionsProvider, dataModule.adUnitIdProvider);

        // Inspector set: one single entry and one collection, both from the data module.
        ArrayList<InstanceProvider> inspectorEntries = new ArrayList<>(1);
        ArrayList<InstanceProvider> inspectorEntrySets = new ArrayList<>(1);
        inspectorEntrySets.add(dataModule.inspectorListenersProvider);
        inspectorEntries.add(dataModule.inspectorListenerProvider);
        this.inspectorListenersProvider = new SetProvider(inspectorEntries, inspectorEntrySets);
        this.inspectorEmitterProvider = new InspectorEmitterFactory(this.inspectorListenersProvider);
        // Unscoped; ad state combines the load, ad event and inspector emitters with the shared
        // logger, and its only consumer is the request coordinator.
        this.adStateProvider = new AdStateFactory(this.adFormatProvider, this.adConfigProvider, this.loadEmitterProvider, this.adEventEmitterProvider,
                dataModule.stateListenersProvider, this.adRequestInfoProvider, this.sharedLoggerProvider, this.inspectorEmitterProvider);
        // Service config is taken by the service loader, presenter, presenter binder and service
        // binding.
        this.serviceConfigProvider = new ServiceConfigFactory(serviceModule);
        this.serviceLoaderProvider = ScopedProviders.scoped(new LoaderBindingFactory(this.serviceConfigProvider, appModule.uiExecutorProvider, 2));
        // Added to the completion set as a collection; completion has no single entries.
        this.loadTaskCompletionProvider = ScopedProviders.scoped(new CompositeBindingFactory(this.loadTaskProvider, executor, this.requestOptionsProvider, 0));

        ArrayList<InstanceProvider> completionEntrySets = new ArrayList<>(2);
        completionEntrySets.add(dataModule.completionListenersProvider);
        completionEntrySets.add(this.loadTaskCompletionProvider);
        this.completionListenersProvider = new SetProvider(Collections.emptyList(), completionEntrySets);
        // The completion emitter is read only by the presenter.
        this.completionEmitterProvider = ScopedProviders.scoped(new EventHandlerFactory(dataModule.eventSinkProvider, this.completionListenersProvider,
                this.adConfigProvider, 2));
        // The presenter takes the close, impression, leave and completion emitters, so it sits
        // downstream of four listener sets; presenterHolderProvider wraps it for the binder and
        // the coordinator.
        this.adPresenterProvider = ScopedProviders.scoped(new AdPresenterFactory(dataModule.eventSinkProvider, dataModule.rendererOptionsProvider,
                this.requestInfoProvider, this.serviceConfigProvider, this.adViewProvider, appModule.adFlagsProvider,
                this.closeEmitterProvider, this.impressionEmitterProvider, this.leaveEmitterProvider, this.adConfigProvider,
                appModule.storageProvider, dataModule.activityProvider, this.loadTaskProvider, this.serviceLoaderProvider,
                appModule.uiExecutorProvider, this.completionEmitterProvider, appModule.screenInfoProvider, dataModule.placementProvider));
        this.presenterHolderProvider = new PresenterHolderFactory(serviceModule, this.adPresenterProvider);
        // Reuses the default reader from the start of the constructor, this time over app storage.
        this.optionsReaderProvider = ScopedProviders.scoped(new LoggerBindingFactory(appModule.storageProvider, optionsReader, 2));
        // The options repository is shared by the presenter binder and the signal collector.
        this.optionsRepositoryProvider = ScopedProviders.scoped(new RepositoryFactory(this.optionsReaderProvider, appModule.backgroundExecutorProvider,
                dataModule.eventSinkProvider, appModule.uiExecutorProvider, 0));
        this.presenterBinderProvider = new PresenterBinderFactory(dataModule.serviceBinderProvider, this.serviceConfigProvider,
                this.optionsRepositoryProvider, this.presenterHolderProvider, 1);
        this.serviceBindingProvider = new ServiceBindingFactory(dataModule.serviceBinderProvider, this.serviceConfigProvider, 2);
        this.viewMeasurementProvider = new ViewMeasurementFactory(this.adViewProvider);
        this.measurementEmitterProvider = ScopedProviders.scoped(new MeasurementEmitterFactory(this.viewMeasurementProvider, 2));
        // Unscoped; the render controller is consumed by the pipeline stage and the coordinator.
        this.renderControllerProvider = new RenderControllerFactory(appModule.versionInfoProvider, dataModule.activityProvider, this.requestParamsProvider,
                this.adViewProvider, this.presenterBinderProvider, this.serviceBindingProvider, appModule.backgroundExecutorProvider,
                executor, this.measurementEmitterProvider);
        // Resolved lazily: the handlers below need it before its own dependencies exist.
        this.requestCoordinatorProvider = new DelegatingProvider();
        // Each handler and the pipeline stage receive requestCoordinatorProvider before it has a
        // delegate, so none of their factories may call get on it while the constructor is still
        // running.
        this.clickHandlerProvider = ScopedProviders.scoped(new EventHandlerFactory(this.adRequestProvider, this.requestCoordinatorProvider, this.adViewProvider, 3));
        this.gestureHandlerProvider = ScopedProviders.scoped(new ListenerSetFactory(this.adRequestProvider, this.requestCoordinatorProvider, this.adViewProvider, 3));
        this.overlayHandlerProvider = ScopedProviders.scoped(new OverlayHandlerFactory(this.adRequestProvider, this.requestCoordinatorProvider,
                this.adViewProvider, appModule.windowManagerProvider));
        this.visibilityHandlerProvider = ScopedProviders.scoped(new HandlerBindingFactory(this.requestCoordinatorProvider, this.adViewProvider, 1));
        this.pipelineStageProvider = ScopedProviders.scoped(new PipelineStageFactory(appModule.contextProvider, this.adViewProvider,
                this.renderControllerProvider, this.requestCoordinatorProvider, 0));
        this.activityBridgeProvider = new ActivityBridgeFactory(activityModule, appModule.contextProvider, dataModule.activityProvider);
        // Must stay after every field the coordinator factory takes, including the handlers that
        // take requestCoordinatorProvider; this is the point where the cycle between coordinator
        // and handlers is closed.
        DelegatingProvider.setDelegate(this.requestCoordinatorProvider,
                ScopedProviders.scoped(new RequestCoordinatorFactory(this.adStateProvider, appModule.backgroundExecutorProvider, this.adViewProvider,
                        this.presenterHolderProvider, this.renderControllerProvider, this.requestParamsProvider, dataModule.rendererOptionsProvider,
                        this.clickHandlerProvider, this.gestureHandlerProvider, this.overlayHandlerProvider, this.visibilityHandlerProvider,
                        this.pipelineStageProvider, this.activityBridgeProvider, appModule.adFlagsProvider, appModule.storageProvider,
                        appModule.contextProvider, this.measurementEmitterProvider, this.videoStateProvider,
                        appModule.webViewFactoryProvider)));
        // Parser and renderer share the impression, click and first-click emitters and the
        // response info and options; only the renderer also takes the leave emitter.
        this.responseParserProvider = ScopedProviders.scoped(new ResponseParserFactory(this.impressionEmitterProvider, this.clickEmitterProvider,
                dataModule.responseInfoProvider, this.firstClickEmitterProvider, dataModule.responseOptionsProvider, this.adConfigProvider,
                this.adOptionsProvider));
        this.signalSourceProvider = ScopedProviders.scoped(new ServiceBindingFactory(dataModule.eventSinkProvider, this.adConfigProvider, 1));
        // The signal collector draws on the options repository and a signal source over the event
        // sink and ad config.
        this.signalCollectorProvider = ScopedProviders.scoped(new SignalCollectorFactory(appModule.backgroundExecutorProvider,
                this.optionsRepositoryProvider, this.signalSourceProvider, 0));
        this.responseRendererProvider = ScopedProviders.scoped(new ResponseRendererFactory(this.impressionEmitterProvider, this.clickEmitterProvider,
                dataModule.responseInfoProvider, this.firstClickEmitterProvider, dataModule.responseOptionsProvider,
                this.leaveEmitterProvider, 0));
    }

    @Override
    public final RequestPipeline requestPipeline() {
        // Each module value is cast and null-checked before the next is read, so the first null
        // stops the call with a NullPointerException carrying this message.
        ResponseStore responseStore = (ResponseStore) this.dataModule.coreModule.responseStore;
        Objects.requireNonNull(responseStore, "Cannot return null from a non-@Nullable @Provides method");
        EventTracker eventTracker = (EventTracker) this.activityModule.eventTracker;
        Objects.requireNonNull(eventTracker, "Cannot return null from a non-@Nullable @Provides method");
        ServiceClient serviceClient = (ServiceClient) this.serviceModule.serviceClient;
        Objects.requireNonNull(serviceClient, "Cannot return null from a non-@Nullable @Provides method");
        // The pipeline gets a lazy handle over the pipeline stage provider rather than a stage
        // obtained here.
        LazyInstance pipelineStage = ScopedProviders.lazy(this.pipelineStageProvider);
        return new RequestPipeline(responseStore, eventTracker, serviceClient, pipelineStage);
    }

    @Override
    public final RequestCoordinator requestCoordinator() {
        // Reads through the delegating provider, whose delegate the constructor set.
        return (RequestCoordinator) this.requestCoordinatorProvider.get();
    }

    @Override
    public final SignalCollector signalCollector() {
        // Like the next two accessors, casts the provider's result to the declared return type.
        return (SignalCollector) this.signalCollectorProvider.get();
    }

    @Override
    public final ResponseParser responseParser() {
        return (ResponseParser) this.responseParserProvider.get();
    }

    @Override
    public final ResponseRenderer responseRenderer() {
        return (ResponseRenderer) this.responseRendererProvider.get();
    }

    @Override
    public final EventMonitor eventMonitor() {
        throw null;
    }

    @Override
    public final ViewBinder viewBinder() {
        throw null;
    }

    @Override
    public final ViewController viewController() {
        throw null;
    }
}
