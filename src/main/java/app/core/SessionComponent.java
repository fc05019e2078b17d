/*
 * Builds and holds the object graph for one session. The constructor stores four of its arguments,
 * then creates every provider field in dependency order. Each provider is built from three kinds
 * of input: earlier providers, shared dependencies read from deps, and the remaining constructor
 * arguments. Lists and LinkedHashMaps gather related providers under kinds or string keys before
 * they are wrapped as providers themselves. Afterwards, sessionController() and loaderSet() call
 * get on two of those providers and cast the result. The two child-component methods pass deps and
 * this instance on to new components.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import base.SharedProviders;
import collect.MapSizes;
import consent.ConsentProviders;
import intercept.InterceptorDefaults;
import render.BrowserRenderFactory;
import signals.SignalProviders;
import support.BundleFactory;
import support.ConfigListenerFactory;
import time.TimeSources;
import v4.PowerManagerHolder;

public final class SessionComponent extends SessionComponentBase {
  /**
   * Set by the field initializer, which runs before the constructor body, so it already refers to
   * this instance when selfProvider wraps it. The two child-component methods hand on this same
   * reference.
   */
  public final SessionComponent self = this;

  /**
   * Shared dependency bundle. Nearly every provider below reads one or more of its provider
   * fields, and both child-component methods pass this same reference to the components they
   * create.
   */
  public final AppDependencies deps;

  /**
   * Holds the TaskScheduler argument. The constructor passes the taskScheduler parameter itself,
   * not this field, to eventBusProvider, loaderSetProvider and the many scheduler factories at the
   * end of the body.
   */
  public final TaskScheduler frameSource;

  /**
   * Holds the ContextSource argument. The same object also goes straight from the parameter to
   * loggerProvider, routerProvider, queueGroup, formatProvider, sessionStore and the clock
   * factories.
   */
  public final ContextSource clock;

  /**
   * Holds the AppContext argument, whatever the field name suggests. appContextFactory,
   * contextMonitor and contextProbe receive the same object.
   */
  public final AppContext scheduler;

  /**
   * This field and every field through adsProvider3 are public and non-final. The constructor
   * assigns each of them once, but code outside this class can still replace them after
   * construction.
   */
  public Provider2 cacheProvider;

  public Provider2 timerProvider;

  public Provider2 stateHolder;

  public Provider2 configProvider;

  public Provider2 requestProvider;

  public Provider2 contextProvider;

  public Provider2 pageProvider;

  public Provider2 registryProvider;

  public Provider2 loggerProvider;

  public Provider2 gsonProvider;

  public Provider2 parserProvider;

  public Provider2 executorProvider;

  public Provider2 bundleProvider;

  public Provider2 viewProvider;

  public Provider2 lifecycleProvider;

  public Provider2 tokenProvider;

  public Provider2 powerProvider;

  public Provider2 eventBusProvider;

  public Provider2 hostProvider;

  public Provider2 networkProvider;

  public Provider2 signalsProvider;

  public Provider2 rendererProvider;

  public Provider2 providerMap;

  public Provider2 rendererSource;

  public Provider2 rendererFactory;

  public Provider2 adapterChain;

  public Provider2 bannerProvider;

  public Provider2 interceptorChain;

  public Provider2 ruleProvider;

  public Provider2 dispatchProvider;

  public Provider2 sessionFactory;

  public Provider2 contextFactory;

  public Provider2 urlBuilder;

  public Provider2 pathBuilder;

  public Provider2 cookieStore;

  public Provider2 requestBuilder;

  public Provider2 responseProvider;

  public Provider2 chainList;

  public Provider2 chainProvider;

  public Provider2 viewFactory;

  public Provider2 routerProvider;

  public Provider2 sinkFactory;

  public Provider2 sinkProvider;

  public Provider2 listenerProvider;

  public Provider2 emitterFactory;

  public Provider2 emitterProvider;

  public Provider2 parserFactory;

  public Provider2 bundleBuilder;

  public Provider2 modelCache;

  public Provider2 observerChain;

  public Provider2 providerList;

  public Provider2 observerProvider;

  public Provider2 resolverProvider;

  public Provider2 loaderProvider;

  public Provider2 loaderFactory;

  public Provider2 fetchProvider;

  public Provider2 fetchPolicy;

  public Provider2 renderProvider;

  public Provider2 dataProvider;

  public Provider2 storeProvider;

  public Provider2 formatProvider;

  public Provider2 schemaProvider;

  public Provider2 queueFactory;

  public Provider2 queueProvider;

  public Provider2 errorProvider;

  public Provider2 stepProvider;

  public Provider2 stepFactory;

  public Provider2 auditProvider;

  public Provider2 windowProvider;

  public Provider2 windowPolicy;

  public Provider2 guardProvider;

  public Provider2 guardFactory;

  public Provider2 tokenFactory;

  public Provider2 signerProvider;

  public Provider2 keyProvider;

  public Provider2 contentSelector;

  public Provider2 networkSourceSelector;

  public Provider2 keyFactory;

  public Provider2 contentRenderer;

  public Provider2 contentTracker;

  public Provider2 codecProvider;

  public Provider2 networkSourceFilter;

  public Provider2 networkSourceMapper;

  public Provider2 topicsProvider;

  public Provider2 contentTimer;

  public Provider2 consentProvider;

  public Provider2 contentDispatcher;

  public Provider2 networkSourceBuilder;

  public Provider2 trackerProvider;

  public Provider2 contentPublisher;

  public Provider2 networkSourceWriter;

  public Provider2 coordinatorCounter;

  public Provider2 appProvider;

  public Provider2 bannerProvider2;

  public Provider2 adConfigProvider;

  public Provider2 bannerFactory;

  public Provider2 adsProvider;

  public Provider2 adsHolder;

  public Provider2 adsProvider2;

  public Provider2 adsProvider3;

  /**
   * From here on the fields are final, so the constructor must assign each exactly once. The
   * compiler rejects any read by simple name that comes before that assignment.
   */
  public final Provider2 loaderList;

  public final Provider2 loaderSetProvider;

  public final Provider2 configFactory;

  public final Provider2 measurementNpaHandler;

  /**
   * This and the handler fields below it are stored under string keys in handlerMap and
   * handlerRegistry. The key each one gets is chosen in the constructor's put calls, not derived
   * from the field name.
   */
  public final Provider2 inspectorServerDataHandler;

  public final Provider2 handlerMap;

  public final Provider2 cookieHandler;

  public final Provider2 renderInBrowserHandler;

  public final Provider2 contentUrlOptOutHandler;

  public final Provider2 verticalOptOutHandler;

  public final Provider2 measurementConfigHandler;

  public final Provider2 gestureHandler;

  public final Provider2 testModeHandler;

  public final Provider2 privacyHandler;

  public final Provider2 topicsHandler;

  public final Provider2 handlerRegistry;

  public final Provider2 handlerGroup;

  public final Provider2 requestPolicyFactory;

  public final Provider2 sessionStore;

  public final Provider2 renderConfigProvider;

  public final Provider2 clockFactory;

  public final Provider2 powerManagerProvider;

  public final Provider2 bannerLoaderProvider;

  /**
   * Holds ProviderBuilder.create applied to this component. The factories that take it can reach
   * the whole component, not just one of its providers.
   */
  public final Provider2 selfProvider;

  public final Provider2 selfRouter;

  public final Provider2 selectorFactory;

  public final Provider2 rtbRendererBanner;

  public final Provider2 bannerConfigProvider;

  public final Provider2 apiConfigFactory;

  public final Provider2 bannerRequestProvider;

  public final Provider2 bannerLoggerProvider;

  public final Provider2 firstPartyBannerFactory;

  public final Provider2 firstPartyDelayBannerRenderer;

  public final Provider2 firstPartyRendererBanner;

  public final Provider2 rendererSwitchSource;

  public final Provider2 clockAdapter;

  public final Provider2 eventSinkFactory;

  public final Provider2 schedulerFactory;

  public final Provider2 appContextFactory;

  public final Provider2 apiConfigProvider;

  public final Provider2 recursiveRendererBanner;

  public final Provider2 thirdPartyRequestFactory;

  public final Provider2 thirdPartyRendererBanner;

  public final Provider2 recursiveRendererSwitcher;

  public final Provider2 customEventFactory;

  public final Provider2 customRenderer;

  public final Provider2 rendererMap;

  public final Provider2 rendererMapProvider;

  public final Provider2 bannerRenderFactory;

  public final Provider2 observerAdapter;

  public final Provider2 pageObserverProvider;

  public final Provider2 observerSet;

  public final Provider2 observerSetProvider;

  public final Provider2 nullProvider;

  public final Provider2 networkConfigFactory;

  public final Provider2 networkInfoFactory;

  public final Provider2 networkRequestFactory;

  public final Provider2 networkLoaderFactory;

  public final Provider2 routerAdapter;

  public final Provider2 networkQueueFactory;

  public final Provider2 networkAdapter;

  public final Provider2 adapterMap;

  public final Provider2 observerListener;

  public final Provider2 pageRouterProvider;

  public final Provider2 networkStateProvider;

  public final Provider2 networkStateListener;

  public final Provider2 viewExecutorProvider;

  public final Provider2 powerTokenFactory;

  public final Provider2 schedulerListener;

  public final Provider2 hostListener;

  public final Provider2 connectionFactory;

  public final Provider2 connectionProvider;

  public final Provider2 apiConfigListener;

  public final Provider2 listenerSet;

  public final Provider2 listenerGroup;

  public final Provider2 adapterRouter;

  public final Provider2 networkViewFactory;

  public final Provider2 networkViewLoader;

  public final Provider2 networkViewRouter;

  public final Provider2 networkTimingFactory;

  public final Provider2 networkTimingLoader;

  public final Provider2 networkTimingQueue;

  public final Provider2 networkRenderer;

  /**
   * Exposed through sessionController(). It is built from fourteen earlier providers, which makes
   * it the widest consumer in the graph.
   */
  public final Provider2 sessionProvider;

  public final Provider2 powerLoader;

  public final Provider2 schedulerTask;

  public final Provider2 observerTask;

  public final Provider2 powerListener;

  public final Provider2 schedulerRunner;

  public final Provider2 clockSource;

  public final Provider2 observerRunner;

  public final Provider2 pageContentProvider;

  public final Provider2 powerRunner;

  public final Provider2 schedulerTimer;

  public final Provider2 observerTimer;

  public final Provider2 pageTimerProvider;

  public final Provider2 powerTimer;

  public final Provider2 schedulerCallback;

  public final Provider2 schedulerHook;

  public final Provider2 schedulerJob;

  public final Provider2 schedulerWatcher;

  public final Provider2 observerJobProvider;

  public final Provider2 pageJobProvider;

  public final Provider2 executorJobProvider;

  public final Provider2 adsJobProvider;

  public final Provider2 schedulerTrigger;

  public final Provider2 powerTrigger;

  public final Provider2 schedulerGate;

  public final Provider2 triggerSet;

  public final Provider2 triggerSetProvider;

  public final Provider2 schedulerMonitor;

  public final Provider2 schedulerProbe;

  public final Provider2 schedulerSignal;

  public final Provider2 contextMonitor;

  public final Provider2 powerMonitor;

  public final Provider2 schedulerBridge;

  public final Provider2 schedulerLatch;

  public final Provider2 schedulerTracker;

  public final Provider2 schedulerWindow;

  public final Provider2 hostMonitor;

  public final Provider2 contextProbe;

  public final Provider2 schedulerNotifier;

  public final Provider2 notifierSet;

  public final Provider2 notifierSetProvider;

  public final Provider2 schedulerReporter;

  public final Provider2 schedulerLink;

  /**
   * Three MediaUtils arguments go to different places. mediaUtils1 goes only to timerProvider,
   * mediaUtils2 only to networkStateListener, and mediaUtils to the observer adapter, listener,
   * task, runner, timer and job providers. Swapping two of them changes which provider gets which
   * instance.
   */
  public SessionComponent(AppDependencies appDependencies, RendererConfig rendererConfig,
      AppContext appContext, MediaUtils mediaUtils, MediaUtils mediaUtils1,
      MediaUtils mediaUtils2,
      PowerManagerHolder powerManagerHolder, TaskScheduler taskScheduler,
      ContextSource contextSource,
      ProviderBinder providerBinder, EventSink eventSink, ApiConfig apiConfig,
      ConfigSource configSource, ContextHolder contextHolder,
      ContextProvider contextProvider) {
    // deps must be assigned before the first provider is built. Every later deps read goes through
    // this field, and a final field cannot be read before it is assigned.
    this.deps = appDependencies;
    this.frameSource = taskScheduler;
    this.clock = contextSource;
    this.scheduler = appContext;

    // Built first because timerProvider, on the next statement, takes it. It is also handed to
    // loaderProvider much later.
    cacheProvider = ProviderWrapper.cached(
        new CacheFactory(deps.applicationProvider, deps.timeProvider, 6));

    // mediaUtils1 is used here and nowhere else in the constructor.
    timerProvider = new TimerFactory(mediaUtils1, cacheProvider, 6);

    stateHolder = new StateHolderFactory(deps.applicationProvider);

    // One configProvider is shared by requestProvider, bundleProvider, networkSourceFilter and
    // adsProvider, so each of them receives the same wrapped object.
    configProvider = ProviderWrapper.cached(
        SignalProviders.config);

    requestProvider = ProviderWrapper.cached(
        new RequestFactory(deps.applicationProvider, stateHolder, deps.settingsProvider,
            SignalProviders.request, configProvider, 0));

    // The assignment sets the contextProvider field and also yields a local with the concrete
    // InstanceProvider type for PageFactory. The field is declared as Provider2, hence the cast.
    InstanceProvider contextInstance =
        (InstanceProvider) (this.contextProvider = ProviderBuilder.createNullable(contextHolder));

    pageProvider = ProviderWrapper.cached(
        new PageFactory(requestProvider, contextInstance, 4));

    // The executor is read once, and every factory below that takes it receives this same
    // reference. capacityOfTwo is likewise computed once and sizes both the kind map and the
    // inspector handler map.
    ExecutorSource executor = ExecutorHolder.executor;
    int capacityOfTwo = MapSizes.capacity(2);

    registryProvider =
        ProviderWrapper.cached(new RegistryFactory(
            pageProvider,
            executor, 2));

    // Built from contextSource. It is then passed to over twenty later providers, from
    // parserProvider to networkRenderer.
    loggerProvider = new LoggerFactory(contextSource);

    // gsonProvider is shared by parserProvider, hostProvider, networkSourceFilter and
    // sessionStore.
    gsonProvider =
        ProviderWrapper.cached(
            com.google.gson.internal.k_2.B);

    // This single model reference feeds parserProvider, modelCache, keyFactory,
    // networkSourceMapper, contentTimer and configFactory.
    ModelSource model = SharedProviders.model;

    parserProvider = ProviderWrapper.cached(
        new ParserFactory(deps.serializerProvider, deps.timeProvider, loggerProvider,
            gsonProvider, model));

    executorProvider = ProviderWrapper.cached(
        new CacheFactory(parserProvider, deps.serializerProvider, 2));

    bundleProvider = ProviderWrapper.cached(
        new BundleFactory(configProvider, 7));

    viewProvider = ProviderWrapper.cached(
        new ViewProviderFactory(bundleProvider, deps.threadProvider, deps.timeProvider, 4));

    lifecycleProvider = ProviderWrapper.cached(
        new LifecycleFactory(executorProvider, executor, viewProvider));

    tokenProvider = ProviderWrapper.cached(
        new TokenFactory(deps.idleProvider, deps.packageProvider, 3));

    powerProvider = new PowerFactory(powerManagerHolder, tokenProvider, executor, 1);

    eventBusProvider = new EventBusFactory(taskScheduler, 5);

    hostProvider = ProviderWrapper.cached(
        new ViewProviderFactory(
            deps.inspectorProvider,
            loggerProvider,
            gsonProvider, 3));

    networkProvider =
        new NetworkFactory(hostProvider, executor, 2);

    signalsProvider = ProviderWrapper.cached(
        SignalProviders.signals);

    rendererProvider =
        ProviderWrapper.cached(
            SharedProviders.renderer);

    // value is not used
    int mapDefaultSize = MapProvider.defaultSize;
    // The LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER. Each provider is
    // null-checked first, so a null one throws NullPointerException with the message "provider"
    // before the map is built.
    LinkedHashMap kindMap = new LinkedHashMap<>(capacityOfTwo);
    Objects.requireNonNull(signalsProvider, "provider");
    kindMap.put(ProviderKind.SIGNALS, signalsProvider);
    Objects.requireNonNull(rendererProvider, "provider");
    kindMap.put(ProviderKind.RENDERER, rendererProvider);
    // The MapProvider is stored in providerMap and also kept as a typed local, because
    // RendererSourceImpl receives it on the next statement.
    MapProvider kindMapProvider = (MapProvider) (providerMap = new MapProvider(kindMap));

    RendererSourceImpl rendererSourceImpl =
        (RendererSourceImpl) (rendererSource = new RendererSourceImpl(requestProvider, kindMapProvider));

    // rendererFactory depends on the rendererSource just built. It is later placed in the chain's
    // second list.
    rendererFactory = ProviderWrapper.cached(
        new RendererProviderFactory(executor, rendererSourceImpl, 3));

    // value is not used
    int listDefaultSize = ListProvider.defaultSize;
    // adapterChain gets ChainDefaults.adapter followed by ExecutorHolder.listener in its first
    // list and an empty second list.
    ArrayList adapters = new ArrayList<>(2);
    List noAdapterCollections = Collections.emptyList();
    adapters.add(ChainDefaults.adapter);
    adapters.add(ExecutorHolder.listener);
    adapterChain = new ListProvider(adapters, noAdapterCollections);

    bannerProvider = ProviderWrapper.cached(
        new BannerFactory(
            parserProvider,
            adapterChain,
            deps.uiThreadProvider, 3));

    // One interceptor in the first list and an empty second list. ruleProvider is given the typed
    // local rather than the Provider2 field.
    ArrayList interceptors = new ArrayList<>(1);
    List noInterceptorCollections = Collections.emptyList();
    interceptors.add(InterceptorDefaults.interceptor);
    ListProvider interceptorList =
        (ListProvider) (interceptorChain = new ListProvider(interceptors, noInterceptorCollections));

    ruleProvider = ProviderWrapper.cached(
        new RegistryFactory(
            interceptorList,
            bundleProvider, 4));

    // dispatchProvider has to follow both bannerProvider and ruleProvider, because it takes them
    // along with the shared executor.
    dispatchProvider = ProviderWrapper.cached(
        new DispatchFactory(
            bannerProvider,
            executor,
            ruleProvider, 1));

    sessionFactory = new PowerSessionFactory(powerManagerHolder, tokenProvider, executor);

    contextFactory = ProviderWrapper.cached(
        androidx.activity.k_2.G);

    // URL, path, cookie and request builders form a chain: each is passed to the next.
    // responseProvider then takes the request builder, so these four statements must keep this
    // order.
    UrlBuilder urlBuilderImpl =
        (UrlBuilder) (urlBuilder = new UrlBuilder(deps.applicationProvider));

    PathBuilder pathBuilderImpl =
        (PathBuilder) (pathBuilder = new PathBuilder(urlBuilderImpl, deps.pathProvider));

    cookieStore =
        new CookieStore(pathBuilderImpl, deps.workerProvider);

    RequestBuilder requestBuilderImpl =
        (RequestBuilder) (requestBuilder = new RequestBuilder(contextFactory, cookieStore));

    responseProvider = ProviderWrapper.cached(
        new ResponseFactory(requestBuilderImpl, executor, 5));

    // The four adds alternate between two lists. chainProviders ends as dispatchProvider,
    // responseProvider, and chainCollections ends as rendererFactory, sessionFactory. The
    // interleaving does not change either list's own order.
    ArrayList chainProviders = new ArrayList<>(2);
    ArrayList chainCollections = new ArrayList<>(2);
    chainCollections.add(rendererFactory);
    chainProviders.add(dispatchProvider);
    chainCollections.add(sessionFactory);
    chainProviders.add(responseProvider);
    ListProvider chainListImpl =
        (ListProvider) (chainList = new ListProvider(chainProviders, chainCollections));

    // viewFactory takes this chain. It is reused by listenerProvider, adsProvider, the RTB,
    // third-party and custom renderers, bannerRenderFactory, networkViewRouter, networkRenderer
    // and sessionProvider.
    chainProvider = new ChainProvider(chainListImpl);

    viewFactory = ProviderWrapper.cached(
        new ViewRouteFactory(executor, deps.versionProvider, chainProvider, 3));

    // Built from contextSource and the application provider. It is one of the most widely shared
    // providers below, reaching sinks, listeners, banner factories, routerAdapter and selfRouter.
    routerProvider = ProviderWrapper.cached(
        new RouterFactory(contextSource, deps.applicationProvider, 2));

    // The typed local goes to SinkProviderFactory. queueProvider later takes the sinkFactory field
    // together with sinkProvider.
    SinkFactory sinkFactoryImpl = (SinkFactory) (sinkFactory = new SinkFactory(routerProvider));

    sinkProvider = ProviderWrapper.cached(
        new SinkProviderFactory(routerProvider, sinkFactoryImpl, 2));

    listenerProvider = ProviderWrapper.cached(
        new ListenerFactory(viewFactory, routerProvider, 3));

    EmitterFactory emitterFactoryImpl =
        (EmitterFactory) (emitterFactory = new EmitterFactory(executor, 2));

    emitterProvider =
        new EmitterProviderFactory(emitterFactoryImpl, deps.versionProvider, 4);

    // Wraps the rendererConfig argument, which is used nowhere else. Under the name parserFactory
    // it is passed to bundleBuilder, observerChain and recursiveRendererBanner.
    parserFactory =
        new RendererConfigFactory(rendererConfig);

    bundleBuilder =
        new BundleBuilder(deps.rendererInfoProvider, executor, deps.applicationProvider,
            loggerProvider, parserFactory);

    // A one-entry list holding the shared model, with an empty second list. observerChain,
    // fetchPolicy and storeProvider all take this same provider.
    ArrayList models = new ArrayList<>(1);
    List noModelCollections = Collections.emptyList();
    models.add(model);
    modelCache = new ListProvider(models, noModelCollections);

    observerChain =
        new ObserverChain(executor, parserFactory, routerProvider, modelCache);

    providerList = ProviderWrapper.cached(
        new ProviderListFactory(deps.uiThreadProvider, deps.timeProvider, loggerProvider, 0));

    // observerProvider must exist before queueGroup and loaderProvider. The mediaUtils-based
    // observer providers near the end of the constructor also take it.
    observerProvider = ProviderWrapper.cached(
        new NetworkFactory(deps.uiThreadProvider, providerList, 0));

    // Stored in the resolverProvider field. loaderProvider receives the typed local now, and
    // bannerLoaderProvider reads the field much later.
    QueueGroup queueGroup =
        (QueueGroup) (resolverProvider = new QueueGroup(contextSource, observerProvider));

    loaderProvider =
        new LoaderFactory(
            queueGroup,
            deps.storageProvider,
            observerProvider,
            cacheProvider,
            loggerProvider,
            parserProvider, 1);

    loaderFactory =
        new LoaderSourceFactory(deps.startupTaskProvider, loggerProvider,
            deps.applicationProvider, deps.errorReporterProvider, 4);

    fetchProvider =
        new FetchFactory(deps.uiThreadProvider, loggerProvider, 5);

    fetchPolicy =
        new FetchPolicyFactory(executor, deps.applicationProvider, modelCache, 3);

    renderProvider =
        new RenderFactory(executor, deps.webViewProvider, deps.cookieManagerProvider,
            deps.deviceProvider, 4);

    dataProvider =
        new RegistryFactory(routerProvider, executor, 6);

    storeProvider =
        new StoreFactory(modelCache, 3);

    FormatFactory formatFactory =
        (FormatFactory) (formatProvider = new FormatFactory(contextSource));

    schemaProvider =
        new EmitterFactory(formatFactory, 3);

    queueFactory =
        new PageFactory(deps.applicationProvider, executor, 5);

    queueProvider =
        new SinkProviderFactory(sinkFactory, sinkProvider, 4);

    // this.contextProvider names the field, which holds the wrapped contextHolder. It is not the
    // ContextProvider parameter of the same name.
    errorProvider =
        new ErrorFactory(this.contextProvider, 4);

    stepProvider =
        new StepFactory(executor, loggerProvider, deps.settingsProvider, deps.timeProvider);

    stepFactory =
        new ListenerFactory(executor, deps.applicationProvider, 4);

    auditProvider = ProviderWrapper.cached(
        new ViewRouteFactory(deps.measurementProvider, deps.applicationProvider, executor, 2));

    windowProvider =
        new RegistryFactory(auditProvider, executor, 5);

    windowPolicy =
        new RenderFactory(executor, deps.applicationProvider, deps.settingsProvider,
            deps.screenProvider, 5);

    guardProvider =
        new GuardFactory(executor, deps.applicationProvider, 2);

    guardFactory =
        new GuardProviderFactory(executor, 4);

    tokenFactory =
        new SigningFactory(deps.networkInfoProvider, executor, deps.applicationProvider, 2);

    signerProvider =
        new SignerFactory(executor, 7);

    keyProvider =
        new SignerFactory(deps.browserProvider, 8);

    contentSelector =
        new SelectorFactory(executor, deps.errorReporterProvider, 5);

    networkSourceSelector =
        ProviderWrapper.cached(
            new SourceSelectorFactory(deps.webViewProvider, 3));

    keyFactory =
        new BannerKeyFactory(
            executor,
            deps.versionProvider,
            model,
            deps.adViewProvider,
            routerProvider,
            loggerProvider,
            networkSourceSelector,
            deps.webViewProvider,
            deps.traceProvider, 1);

    contentRenderer =
        new SinkProviderFactory(executor, deps.applicationProvider, 5);

    // Inside this constructor the bare name contextProvider is the ContextProvider parameter,
    // which shadows the field. So contentTracker wraps that parameter, while errorProvider above
    // wraps contextHolder through the field.
    InstanceProvider trackerInstance =
        (InstanceProvider) (contentTracker = ProviderBuilder.createNullable(contextProvider));

    codecProvider =
        new GuardProviderFactory(trackerInstance, 3);

    networkSourceFilter =
        new RendererProviderFactory(configProvider, gsonProvider, 4);

    networkSourceMapper =
        new MapperFactory(executor, deps.storageKeyProvider, loggerProvider, model, 1);

    topicsProvider =
        new NetworkFactory(executor, deps.inspectorProvider, 3);

    contentTimer =
        new ContentTimer(executor, deps.versionProvider, model, routerProvider, loggerProvider,
            deps.packageProvider);

    consentProvider =
        new CacheFactory(executor, loggerProvider, 5);

    contentDispatcher =
        new DispatcherFactory(deps.applicationProvider, deps.errorReporterProvider,
            deps.versionProvider, executor, 2);

    networkSourceBuilder =
        new SourceBuilderFactory(executor, loggerProvider, deps.locationProvider, 2);

    trackerProvider =
        new TrackerFactory(deps.applicationProvider, 3);

    contentPublisher =
        new MapperFactory(deps.applicationProvider, executor, loggerProvider,
            deps.settingsProvider, 2);

    networkSourceWriter =
        new WriterFactory(executor, 2);

    coordinatorCounter =
        new CounterFactory(deps.applicationProvider);

    appProvider =
        new AppFactory(deps.workerProvider, deps.applicationProvider, executor,
            deps.versionProvider, coordinatorCounter, 0);

    // 39 add calls and one addCollection call follow, matching the two numbers given to the
    // builder. Two entries come straight from deps: startupTaskProvider and sharedTaskProvider.
    // All the others are fields set earlier in this constructor.
    SessionBuilder contentSinkBuilder =
        new SessionBuilder(39, 1);
    contentSinkBuilder.addCollection(emitterProvider);
    contentSinkBuilder.add(bundleBuilder);
    contentSinkBuilder.add(observerChain);
    contentSinkBuilder.add(loaderProvider);
    contentSinkBuilder.add(loaderFactory);
    contentSinkBuilder.add(fetchProvider);
    contentSinkBuilder.add(fetchPolicy);
    contentSinkBuilder.add(renderProvider);
    contentSinkBuilder.add(dataProvider);
    contentSinkBuilder.add(storeProvider);
    contentSinkBuilder.add(schemaProvider);
    contentSinkBuilder.add(queueFactory);
    contentSinkBuilder.add(queueProvider);
    contentSinkBuilder.add(errorProvider);
    contentSinkBuilder.add(stepProvider);
    contentSinkBuilder.add(stepFactory);
    contentSinkBuilder.add(windowProvider);
    contentSinkBuilder.add(windowPolicy);
    contentSinkBuilder.add(deps.startupTaskProvider);
    contentSinkBuilder.add(guardProvider);
    contentSinkBuilder.add(deps.sharedTaskProvider);
    contentSinkBuilder.add(guardFactory);
    contentSinkBuilder.add(tokenFactory);
    contentSinkBuilder.add(signerProvider);
    contentSinkBuilder.add(keyProvider);
    contentSinkBuilder.add(contentSelector);
    contentSinkBuilder.add(keyFactory);
    contentSinkBuilder.add(contentRenderer);
    contentSinkBuilder.add(codecProvider);
    contentSinkBuilder.add(networkSourceFilter);
    contentSinkBuilder.add(networkSourceMapper);
    contentSinkBuilder.add(topicsProvider);
    contentSinkBuilder.add(contentTimer);
    contentSinkBuilder.add(consentProvider);
    contentSinkBuilder.add(contentDispatcher);
    contentSinkBuilder.add(networkSourceBuilder);
    contentSinkBuilder.add(trackerProvider);
    contentSinkBuilder.add(contentPublisher);
    contentSinkBuilder.add(networkSourceWriter);
    contentSinkBuilder.add(appProvider);
    // The built result is stored in bannerProvider2, and bannerFactory is its only consumer in
    // this constructor.
    bannerProvider2 = contentSinkBuilder.build();

    // adConfigProvider is shared by bannerFactory, configFactory, bannerConfigProvider,
    // bannerRenderFactory, networkAdapter and networkRenderer.
    adConfigProvider = ProviderWrapper.cached(
        new EmitterFactory(deps.connectivityProvider, 4));

    bannerFactory =
        new BannerSetFactory(
            deps.applicationProvider,
            executor,
            bannerProvider2,
            adConfigProvider,
            deps.bannerSizeProvider);

    // Needs eleven inputs, among them stateHolder, both sink providers, listenerProvider,
    // configProvider and bannerFactory. It is read again by adsHolder and sessionProvider.
    adsProvider =
        new AdsFactory(
            viewFactory,
            deps.settingsProvider,
            sinkFactory,
            stateHolder,
            com.google.gson.internal.j_2.A,
            sinkProvider,
            listenerProvider,
            deps.workerProvider,
            configProvider,
            bannerFactory,
            loggerProvider);

    // adsHolder feeds adsProvider2, which feeds adsProvider3, which goes into the loader list.
    // This chain has to be complete before the loaders are collected.
    AdsHolderFactory adsHolderFactory =
        (AdsHolderFactory) (adsHolder = new AdsHolderFactory(
            deps.applicationProvider,
            adsProvider,
            contextFactory,
            pathBuilder,
            deps.workerProvider));

    adsProvider2 = ProviderWrapper.cached(
        new AdsProviderFactory(adsHolderFactory, deps.workerProvider, 4));

    adsProvider3 = ProviderWrapper.cached(
        new TokenFactory(adsProvider2, executor, 4));

    // The first list ends as timerProvider, registryProvider, lifecycleProvider, networkProvider,
    // adsProvider3. The second list holds powerProvider then eventBusProvider, so the capacities
    // of 5 and 2 match the adds.
    ArrayList loaders = new ArrayList<>(5);
    ArrayList loaderCollections = new ArrayList<>(2);
    loaders.add(timerProvider);
    loaders.add(registryProvider);
    loaders.add(lifecycleProvider);
    loaderCollections.add(powerProvider);
    loaderCollections.add(eventBusProvider);
    loaders.add(networkProvider);
    loaders.add(adsProvider3);
    loaderList = new ListProvider(loaders, loaderCollections);

    // Read by loaderSet(), and also passed to firstPartyDelayBannerRenderer and
    // bannerRenderFactory.
    loaderSetProvider = ProviderWrapper.cached(
        new TimerFactory(taskScheduler, loaderList, 3));

    configFactory = new ConfigFactory(
          deps.packageProvider,
          deps.applicationProvider,
          deps.settingsProvider,
          loggerProvider,
          executor, model,
          adConfigProvider,
          parserProvider);

    measurementNpaHandler = new SourceSelectorFactory(deps.analyticsProvider, 0);

    inspectorServerDataHandler = new InspectorFactory(deps.inspectorProvider, 0);

    // Two entries, keyed by the exact method-name strings. A repeated key in a LinkedHashMap would
    // replace the earlier value while keeping its original position.
    LinkedHashMap inspectorHandlers = new LinkedHashMap<>(capacityOfTwo);
    inspectorHandlers.put("setAppMeasurementNPA", measurementNpaHandler);
    inspectorHandlers.put("setInspectorServerData", inspectorServerDataHandler);

    handlerMap = new MapProvider(inspectorHandlers);

    cookieHandler = new BundleFactory(routerProvider, 2);

    renderInBrowserHandler = new BrowserRenderFactory(deps.browserProvider, 1);

    contentUrlOptOutHandler = ProviderWrapper.cached(
        new BundleFactory(deps.workerProvider, 1));

    verticalOptOutHandler = new SignerFactory(deps.workerProvider, 1);

    measurementConfigHandler = new ErrorFactory(deps.applicationProvider, 0);

    gestureHandler = new GestureFactory(deps.inspectorProvider, 1);

    testModeHandler = new SignerFactory(deps.inspectorProvider, 2);

    // Built with LazyProviders.of instead of ProviderWrapper.cached or a direct factory.
    privacyHandler = LazyProviders.of(
        ConsentProviders.privacy);

    // topicsHandler reuses coordinatorCounter, the same provider that appProvider took.
    topicsHandler = new StoreFactory(coordinatorCounter, 0);

    // Nine puts follow, matching capacityOfNine. Each handler is found under the exact key string
    // given here, for example "setTestMode" maps to testModeHandler.
    int capacityOfNine = MapSizes.capacity(9);
    LinkedHashMap settingHandlers = new LinkedHashMap<>(capacityOfNine);
    settingHandlers.put("setCookie", cookieHandler);
    settingHandlers.put("setRenderInBrowser", renderInBrowserHandler);
    settingHandlers.put("contentUrlOptedOutSetting", contentUrlOptOutHandler);
    settingHandlers.put("contentVerticalOptedOutSetting", verticalOptOutHandler);
    settingHandlers.put("setAppMeasurementConsentConfig", measurementConfigHandler);
    settingHandlers.put("setInspectorGesture", gestureHandler);
    settingHandlers.put("setTestMode", testModeHandler);
    settingHandlers.put("setPrivacyPreservingApiConsent", privacyHandler);
    settingHandlers.put("invokeGetTopicsApiWithRecordObservation", topicsHandler);

    handlerRegistry = new MapProvider(settingHandlers);

    // Combines the two-entry inspector map with the nine-entry settings map. The result goes to
    // sessionProvider.
    handlerGroup = new HandlerGroupFactory(handlerMap, handlerRegistry);

    requestPolicyFactory = new RequestPolicyFactory(deps.policyProvider,
        deps.requestPolicyProvider, deps.bannerSizeProvider, deps.threadProvider);

    // sessionStore is shared by renderConfigProvider, recursiveRendererBanner, bannerRenderFactory
    // and sessionProvider.
    sessionStore = ProviderWrapper.cached(
        new SessionStoreFactory(contextSource, gsonProvider, 2));

    // The providerBinder argument is used only here. requestPolicyFactory and sessionStore must
    // already exist.
    renderConfigProvider = ProviderWrapper.cached(
        new RenderConfigFactory(providerBinder, deps.uiThreadProvider, requestPolicyFactory,
            sessionStore, deps.adSizeProvider));

    clockFactory = new ClockFactory(contextSource);

    powerManagerProvider = ProviderWrapper.cached(
        PowerManagerHolder.manager);

    // Reads resolverProvider, which holds the queueGroup built earlier, along with clockFactory
    // and powerManagerProvider from just above.
    bannerLoaderProvider = ProviderWrapper.cached(
        new BannerLoaderFactory(renderConfigProvider, deps.settingsProvider, resolverProvider,
            deps.storageProvider, routerProvider, clockFactory, powerManagerProvider,
            deps.uiThreadProvider, deps.measurementProvider));

    // Nothing built above this point takes selfProvider. The factories from here on that need the
    // component itself receive it.
    selfProvider = ProviderBuilder.create(self);

    selfRouter = new SelfRouterFactory(routerProvider, selfProvider);

    selectorFactory = new SelectorProviderFactory(networkSourceSelector, deps.webViewProvider);

    rtbRendererBanner = new RtbBannerFactory(viewFactory, deps.rendererInfoProvider, selfRouter,
        selectorFactory, 0);

    bannerConfigProvider = ProviderWrapper.cached(
        new DispatcherFactory(deps.applicationProvider, deps.versionProvider,
            deps.viewabilityProvider, adConfigProvider, 0));

    apiConfigFactory = new ApiConfigFactory(apiConfig);

    bannerRequestProvider = ProviderWrapper.cached(
        new BannerKeyFactory(
            com.google.gson.internal.c_2.C,
            routerProvider,
            deps.measurementProvider,
            bannerConfigProvider,
            deps.settingsProvider,
            deps.webSettingsProvider,
            requestProvider,
            apiConfigFactory,
            deps.delayProvider, 0));

    bannerLoggerProvider =
        ProviderWrapper.cached(
            new FetchPolicyFactory(
                routerProvider,
                deps.settingsProvider,
                loggerProvider, 2));

    // firstPartyBannerFactory feeds firstPartyDelayBannerRenderer. firstPartyRendererBanner then
    // takes both of them, so the three statements must stay in this order.
    firstPartyBannerFactory =
        new FirstPartyBannerFactory(
            selfProvider,
            routerProvider,
            deps.jsonProvider,
            bannerRequestProvider,
            loggerProvider,
            bannerLoggerProvider);

    firstPartyDelayBannerRenderer = new DelayBannerFactory(
          selfProvider,
          firstPartyBannerFactory,
          loaderSetProvider,
          deps.versionProvider,
          executor);

    firstPartyRendererBanner =
        new FetchPolicyFactory(loggerProvider, firstPartyDelayBannerRenderer,
            firstPartyBannerFactory, 1);

    rendererSwitchSource =
        new LoggerAdapterFactory(loggerProvider);

    clockAdapter = new ClockAdapterFactory(contextSource);

    eventSinkFactory =
        new EventSinkFactory(eventSink);

    schedulerFactory =
        new SchedulerFactory(taskScheduler);

    appContextFactory = new AppContextFactory(appContext);

    apiConfigProvider = ProviderWrapper.cached(
        new ApiConfigProviderFactory(apiConfig, 1));

    // Takes ten inputs, most of them wrappers around constructor arguments: clockAdapter,
    // eventSinkFactory, schedulerFactory, appContextFactory and apiConfigFactory.
    recursiveRendererBanner =
        new RecursiveBannerFactory(
            deps.packageProvider,
            clockAdapter,
            eventSinkFactory,
            schedulerFactory,
            appContextFactory,
            apiConfigFactory,
            parserFactory,
            apiConfigProvider,
            renderConfigProvider,
            sessionStore);

    thirdPartyRequestFactory =
        new ThirdPartyRequestFactory(routerProvider, selfProvider, deps.jsonProvider, 4);

    thirdPartyRendererBanner =
        new ThirdPartyBannerFactory(
            viewFactory,
            deps.rendererInfoProvider,
            deps.thirdPartyProvider,
            thirdPartyRequestFactory);

    // Combines rendererSwitchSource, recursiveRendererBanner and thirdPartyRendererBanner, so all
    // three must be built before it.
    recursiveRendererSwitcher =
        new ViewProviderFactory(rendererSwitchSource, recursiveRendererBanner,
            thirdPartyRendererBanner, 2);

    // eventSink is passed here as well as to eventSinkFactory above, so both factories receive the
    // same EventSink.
    customEventFactory =
        new CustomEventFactory(eventSink);

    customRenderer =
        new RenderConfigFactory(routerProvider, selfProvider, viewFactory,
            deps.rendererInfoProvider, customEventFactory, 2);

    // Seven puts follow, matching capacityOfSeven. Three of the entries are null-checked first,
    // failing with the message "provider". The map ties each string to its provider, for example
    // "CustomRenderer" to customRenderer.
    int capacityOfSeven = MapSizes.capacity(7);
    LinkedHashMap rendererEntries = new LinkedHashMap<>(capacityOfSeven);
    Objects.requireNonNull(rtbRendererBanner, "provider");
    rendererEntries.put("RtbRendererBanner", rtbRendererBanner);
    Objects.requireNonNull(firstPartyRendererBanner, "provider");
    rendererEntries.put("FirstPartyRendererBanner", firstPartyRendererBanner);
    rendererEntries.put("RecursiveRendererSwitcher", recursiveRendererSwitcher);
    rendererEntries.put("ThirdPartyRendererBanner", thirdPartyRendererBanner);
    Objects.requireNonNull(firstPartyDelayBannerRenderer, "provider");
    rendererEntries.put("FirstPartyDelayBannerRenderer", firstPartyDelayBannerRenderer);
    rendererEntries.put("CustomRenderer", customRenderer);
    rendererEntries.put("RecursiveRendererBanner", recursiveRendererBanner);

    rendererMap = new MapProvider(rendererEntries);

    // Wraps the seven-entry renderer map. bannerRenderFactory is the consumer of this provider.
    rendererMapProvider = ProviderWrapper.cached(
        new GuardProviderFactory(rendererMap, 0));

    bannerRenderFactory = new BannerRenderFactory(
          deps.applicationProvider,
          viewFactory,
          renderConfigProvider,
          loaderSetProvider,
          bannerLoaderProvider,
          deps.adSizeProvider,
          rendererMapProvider,
          executor,
          deps.versionProvider,
          sessionStore,
          adConfigProvider);

    observerAdapter = new ObserverAdapterFactory(mediaUtils, observerProvider, 1);

    pageObserverProvider = ProviderWrapper.cached(
        new ObserverProviderFactory(pageProvider, executor, 1));

    // observerAdapter then pageObserverProvider in the first list, with an empty second list.
    ArrayList observers = new ArrayList<>(2);
    List noObserverCollections = Collections.emptyList();
    observers.add(observerAdapter);
    observers.add(pageObserverProvider);
    observerSet = new ListProvider(observers, noObserverCollections);

    observerSetProvider = ProviderWrapper.cached(
        new BundleFactory(observerSet, 4));

    // Made from a null argument. This is the value sessionProvider receives in that slot.
    nullProvider = ProviderBuilder.createNullable(null);

    networkConfigFactory = new NetworkConfigFactory(deps.applicationProvider);

    networkInfoFactory = new NetworkInfoFactory(deps.networkTypeProvider);

    // Uses TimeSources.clock rather than contextSource. networkLoaderFactory and
    // networkQueueFactory both take this same request factory.
    networkRequestFactory = new NetworkRequestFactory(
          deps.applicationProvider,
          executor,
          TimeSources.clock,
          deps.networkSessionProvider,
          networkInfoFactory,
          deps.networkCacheProvider,
          com.google.gson.internal.c_2.B,
          deps.connectivityProvider, 0);

    networkLoaderFactory = new NetworkLoaderFactory(
          executor,
          networkConfigFactory,
          networkRequestFactory,
          deps.connectivityProvider,
          deps.applicationProvider,
          deps.settingsProvider);

    routerAdapter =
        new RouterAdapterFactory(routerProvider);

    networkQueueFactory =
        new NetworkQueueFactory(
            androidx.activity.k_2.H,
            executor,
            routerAdapter,
            networkRequestFactory);

    networkAdapter =
        new NetworkAdapterFactory(
            deps.applicationProvider,
            loggerProvider,
            networkQueueFactory,
            executor,
            deps.versionProvider,
            contextFactory,
            adConfigProvider);

    // One entry under the key "Network", wrapped by AdapterMapProvider rather than MapProvider.
    int capacityOfOne = MapSizes.capacity(1);
    LinkedHashMap adapterEntries = new LinkedHashMap<>(capacityOfOne);
    adapterEntries.put("Network", networkAdapter);

    adapterMap = new AdapterMapProvider(adapterEntries);

    observerListener = new RouterFactory(mediaUtils, observerProvider, 0);

    pageRouterProvider = ProviderWrapper.cached(
        new GuardFactory(pageProvider, executor, 0));

    networkStateProvider = ProviderWrapper.cached(
        new NetworkStateFactory(deps.applicationProvider, loggerProvider, deps.settingsProvider,
            deps.workerProvider, deps.cookieManagerProvider, deps.connectivityProvider));

    networkStateListener = ProviderWrapper.cached(
        new RouterFactory(mediaUtils2, networkStateProvider, 1));

    viewExecutorProvider = ProviderWrapper.cached(
        new SigningFactory(executorProvider, executor, viewProvider, 0));

    powerTokenFactory = new FetchPolicyFactory(powerManagerHolder, tokenProvider, executor);

    schedulerListener = new SchedulerTaskFactory(taskScheduler, 1);

    hostListener = new FetchFactory(hostProvider, executor, 3);

    connectionFactory = new ConnectionFactory(deps.applicationProvider, deps.networkInfoProvider);

    connectionProvider = ProviderWrapper.cached(
        new FetchFactory(connectionFactory, executor, 4));

    apiConfigListener = ProviderWrapper.cached(
        new ConfigListenerFactory(apiConfig, 2));

    // The seven adds to publisherList give observerListener, pageRouterProvider,
    // networkStateListener, viewExecutorProvider, hostListener, connectionProvider,
    // apiConfigListener. The two connectionCheckList adds in between do not change that order.
    List publisherList = new ArrayList<>(7);
    List connectionCheckList = new ArrayList<>(2);
    publisherList.add(observerListener);
    publisherList.add(pageRouterProvider);
    publisherList.add(networkStateListener);
    publisherList.add(viewExecutorProvider);
    connectionCheckList.add(powerTokenFactory);
    connectionCheckList.add(schedulerListener);
    publisherList.add(hostListener);
    publisherList.add(connectionProvider);
    publisherList.add(apiConfigListener);

    listenerSet = new ListProvider(publisherList, connectionCheckList);

    // listenerGroup is shared by adapterRouter and networkRenderer.
    listenerGroup = new ListenerGroup(listenerSet);

    adapterRouter = new AdapterRouter(adapterMap, executor, listenerGroup);

    networkViewFactory = new NetworkViewFactory(deps.applicationProvider, deps.versionProvider);

    networkViewLoader = new NetworkViewLoader(
          androidx.activity.k_2.H,
             executor, networkViewFactory);

    // networkViewFactory feeds networkViewLoader, which feeds networkViewRouter. Only the router
    // goes to sessionProvider.
    networkViewRouter = new NetworkViewRouter(executor, networkViewLoader, viewFactory);

    networkTimingFactory = new NetworkTimingFactory(deps.applicationProvider, deps.versionProvider);

    networkTimingLoader = new NetworkTimingLoader(
          deps.applicationProvider,
          deps.timingSourceProvider,
          deps.timingSinkProvider, com.google.gson.internal.c_2.B,
          networkInfoFactory,
          executor,
          TimeSources.clock);

    // The timing factory and timing loader must exist first. networkRenderer then takes this queue
    // together with listenerGroup.
    networkTimingQueue = new NetworkTimingQueue(
          androidx.activity.k_2.H,
             executor,
            networkTimingFactory,
            networkTimingLoader);

    networkRenderer = new NetworkRendererFactory(
          listenerGroup,
          networkTimingQueue,
          viewFactory,
          loggerProvider,
          deps.settingsProvider,
          deps.connectivityProvider,
          adConfigProvider,
          deps.applicationProvider,
          executor);

    // All fourteen inputs are built above. The executor is the shared reference read at the start
    // of the constructor.
    sessionProvider = ProviderWrapper.cached(
        new SessionProviderFactory(
            configFactory,
            loggerProvider,
            viewFactory,
            handlerGroup,
            bannerRenderFactory,
            observerSetProvider,
            nullProvider,
            networkLoaderFactory,
            adsProvider,
            executor,
            adapterRouter,
            sessionStore,
            networkViewRouter,
            networkRenderer));

    // The remaining providers group by source: power ones take powerManagerHolder, tokenProvider
    // and executor; scheduler ones take taskScheduler; observer ones take mediaUtils and
    // observerProvider; page ones take pageProvider and executor.
    powerLoader = new DispatchFactory(powerManagerHolder, tokenProvider, executor);

    schedulerTask = new SchedulerTaskFactory(taskScheduler, 0);

    observerTask = new ObserverTaskFactory(mediaUtils, observerProvider, 1);

    powerListener = new LifecycleFactory(powerManagerHolder, tokenProvider, executor, 2);

    schedulerRunner = new SchedulerRunnerFactory(taskScheduler, 0);

    clockSource = new ClockSourceFactory(contextSource);

    observerRunner = new TimerFactory(mediaUtils, observerProvider, 1);

    pageContentProvider = ProviderWrapper.cached(
        new SelectorFactory(pageProvider, executor, 4));

    powerRunner = new SourceBuilderFactory(powerManagerHolder, tokenProvider, executor);

    schedulerTimer = new SchedulerTimerFactory(taskScheduler, 0);

    observerTimer = new ObserverTimerFactory(mediaUtils, observerProvider, 1);

    pageTimerProvider = ProviderWrapper.cached(
        new TokenFactory(pageProvider, executor, 2));

    powerTimer = new PowerTimerFactory(powerManagerHolder, tokenProvider, executor);

    schedulerCallback = new SchedulerCallbackFactory(taskScheduler, 1);

    schedulerHook = new SchedulerHookFactory(taskScheduler, 1);

    schedulerJob = new SchedulerJobFactory(taskScheduler, 1);

    schedulerWatcher = new SchedulerWatcherFactory(taskScheduler, 1);

    observerJobProvider = ProviderWrapper.cached(
        new SessionStoreFactory(mediaUtils, observerProvider, 1));

    pageJobProvider = ProviderWrapper.cached(
        new ResponseFactory(pageProvider, executor, 2));

    executorJobProvider = ProviderWrapper.cached(
        new ViewRouteFactory(executorProvider, executor, viewProvider, 1));

    adsJobProvider = ProviderWrapper.cached(
        new ObserverProviderFactory(adsProvider2, executor, 2));

    schedulerTrigger = new SchedulerTriggerFactory(taskScheduler, 1);

    powerTrigger = new ViewProviderFactory(powerManagerHolder, tokenProvider, executor);

    schedulerGate = new SchedulerGateFactory(taskScheduler, 1);

    // Unlike adapterChain and the other lists, the empty list is the first argument here.
    // powerTrigger and schedulerGate go in the second list, in that order.
    List noTriggers = Collections.emptyList();
    List triggers = new ArrayList<>(2);
    triggers.add(powerTrigger);
    triggers.add(schedulerGate);
    triggerSet = new ListProvider(noTriggers, triggers);

    triggerSetProvider = ProviderWrapper.cached(
        new TriggerSetFactory(triggerSet, 1));

    schedulerMonitor = new SchedulerWatcherFactory(taskScheduler, 0);

    schedulerProbe = new SchedulerProbeFactory(taskScheduler);

    schedulerSignal = new SchedulerSignalFactory(taskScheduler, 2);

    contextMonitor = new ContextMonitorFactory(appContext);

    powerMonitor =
        new ProviderListFactory(powerManagerHolder, tokenProvider, executor);

    schedulerBridge = new BundleFactory(taskScheduler, 8);

    schedulerLatch = new SchedulerGateFactory(taskScheduler, 0);

    schedulerTracker = new SchedulerTrackerFactory(taskScheduler);

    schedulerWindow = new SchedulerWindowFactory(taskScheduler, 0);

    hostMonitor = new ListenerFactory(hostProvider, executor, 2);

    contextProbe = new ContextProbeFactory(appContext);

    schedulerNotifier = new SchedulerNotifierFactory(taskScheduler, 0);

    // Same layout as triggerSet: the empty list comes first and schedulerNotifier is the only
    // entry of the second list.
    List noNotifiers = Collections.emptyList();
    List notifiers = new ArrayList<>(1);
    notifiers.add(schedulerNotifier);
    notifierSet = new ListProvider(noNotifiers, notifiers);

    notifierSetProvider = ProviderWrapper.cached(
        new GuardProviderFactory(notifierSet, 1));

    schedulerReporter = new ConfigListenerFactory(taskScheduler, 3);

    schedulerLink = new SchedulerJobFactory(taskScheduler, 0);
  }

  /**
   * Creates a child component from the same deps and this instance plus the two given modules.
   * Each call returns a new component.
   */
  @Override
  public final AdComponent newAdComponent(SessionModule module,
      AdModule sessionScope) {
    return new AdSessionComponent(
          deps,

          self,

          module,

          sessionScope);
  }

  /**
   * Like newAdComponent, but takes a RequestModule and returns a RequestSessionComponent.
   */
  @Override
  public final RequestSessionComponent newRequestComponent(SessionModule module,
      RequestModule sessionState) {
    return new RequestSessionComponent(
          deps,

          self,

          module,

          sessionState);
  }

  /**
   * Gets the value from sessionProvider and casts it. The cast throws ClassCastException if the
   * provider yields a non-null object of another type.
   */
  @Override
  public final SessionController sessionController() {
    return (SessionController) sessionProvider.get();
  }

  /**
   * Gets the value from loaderSetProvider, which is built from taskScheduler and the five-plus-two
   * loader list, and casts it to LoaderSet.
   */
  @Override
  public final LoaderSet loaderSet() {
    return (LoaderSet) loaderSetProvider.get();
  }
}
