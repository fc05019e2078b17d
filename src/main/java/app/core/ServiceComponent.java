/*
 * Builds the per-request object graph for one ad and hands out finished objects from it. The
 * constructor takes parent and app components plus two request modules and wires every Binding
 * field in dependency order. Listener bindings are gathered per event kind (click, load,
 * visibility, open, impression, close, resume, reward and others) into SetBinding groups, and each
 * group feeds an events binding. createSession assembles an AdSession from the request context,
 * several of those event bindings and two signal sets. eventHub and the presenter binding both
 * take the same eleven event bindings in the same order. Accessors call get() on fields the
 * constructor assigns, so they are only usable on a fully constructed instance.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class ServiceComponent extends AdComponent {
    public final RequestSignalsModule request;
    /**
     * createSession reads the response, config, requestId and timing from this module. The
     * constructor hands it to the config, response, id and info factories.
     */
    public final RequestModule context;
    /**
     * holder is created fresh for each instance and is shared by clickListener,
     * sessionImpressionListener and visibilityCloseListener.
     */
    public final core.EventModule holder;
    /**
     * memo goes only to the click reporter factory. The separate cache instance goes only to the
     * media presenter factory, so the two never share state.
     */
    public final ComponentModule memo;
    public final AppComponent appComponent;
    public final ParentComponent parent;
    public final ComponentModule cache;
    /**
     * guard is passed only to the mediaLoader factory.
     */
    public final base.LoaderModule guard;
    /**
     * Each Binding below is assigned once in the constructor. Later factories receive earlier
     * bindings, and createSession and the accessors read several of them with get().
     */
    public final Binding configBinding;
    public final Binding sessionTracker;
    public final Binding clickListener;
    public final Binding timerSource;
    public final Binding formatBinding;
    public final Binding placementBinding;
    public final Binding placementLogger;
    public final Binding placementTimer;
    public final Binding placementReporter;
    public final Binding clickTrackers;
    public final Binding signalBinding;
    public final Binding signalReporter;
    public final Binding clickReporter;
    public final Binding clickListeners;
    public final Binding clickEvents;
    public final Binding eventLog;
    public final Binding eventLogListener;
    public final Binding responseBinding;
    public final Binding idBinding;
    public final Binding clockSource;
    public final Binding timeBinding;
    public final Binding loadTracker;
    public final Binding loadReporter;
    public final Binding signalSettings;
    public final Binding presenterBinding;
    public final Binding presenterListener;
    public final Binding configValidator;
    public final Binding validatorListener;
    public final Binding metricsReporter;
    public final Binding metricsLogger;
    public final Binding loadMetricsListener;
    public final Binding loadLogListener;
    public final Binding impressionLogListener;
    public final Binding impressionLogListeners;
    public final Binding impressionLogger;
    public final Binding impressionLoggerListener;
    public final Binding presenterLoadListener;
    public final Binding placementLoadListeners;
    public final Binding signalCollector;
    public final Binding signalLoadListener;
    public final Binding loadListeners;
    public final Binding loadEvents;
    public final Binding infoBinding;
    public final Binding loadStatus;
    public final Binding statusListeners;
    public final Binding signalStore;
    public final Binding signalPolicy;
    public final Binding signalConfig;
    public final Binding signalConfigListener;
    public final Binding visibilityListeners;
    public final Binding visibilityEvents;
    public final Binding metricsOpenListener;
    public final Binding openLogListener;
    public final Binding presenterOpenListener;
    public final Binding openListeners;
    public final Binding openEvents;
    public final Binding appEventRelay;
    public final Binding appEventRelayListener;
    public final Binding appEventRelayListeners;
    public final Binding appEventRelayEvents;
    public final Binding appEventLogListener;
    public final Binding appEventListeners;
    public final Binding appEvents;
    public final Binding sessionImpressionListener;
    public final Binding presenterImpressionListener;
    public final Binding signalImpressionListener;
    public final Binding signalImpressionReporter;
    public final Binding impressionListeners;
    public final Binding impressionEvents;
    public final Binding visibilityTracker;
    public final Binding visibilityCloseListener;
    public final Binding closeLogListener;
    public final Binding placementCloseListeners;
    public final Binding signalCloseListener;
    public final Binding closeListeners;
    public final Binding closeEvents;
    public final Binding videoListeners;
    public final Binding videoEvents;
    public final Binding metricsShowListener;
    public final Binding statusShowListeners;
    public final Binding showListeners;
    public final Binding showEvents;
    public final Binding resumeLogListener;
    public final Binding presenterResumeListener;
    public final Binding statusResumeListeners;
    public final Binding exposureTracker;
    public final Binding exposureResumeListener;
    public final Binding resumeListeners;
    public final Binding resumeRelay;
    public final Binding metricsResumeListener;
    public final Binding metricsResumeListeners;
    public final Binding resumeEvents;
    public final Binding clickRelay;
    public final Binding clickRelayListeners;
    public final Binding exposureActivityListener;
    public final Binding activityListeners;
    public final Binding activityRelay;
    public final Binding activityEvents;
    public final Binding visibilityFailureRelay;
    public final Binding signalFailureListener;
    public final Binding failureListeners;
    public final Binding failureEvents;
    public final Binding placementRewardListeners;
    public final Binding statusRewardListeners;
    public final Binding rewardListeners;
    public final Binding rewardTracker;
    public final Binding mediaLoader;
    public final Binding mediaPresenter;
    public final Binding signalAdapterListener;
    public final Binding adapterListeners;
    public final Binding adapterEvents;
    public final Binding renderer;
    public final Binding presenter;

    /**
     * Only parent, appComponent, context and request come from outside. holder, memo, cache and
     * guard are created here, so each ServiceComponent has its own. Every statement passes fields
     * assigned above it to a factory. Because those fields are read as this.x, moving a statement
     * above the one that assigns a field it reads still compiles but hands the factory null.
     */
    public ServiceComponent(ParentComponent parent, AppComponent appComponent, RequestModule context, RequestSignalsModule request) {
        this.parent = parent;
        this.appComponent = appComponent;
        this.holder = new core.EventModule();
        this.memo = new ComponentModule();
        this.context = context;
        this.request = request;
        this.cache = new ComponentModule();
        this.guard = new base.LoaderModule();
        // configBinding, like the other bindings built directly from context or request (response,
        // id, info, signal and signal settings), is not wrapped in Memoized.of. Most derived
        // factories here are wrapped.
        this.configBinding = new ConfigFactory(context);
        // sessionTracker combines the app context, this request's config and the parent session
        // binding. It is reused by clickListener and sessionImpressionListener.
        this.sessionTracker = Memoized.of(new SessionTrackerFactory(appComponent.contextBinding, this.configBinding, parent.sessionBinding, 2));
        this.clickListener = Memoized.of(new ClickListenerFactory(this.holder, this.sessionTracker, 2));
        this.timerSource = Memoized.of(new TimerSourceFactory(parent.timerBinding, 1));
        this.formatBinding = Memoized.of(new FormatFactory(this.configBinding, 2));
        // The placement chain runs from placementBinding to placementLogger and placementTimer,
        // then to placementReporter. The reporter feeds clickTrackers, placementLoadListeners,
        // placementCloseListeners, placementRewardListeners and the renderer.
        this.placementBinding = Memoized.of(new PlacementFactory(parent.looperBinding, this.formatBinding, appComponent.connectivityBinding, 1));
        this.placementLogger = Memoized.of(new PlacementLoggerFactory(parent.appContextBinding, this.placementBinding, 0));
        this.placementTimer = Memoized.of(new PlacementTimerFactory(this.placementBinding, this.timerSource, Policies.defaultTimeout, 0));
        this.placementReporter = Memoized.of(new PlacementReporterFactory(this.timerSource, this.placementLogger, parent.backgroundExecutor, this.placementTimer, parent.scheduledExecutor, 0));
        // The direct executor is read once into this local, and every later factory that needs it
        // receives the same reference.
        ExecutorSource directExecutor = CommonBindings.directExecutor;
        this.clickTrackers = Memoized.of(new ClickTrackersFactory(this.placementReporter, directExecutor, this.formatBinding, 0));
        // signalBinding, signalReporter and clickReporter form the request-scoped side of the
        // click group. clickReporter reuses ClickListenerFactory with memo instead of holder and a
        // different trailing integer.
        this.signalBinding = new SignalFactory(request);
        this.signalReporter = new SignalReporterFactory(this.signalBinding);
        this.clickReporter = new ClickListenerFactory(this.memo, this.signalReporter, 5);
        // static read, kept so the class gets initialized here
        int emptyMarker = SetBinding.emptyMarker;
        // Click group: clickItems gets clickListener and clickReporter, and clickCollections gets
        // two app-level bindings plus clickTrackers. The initial capacities 2 and 3 match those
        // counts. The same two-list pattern, with capacities equal to the counts added, repeats
        // for each event group below.
        ArrayList<Binding> clickItems = new ArrayList<>(2);
        ArrayList<Binding> clickCollections = new ArrayList<>(3);
        clickCollections.add(appComponent.appClickListeners);
        clickCollections.add(appComponent.appClickTrackers);
        clickItems.add(this.clickListener);
        clickCollections.add(this.clickTrackers);
        clickItems.add(this.clickReporter);
        this.clickListeners = new SetBinding(clickItems, clickCollections);
        // clickEvents is the group's only consumer. It in turn feeds clickRelay, createSession and
        // clickEvents().
        this.clickEvents = Memoized.of(new ClickEventsFactory(this.clickListeners, 0));
        // eventLog is shared by the log listeners of the visibility, load, impression, open, app
        // event, close and resume groups. createSession also reads it directly.
        this.eventLog = Memoized.of(com.google.gson.internal.k_2.y);
        this.eventLogListener = Memoized.of(new EventLogListenerFactory(this.eventLog, parent.backgroundExecutor, 1));
        this.responseBinding = new ResponseFactory(context);
        this.idBinding = new IdFactory(context);
        this.clockSource = Memoized.of(new ClockSourceFactory(parent.appContextBinding, 2));
        this.timeBinding = Memoized.of(CommonBindings.systemClock);
        // loadTracker feeds loadReporter and later the renderer.
        this.loadTracker = Memoized.of(new LoadTrackerFactory(parent.appContextBinding, parent.loaderConfigBinding, this.clockSource, this.timeBinding, directExecutor, parent.loaderPolicyBinding, parent.mainExecutor, 0));
        this.loadReporter = Memoized.of(new LoadReporterFactory(parent.metricsConfigBinding, parent.metricsClientBinding, this.configBinding, this.idBinding, this.loadTracker, appComponent.clockBinding));
        this.signalSettings = new SignalSettingsFactory(request, 1);
        // presenterBinding takes fifteen positional bindings, so their order must match the
        // factory's constructor. It feeds the presenter listeners of the visibility, load, open,
        // impression and resume groups.
        this.presenterBinding = Memoized.of(new PresenterBindingFactory(parent.appContextBinding, directExecutor, parent.backgroundExecutor, parent.mainExecutor, this.responseBinding, this.configBinding, appComponent.webViewBinding, this.loadReporter, this.signalSettings, this.signalBinding, parent.webConfigBinding, appComponent.rendererFactoryBinding, parent.videoConfigBinding, appComponent.clockBinding, appComponent.rendererConfigBinding));
        this.presenterListener = new PresenterListenerFactory(this.presenterBinding, directExecutor, 2);
        this.configValidator = Memoized.of(new ConfigValidatorFactory(this.configBinding, parent.validationBinding, 0));
        this.validatorListener = new ValidatorListenerFactory(this.configValidator, directExecutor, 1);
        // metricsReporter and metricsLogger are always passed together. They back
        // loadMetricsListener, metricsOpenListener, metricsShowListener and metricsResumeListener.
        this.metricsReporter = Memoized.of(new MetricsReporterFactory(parent.appContextBinding, parent.uploaderBinding, parent.analyticsBinding, this.responseBinding, this.configBinding, parent.metricsConfigBinding, 0));
        // This uses the same factory class as loadTracker, but with a different argument list and
        // trailing integer.
        this.metricsLogger = Memoized.of(new LoadTrackerFactory(parent.appContextBinding, parent.uploaderBinding, this.responseBinding, this.configBinding, parent.metricsConfigBinding, parent.deviceInfoBinding, appComponent.storageBinding, 1));
        this.loadMetricsListener = Memoized.of(new LoadMetricsListenerFactory(this.metricsReporter, directExecutor, this.metricsLogger, 1));
        this.loadLogListener = Memoized.of(new LoadLogListenerFactory(this.eventLog, parent.backgroundExecutor, 0));
        this.impressionLogListener = Memoized.of(new PresenterListenerFactory(this.eventLog, parent.backgroundExecutor, 3));
        // Impression-log group: one item and one app-level collection. Through impressionLogger
        // and impressionLoggerListener, it ends up as an item of the load group below, not the
        // impression group.
        ArrayList<Binding> impressionLogItems = new ArrayList<>(1);
        ArrayList<Binding> impressionLogCollections = new ArrayList<>(1);
        impressionLogCollections.add(appComponent.appImpressionLogListeners);
        impressionLogItems.add(this.impressionLogListener);
        this.impressionLogListeners = new SetBinding(impressionLogItems, impressionLogCollections);
        this.impressionLogger = Memoized.of(new ImpressionLoggerFactory(this.impressionLogListeners, this.configBinding, 1));
        this.impressionLoggerListener = new EventLogListenerFactory(this.impressionLogger, directExecutor, 0);
        this.presenterLoadListener = new PresenterLoadListenerFactory(this.presenterBinding, directExecutor, 0);
        this.placementLoadListeners = Memoized.of(new PlacementLoadListenersFactory(this.placementReporter, directExecutor, this.formatBinding, 1));
        this.signalCollector = Memoized.of(new SignalCollectorFactory(parent.appContextBinding, this.signalBinding, this.configBinding, parent.looperBinding, appComponent.executorBinding));
        this.signalLoadListener = new SignalLoadListenerFactory(request, this.signalCollector, 1);
        // Load group: seven items (two app-level, five built here) and three collections (two
        // app-level plus placementLoadListeners).
        ArrayList<Binding> loadItems = new ArrayList<>(7);
        ArrayList<Binding> loadCollections = new ArrayList<>(3);
        loadItems.add(appComponent.appLoadListener);
        loadItems.add(appComponent.appLoadReporter);
        loadCollections.add(appComponent.appLoadListeners);
        loadCollections.add(appComponent.appLoadTrackers);
        loadItems.add(this.loadMetricsListener);
        loadItems.add(this.loadLogListener);
        loadItems.add(this.impressionLoggerListener);
        loadItems.add(this.presenterLoadListener);
        loadCollections.add(this.placementLoadListeners);
        loadItems.add(this.signalLoadListener);
        this.loadListeners = new SetBinding(loadItems, loadCollections);
        // loadEvents must exist before loadStatus, which depends on it. loadStatus in turn feeds
        // the visibility, show, resume and reward groups, so the load group has to be wired before
        // all of them.
        this.loadEvents = Memoized.of(new FormatFactory(this.loadListeners, 3));
        this.infoBinding = new InfoFactory(context);
        // Besides the status listener groups, createSession passes the loadStatus object to
        // request.collect to build its load signals.
        this.loadStatus = Memoized.of(new LoadStatusFactory(this.loadEvents, this.configBinding, parent.mainExecutor, directExecutor, this.infoBinding));
        this.statusListeners = new StatusListenersFactory(request, this.loadStatus, 3);
        // signalStore and signalPolicy feed signalConfig. signalConfig reaches the visibility
        // group through signalConfigListener, and createSession also adapts it into the load
        // signals.
        this.signalStore = new SignalStoreFactory(request, parent.appContextBinding, appComponent.preferencesBinding);
        this.signalPolicy = new SignalPolicyFactory(request);
        this.signalConfig = Memoized.of(new SignalConfigFactory(this.signalStore, parent.appContextBinding, parent.signalRulesBinding, this.signalPolicy, appComponent.executorBinding, 0));
        this.signalConfigListener = new SignalConfigListenerFactory(request, this.signalConfig, directExecutor, 0);
        // Visibility group: six items (two app-level plus the event log, presenter, validator and
        // signal config listeners) and three collections, including statusListeners.
        ArrayList<Binding> visibilityItems = new ArrayList<>(6);
        ArrayList<Binding> visibilityCollections = new ArrayList<>(3);
        visibilityItems.add(appComponent.appVisibilityListener);
        visibilityCollections.add(appComponent.appVisibilityListeners);
        visibilityCollections.add(appComponent.appVisibilityTrackers);
        visibilityItems.add(appComponent.appVisibilityReporter);
        visibilityItems.add(this.eventLogListener);
        visibilityItems.add(this.presenterListener);
        visibilityItems.add(this.validatorListener);
        visibilityCollections.add(this.statusListeners);
        visibilityItems.add(this.signalConfigListener);
        this.visibilityListeners = new SetBinding(visibilityItems, visibilityCollections);
        // visibilityEvents feeds visibilityTracker, visibilityFailureRelay, the renderer, the
        // presenter, eventHub and visibilityEvents().
        this.visibilityEvents = Memoized.of(new VisibilityEventsFactory(this.visibilityListeners, 2));
        this.metricsOpenListener = Memoized.of(new SessionTrackerFactory(this.metricsReporter, directExecutor, this.metricsLogger, 1));
        this.openLogListener = Memoized.of(new OpenLogListenerFactory(this.eventLog, parent.backgroundExecutor, 0));
        this.presenterOpenListener = new PresenterOpenListenerFactory(this.presenterBinding, directExecutor, 0);
        // Open group: five items and two app-level collections.
        ArrayList<Binding> openItems = new ArrayList<>(5);
        ArrayList<Binding> openCollections = new ArrayList<>(2);
        openItems.add(appComponent.appOpenListener);
        openItems.add(appComponent.appOpenReporter);
        openCollections.add(appComponent.appOpenListeners);
        openCollections.add(appComponent.appOpenTrackers);
        openItems.add(this.metricsOpenListener);
        openItems.add(this.openLogListener);
        openItems.add(this.presenterOpenListener);
        this.openListeners = new SetBinding(openItems, openCollections);
        // This uses the same factory class as clockSource, but with the open listener set and a
        // different trailing integer. openEvents feeds the renderer, the presenter, eventHub and
        // openEvents().
        this.openEvents = Memoized.of(new ClockSourceFactory(this.openListeners, 0));
        // The app event relay chain wraps appEventRelay in a listener, groups it with the
        // app-level relay listeners and builds appEventRelayEvents from that set.
        this.appEventRelay = Memoized.of(new AppEventRelayFactory(this.configBinding, parent.metricsClientBinding, 1));
        this.appEventRelayListener = new ConfigValidatorFactory(this.appEventRelay, directExecutor, 1);
        ArrayList<Binding> relayItems = new ArrayList<>(1);
        ArrayList<Binding> relayCollections = new ArrayList<>(1);
        relayCollections.add(appComponent.appRelayListeners);
        relayItems.add(this.appEventRelayListener);
        this.appEventRelayListeners = new SetBinding(relayItems, relayCollections);
        this.appEventRelayEvents = Memoized.of(new FormatFactory(this.appEventRelayListeners, 4));
        this.appEventLogListener = Memoized.of(new ImpressionLoggerFactory(this.eventLog, parent.backgroundExecutor, 0));
        // App event group: the event log listener plus the app-level collectors. appEvents feeds
        // the renderer, the presenter and eventHub.
        ArrayList<Binding> appEventItems = new ArrayList<>(1);
        ArrayList<Binding> appEventCollections = new ArrayList<>(1);
        appEventCollections.add(appComponent.appEventCollectors);
        appEventItems.add(this.appEventLogListener);
        this.appEventListeners = new SetBinding(appEventItems, appEventCollections);
        this.appEvents = Memoized.of(new AppEventsFactory(this.appEventListeners, 1));
        this.sessionImpressionListener = Memoized.of(new StatusListenersFactory(this.holder, this.sessionTracker, 2));
        this.presenterImpressionListener = new PresenterImpressionListenerFactory(this.presenterBinding, directExecutor, 0);
        this.signalImpressionListener = new SignalImpressionListenerFactory(request, this.signalCollector, 2);
        this.signalImpressionReporter = new SignalImpressionReporterFactory(request, appComponent.contextBinding, parent.looperBinding, this.configBinding, appComponent.preferencesBinding);
        // Impression group: eight items (four app-level, four built just above) and three
        // app-level collections.
        ArrayList<Binding> impressionItems = new ArrayList<>(8);
        ArrayList<Binding> impressionCollections = new ArrayList<>(3);
        impressionItems.add(appComponent.appImpressionListener);
        impressionItems.add(appComponent.appImpressionReporter);
        impressionItems.add(appComponent.appImpressionLogger);
        impressionCollections.add(appComponent.appImpressionListeners);
        impressionCollections.add(appComponent.appImpressionTrackers);
        impressionCollections.add(appComponent.appImpressionLoggers);
        impressionItems.add(appComponent.appImpressionRecorder);
        impressionItems.add(this.sessionImpressionListener);
        impressionItems.add(this.presenterImpressionListener);
        impressionItems.add(this.signalImpressionListener);
        impressionItems.add(this.signalImpressionReporter);
        this.impressionListeners = new SetBinding(impressionItems, impressionCollections);
        // impressionEvents is read by createSession, the presenter and eventHub.
        this.impressionEvents = Memoized.of(new ClockSourceFactory(this.impressionListeners, 1));
        // visibilityTracker depends on visibilityEvents. It feeds visibilityCloseListener and
        // createSession.
        this.visibilityTracker = Memoized.of(new VisibilityTrackerFactory(this.visibilityEvents, 0));
        this.visibilityCloseListener = new VisibilityCloseListenerFactory(this.holder, this.visibilityTracker, 0);
        this.closeLogListener = Memoized.of(new ConfigValidatorFactory(this.eventLog, parent.backgroundExecutor, 2));
        this.placementCloseListeners = Memoized.of(new LoadMetricsListenerFactory(this.placementReporter, directExecutor, this.formatBinding, 0));
        this.signalCloseListener = new ImpressionLoggerFactory(request, this.signalCollector);
        // Close group: three items plus the app-level close listeners and placementCloseListeners
        // as collections.
        ArrayList<Binding> closeItems = new ArrayList<>(3);
        ArrayList<Binding> closeCollections = new ArrayList<>(2);
        closeCollections.add(appComponent.appCloseListeners);
        closeItems.add(this.visibilityCloseListener);
        closeItems.add(this.closeLogListener);
        closeCollections.add(this.placementCloseListeners);
        closeItems.add(this.signalCloseListener);
        this.closeListeners = new SetBinding(closeItems, closeCollections);
        // closeEvents feeds activityEvents, the renderer, the presenter, eventHub and
        // closeEvents().
        this.closeEvents = Memoized.of(new CloseEventsFactory(this.closeListeners, 0));
        // Video group: no items, only the app-level video listeners as a collection.
        ArrayList<Binding> videoCollections = new ArrayList<>(1);
        videoCollections.add(appComponent.appVideoListeners);
        this.videoListeners = new SetBinding(Collections.emptyList(), videoCollections);
        this.videoEvents = Memoized.of(new VideoEventsFactory(this.videoListeners));
        this.metricsShowListener = Memoized.of(new ClickTrackersFactory(this.metricsReporter, directExecutor, this.metricsLogger, 1));
        this.statusShowListeners = new PresenterListenerFactory(request, this.loadStatus);
        // Show group: metricsShowListener is the only item, and statusShowListeners is the only
        // collection.
        ArrayList<Binding> showItems = new ArrayList<>(1);
        ArrayList<Binding> showCollections = new ArrayList<>(1);
        showItems.add(this.metricsShowListener);
        showCollections.add(this.statusShowListeners);
        this.showListeners = new SetBinding(showItems, showCollections);
        this.showEvents = Memoized.of(new VisibilityTrackerFactory(this.showListeners, 1));
        this.resumeLogListener = Memoized.of(new ValidatorListenerFactory(this.eventLog, parent.backgroundExecutor, 0));
        this.presenterResumeListener = new PresenterResumeListenerFactory(this.presenterBinding, directExecutor, 1);
        this.statusResumeListeners = new StatusResumeListenersFactory(request, this.loadStatus, 0);
        // exposureTracker is built from the app context and clock. It feeds the resume group, the
        // activity group and createSession's load signals.
        this.exposureTracker = Memoized.of(new OpenLogListenerFactory(parent.appContextBinding, appComponent.clockBinding, 6));
        this.exposureResumeListener = new ConfigValidatorFactory(request, this.exposureTracker);
        // Resume group: three items plus the app-level resume listeners and statusResumeListeners
        // as collections.
        ArrayList<Binding> resumeItems = new ArrayList<>(3);
        ArrayList<Binding> resumeCollections = new ArrayList<>(2);
        resumeCollections.add(appComponent.appResumeListeners);
        resumeItems.add(this.resumeLogListener);
        resumeItems.add(this.presenterResumeListener);
        resumeCollections.add(this.statusResumeListeners);
        resumeItems.add(this.exposureResumeListener);
        this.resumeListeners = new SetBinding(resumeItems, resumeCollections);
        this.resumeRelay = new ResumeRelayFactory(this.resumeListeners);
        // metricsResumeListener sits in its own set with no collections instead of in
        // resumeListeners. resumeEvents joins the two sets together with the direct and main
        // executors.
        this.metricsResumeListener = Memoized.of(new MetricsResumeListenerFactory(this.metricsReporter, directExecutor, this.metricsLogger, 0));
        ArrayList<Binding> metricsResumeItems = new ArrayList<>(1);
        metricsResumeItems.add(this.metricsResumeListener);
        this.metricsResumeListeners = new SetBinding(metricsResumeItems, Collections.emptyList());
        this.resumeEvents = Memoized.of(new ResumeEventsFactory(this.resumeRelay, this.metricsResumeListeners, directExecutor, parent.mainExecutor, 1));
        // Activity chain: clickEvents feeds clickRelay, whose listener set is the activity group's
        // only collection, beside exposureActivityListener. activityEvents then combines
        // closeEvents with activityRelay.
        this.clickRelay = Memoized.of(new AppEventsFactory(this.clickEvents, 2));
        this.clickRelayListeners = new ClickEventsFactory(this.clickRelay, 2);
        this.exposureActivityListener = new VisibilityCloseListenerFactory(request, this.exposureTracker, 1);
        ArrayList<Binding> activityItems = new ArrayList<>(1);
        ArrayList<Binding> activityCollections = new ArrayList<>(1);
        activityCollections.add(this.clickRelayListeners);
        activityItems.add(this.exposureActivityListener);
        this.activityListeners = new SetBinding(activityItems, activityCollections);
        this.activityRelay = Memoized.of(new shared.ActivityRelayFactory(this.activityListeners, 5));
        this.activityEvents = Memoized.of(new ConfigValidatorFactory(this.closeEvents, this.activityRelay, 3));
        // Failure chain: visibilityEvents and config feed visibilityFailureRelay, which backs the
        // single signal failure listener. failureEvents goes to the presenter, eventHub and
        // failureEvents().
        this.visibilityFailureRelay = Memoized.of(new LoadLogListenerFactory(this.visibilityEvents, this.configBinding, 2));
        this.signalFailureListener = new ClickListenerFactory(request, this.visibilityFailureRelay, 4);
        ArrayList<Binding> failureItems = new ArrayList<>(1);
        failureItems.add(this.signalFailureListener);
        this.failureListeners = new SetBinding(failureItems, Collections.emptyList());
        this.failureEvents = Memoized.of(new FailureEventsFactory(this.failureListeners, 1));
        this.placementRewardListeners = Memoized.of(new SessionTrackerFactory(this.placementReporter, directExecutor, this.formatBinding, 0));
        this.statusRewardListeners = new StatusRewardListenersFactory(request, this.loadStatus, 2);
        // Reward group: no items and three collections. rewardTracker goes only to the renderer.
        // The renderer and presenter take their reward events from appComponent.rewardEvents, not
        // from this group.
        ArrayList<Binding> rewardCollections = new ArrayList<>(3);
        rewardCollections.add(appComponent.appRewardListeners);
        rewardCollections.add(this.placementRewardListeners);
        rewardCollections.add(this.statusRewardListeners);
        this.rewardListeners = new SetBinding(Collections.emptyList(), rewardCollections);
        this.rewardTracker = Memoized.of(new LoadMetricsListenerFactory(appComponent.contextBinding, this.rewardListeners, this.configBinding, 2));
        // mediaLoader uses guard, and mediaPresenter uses cache and mediaLoader. Both go to the
        // renderer.
        this.mediaLoader = Memoized.of(new PlacementReporterFactory(this.guard, appComponent.contextBinding, parent.looperBinding, this.configBinding, parent.cacheBinding));
        this.mediaPresenter = Memoized.of(new MediaPresenterFactory(this.cache, appComponent.contextBinding, this.mediaLoader));
        // Adapter group: the signal adapter listener plus the app-level adapter listeners.
        // adapterEvents goes only to the renderer.
        this.signalAdapterListener = new SignalAdapterListenerFactory(request, parent.backgroundExecutor, 2);
        ArrayList<Binding> adapterItems = new ArrayList<>(1);
        ArrayList<Binding> adapterCollections = new ArrayList<>(1);
        adapterCollections.add(appComponent.appAdapterListeners);
        adapterItems.add(this.signalAdapterListener);
        this.adapterListeners = new SetBinding(adapterItems, adapterCollections);
        this.adapterEvents = Memoized.of(new AdapterEventsFactory(this.adapterListeners, 1));
        // The renderer takes nineteen positional bindings, so their order must match
        // AdRendererFactory's constructor.
        this.renderer = Memoized.of(new AdRendererFactory(this.openEvents, this.visibilityEvents, appComponent.mediationEvents, this.closeEvents, appComponent.rewardEvents, parent.backgroundExecutor, this.rewardTracker, this.placementReporter, this.mediaPresenter, this.mediaLoader, parent.webConfigBinding, this.adapterEvents, parent.metricsConfigBinding, parent.metricsClientBinding, parent.analyticsBinding, parent.deviceInfoBinding, this.appEvents, this.loadTracker, this.timeBinding));
        // These eleven event bindings appear in the same order that eventHub passes them to
        // EventHub. Changes to one list must be mirrored in the other.
        this.presenter = Memoized.of(new AdPresenterFactory(this.openEvents, this.appEvents, this.loadEvents, this.visibilityEvents, this.impressionEvents, this.resumeEvents, appComponent.rewardEvents, this.videoEvents, this.closeEvents, this.failureEvents, this.showEvents));
    }

    /**
     * Builds a new AdSession on every call from the request module, the request signals and the
     * event bindings. It throws NullPointerException if the response, any of the three config
     * reads, the main executor or the set returned by request.collect is null.
     */
    @Override
    public final AdSession createSession() {
        AdResponse response = (AdResponse) this.context.response;
        Objects.requireNonNull(response, "Cannot return null from a non-@Nullable @Provides method");
        AdConfig config = (AdConfig) this.context.config;
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
        ClickEvents clicks = (ClickEvents) this.clickEvents.get();
        ImpressionEvents impressions = (ImpressionEvents) this.impressionEvents.get();
        AdFormat format = this.appComponent.settings.format;
        // config is read and null-checked three times. The reads go to SessionEvents, AdMetadata
        // and the AdSession itself.
        AdConfig metadataConfig = (AdConfig) this.context.config;
        Objects.requireNonNull(metadataConfig, "Cannot return null from a non-@Nullable @Provides method");
        String requestId = (String) this.context.requestId;
        UptimeClock uptimeClock = (UptimeClock) this.appComponent.uptimeClockBinding.get();
        ResponseTiming timing = this.context.timing();
        String version = (String) this.appComponent.versionBinding.get();
        AdMetadata metadata = new AdMetadata(metadataConfig, requestId, uptimeClock, timing, version);
        EventLog log = (EventLog) this.eventLog.get();
        // static read, kept so the class gets initialized here
        int defaultCapacity = ItemSet.defaultCapacity;
        // State signals: the default listeners from app settings, then one StateListener bound to
        // the app-state monitor and the shared main executor.
        ItemSetBuilder stateBuilder = new ItemSetBuilder(2);
        stateBuilder.addAll(this.appComponent.settings.defaultListeners);
        AppStateMonitor monitor = (AppStateMonitor) this.appComponent.appStateBinding.get();
        TaskExecutor executor = SharedExecutors.main;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        stateBuilder.add(new StateListener(monitor, executor));
        ItemSet stateItems = stateBuilder.build();
        StateSignals stateSignals = new StateSignals(stateItems);
        // SessionEvents bundles the response, config, click and impression events, format,
        // metadata, event log and state signals.
        SessionEvents sessionEvents = new SessionEvents(response, config, clicks, impressions, format, metadata, log, stateSignals);
        Context context = (Context) this.appComponent.contextBinding.get();
        RequestSignals signals = this.request;
        RequestOptions options = signals.options;
        RequestDetails details = signals.details;
        // Load signals: every element of the set that request.collect derives from the current
        // load status, then the adapted signal config and the adapted exposure tracker.
        ItemSetBuilder loadBuilder = new ItemSetBuilder(3);
        Set set = this.request.collect((LoadStatus) this.loadStatus.get());
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        loadBuilder.addAll(set);
        loadBuilder.add(RequestSignals.adaptConfig((SignalConfig) this.signalConfig.get()));
        loadBuilder.add(RequestSignals.adaptTracker((ExposureTracker) this.exposureTracker.get()));
        ItemSet loadItems = loadBuilder.build();
        LoadSignals loadSignals = new LoadSignals(loadItems);
        ResumeEvents resumes = (ResumeEvents) this.resumeEvents.get();
        MediationEvents mediation = (MediationEvents) this.appComponent.mediationEvents.get();
        VisibilityTracker visibility = (VisibilityTracker) this.visibilityTracker.get();
        AdConfig sessionConfig = (AdConfig) this.context.config;
        Objects.requireNonNull(sessionConfig, "Cannot return null from a non-@Nullable @Provides method");
        AdLogger logger = (AdLogger) this.parent.adLogger.get();
        RenderSettings renderSettings = (RenderSettings) this.appComponent.renderSettingsBinding.get();
        // The eleven arguments are positional and must follow AdSession's constructor order.
        return new AdSession(sessionEvents, context, options, details, loadSignals, resumes, mediation, visibility, sessionConfig, logger, renderSettings);
    }

    @Override
    public final EventHub eventHub() {
        // Creates a new EventHub on every call. The get() calls run in argument order, from
        // openEvents through showEvents.
        return new EventHub((OpenEvents) this.openEvents.get(), (AppEvents) this.appEvents.get(), (LoadEvents) this.loadEvents.get(), (VisibilityEvents) this.visibilityEvents.get(), (ImpressionEvents) this.impressionEvents.get(), (ResumeEvents) this.resumeEvents.get(), (RewardEvents) this.appComponent.rewardEvents.get(), (VideoEvents) this.videoEvents.get(), (CloseEvents) this.closeEvents.get(), (FailureEvents) this.failureEvents.get(), (ShowEvents) this.showEvents.get());
    }

    /**
     * Each accessor returns the matching binding's get() result, cast to its type. Whether
     * repeated calls return the same object depends on how that binding was built in the
     * constructor.
     */
    @Override
    public final CloseEvents closeEvents() {
        return (CloseEvents) this.closeEvents.get();
    }

    @Override
    public final FailureEvents failureEvents() {
        return (FailureEvents) this.failureEvents.get();
    }

    @Override
    public final ActivityEvents activityEvents() {
        return (ActivityEvents) this.activityEvents.get();
    }

    @Override
    public final AdRenderer renderer() {
        return (AdRenderer) this.renderer.get();
    }

    @Override
    public final AdPresenter presenter() {
        return (AdPresenter) this.presenter.get();
    }

    @Override
    public final OpenEvents openEvents() {
        return (OpenEvents) this.openEvents.get();
    }

    @Override
    public final LoadEvents loadEvents() {
        return (LoadEvents) this.loadEvents.get();
    }

    @Override
    public final ClickEvents clickEvents() {
        return (ClickEvents) this.clickEvents.get();
    }

    @Override
    public final VisibilityEvents visibilityEvents() {
        return (VisibilityEvents) this.visibilityEvents.get();
    }
}
