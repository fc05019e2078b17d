/*
 * Builds the application's object graph once, in the constructor, and keeps every resulting
 * provider in a public final field. Each provider is a factory that takes providers built earlier,
 * the AppDependencies bundle, three HTTP client factories, a scheduler, context and event sources,
 * and a shared background executor, so data flows forward from basic services such as cookies,
 * parsing, time and storage up to the main service. Along the way providers are grouped into set
 * bindings (a list of single elements plus a list of collection providers) and into map bindings
 * keyed by signal type, command name or renderer name. The three accessors hand out the main
 * service and the signals supplier by calling get on their root providers, and create a fresh
 * per-load renderer component that holds this graph.
 */
package app.core;

import adapters.AdapterFactories;
import browser.RenderInBrowserFactory;
import consent.ConsentFactories;
import helpers.AdapterListenerFactory;
import helpers.TimeProviderFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import lifecycle.LifecycleFactories;
import net.NetworkFactories;
import presets.PresetFactories;
import renderers.RendererFactories;
import util.Capacities;
import v4.PowerManagerHolder;

/**
 * Extends BaseComponent and overrides its three accessors. Several factory classes are constructed
 * more than once with different argument lists (CookieStoreFactory, for instance, builds
 * cookieStore, adParser and viewabilityProvider), so match a provider by its field and its
 * arguments, not by its class name.
 */
public final class RenderGraph extends BaseComponent {

    /**
     * Read by selfProvider and by createRenderer, so renderer listeners and each per-load
     * component get a reference to this same graph.
     */
    public final RenderGraph self = this;
    /**
     * The settings bundle read throughout the constructor; it is also passed to every
     * LoadSessionComponent and to AppDependencies.sharedProvider.
     */
    public final AppDependencies config;
    /**
     * Kept as a field and also fed to idGenerator, recursiveScheduler, signalsSupplierProvider and
     * most of the ad lifecycle listener factories at the end of the constructor.
     */
    public final TaskScheduler scheduler;
    /**
     * Every Provider field is final, so Java requires each to be assigned exactly once in the
     * constructor; the value is either a factory wrapped by ScopedProvider.of, a bare factory, a
     * MapBinding, a SetBinding, a MapProviderBinding, or an InstanceProvider or ConstantProvider.
     */
    public final Provider cookieStore;
    public final Provider hostResolver;
    public final Provider clockProvider;
    public final Provider presetProvider;
    public final Provider requestFactory;
    public final Provider connectivityProvider;
    public final Provider requestClient;
    public final Provider responseHandler;
    public final Provider jsonSerializer;
    public final Provider gsonProvider;
    public final Provider parserFactory;
    public final Provider adParser;
    public final Provider timeProvider;
    public final Provider urlBuilder;
    public final Provider loaderFactory;
    public final Provider storage;
    public final Provider bannerProvider;
    public final Provider idGenerator;
    public final Provider dataStore;
    public final Provider webViewFactory;
    public final Provider flagsProvider;
    public final Provider rendererProvider;
    public final Provider settingsProvider;
    public final Provider sessionManager;
    public final Provider bidProvider;
    public final Provider interceptors;
    public final Provider tokenProvider;
    public final Provider requestInterceptors;
    public final Provider fetchInterceptorProvider;
    public final Provider chainFactory;
    public final Provider cacheWriter;
    public final Provider lockProvider;
    public final Provider threadPoolHolder;
    public final Provider executorFactory;
    public final Provider executorProvider;
    public final Provider schedulerFactory;
    public final Provider scheduledProvider;
    public final Provider pipeline;
    public final Provider pipelineHolder;
    public final Provider eventDispatcher;
    public final Provider contextSourceProvider;
    public final Provider busAdapter;
    public final Provider busSubscriber;
    public final Provider dispatchSink;
    public final Provider tracker;
    public final Provider trackerAdapter;
    public final Provider configLoader;
    public final Provider configProvider;
    public final Provider configHolder;
    public final Provider resourceFactory;
    public final Provider networkMap;
    public final Provider cookieHandler;
    public final Provider headerInterceptors;
    public final Provider networkSupplier;
    public final Provider renderInBrowserHandler;
    public final Provider sinkProvider;
    public final Provider clickHandler;
    public final Provider clockHolder;
    public final Provider testModeHandler;
    public final Provider trackerHolder;
    public final Provider privacyConsentHandler;
    public final Provider urlHolder;
    public final Provider urlFactory;
    public final Provider eventProvider;
    public final Provider eventHandler;
    public final Provider topicsHandler;
    public final Provider commandMap;
    public final Provider requestSources;
    public final Provider commandRouter;
    public final Provider requestRouter;
    public final Provider sessionProvider;
    public final Provider sessionFactory;
    public final Provider resourceProvider;
    public final Provider requestHandler;
    public final Provider sessionHandler;
    public final Provider tokenHandler;
    public final Provider requestState;
    public final Provider responseBuilder;
    public final Provider requestProvider;
    public final Provider playerFactory;
    public final Provider screenMetrics;
    public final Provider viewStateHolder;
    public final Provider viewabilityProvider;
    public final Provider serviceChain;
    public final Provider serviceHandler;
    public final Provider serviceTimer;
    public final Provider serviceProvider;
    public final Provider secondaryRendererProvider;
    public final Provider storageSupplier;
    public final Provider storageLoader;
    public final Provider signalProviders;
    public final Provider hostStateProvider;
    public final Provider signalCollector;
    public final Provider requestComposer;
    public final Provider adLoaderBuilder;
    public final Provider adLoaderProvider;
    public final Provider loaderListener;
    public final Provider loaderListeners;
    public final Provider signalsSupplierProvider;
    public final Provider requestConfigurator;
    public final Provider appMeasurementNpaHandler;
    public final Provider inspectorServerDataHandler;
    public final Provider primaryCommandMap;
    public final Provider cookieSetter;
    public final Provider renderInBrowserSetter;
    public final Provider contentUrlOptOut;
    public final Provider contentVerticalOptOut;
    public final Provider appMeasurementConsentHandler;
    public final Provider inspectorGestureHandler;
    public final Provider testModeSetter;
    public final Provider privacyApiConsentHandler;
    public final Provider topicsApiHandler;
    public final Provider secondaryCommandMap;
    public final Provider commandDispatcher;
    public final Provider configParser;
    public final Provider loadTracker;
    public final Provider loadCoordinator;
    public final Provider contextAccessor;
    public final Provider powerStateProvider;
    public final Provider responseProcessor;
    public final Provider selfProvider;
    public final Provider rtbInterstitialListener;
    public final Provider rtbInterstitialSource;
    public final Provider rtbInterstitialRenderer;
    public final Provider thirdPartyListener;
    public final Provider thirdPartyRenderer;
    public final Provider firstPartyResources;
    public final Provider firstPartyConfig;
    public final Provider firstPartyLoader;
    public final Provider firstPartyRenderer;
    public final Provider customRendererSource;
    public final Provider customRendererListener;
    public final Provider customRenderer;
    public final Provider customTabsRenderer;
    public final Provider recursiveContext;
    public final Provider recursiveSource;
    public final Provider recursiveScheduler;
    public final Provider recursiveRenderer;
    public final Provider rendererMap;
    public final Provider rendererRegistry;
    public final Provider renderingPipeline;
    public final Provider clientListener;
    public final Provider requestListener;
    public final Provider listenerSet;
    public final Provider listenerRegistry;
    public final Provider absentProvider;
    public final Provider networkContext;
    public final Provider networkSettings;
    public final Provider networkLoader;
    public final Provider networkAdapter;
    public final Provider networkContextAdapter;
    public final Provider networkRequestHandler;
    public final Provider networkRenderer;
    public final Provider networkRendererMap;
    public final Provider clientEventListener;
    public final Provider requestEventListener;
    public final Provider eventReporter;
    public final Provider reportingListener;
    public final Provider loaderEventListener;
    public final Provider powerEventListener;
    public final Provider scheduledListener;
    public final Provider dataStoreListener;
    public final Provider eventFilterSource;
    public final Provider filteredListener;
    public final Provider eventListeners;
    public final Provider eventListenerHub;
    public final Provider networkCoordinator;
    public final Provider webContext;
    public final Provider webRequestHandler;
    public final Provider webCoordinator;
    public final Provider nativeContext;
    public final Provider nativeLoader;
    public final Provider nativeRequestHandler;
    public final Provider nativeCoordinator;
    public final Provider mainServiceProvider;
    public final Provider impressionPowerListener;
    public final Provider impressionScheduledListener;
    public final Provider clickClientListener;
    public final Provider clickPowerListener;
    public final Provider clickScheduledListener;
    public final Provider adLifecycleState;
    public final Provider adLifecycleListener;
    public final Provider contextListener;
    public final Provider openClientListener;
    public final Provider openRequestListener;
    public final Provider openPowerListener;
    public final Provider openScheduledListener;
    public final Provider closeScheduledListener;
    public final Provider closeClientListener;
    public final Provider closeRequestListener;
    public final Provider closePowerListener;
    public final Provider leaveScheduledListener;
    public final Provider leaveAppListener;
    public final Provider metadataListener;
    public final Provider metadataClientListener;
    public final Provider metadataRequestListener;
    public final Provider metadataLoaderListener;
    public final Provider metadataPowerListener;
    public final Provider videoScheduledListener;
    public final Provider videoListener;
    public final Provider adLoaderEventListener;
    public final Provider appEventPowerListener;
    public final Provider appEventListener;
    public final Provider appEventListeners;
    public final Provider appEventDispatcher;
    public final Provider rewardListener;
    public final Provider rewardScheduler;
    public final Provider rewardedVideoListener;
    public final Provider impressionListener;
    public final Provider impressionListeners;
    public final Provider impressionDispatcher;
    public final Provider adapterListener;
    public final Provider closeListener;

    /**
     * Each statement reads only fields and locals assigned above it, so new or moved providers
     * must stay below everything they take. clientFactory feeds the client-side listeners,
     * mediaClientFactory only hostResolver, and adClientFactory only reportingListener;
     * powerHolder goes to the storage-backed listeners, while powerStateProvider uses a separate
     * default holder.
     */
    public RenderGraph(AppDependencies config, HttpClientFactory clientFactory, HttpClientFactory mediaClientFactory, HttpClientFactory adClientFactory, PowerManagerHolder powerHolder, TaskScheduler scheduler, ContextSource contextSource, ProviderBinder binder, EventSink eventSink, ConfigSource configSource, ContextHolder contextHolder, ContextProvider contextProvider) {
        this.config = config;
        this.scheduler = scheduler;

        // Built first because hostResolver, which follows, and resourceFactory both take it.
        this.cookieStore = ScopedProvider.of(new CookieStoreFactory(config.core, config.coreScope, 6));
        this.hostResolver = new HostResolverFactory(mediaClientFactory, cookieStore, 6);
        this.clockProvider = new ClockProviderFactory(config.core);
        // Read later by requestFactory, timeProvider, requestProvider and requestComposer.
        this.presetProvider = ScopedProvider.of(PresetFactories.PRESET);
        // Static request options, read only by requestFactory in the next statement.
        RequestOptionsFactory requestOptions = AdapterFactories.REQUEST_OPTIONS;
        // Feeds requestClient and sessionManager, and much later firstPartyLoader.
        this.requestFactory = ScopedProvider.of(new RequestBuilderFactory(config.core, clockProvider, config.settings, requestOptions, presetProvider, 0));
        // ofNullable is the same call that absentProvider makes with a literal null, so
        // contextHolder may be null here; the same holds for contextProvider in requestState.
        this.connectivityProvider = InstanceProvider.ofNullable(contextHolder);
        // One scoped request client shared by responseHandler and by the request, open, close and
        // metadata listeners created further down.
        this.requestClient = ScopedProvider.of(new RequestClientFactory(this.requestFactory, this.connectivityProvider, 4));
        // One static executor instance passed to most of the factories in this constructor.
        BackgroundExecutor executor = CoreFactories.EXECUTOR;
        // Used as the initial capacity of both two-entry LinkedHashMaps: signalMap and
        // primaryCommands.
        int twoEntryCapacity = Capacities.forSize(2);
        this.responseHandler = ScopedProvider.of(new ResponseHandlerFactory(this.requestClient, executor, 2));

        // Not scoped; it is passed to dozens of later factories, from parserFactory to
        // nativeCoordinator.
        this.jsonSerializer = new JsonSerializerFactory(contextSource);
        // Shared by parserFactory, dataStore, requestProvider and loadTracker.
        this.gsonProvider = ScopedProvider.of(com.google.gson.internal.k_2.B);
        ContextFactory contextFactory = CoreFactories.CONTEXT;
        // Read by adParser, tokenProvider, resourceFactory and requestConfigurator.
        this.parserFactory = ScopedProvider.of(new ParserFactory(config.parserFactory, config.coreScope, this.jsonSerializer, gsonProvider, contextFactory));
        // Takes parserFactory, so it must follow it; loaderFactory, loaderEventListener and
        // metadataLoaderListener read it in turn.
        this.adParser = ScopedProvider.of(new CookieStoreFactory(this.parserFactory, config.parserFactory, 2));

        // Start of the chain timeProvider, then urlBuilder, then loaderFactory, which ends up in
        // loaderListeners.
        this.timeProvider = ScopedProvider.of(new TimeProviderFactory(presetProvider, 7));
        this.urlBuilder = ScopedProvider.of(new UrlBuilderFactory(this.timeProvider, config.identity, config.coreScope, 4));
        this.loaderFactory = ScopedProvider.of(new LoaderFactory(this.adParser, executor, this.urlBuilder));
        // One scoped storage shared by bannerProvider, cacheWriter and the power listeners that
        // pair it with powerHolder and executor.
        this.storage = ScopedProvider.of(new StorageFactory(config.logConfig, config.cacheSettings, 3));
        // bannerProvider and idGenerator end up on the collection side of loaderListeners rather
        // than among its elements.
        this.bannerProvider = new BannerProviderFactory(powerHolder, this.storage, executor, 1);
        this.idGenerator = new IdGeneratorFactory(scheduler, 5);
        // Built with signalRegistry, jsonSerializer and gsonProvider; webViewFactory and
        // dataStoreListener both read it.
        this.dataStore = ScopedProvider.of(new UrlBuilderFactory(config.signalRegistry, this.jsonSerializer, gsonProvider, 3));
        this.webViewFactory = new WebViewFactory(dataStore, executor, 2);
        this.flagsProvider = ScopedProvider.of(PresetFactories.FLAGS);
        this.rendererProvider = ScopedProvider.of(RendererFactories.RENDERER);
        int mapSizeHint = MapBinding.SIZE_HINT;
        // LinkedHashMap keeps insertion order, so the SIGNALS entry comes before the RENDERER
        // entry when the map is iterated.
        LinkedHashMap signalMap = new LinkedHashMap<>(twoEntryCapacity);
        signalMap.put(SignalType.SIGNALS, this.flagsProvider);
        signalMap.put(SignalType.RENDERER, rendererProvider);
        // Read only by sessionManager in the next statement.
        this.settingsProvider = new MapBinding(signalMap);
        this.sessionManager = new SessionManagerFactory(this.requestFactory, this.settingsProvider);
        this.bidProvider = ScopedProvider.of(new BidProviderFactory(executor, sessionManager, 3));
        int setSizeHint = SetBinding.SIZE_HINT;
        // The two sources go into the element list; the collection list is empty, so interceptors
        // holds exactly these two elements.
        ArrayList signalSources = new ArrayList<>(2);
        List noSignalCollections = Collections.emptyList();
        signalSources.add(SignalSources.DEFAULT);
        signalSources.add(CoreFactories.SIGNAL_SOURCE);
        this.interceptors = new SetBinding(signalSources, noSignalCollections);
        // Combines the parser with the interceptors set; chainFactory reads the result.
        this.tokenProvider = ScopedProvider.of(new TokenProviderFactory(this.parserFactory, interceptors, this.config.userSettings, 3));
        // A one-element set with no collections; its only reader is fetchInterceptorProvider.
        ArrayList headerSources = new ArrayList<>(1);
        List noHeaderCollections = Collections.emptyList();
        headerSources.add(AdapterFactories.HEADER_INTERCEPTOR);
        this.requestInterceptors = new SetBinding(headerSources, noHeaderCollections);
        this.fetchInterceptorProvider = ScopedProvider.of(new ResponseHandlerFactory(requestInterceptors, this.timeProvider, 4));
        // Ends the token and interceptor chain; chainFactory becomes an element of pipeline.
        this.chainFactory = ScopedProvider.of(new ChainFactory(tokenProvider, executor, fetchInterceptorProvider, 1));
        // Not scoped, and placed on the collection side of pipeline.
        this.cacheWriter = new CacheWriterFactory(powerHolder, this.storage, executor);

        // Shared by schedulerFactory, adLoaderBuilder and networkRenderer.
        this.lockProvider = ScopedProvider.of(androidx.activity.k_2.G);
        // Chain threadPoolHolder, executorFactory, executorProvider, schedulerFactory,
        // scheduledProvider; adLoaderBuilder also reads executorFactory directly.
        this.threadPoolHolder = new ThreadPoolHolderFactory(config.core);
        this.executorFactory = new ExecutorFactory(threadPoolHolder, config.queueConfig);
        this.executorProvider = new ExecutorProviderFactory(executorFactory, config.jobConfig);
        this.schedulerFactory = new SchedulerFactory(lockProvider, executorProvider);
        this.scheduledProvider = ScopedProvider.of(new ScheduledProviderFactory(schedulerFactory, executor, 5));

        // Adds alternate between the two lists: the element list ends up as chainFactory,
        // scheduledProvider and the collection list as bidProvider, cacheWriter.
        ArrayList pipelineElements = new ArrayList<>(2);
        ArrayList pipelineCollections = new ArrayList<>(2);
        pipelineCollections.add(bidProvider);
        pipelineElements.add(chainFactory);
        pipelineCollections.add(cacheWriter);
        pipelineElements.add(scheduledProvider);
        this.pipeline = new SetBinding(pipelineElements, pipelineCollections);
        this.pipelineHolder = new PipelineHolderFactory(pipeline);
        // Read by requestComposer, the RTB, third-party and custom renderers, renderingPipeline,
        // webCoordinator, nativeCoordinator and mainServiceProvider, all of which must follow this
        // line.
        this.eventDispatcher = ScopedProvider.of(new EventDispatcherFactory(executor, config.eventSettings, pipelineHolder, 3));
        // Passed to most of the context-aware factories below: the bus, dispatch sink, renderers,
        // listeners and the network context adapter.
        this.contextSourceProvider = ScopedProvider.of(new ContextSourceProviderFactory(contextSource, config.core, 2));
        this.busAdapter = new BusAdapterFactory(contextSourceProvider);
        this.busSubscriber = ScopedProvider.of(new BusSubscriberFactory(contextSourceProvider, busAdapter, 2));
        // Combines eventDispatcher with the context source; requestComposer reads it.
        this.dispatchSink = ScopedProvider.of(new DispatchSinkFactory(eventDispatcher, contextSourceProvider, 3));
        this.tracker = new TrackerFactory(executor, 2);
        this.trackerAdapter = new TrackerAdapterFactory(tracker, config.eventSettings, 4);
        // Chain configLoader, then configProvider, then configHolder; the client listeners built
        // later also read configProvider directly.
        this.configLoader = ScopedProvider.of(new ConfigLoaderFactory(config.userSettings, config.coreScope, this.jsonSerializer, 0));
        this.configProvider = ScopedProvider.of(new WebViewFactory(config.userSettings, configLoader, 0));
        this.configHolder = new ConfigHolderFactory(contextSource, configProvider);
        // First element of the signal set assembled by the builder further down; it also reads
        // cookieStore and parserFactory.
        this.resourceFactory = new ResourceModuleFactory(configHolder, config.policy, configProvider, cookieStore, this.jsonSerializer, this.parserFactory, 1);
        this.networkMap = new NetworkMapFactory(config.optionsA, this.jsonSerializer, config.core, config.optionsB, 4);
        this.cookieHandler = new CookieHandlerFactory(config.userSettings, this.jsonSerializer, 5);
        // Wraps the single contextFactory as a one-element set; networkSupplier and clickHandler
        // read it.
        ArrayList contextSources = new ArrayList<>(1);
        List noContextCollections = Collections.emptyList();
        contextSources.add(contextFactory);
        this.headerInterceptors = new SetBinding(contextSources, noContextCollections);
        this.networkSupplier = new NetworkSupplierFactory(executor, config.core, headerInterceptors, 3);
        this.renderInBrowserHandler = new RenderInBrowserHandlerFactory(executor, config.trackingConfig, config.reportingConfig, config.bannerConfig, 4);
        this.sinkProvider = new ResponseHandlerFactory(contextSourceProvider, executor, 6);
        this.clickHandler = new ClickHandlerFactory(headerInterceptors, 3);
        this.clockHolder = new ClockHolderFactory(contextSource);
        this.testModeHandler = new TrackerFactory(clockHolder, 3);
        this.trackerHolder = new RequestClientFactory(config.core, executor, 5);
        this.privacyConsentHandler = new BusSubscriberFactory(busAdapter, busSubscriber, 4);
        this.urlHolder = new UrlHolderFactory(connectivityProvider, 4);
        this.urlFactory = new UrlFactory(executor, this.jsonSerializer, config.settings, config.coreScope);
        this.eventProvider = new DispatchSinkFactory(executor, config.core, 4);
        this.eventHandler = ScopedProvider.of(new EventDispatcherFactory(config.webSettings, config.core, executor, 2));
        this.topicsHandler = new ResponseHandlerFactory(eventHandler, executor, 5);

        // From here to storageLoader, each provider exists mainly to be added to the signal
        // provider set below.
        this.commandMap = new RenderInBrowserHandlerFactory(executor, config.core, config.settings, config.requestQueueConfig, 5);
        this.requestSources = new RequestSourcesFactory(executor, config.core, 2);
        this.commandRouter = new CommandRouterFactory(executor, 4);
        this.requestRouter = new RequestRouterFactory(config.eventFilter, executor, config.core, 2);
        this.sessionProvider = new SessionProviderFactory(executor, 7);
        this.sessionFactory = new SessionProviderFactory(config.sessionDefaults, 8);
        this.resourceProvider = new ResourceProviderFactory(executor, config.optionsB, 5);

        // Scoped; read by sessionHandler and rtbInterstitialSource.
        this.requestHandler = ScopedProvider.of(new RequestHandlerFactory(config.trackingConfig, 3));
        this.sessionHandler = new SessionHandlerFactory(executor, config.eventSettings, contextFactory, config.windowConfig, contextSourceProvider, this.jsonSerializer, this.requestHandler, config.trackingConfig, config.frameConfig, 1);
        this.tokenHandler = new BusSubscriberFactory(executor, config.core, 5);
        // May hold a null contextProvider; its only reader is responseBuilder.
        this.requestState = InstanceProvider.ofNullable(contextProvider);
        this.responseBuilder = new CommandRouterFactory(requestState, 3);
        this.requestProvider = new BidProviderFactory(presetProvider, gsonProvider, 4);
        this.playerFactory = new PlayerFactory(executor, config.kpiConfig, this.jsonSerializer, contextFactory, 1);
        this.screenMetrics = new WebViewFactory(executor, config.signalRegistry, 3);
        this.viewStateHolder = new ViewStateHolderFactory(executor, config.eventSettings, contextFactory, contextSourceProvider, this.jsonSerializer, config.cacheSettings);
        this.viewabilityProvider = new CookieStoreFactory(executor, this.jsonSerializer, 5);
        this.serviceChain = new ServiceChainFactory(config.core, config.optionsB, config.eventSettings, executor, 2);
        this.serviceHandler = new ServiceHandlerFactory(executor, this.jsonSerializer, config.gatewayConfig, 2);
        this.serviceTimer = new ServiceTimerFactory(config.core, 3);
        this.serviceProvider = new PlayerFactory(config.core, executor, this.jsonSerializer, config.settings, 2);
        this.secondaryRendererProvider = new SecondaryRendererFactory(executor, 2);
        // Read by storageLoader and by topicsApiHandler in the secondary command map.
        this.storageSupplier = new StorageSupplierFactory(config.core);
        this.storageLoader = new StorageLoaderFactory(config.jobConfig, config.core, executor, config.eventSettings, storageSupplier, 0);

        // The arguments 37 and 1 match what is added below: 23 addElement calls plus 14 direct
        // list adds make 37 elements, and trackerAdapter is the single collection.
        SetBindingBuilder builder = new SetBindingBuilder(37, 1);
        // trackerAdapter is the only provider on the collection side; everything else goes in as
        // an element.
        builder.addCollection(trackerAdapter);
        builder.addElement(this.resourceFactory);
        builder.addElement(this.networkMap);
        builder.addElement(this.cookieHandler);
        builder.addElement(this.networkSupplier);
        builder.addElement(this.renderInBrowserHandler);
        builder.addElement(this.sinkProvider);
        builder.addElement(this.clickHandler);
        builder.addElement(this.testModeHandler);
        builder.addElement(this.trackerHolder);
        builder.addElement(this.privacyConsentHandler);
        builder.addElement(this.urlHolder);
        builder.addElement(this.urlFactory);
        builder.addElement(this.eventProvider);
        builder.addElement(this.topicsHandler);
        builder.addElement(this.commandMap);
        // Two entries, config.optionsA and config.requestOptions, come straight from the config
        // bundle rather than from this constructor.
        builder.addElement(this.config.optionsA);
        builder.addElement(this.requestSources);
        builder.addElement(this.config.requestOptions);
        builder.addElement(this.commandRouter);
        builder.addElement(this.requestRouter);
        builder.addElement(this.sessionProvider);
        builder.addElement(this.sessionFactory);
        builder.addElement(this.resourceProvider);
        // the remaining elements go straight into the builder's element list
        ((List) builder.elements).add(this.sessionHandler);
        ((List) builder.elements).add(tokenHandler);
        ((List) builder.elements).add(responseBuilder);
        ((List) builder.elements).add(requestProvider);
        ((List) builder.elements).add(playerFactory);
        ((List) builder.elements).add(screenMetrics);
        ((List) builder.elements).add(viewStateHolder);
        ((List) builder.elements).add(viewabilityProvider);
        ((List) builder.elements).add(serviceChain);
        ((List) builder.elements).add(serviceHandler);
        ((List) builder.elements).add(serviceTimer);
        ((List) builder.elements).add(serviceProvider);
        ((List) builder.elements).add(secondaryRendererProvider);
        ((List) builder.elements).add(storageLoader);
        // The finished signal set is read only by signalCollector.
        this.signalProviders = builder.build();

        // Read by signalCollector, requestConfigurator, firstPartyResources, renderingPipeline,
        // networkRenderer and nativeCoordinator.
        this.hostStateProvider = ScopedProvider.of(new TrackerFactory(config.hostConfig, 4));
        // Gathers signals from the 37-element set together with host state and ad unit settings.
        this.signalCollector = new SignalCollectorFactory(config.core, executor, signalProviders, hostStateProvider, config.adUnitConfig);
        PolicySource policySource = com.google.gson.internal.j_2.A;
        // Takes 11 arguments, including signalCollector; it feeds adLoaderBuilder and is also
        // passed directly to mainServiceProvider.
        this.requestComposer = new RequestComposerFactory(eventDispatcher, config.settings, busAdapter, clockProvider, policySource, busSubscriber, dispatchSink, config.jobConfig, presetProvider, signalCollector, this.jsonSerializer);
        this.adLoaderBuilder = new AdLoaderBuilderFactory(config.core, requestComposer, lockProvider, executorFactory, config.jobConfig);
        // Chain adLoaderBuilder, adLoaderProvider, loaderListener; adLoaderEventListener also
        // reads adLoaderProvider.
        this.adLoaderProvider = ScopedProvider.of(new AdLoaderProviderFactory(adLoaderBuilder, config.jobConfig, 4));
        this.loaderListener = ScopedProvider.of(new StorageFactory(adLoaderProvider, executor, 4));

        // Capacities match the contents: five elements (hostResolver, responseHandler,
        // loaderFactory, webViewFactory, loaderListener) and two collections (bannerProvider,
        // idGenerator).
        List loaderElements = new ArrayList<>(5);
        List loaderCollections = new ArrayList<>(2);
        loaderElements.add(hostResolver);
        loaderElements.add(responseHandler);
        loaderElements.add(this.loaderFactory);
        loaderCollections.add(this.bannerProvider);
        loaderCollections.add(this.idGenerator);
        loaderElements.add(this.webViewFactory);
        loaderElements.add(loaderListener);
        this.loaderListeners = new SetBinding(loaderElements, loaderCollections);
        // Root of getSignalsSupplier; it combines the scheduler with the loader listener set.
        this.signalsSupplierProvider = ScopedProvider.of(new HostResolverFactory(scheduler, loaderListeners, 3));

        // Becomes the first argument of mainServiceProvider.
        this.requestConfigurator = new RequestConfiguratorFactory(config.cacheSettings, config.core, config.settings, this.jsonSerializer, executor, contextFactory, hostStateProvider, this.parserFactory);
        this.appMeasurementNpaHandler = new RequestHandlerFactory(config.tokenConfig, 0);
        this.inspectorServerDataHandler = new InspectorServerDataFactory(config.signalRegistry, 0);

        // Keys are the command names the dispatcher routes. LinkedHashMap.put replaces an existing
        // key, so a duplicate name would silently drop the earlier handler.
        LinkedHashMap primaryCommands = new LinkedHashMap<>(twoEntryCapacity);
        primaryCommands.put("setAppMeasurementNPA", appMeasurementNpaHandler);
        primaryCommands.put("setInspectorServerData", inspectorServerDataHandler);
        this.primaryCommandMap = new MapBinding(primaryCommands);

        // Handlers for the nine secondary commands; all but privacyApiConsentHandler wrap a
        // factory.
        this.cookieSetter = new TimeProviderFactory(contextSourceProvider, 2);
        this.renderInBrowserSetter = new RenderInBrowserFactory(config.sessionDefaults, 1);
        this.contentUrlOptOut = ScopedProvider.of(new TimeProviderFactory(config.jobConfig, 1));
        this.contentVerticalOptOut = new SessionProviderFactory(config.jobConfig, 1);
        this.appMeasurementConsentHandler = new UrlHolderFactory(config.core, 0);
        this.inspectorGestureHandler = new InspectorGestureFactory(config.signalRegistry, 1);
        this.testModeSetter = new SessionProviderFactory(config.signalRegistry, 2);
        // Built with ConstantProvider.of around a static value instead of a factory instance.
        this.privacyApiConsentHandler = ConstantProvider.of(ConsentFactories.PRIVACY_API_CONSENT);
        this.topicsApiHandler = new ClickHandlerFactory(storageSupplier, 0);

        // Sized for the nine put calls that follow; adding a command means adding a put here.
        int nineEntryCapacity = Capacities.forSize(9);
        LinkedHashMap secondaryCommands = new LinkedHashMap<>(nineEntryCapacity);
        secondaryCommands.put("setCookie", cookieSetter);
        secondaryCommands.put("setRenderInBrowser", renderInBrowserSetter);
        secondaryCommands.put("contentUrlOptedOutSetting", contentUrlOptOut);
        secondaryCommands.put("contentVerticalOptedOutSetting", contentVerticalOptOut);
        secondaryCommands.put("setAppMeasurementConsentConfig", appMeasurementConsentHandler);
        secondaryCommands.put("setInspectorGesture", this.inspectorGestureHandler);
        secondaryCommands.put("setTestMode", this.testModeSetter);
        secondaryCommands.put("setPrivacyPreservingApiConsent", privacyApiConsentHandler);
        secondaryCommands.put("invokeGetTopicsApiWithRecordObservation", topicsApiHandler);
        this.secondaryCommandMap = new MapBinding(secondaryCommands);

        // Receives the two-entry primary map first and the nine-entry secondary map second.
        this.commandDispatcher = new CommandDispatcherFactory(this.primaryCommandMap, this.secondaryCommandMap);

        // Chain configParser, then loadCoordinator, which also takes the binder and loadTracker;
        // responseProcessor, recursiveRenderer, renderingPipeline and mainServiceProvider read the
        // results.
        this.configParser = new ConfigParserFactory(config.userConfig, config.timingConfig, config.adUnitConfig, config.identity);
        this.loadTracker = ScopedProvider.of(new LoadTrackerFactory(contextSource, gsonProvider, 2));
        this.loadCoordinator = ScopedProvider.of(new LoadCoordinatorFactory(binder, config.userSettings, this.configParser, this.loadTracker, config.measurementConfig));
        this.contextAccessor = new ContextAccessorFactory(contextSource);
        // Wraps PowerManagerHolder.DEFAULT, not the powerHolder argument, which only reaches the
        // storage-backed listeners.
        this.powerStateProvider = ScopedProvider.of(PowerManagerHolder.DEFAULT);
        // Takes nine arguments; renderingPipeline reads it.
        this.responseProcessor = ScopedProvider.of(new ResponseProcessorFactory(this.loadCoordinator, config.settings, configHolder, config.policy, contextSourceProvider, this.contextAccessor, this.powerStateProvider, config.userSettings, config.webSettings));

        // Gives the RTB, third-party, first-party, custom and custom-tabs renderer factories a
        // provider of this graph while it is still being constructed.
        this.selfProvider = InstanceProvider.of(this.self);
        this.rtbInterstitialListener = new RtbInterstitialListenerFactory(contextSourceProvider, this.selfProvider);
        this.rtbInterstitialSource = new RtbInterstitialSourceFactory(this.requestHandler, config.trackingConfig);
        // The RTB renderer combines eventDispatcher and modelConfig with its listener and its
        // source, both built in the two statements above.
        this.rtbInterstitialRenderer = new RtbInterstitialRendererFactory(eventDispatcher, config.modelConfig, this.rtbInterstitialListener, rtbInterstitialSource);
        this.thirdPartyListener = new ThirdPartyListenerFactory(contextSourceProvider, config.settings, this.selfProvider, executor);
        this.thirdPartyRenderer = new ThirdPartyRendererFactory(eventDispatcher, config.modelConfig, config.weightConfig, thirdPartyListener);
        this.firstPartyResources = ScopedProvider.of(new ServiceChainFactory(config.core, config.eventSettings, config.viewConfig, hostStateProvider, 0));
        this.firstPartyConfig = new TimeProviderFactory(config.fallbackConfig, 3);
        ImageLoaderSource imageLoader = com.google.gson.internal.c_2.C;
        // Built from a static image loader source, firstPartyResources, firstPartyConfig and
        // requestFactory; firstPartyRenderer reads it.
        this.firstPartyLoader = ScopedProvider.of(new SessionHandlerFactory(imageLoader, contextSourceProvider, config.webSettings, this.firstPartyResources, config.settings, config.xConfig, this.requestFactory, firstPartyConfig, config.resourceContext, 0));
        PublicSuffixConfig publicSuffixConfig = com.google.gson.internal.k_2.x;
        this.firstPartyRenderer = new FirstPartyRendererFactory(contextSourceProvider, config.settings, this.jsonSerializer, config.pageConfig, this.selfProvider, firstPartyLoader, publicSuffixConfig, config.resourceContext, 0);
        this.customRendererSource = new CustomRendererSourceFactory(eventSink);
        this.customRendererListener = new CustomRendererListenerFactory(this.selfProvider);
        this.customRenderer = new RenderInBrowserHandlerFactory(eventDispatcher, config.modelConfig, customRendererSource, customRendererListener, 3);
        this.customTabsRenderer = new RenderInBrowserHandlerFactory(contextSourceProvider, config.pageConfig, this.selfProvider, config.sessionDefaults, 2);
        this.recursiveContext = new RecursiveContextFactory(contextSource);
        this.recursiveSource = new RecursiveSourceFactory(eventSink);
        this.recursiveScheduler = new RecursiveSchedulerFactory(scheduler);
        // Reuses loadCoordinator and loadTracker, so it must follow them.
        this.recursiveRenderer = new RecursiveRendererFactory(config.cacheSettings, recursiveContext, recursiveSource, recursiveScheduler, this.loadCoordinator, this.loadTracker);

        // Sized for the six renderer entries put below.
        int sixEntryCapacity = Capacities.forSize(6);
        LinkedHashMap renderers = new LinkedHashMap<>(sixEntryCapacity);
        Provider rtbRenderer = this.rtbInterstitialRenderer;
        // requireNonNull throws a NullPointerException with the message "provider" if the field is
        // null.
        Objects.requireNonNull(rtbRenderer, "provider");
        renderers.put("RtbRendererInterstitial", rtbRenderer);
        Provider thirdParty = this.thirdPartyRenderer;
        Objects.requireNonNull(thirdParty, "provider");
        renderers.put("ThirdPartyRenderer", thirdParty);
        // Keys are renderer names; because put replaces on a duplicate key, each name must be
        // unique.
        renderers.put("FirstPartyRenderer", firstPartyRenderer);
        renderers.put("CustomRenderer", customRenderer);
        renderers.put("CustomTabsRenderer", customTabsRenderer);
        renderers.put("RecursiveRenderer", recursiveRenderer);
        this.rendererMap = new MapBinding(renderers);
        // rendererRegistry wraps the six-entry map and is passed to renderingPipeline.
        this.rendererRegistry = ScopedProvider.of(new CommandRouterFactory(rendererMap, 0));
        // Takes 11 arguments that join the load coordinator, signals supplier, response processor
        // and renderer registry.
        this.renderingPipeline = new RenderingPipelineFactory(config.core, eventDispatcher, this.loadCoordinator, signalsSupplierProvider, responseProcessor, config.measurementConfig, rendererRegistry, executor, config.eventSettings, this.loadTracker, hostStateProvider);
        // Built from the default clientFactory and configProvider.
        this.clientListener = new ClientListenerFactory(clientFactory, configProvider, 1);

        this.requestListener = ScopedProvider.of(new RequestListenerFactory(this.requestClient, executor, 1));

        // A two-element set with no collections, wrapped by listenerRegistry, which becomes the
        // sixth argument of mainServiceProvider.
        List listenerElements = new ArrayList<>(2);
        List noListenerCollections = Collections.emptyList();
        listenerElements.add(clientListener);
        listenerElements.add(requestListener);
        this.listenerSet = new SetBinding(listenerElements, noListenerCollections);
        this.listenerRegistry = ScopedProvider.of(new TimeProviderFactory(listenerSet, 4));
        // Holds null and is passed as the seventh argument of mainServiceProvider.
        this.absentProvider = InstanceProvider.ofNullable(null);
        this.networkContext = new NetworkContextFactory(config.core);

        this.networkSettings = new NetworkSettingsFactory(config.yardConfig);

        // disconnectConfig and appMeasurementConfig are used by both networkLoader and
        // nativeLoader.
        DisconnectSource disconnectConfig = NetworkFactories.DISCONNECT;
        ScopeSource appMeasurementConfig = com.google.gson.internal.c_2.B;
        // Reads networkSettings, so it must follow that statement; networkAdapter and
        // networkRequestHandler both read this loader.
        this.networkLoader = new NetworkLoaderFactory(config.core, executor, disconnectConfig, config.apiBaseUrl, networkSettings, config.zoneConfig, appMeasurementConfig, config.hostConfig, 0);
        this.networkAdapter = new NetworkAdapterFactory(executor, networkContext, networkLoader, config.hostConfig, config.core, config.settings);
        // Adapts contextSourceProvider for networkRequestHandler.
        this.networkContextAdapter = new NetworkContextAdapterFactory(contextSourceProvider);

        // scope is shared by the network, web and native request handlers.
        ScopeSource scope = androidx.activity.k_2.H;
        this.networkRequestHandler = new NetworkRequestHandlerFactory(scope, executor, networkContextAdapter, networkLoader);

        // The only renderer for the network path; it combines networkRequestHandler with
        // lockProvider and hostStateProvider.
        this.networkRenderer = new NetworkRendererFactory(config.core, this.jsonSerializer, networkRequestHandler, executor, config.eventSettings, lockProvider, hostStateProvider);

        int singleEntryCapacity = Capacities.forSize(1);
        LinkedHashMap networkRenderers = new LinkedHashMap<>(singleEntryCapacity);
        networkRenderers.put("Network", networkRenderer);
        // Uses MapProviderBinding, unlike the other maps, which use MapBinding; it holds one
        // entry, "Network", and networkCoordinator reads it.
        this.networkRendererMap = new MapProviderBinding(networkRenderers);

        // First of the six elements in eventListeners.
        this.clientEventListener = new ContextSourceProviderFactory(clientFactory, configProvider, 0);

        this.requestEventListener = ScopedProvider.of(new RequestSourcesFactory(this.requestClient, executor, 0));

        this.eventReporter = ScopedProvider.of(new EventReporterFactory(config.core, this.jsonSerializer, config.settings, config.jobConfig, config.reportingConfig, config.hostConfig));

        // The one consumer of adClientFactory, paired with eventReporter.
        this.reportingListener = ScopedProvider.of(new ContextSourceProviderFactory(adClientFactory, eventReporter, 1));

        this.loaderEventListener = ScopedProvider.of(new RequestRouterFactory(this.adParser, executor, this.urlBuilder, 0));
        // powerEventListener and scheduledListener go on the collection side of eventListeners.
        this.powerEventListener = new NetworkSupplierFactory(powerHolder, this.storage, executor);
        this.scheduledListener = new ScheduledListenerFactory(scheduler, 1);
        this.dataStoreListener = new CookieHandlerFactory(dataStore, executor, 3);

        this.eventFilterSource = new EventFilterSourceFactory(config.core, config.eventFilter);

        this.filteredListener = ScopedProvider.of(new CookieHandlerFactory(eventFilterSource, executor, 4));
        // Capacities match the contents: six elements and two collections; adds are interleaved,
        // so element order is clientEventListener, requestEventListener, reportingListener,
        // loaderEventListener, dataStoreListener, filteredListener.
        List eventElements = new ArrayList<>(6);
        List eventCollections = new ArrayList<>(2);
        eventElements.add(this.clientEventListener);
        eventElements.add(requestEventListener);
        eventElements.add(reportingListener);
        eventElements.add(loaderEventListener);
        eventCollections.add(powerEventListener);
        eventCollections.add(this.scheduledListener);
        eventElements.add(this.dataStoreListener);
        eventElements.add(filteredListener);
        this.eventListeners = new SetBinding(eventElements, eventCollections);
        // One hub shared by networkCoordinator and nativeCoordinator.
        this.eventListenerHub = new EventListenerHubFactory(this.eventListeners);
        this.networkCoordinator = new NetworkCoordinatorFactory(networkRendererMap, executor, eventListenerHub);
        // The web path: context, then request handler with the shared scope, then coordinator with
        // eventDispatcher.
        this.webContext = new WebContextFactory(config.core, config.eventSettings);
        this.webRequestHandler = new WebRequestHandlerFactory(scope, executor, this.webContext);
        this.webCoordinator = new WebCoordinatorFactory(executor, webRequestHandler, eventDispatcher);
        // The native path mirrors the web one but adds nativeLoader, built from asset settings
        // plus the same network settings and disconnect config as networkLoader.
        this.nativeContext = new NativeContextFactory(config.core, config.eventSettings);
        this.nativeLoader = new NativeLoaderFactory(config.core, config.assetConfig, config.assetCache, appMeasurementConfig, networkSettings, executor, disconnectConfig);
        this.nativeRequestHandler = new NativeRequestHandlerFactory(scope, executor, this.nativeContext, nativeLoader);
        // Obtained from the config bundle rather than built here; nativeCoordinator is its only
        // reader.
        Provider sharedProvider = AppDependencies.sharedProvider(config);
        this.nativeCoordinator = new NativeCoordinatorFactory(eventListenerHub, nativeRequestHandler, eventDispatcher, this.jsonSerializer, config.settings, config.hostConfig, hostStateProvider, sharedProvider, executor);
        // Root of getMainService. Its 14 arguments join the request configurator, command
        // dispatcher, rendering pipeline, listener registry, network adapter, request composer and
        // the network, web and native coordinators, so it must stay after all of them.
        this.mainServiceProvider = ScopedProvider.of(new MainServiceFactory(requestConfigurator, this.jsonSerializer, eventDispatcher, commandDispatcher, renderingPipeline, listenerRegistry, absentProvider, networkAdapter, requestComposer, executor, this.networkCoordinator, this.loadTracker, webCoordinator, this.nativeCoordinator));
        // The remaining providers are ad lifecycle listeners for impressions, clicks, opens,
        // closes, leaving the app, metadata, video, rewards and app events; each pairs the
        // scheduler, powerHolder with storage and executor, a client factory with configProvider,
        // or requestClient with executor.
        this.impressionPowerListener = new ChainFactory(powerHolder, storage, executor);
        this.impressionScheduledListener = new ScheduledListenerFactory(scheduler, 0);
        this.clickClientListener = new ClickClientListenerFactory(clientFactory, configProvider, 1);
        this.clickPowerListener = new LoaderFactory(powerHolder, storage, executor, 2);
        this.clickScheduledListener = new ClickScheduledListenerFactory(scheduler, 0);
        // adLifecycleState wraps a static lifecycle value and is read by adLifecycleListener.
        this.adLifecycleState = ScopedProvider.of(LifecycleFactories.AD_LIFECYCLE);
        this.adLifecycleListener = new CommandRouterFactory(adLifecycleState, 2);
        this.contextListener = new ContextListenerFactory(contextSource);
        this.openClientListener = new OpenClientListenerFactory(clientFactory, configProvider, 1);
        this.openRequestListener = ScopedProvider.of(new StorageFactory(requestClient, executor, 2));
        this.openPowerListener = new OpenPowerListenerFactory(powerHolder, storage, executor);
        this.openScheduledListener = new OpenScheduledListenerFactory(scheduler, 1);
        this.closeScheduledListener = new CloseScheduledListenerFactory(scheduler, 1);
        this.closeClientListener = new HostResolverFactory(clientFactory, configProvider, 1);
        this.closeRequestListener = ScopedProvider.of(new ResourceProviderFactory(requestClient, executor, 4));
        this.closePowerListener = new ServiceHandlerFactory(powerHolder, storage, executor);
        this.leaveScheduledListener = new LeaveScheduledListenerFactory(scheduler, 0);
        this.leaveAppListener = new LeaveAppListenerFactory(scheduler, 1);
        this.metadataListener = new MetadataListenerFactory(scheduler, 1);
        this.metadataClientListener = ScopedProvider.of(new LoadTrackerFactory(clientFactory, configProvider, 1));
        this.metadataRequestListener = ScopedProvider.of(new ScheduledProviderFactory(requestClient, executor, 2));
        this.metadataLoaderListener = ScopedProvider.of(new EventDispatcherFactory(adParser, executor, urlBuilder, 1));
        this.metadataPowerListener = new ConfigLoaderFactory(powerHolder, storage, executor);
        this.videoScheduledListener = new TimeProviderFactory(scheduler, 8);
        this.videoListener = new VideoListenerFactory(scheduler, 0);
        this.adLoaderEventListener = ScopedProvider.of(new RequestListenerFactory(adLoaderProvider, executor, 2));
        this.appEventPowerListener = new UrlBuilderFactory(powerHolder, storage, executor);
        this.appEventListener = new VideoListenerFactory(scheduler, 1);
        // The builder arguments 0 and 2 match the two addCollection calls and the absence of
        // elements.
        SetBindingBuilder appEventListenerBuilder = SetBinding.builder(0, 2);
        appEventListenerBuilder.addCollection(appEventPowerListener);
        appEventListenerBuilder.addCollection(appEventListener);
        // appEventDispatcher reads this two-collection set.
        this.appEventListeners = appEventListenerBuilder.build();
        this.appEventDispatcher = ScopedProvider.of(new AppEventDispatcherFactory(appEventListeners, 1));
        this.rewardListener = new MetadataListenerFactory(scheduler, 0);
        this.rewardScheduler = new RewardSchedulerFactory(scheduler);
        this.rewardedVideoListener = new RewardedVideoListenerFactory(scheduler, 2);
        this.impressionListener = new ImpressionListenerFactory(scheduler, 0);
        // The arguments 0 and 1 match the single collection, impressionListener;
        // impressionDispatcher reads the result.
        SetBindingBuilder impressionListenerBuilder = SetBinding.builder(0, 1);
        impressionListenerBuilder.addCollection(impressionListener);
        this.impressionListeners = impressionListenerBuilder.build();
        this.impressionDispatcher = ScopedProvider.of(new CommandRouterFactory(impressionListeners, 1));
        this.adapterListener = new AdapterListenerFactory(scheduler, 3);
        this.closeListener = new LeaveAppListenerFactory(scheduler, 0);
    }

    /**
     * Calls get on the scoped main service provider on each call and casts; a value of another
     * type would raise ClassCastException.
     */
    @Override
    public final MainService getMainService() {
        return (MainService) mainServiceProvider.get();
    }

    /**
     * Casts the value of the scoped provider built from the scheduler and loaderListeners.
     */
    @Override
    public final SignalsSupplier getSignalsSupplier() {
        return (SignalsSupplier) signalsSupplierProvider.get();
    }

    /**
     * Builds a new LoadSessionComponent on every call, sharing this graph and its config, with the
     * caller's creative pool and render budget.
     */
    @Override
    public final RendererComponent createRenderer(CreativePool creativePool, RenderBudget renderBudget) {
        return new LoadSessionComponent(config, self, creativePool, renderBudget);
    }
}
