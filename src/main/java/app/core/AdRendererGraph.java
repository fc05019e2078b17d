/*
 * Builds a fixed graph of provider objects for loading and rendering ads, then exposes a few of
 * its nodes through overridden accessors. The constructor creates each provider from providers
 * assigned before it, from the AppDependencies component, from its own arguments, or from two
 * shared values (eventSource and reference) that it reads once into locals. Providers are also
 * gathered into string-keyed maps, two-part lists and a RendererRegistry, and those groups become
 * inputs to later providers. Most of the graph feeds into sessionManager, which getSessionManager
 * returns. createRequestComponent hands this graph and the app component to a new AdRenderer for
 * each request.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * All state lives in final fields that are assigned once in the constructor, so an instance's
 * wiring never changes afterwards. The accessors at the end only read those fields.
 */
public final class AdRendererGraph extends BaseComponent {
    /**
     * Refers to this same instance. selfProvider wraps it, so selfHolder, firstPartyHolder and
     * thirdPartyFactory get the graph itself as an input, and createRequestComponent passes it to
     * every new AdRenderer.
     */
    public final AdRendererGraph self;
    /**
     * Supplies the app-wide providers (contexts, executors, configs, device and SDK info) that the
     * constructor reads. It is also passed unchanged to every AdRenderer that
     * createRequestComponent makes.
     */
    public final AppDependencies appComponent;
    /**
     * Kept so that getWrappedContext can wrap it on each call. The constructor also gives it to
     * sessionFactory, requestProvider, frameworkProvider, bidRequester, playerStore,
     * recursiveFactory, eventFactory and cacheReader.
     */
    public final ContextSource contextSource;
    /**
     * Kept so that getExecutor can read its executor. The constructor also passes it to
     * webViewProvider, extrasProvider, recursiveHelper, the connection and cache sinks, and most
     * of the store factories.
     */
    public final TaskScheduler taskScheduler;
    /**
     * A ContextWrapper over contextSource. More providers take it as an input than any other field
     * except reference, so changing it changes the inputs of a large part of the graph.
     */
    public final Provider2 sessionFactory;
    /**
     * getClock reads this provider and casts its value to Clock. It also feeds mediaLoader,
     * renderingProvider, appOpenHelper, appOpenRenderer, networkRequester and tokenManager.
     */
    public final Provider2 executorProvider;
    public final Provider2 clockProvider;
    public final Provider2 loaderProvider;
    public final Provider2 mediaLoader;
    public final Provider2 sourceFactory;
    public final Provider2 timeProvider;
    public final Provider2 dispatcher;
    public final Provider2 signalsProvider;
    public final Provider2 rendererProvider;
    public final Provider2 signalProviders;
    public final Provider2 combinedProvider;
    public final Provider2 sharedProvider;
    public final Provider2 listFactory;
    public final Provider2 networkProvider;
    public final Provider2 interceptorList;
    public final Provider2 sizeProvider;
    public final Provider2 batchProvider;
    public final Provider2 controllerProvider;
    public final Provider2 timerProvider;
    public final Provider2 bundleProvider;
    public final Provider2 bindProvider;
    public final Provider2 zoneProvider;
    public final Provider2 wrapperProvider;
    public final Provider2 scopeProvider;
    public final Provider2 mediatorProvider;
    public final Provider2 adProvider;
    public final Provider2 allProviders;
    public final Provider2 optionalProviders;
    public final Provider2 clientProvider;
    public final Provider2 appMeasurementNpaProvider;
    public final Provider2 inspectorServerProvider;
    public final Provider2 pluginProviders;
    public final Provider2 requestProvider;
    public final Provider2 cookieProvider;
    public final Provider2 renderInBrowserProvider;
    public final Provider2 contentUrlOptOutProvider;
    public final Provider2 contentVerticalOptOutProvider;
    public final Provider2 consentConfigProvider;
    public final Provider2 inspectorGestureProvider;
    public final Provider2 testModeProvider;
    public final Provider2 privacyApiProvider;
    public final Provider2 topicsRecorder;
    public final Provider2 topicsApiProvider;
    public final Provider2 methodProviders;
    public final Provider2 combinedMethods;
    public final Provider2 signalsHolder;
    public final Provider2 frameworkProvider;
    public final Provider2 rendererProvider2;
    public final Provider2 settingsProvider;
    public final Provider2 rendererHandler;
    public final Provider2 contextHolderProvider;
    public final Provider2 adLoaderProvider;
    public final Provider2 adLoaderHelper;
    public final Provider2 dataProvider;
    public final Provider2 nativeProvider;
    public final Provider2 nativeLoader;
    public final Provider2 viewProvider;
    public final Provider2 webViewProvider;
    public final Provider2 fallbackProvider;
    public final Provider2 bannerProvider;
    public final Provider2 navProvider;
    public final Provider2 interstitialProvider;
    public final Provider2 rewardedProvider;
    public final Provider2 appOpenProvider;
    public final Provider2 nativeAdProvider;
    public final Provider2 mediaProvider;
    public final Provider2 bidProvider;
    public final Provider2 bidRequester;
    public final Provider2 bidHandler;
    public final Provider2 rewardProvider;
    public final Provider2 adSizeProvider;
    public final Provider2 adSizeList;
    public final Provider2 formatProvider;
    public final Provider2 videoProvider;
    public final Provider2 videoAdProvider;
    public final Provider2 playerProvider;
    public final Provider2 playerStore;
    public final Provider2 playerCache;
    public final Provider2 dialogProvider;
    public final Provider2 dialogHandler;
    public final Provider2 closeProvider;
    public final Provider2 eventProvider;
    public final Provider2 eventSender;
    public final Provider2 trackingProvider;
    public final Provider2 trackingSender;
    public final Provider2 measureProvider;
    public final Provider2 measureSender;
    public final Provider2 consentProvider;
    public final Provider2 privacyProvider;
    public final Provider2 signalCollector;
    public final Provider2 signalStore;
    public final Provider2 mediaSetup;
    public final Provider2 appInfoProvider;
    public final Provider2 sessionProvider;
    public final Provider2 sessionSink;
    public final Provider2 contextProviderHolder;
    public final Provider2 gateProvider;
    public final Provider2 throttleProvider;
    public final Provider2 storageProvider;
    public final Provider2 pluginLoader;
    public final Provider2 adsProvider;
    public final Provider2 sdkInfoProvider;
    public final Provider2 loggingProvider;
    public final Provider2 eventBus;
    public final Provider2 coreProvider;
    public final Provider2 viewStateProvider;
    public final Provider2 uiProvider;
    public final Provider2 layoutProvider;
    public final Provider2 renderers;
    public final Provider2 renderingProvider;
    public final Provider2 rendererSet;
    public final Provider2 renderingSet;
    public final Provider2 bootstrapProvider;
    public final Provider2 bootstrapHelper;
    public final Provider2 extraProviders;
    /**
     * getExtrasHandler reads this provider. It wraps taskScheduler together with extraProviders,
     * which holds five entries and two collections.
     */
    public final Provider2 extrasProvider;
    public final Provider2 eventFactory;
    public final Provider2 wakeLockProvider;
    public final Provider2 networkLoader;
    public final Provider2 selfProvider;
    public final Provider2 selfHolder;
    public final Provider2 factoryProvider;
    public final Provider2 rtbRenderer;
    public final Provider2 appOpenHelper;
    public final Provider2 helperProvider;
    public final Provider2 firstPartyRenderer;
    public final Provider2 firstPartyHolder;
    public final Provider2 recursiveFactory;
    public final Provider2 recursiveHelper;
    public final Provider2 recursiveRenderer;
    public final Provider2 thirdPartyFactory;
    public final Provider2 thirdPartyRenderer;
    public final Provider2 rendererMap;
    public final Provider2 appOpenRendererProvider;
    public final Provider2 appOpenRenderer;
    public final Provider2 bannerRenderer;
    public final Provider2 nativeRenderer;
    public final Provider2 adRenderers;
    public final Provider2 adRenderersProvider;
    /**
     * Wraps a null instance. Its only consumer in this class is sessionManager, where it is the
     * seventh argument.
     */
    public final Provider2 nullProvider;
    public final Provider2 networkInfo;
    public final Provider2 adRequestHelper;
    public final Provider2 adRequestProvider;
    public final Provider2 adRequestBuilder;
    public final Provider2 requestFactory;
    public final Provider2 requestHelper;
    public final Provider2 networkRequester;
    public final Provider2 networkMap;
    public final Provider2 networkFactory;
    public final Provider2 networkHandler;
    public final Provider2 connectionProvider;
    public final Provider2 connectionFactory;
    public final Provider2 connectionHelper;
    public final Provider2 connectionManager;
    public final Provider2 connectionSink;
    public final Provider2 connectionListener;
    public final Provider2 pingProvider;
    public final Provider2 pingFactory;
    public final Provider2 pipelineProviders;
    public final Provider2 pipelineProvider;
    public final Provider2 pipelineFactory;
    public final Provider2 keyProvider;
    public final Provider2 keyFactory;
    public final Provider2 keyHandler;
    public final Provider2 tokenProvider;
    public final Provider2 tokenFactory;
    public final Provider2 tokenHolder;
    public final Provider2 tokenManager;
    /**
     * getSessionManager reads this provider. Its factory takes fourteen inputs drawn from nearly
     * every section of the constructor, so it has to be assigned after all of them.
     */
    public final Provider2 sessionManager;
    /**
     * The fields from here to storeInit are assigned after sessionManager. None of them is an
     * input to sessionManager or to any accessor in this class, so reordering them cannot change
     * those outputs, provided each one still comes after the fields it reads.
     */
    public final Provider2 cacheProvider;
    public final Provider2 cacheSink;
    public final Provider2 cacheFactory;
    public final Provider2 cacheHelper;
    public final Provider2 cacheWriter;
    public final Provider2 cacheReader;
    public final Provider2 cacheStore;
    public final Provider2 storeProvider;
    public final Provider2 storeFactory;
    public final Provider2 storeHelper;
    public final Provider2 storeSink;
    public final Provider2 storeManager;
    public final Provider2 storeLoader;
    public final Provider2 storeBus;
    public final Provider2 storeWriter;
    public final Provider2 storeListener;
    public final Provider2 storeCallback;
    public final Provider2 storeRegistry;
    public final Provider2 storeMediator;
    public final Provider2 storeClient;
    public final Provider2 storeRouter;
    public final Provider2 storeHandler;
    public final Provider2 storeReceiver;
    public final Provider2 storeFetcher;
    public final Provider2 storeCreator;
    public final Provider2 storeDispatcher;
    public final Provider2 storeDispatchers;
    public final Provider2 storeBinder;
    public final Provider2 storeObserver;
    public final Provider2 storeReset;
    public final Provider2 storeCloser;
    public final Provider2 storeOpener;
    public final Provider2 storeOpeners;
    public final Provider2 storeOpenerProvider;
    public final Provider2 storeFlusher;
    public final Provider2 storeInit;

  /**
   * The statement order inside this constructor is dependency order. Java rejects reading a blank
   * final field through this before it is assigned, so moving a line above one whose field it
   * reads will not compile. Each of the three HttpClientFactory arguments goes to different
   * places. settingsClientFactory reaches only rendererHandler. connectionClientFactory reaches
   * only connectionFactory. clientFactory reaches bannerRenderer, networkFactory, cacheFactory,
   * cacheStore, storeManager and storeRegistry. providerBinder is used only by rendererProvider2.
   */
  public AdRendererGraph(AppDependencies appComponent, HttpClientFactory clientFactory, HttpClientFactory settingsClientFactory, HttpClientFactory connectionClientFactory, v4.PowerManagerHolder powerManagerHolder, TaskScheduler taskScheduler, ContextSource contextSource, ProviderBinder providerBinder, ConfigSource configSource, ContextHolder contextHolder, ContextProvider contextProvider) {
    // self is the same reference as this. It is set before any provider that needs the graph as an
    // input is built.
    this.self = this;
    this.appComponent = appComponent;
    this.contextSource = contextSource;
    this.taskScheduler = taskScheduler;
    // Unlike many of its neighbours, this one is not passed through Memoizer.memoize. Only the
    // wrapper object is stored here.
    this.sessionFactory = new ContextWrapper(contextSource);
    // Built from the app component's system clock provider with the argument 4. getClock returns
    // this provider's value.
    this.executorProvider = Memoizer.memoize(new ClockSourceFactory(appComponent.systemClockProvider, 4));
    // clockProvider becomes an input to loaderProvider, frameworkProvider, fallbackProvider and
    // throttleProvider.
    this.clockProvider = Memoizer.memoize(com.google.gson.internal.k_2.B);
    // Read from CoreBindings once and reused by loaderProvider, mediaLoader, adSizeList,
    // sessionProvider, storageProvider and adsProvider. The adapter and token providers further
    // down use a separate static, SignalBindings.eventSource.
    EventSource eventSource = bindings.CoreBindings.eventSource;
    this.loaderProvider = Memoizer.memoize(new SourceProvider(appComponent.adConfigProvider, appComponent.requestConfigProvider, this.sessionFactory, this.clockProvider, eventSource));
    // Read once from Defaults and passed to dozens of later providers, so all of them are built
    // with the same object.
    ReferenceSource reference = Defaults.reference;
    // Not memoized. This mediaLoader is the first argument of sessionManager.
    this.mediaLoader = new MediaLoader(appComponent.versionInfoProvider, appComponent.applicationContextProvider, appComponent.backgroundExecutorProvider, this.sessionFactory, reference, eventSource, this.executorProvider, this.loaderProvider);
    this.sourceFactory = new SourceFactory(appComponent.applicationContextProvider);
    this.timeProvider = Memoizer.memoize(timing.TimingBindings.timeSource);
    // dispatcher needs sourceFactory and timeProvider, which is why both are assigned just above
    // it. It later feeds combinedProvider, adLoaderProvider and firstPartyRenderer.
    this.dispatcher = Memoizer.memoize(new TimeSource(appComponent.applicationContextProvider, this.sourceFactory, appComponent.backgroundExecutorProvider, timing.TimingBindings.callback, this.timeProvider, 0));
    this.signalsProvider = Memoizer.memoize(timing.TimingBindings.signals);
    this.rendererProvider = Memoizer.memoize(bindings.CoreBindings.renderer);
    int mapSizeHint = MapProvider.sizeHint;
    // The capacity is computed once, for a count of 2, and reused for both two-entry maps: slotMap
    // here and pluginMap further down. Maps with other sizes make their own forCount call, as
    // methodMap does with 9.
    int capacity = sizing.Capacities.forCount(2);
    // LinkedHashMap keeps insertion order, so anything that iterates this map sees SIGNALS before
    // RENDERER.
    LinkedHashMap slotMap = new LinkedHashMap<>(capacity);
    slotMap.put(Slot.SIGNALS, this.signalsProvider);
    slotMap.put(Slot.RENDERER, this.rendererProvider);
    this.signalProviders = new MapProvider(slotMap);
    // Pairs dispatcher with the slot map. sharedProvider then wraps the result with reference and
    // 3, and sharedProvider is later added to the collection list of allProviders.
    this.combinedProvider = new CombinedSource(this.dispatcher, this.signalProviders);
    this.sharedProvider = Memoizer.memoize(new ThrottledProvider(reference, this.combinedProvider, 3));
    int listSizeHint = ListProvider.sizeHint;
    // Each ListProvider takes a list of single entries and a list of collections. Here there are
    // two entries and no collections. Collections.emptyList() is immutable, so nothing can be
    // added to that second list later.
    ArrayList listenerEntries = new ArrayList<>(2);
    List noListenerCollections = Collections.emptyList();
    listenerEntries.add(SignalDefaults.source);
    listenerEntries.add(Defaults.listener);
    this.listFactory = new ListProvider(listenerEntries, noListenerCollections);
    // Combines loaderProvider, the two-entry listener list and the scheduled executor. The result
    // is an input to controllerProvider.
    this.networkProvider = Memoizer.memoize(new ListenerProvider(this.loaderProvider, this.listFactory, this.appComponent.scheduledExecutorProvider, 3));
    ArrayList interceptorEntries = new ArrayList<>(1);
    List noInterceptorCollections = Collections.emptyList();
    // The interceptor list has exactly one entry and an empty collection list. batchProvider
    // consumes it together with sizeProvider.
    interceptorEntries.add(interception.InterceptorDefaults.handler);
    this.interceptorList = new ListProvider(interceptorEntries, noInterceptorCollections);
    // sizeProvider wraps timeProvider with the argument 7. It feeds both batchProvider and
    // nativeProvider.
    this.sizeProvider = Memoizer.memoize(new providers.Fixed(this.timeProvider, 7));
    this.batchProvider = Memoizer.memoize(new ComboProvider(this.interceptorList, this.sizeProvider, 4));
    // controllerProvider chains networkProvider, reference and batchProvider. It becomes one of
    // the two entries of allProviders.
    this.controllerProvider = Memoizer.memoize(new ControllerProvider(this.networkProvider, reference, this.batchProvider, 1));
    // The timerProvider built here is shared by nine providers. Each of them is constructed from
    // powerManagerHolder, timerProvider and reference, in some cases with an extra integer.
    this.timerProvider = Memoizer.memoize(new TimerProvider(this.appComponent.timerConfigProvider, this.appComponent.versionInfoProvider, 3));
    this.bundleProvider = new BundleProvider(powerManagerHolder, this.timerProvider, reference);
    this.bindProvider = Memoizer.memoize(androidx.activity.k_2.G);
    // These four lines form a chain: zone, then wrapper, then scope, then mediator, each wrapping
    // the one before. The application context reaches adProvider through all four layers.
    // wrapperProvider is also used directly by renderingSet.
    this.zoneProvider = new ZoneProvider(this.appComponent.applicationContextProvider);
    this.wrapperProvider = new WrapperProvider(this.zoneProvider, this.appComponent.displayMetricsProvider);
    this.scopeProvider = new ScopeProvider(this.wrapperProvider, this.appComponent.uiExecutorProvider);
    this.mediatorProvider = new MediatorProvider(this.bindProvider, this.scopeProvider);
    this.adProvider = Memoizer.memoize(new AdProvider(this.mediatorProvider, reference, 5));
    // The adds below alternate between the two lists, but each list keeps only its own order. The
    // entries end up as controllerProvider then adProvider, and the collections as sharedProvider
    // then bundleProvider.
    ArrayList allEntries = new ArrayList<>(2);
    ArrayList allCollections = new ArrayList<>(2);
    allCollections.add(this.sharedProvider);
    allEntries.add(this.controllerProvider);
    allCollections.add(this.bundleProvider);
    allEntries.add(this.adProvider);
    this.allProviders = new ListProvider(allEntries, allCollections);
    // optionalProviders wraps allProviders and is an input to clientProvider. clientProvider in
    // turn feeds rewardedProvider, rendererSet, rtbRenderer, thirdPartyRenderer, appOpenRenderer,
    // keyHandler, tokenManager and sessionManager.
    this.optionalProviders = new OptionalProvider(this.allProviders);
    this.clientProvider = Memoizer.memoize(new ClientProvider(reference, this.appComponent.sdkEnvironmentProvider, this.optionalProviders, 3));
    // Both inspector-based providers here are built with 0. The InspectorProvider class is used
    // again for appInfoProvider, with userAgentProvider and 3.
    this.appMeasurementNpaProvider = new InspectorProvider(this.appComponent.measurementNpaProvider, 0);
    this.inspectorServerProvider = new InspectorServerProvider(this.appComponent.inspectorProvider, 0);
    LinkedHashMap pluginMap = new LinkedHashMap<>(capacity);
    // The string keys are the lookup names for these providers. Renaming a key changes which name
    // a provider is found under, and the compiler does not check it.
    pluginMap.put("setAppMeasurementNPA", this.appMeasurementNpaProvider);
    pluginMap.put("setInspectorServerData", this.inspectorServerProvider);
    this.pluginProviders = new MapProvider(pluginMap);
    // requestProvider is memoized and becomes one of the most widely shared inputs. It feeds
    // cookieProvider, navProvider, interstitialProvider, rewardedProvider, sessionProvider,
    // adsProvider, networkLoader, the first-party and third-party providers, and requestFactory.
    this.requestProvider = Memoizer.memoize(new RequestProvider(contextSource, this.appComponent.applicationContextProvider, 2));
    this.cookieProvider = new providers.Fixed(this.requestProvider, 2);
    this.renderInBrowserProvider = new settings.BrowserSettingProvider(this.appComponent.browserSettingsProvider, 1);
    this.contentUrlOptOutProvider = Memoizer.memoize(new providers.Fixed(this.appComponent.uiExecutorProvider, 1));
    this.contentVerticalOptOutProvider = new SettingProvider(this.appComponent.uiExecutorProvider, 1);
    this.consentConfigProvider = new ConsentProvider(this.appComponent.applicationContextProvider, 0);
    this.inspectorGestureProvider = new InspectorGestureProvider(this.appComponent.inspectorProvider, 1);
    this.testModeProvider = new SettingProvider(this.appComponent.inspectorProvider, 2);
    this.privacyApiProvider = ConstantFactory.create(consent.ConsentDefaults.privacyApi);
    // topicsRecorder is shared by topicsApiProvider and layoutProvider, and both receive this same
    // object.
    this.topicsRecorder = new TopicsRecorder(this.appComponent.applicationContextProvider);
    this.topicsApiProvider = new TopicsApiProvider(this.topicsRecorder, 0);
    // The value passed to LinkedHashMap is only an initial capacity, and the map grows if more
    // keys are added. The count of 9 matches the nine puts below.
    LinkedHashMap methodMap = new LinkedHashMap<>(sizing.Capacities.forCount(9));
    methodMap.put("setCookie", this.cookieProvider);
    methodMap.put("setRenderInBrowser", this.renderInBrowserProvider);
    methodMap.put("contentUrlOptedOutSetting", this.contentUrlOptOutProvider);
    methodMap.put("contentVerticalOptedOutSetting", this.contentVerticalOptOutProvider);
    methodMap.put("setAppMeasurementConsentConfig", this.consentConfigProvider);
    methodMap.put("setInspectorGesture", this.inspectorGestureProvider);
    methodMap.put("setTestMode", this.testModeProvider);
    methodMap.put("setPrivacyPreservingApiConsent", this.privacyApiProvider);
    methodMap.put("invokeGetTopicsApiWithRecordObservation", this.topicsApiProvider);
    this.methodProviders = new MapProvider(methodMap);
    // Takes the two-key plugin map and the nine-key method map, eleven names in total, with no key
    // present in both.
    this.combinedMethods = new CombinedMethods(this.pluginProviders, this.methodProviders);
    // Built from four app-level providers. Its only consumer is rendererProvider2.
    this.signalsHolder = new SignalsHolder(this.appComponent.signalSettingsProvider, this.appComponent.packageInfoProvider, this.appComponent.appSettingsProvider, this.appComponent.deviceInfoProvider);
    this.frameworkProvider = Memoizer.memoize(new FrameworkProvider(contextSource, this.clockProvider, 2));
    // rendererProvider2 is the only place providerBinder is used. It feeds networkLoader,
    // recursiveRenderer and appOpenRenderer.
    this.rendererProvider2 = Memoizer.memoize(new RendererFactory(providerBinder, this.appComponent.scheduledExecutorProvider, this.signalsHolder, this.frameworkProvider, this.appComponent.rendererConfigProvider));
    this.settingsProvider = Memoizer.memoize(new SettingsProvider(this.appComponent.applicationContextProvider, this.appComponent.requestConfigProvider, 6));
    this.rendererHandler = new RendererHandler(settingsClientFactory, this.settingsProvider, 6);
    // contextHolder is wrapped with ofNullable, whereas self is wrapped with of. This provider
    // feeds adLoaderProvider and closeProvider.
    this.contextHolderProvider = InstanceProvider.ofNullable(contextHolder);
    // adLoaderProvider feeds adLoaderHelper, nativeRenderer, networkHandler, storeProvider,
    // storeLoader and storeMediator.
    this.adLoaderProvider = Memoizer.memoize(new AdLoaderProvider(this.dispatcher, this.contextHolderProvider, 4));
    this.adLoaderHelper = Memoizer.memoize(new ComboProvider(this.adLoaderProvider, reference, 2));
    this.dataProvider = Memoizer.memoize(new SettingsProvider(this.loaderProvider, this.appComponent.adConfigProvider, 2));
    this.nativeProvider = Memoizer.memoize(new NativeProvider(this.sizeProvider, this.appComponent.deviceInfoProvider, this.appComponent.requestConfigProvider, 4));
    // dataProvider, reference and nativeProvider together build three providers: nativeLoader
    // here, and connectionHelper and storeClient later, each with its own trailing integer.
    this.nativeLoader = Memoizer.memoize(new NativeLoader(this.dataProvider, reference, this.nativeProvider));
    this.viewProvider = new ViewProvider(powerManagerHolder, this.timerProvider, reference, 1);
    this.webViewProvider = new WebViewProvider(taskScheduler, 5);
    // Built from the same NativeProvider class as nativeProvider, but with inspector, session and
    // clock inputs. It feeds bannerProvider and connectionListener.
    this.fallbackProvider = Memoizer.memoize(new NativeProvider(this.appComponent.inspectorProvider, this.sessionFactory, this.clockProvider, 3));
    this.bannerProvider = new BannerProvider(this.fallbackProvider, reference, 2);
    // navProvider is shared by interstitialProvider, dialogHandler and rendererSet.
    this.navProvider = new NavProvider(this.requestProvider);
    this.interstitialProvider = Memoizer.memoize(new InterstitialProvider(this.requestProvider, this.navProvider, 2));
    this.rewardedProvider = Memoizer.memoize(new RewardedProvider(this.clientProvider, this.requestProvider, 3));
    // Built from the same ClockSourceFactory class as executorProvider, but with reference and 2.
    // It feeds nativeAdProvider, which becomes the head of the registry.
    this.appOpenProvider = new ClockSourceFactory(reference, 2);
    this.nativeAdProvider = new NativeAdProvider(this.appOpenProvider, this.appComponent.sdkEnvironmentProvider, 4);
    this.mediaProvider = Memoizer.memoize(new MediaProvider(this.appComponent.scheduledExecutorProvider, this.appComponent.requestConfigProvider, this.sessionFactory, 0));
    // bidProvider is built on mediaProvider. It feeds bidRequester, bidHandler, bannerRenderer,
    // networkFactory, cacheFactory, cacheStore, storeManager and storeRegistry.
    this.bidProvider = Memoizer.memoize(new BannerProvider(this.appComponent.scheduledExecutorProvider, this.mediaProvider, 0));
    // The bidRequester assigned here is shared by bidHandler and networkLoader.
    this.bidRequester = new BidRequester(contextSource, this.bidProvider);
    this.bidHandler = new BidHandler(this.bidRequester, this.appComponent.sessionStateProvider, this.bidProvider, this.settingsProvider, this.sessionFactory, this.loaderProvider, 1);
    this.rewardProvider = new RewardProvider(this.appComponent.offlineSignalProvider, this.sessionFactory, this.appComponent.applicationContextProvider, this.appComponent.idleStateProvider, 4);
    this.adSizeProvider = new AdSizeProvider(this.appComponent.scheduledExecutorProvider, this.sessionFactory, 5);
    ArrayList adSizeEntries = new ArrayList<>(1);
    List noAdSizeCollections = Collections.emptyList();
    adSizeEntries.add(eventSource);
    // adSizeList has one entry, the shared eventSource. It feeds formatProvider and
    // playerProvider.
    this.adSizeList = new ListProvider(adSizeEntries, noAdSizeCollections);
    this.formatProvider = new FormatProvider(reference, this.appComponent.applicationContextProvider, this.adSizeList, 3);
    this.videoProvider = new VideoProvider(reference, this.appComponent.userAgentProvider, this.appComponent.installReferrerProvider, this.appComponent.pingConfigProvider, 4);
    this.videoAdProvider = new ComboProvider(this.requestProvider, reference, 6);
    this.playerProvider = new TopicsApiProvider(this.adSizeList, 3);
    this.playerStore = new PlayerStore(contextSource);
    // playerStore is used only through playerCache, and playerCache is the one that gets
    // registered.
    this.playerCache = new ClockSourceFactory(this.playerStore, 3);
    this.dialogProvider = new AdLoaderProvider(this.appComponent.applicationContextProvider, reference, 5);
    this.dialogHandler = new InterstitialProvider(this.navProvider, this.interstitialProvider, 4);
    this.closeProvider = new ConsentProvider(this.contextHolderProvider, 4);
    this.eventProvider = new EventProvider(reference, this.sessionFactory, this.appComponent.backgroundExecutorProvider, this.appComponent.requestConfigProvider);
    this.eventSender = new RewardedProvider(reference, this.appComponent.applicationContextProvider, 4);
    this.trackingProvider = Memoizer.memoize(new ClientProvider(this.appComponent.webViewFactoryProvider, this.appComponent.applicationContextProvider, reference, 2));
    this.trackingSender = new ComboProvider(this.trackingProvider, reference, 5);
    this.measureProvider = new VideoProvider(reference, this.appComponent.applicationContextProvider, this.appComponent.backgroundExecutorProvider, this.appComponent.queryInfoProvider, 5);
    this.measureSender = new RouteFactory(reference, this.appComponent.applicationContextProvider, 2);
    this.consentProvider = new GateFactory(reference, 4);
    this.privacyProvider = new PrivacyFactory(this.appComponent.jsEngineProvider, reference, this.appComponent.applicationContextProvider, 2);
    this.signalCollector = new SettingProvider(reference, 7);
    this.signalStore = new SettingProvider(this.appComponent.browserSettingsProvider, 8);
    this.mediaSetup = new MediaSetupFactory(reference, this.appComponent.idleStateProvider, 5);
    this.appInfoProvider = Memoizer.memoize(new InspectorProvider(this.appComponent.userAgentProvider, 3));
    this.sessionProvider = new RequestRouter(reference, this.appComponent.sdkEnvironmentProvider, eventSource, this.appComponent.watermarkProvider, this.requestProvider, this.sessionFactory, this.appInfoProvider, this.appComponent.userAgentProvider, this.appComponent.debugSettingsProvider, 1);
    this.sessionSink = new InterstitialProvider(reference, this.appComponent.applicationContextProvider, 5);
    // contextProvider is wrapped with ofNullable. Its only consumer is gateProvider.
    this.contextProviderHolder = InstanceProvider.ofNullable(contextProvider);
    this.gateProvider = new GateFactory(this.contextProviderHolder, 3);
    this.throttleProvider = new ThrottledProvider(this.timeProvider, this.clockProvider, 4);
    this.storageProvider = new StorageFactory(reference, this.appComponent.keyValueStoreProvider, this.sessionFactory, eventSource, 1);
    this.pluginLoader = new BannerProvider(reference, this.appComponent.inspectorProvider, 3);
    this.adsProvider = new AdsFactory(reference, this.appComponent.sdkEnvironmentProvider, eventSource, this.requestProvider, this.sessionFactory, this.appComponent.versionInfoProvider);
    this.sdkInfoProvider = new SettingsProvider(reference, this.sessionFactory, 5);
    this.loggingProvider = new LoggingFactory(this.appComponent.applicationContextProvider, this.appComponent.idleStateProvider, this.appComponent.sdkEnvironmentProvider, reference, 2);
    this.eventBus = new EventBusFactory(reference, this.sessionFactory, this.appComponent.gmsVersionProvider, 2);
    this.coreProvider = new CoreFactory(this.appComponent.applicationContextProvider, 3);
    this.viewStateProvider = new StorageFactory(this.appComponent.applicationContextProvider, reference, this.sessionFactory, this.appComponent.backgroundExecutorProvider, 2);
    this.uiProvider = new UiStateFactory(reference, 2);
    this.layoutProvider = new LayoutFactory(this.appComponent.uiExecutorProvider, this.appComponent.applicationContextProvider, reference, this.appComponent.sdkEnvironmentProvider, this.topicsRecorder, 0);
    // The arguments 37 and 1 match the counts that follow. There are 29 register calls plus 8
    // direct appends to entries, which makes 37, and one setHead.
    RendererRegistry registry = new RendererRegistry(37, 1);
    // The head, nativeAdProvider, is set apart from the register calls.
    registry.setHead(this.nativeAdProvider);
    registry.register(this.bidHandler);
    registry.register(this.rewardProvider);
    registry.register(this.adSizeProvider);
    registry.register(this.formatProvider);
    registry.register(this.videoProvider);
    registry.register(this.videoAdProvider);
    registry.register(this.playerProvider);
    registry.register(this.playerCache);
    registry.register(this.dialogProvider);
    registry.register(this.dialogHandler);
    registry.register(this.closeProvider);
    registry.register(this.eventProvider);
    registry.register(this.eventSender);
    registry.register(this.trackingSender);
    registry.register(this.measureProvider);
    // Two providers from the app component, offlineSignalProvider and rtbSignalProvider, are
    // registered in between the graph's own providers. offlineSignalProvider is also an input to
    // rewardProvider.
    registry.register(this.appComponent.offlineSignalProvider);
    registry.register(this.measureSender);
    registry.register(this.appComponent.rtbSignalProvider);
    registry.register(this.consentProvider);
    registry.register(this.privacyProvider);
    registry.register(this.signalCollector);
    registry.register(this.signalStore);
    registry.register(this.mediaSetup);
    registry.register(this.sessionProvider);
    registry.register(this.sessionSink);
    registry.register(this.gateProvider);
    registry.register(this.throttleProvider);
    registry.register(this.storageProvider);
    registry.register(this.pluginLoader);
    // The remaining providers are appended to the registry's list directly.
    ((List) registry.entries).add(this.adsProvider);
    ((List) registry.entries).add(this.sdkInfoProvider);
    ((List) registry.entries).add(this.loggingProvider);
    ((List) registry.entries).add(this.eventBus);
    ((List) registry.entries).add(this.coreProvider);
    ((List) registry.entries).add(this.viewStateProvider);
    ((List) registry.entries).add(this.uiProvider);
    ((List) registry.entries).add(this.layoutProvider);
    // build() is called only after the last append, so every provider listed above has been added
    // before it runs.
    this.renderers = registry.build();
    // renderingProvider consumes the registry result and is the last input of rendererSet.
    this.renderingProvider = new RenderingProvider(this.appComponent.applicationContextProvider, reference, this.renderers, this.executorProvider, this.appComponent.appSettingsProvider);
    // rendererSet takes eleven inputs and is passed to both renderingSet and sessionManager.
    this.rendererSet = new RendererSet(this.clientProvider, this.appComponent.backgroundExecutorProvider, this.navProvider, this.sourceFactory, com.google.gson.internal.j_2.A, this.interstitialProvider, this.rewardedProvider, this.appComponent.uiExecutorProvider, this.timeProvider, this.renderingProvider, this.sessionFactory);
    this.renderingSet = new RenderingSet(this.appComponent.applicationContextProvider, this.rendererSet, this.bindProvider, this.wrapperProvider, this.appComponent.uiExecutorProvider);
    // This is a chain: renderingSet, then bootstrapProvider, then bootstrapHelper.
    // bootstrapProvider also feeds storeFetcher.
    this.bootstrapProvider = Memoizer.memoize(new BootstrapProvider(this.renderingSet, this.appComponent.uiExecutorProvider, 4));
    this.bootstrapHelper = Memoizer.memoize(new TimerProvider(this.bootstrapProvider, reference, 4));
    // The list capacities 5 and 2 match what is added: five entries (rendererHandler,
    // adLoaderHelper, nativeLoader, bannerProvider, bootstrapHelper) and two collections
    // (viewProvider, webViewProvider).
    List extraEntries = new ArrayList<>(5);
    List extraCollections = new ArrayList<>(2);
    extraEntries.add(this.rendererHandler);
    extraEntries.add(this.adLoaderHelper);
    extraEntries.add(this.nativeLoader);
    extraCollections.add(this.viewProvider);
    extraCollections.add(this.webViewProvider);
    extraEntries.add(this.bannerProvider);
    extraEntries.add(this.bootstrapHelper);
    this.extraProviders = new ListProvider(extraEntries, extraCollections);
    // Uses the same RendererHandler class as rendererHandler, but with taskScheduler and 3 instead
    // of the settings client.
    this.extrasProvider = Memoizer.memoize(new RendererHandler(taskScheduler, this.extraProviders, 3));
    this.eventFactory = new EventContextFactory(contextSource);
    // Reads a static field of the PowerManagerHolder class, not the powerManagerHolder constructor
    // argument.
    this.wakeLockProvider = Memoizer.memoize(v4.PowerManagerHolder.wakeLockFactory);
    // networkLoader takes nine inputs and is passed to appOpenRenderer.
    this.networkLoader = Memoizer.memoize(new NetworkLoader(this.rendererProvider2, this.appComponent.backgroundExecutorProvider, this.bidRequester, this.appComponent.sessionStateProvider, this.requestProvider, this.eventFactory, this.wakeLockProvider, this.appComponent.scheduledExecutorProvider, this.appComponent.webViewFactoryProvider));
    this.selfProvider = InstanceProvider.of(this.self);
    // selfHolder combines requestProvider with the graph itself. Its only consumer is rtbRenderer.
    this.selfHolder = new NullFactory(this.requestProvider, this.selfProvider);
    this.factoryProvider = new UserAgentFactory(this.appInfoProvider, this.appComponent.userAgentProvider);
    this.rtbRenderer = new RtbRendererFactory(this.clientProvider, this.appComponent.mediationConfigProvider, this.selfHolder, this.factoryProvider, 0);
    this.appOpenHelper = Memoizer.memoize(new LoggingFactory(this.appComponent.applicationContextProvider, this.appComponent.sdkEnvironmentProvider, this.appComponent.videoConfigProvider, this.executorProvider, 0));
    this.helperProvider = new providers.Fixed(this.appComponent.fullscreenConfigProvider, 3);
    this.firstPartyRenderer = Memoizer.memoize(new RequestRouter(com.google.gson.internal.c_2.C, this.requestProvider, this.appComponent.webViewFactoryProvider, this.appOpenHelper, this.appComponent.backgroundExecutorProvider, this.appComponent.exceptionReporterProvider, this.dispatcher, this.helperProvider, this.appComponent.backgroundDetectorProvider, 0));
    // Built from the same FirstPartyHolder class that later builds adRequestProvider, but with
    // entirely different inputs and trailing integer.
    this.firstPartyHolder = new FirstPartyHolder(this.selfProvider, this.requestProvider, this.appComponent.positionTrackerProvider, this.firstPartyRenderer, this.sessionFactory, this.appComponent.backgroundExecutorProvider, com.google.gson.internal.k_2.x, this.appComponent.backgroundDetectorProvider, 1);
    this.recursiveFactory = new RecursiveFactory(contextSource);
    this.recursiveHelper = new RecursiveHelper(taskScheduler);
    this.recursiveRenderer = new RecursiveRenderer(this.appComponent.versionInfoProvider, this.recursiveFactory, this.recursiveHelper, this.rendererProvider2, this.frameworkProvider, 1);
    this.thirdPartyFactory = new ThirdPartyFactory(this.requestProvider, this.selfProvider, reference, 1);
    this.thirdPartyRenderer = new ThirdPartyRendererFactory(this.clientProvider, this.appComponent.mediationConfigProvider, this.appComponent.thirdPartyConfigProvider, this.thirdPartyFactory);
    // There are four renderer names, each ending in AppOpenInterstitial, and forCount is called
    // for exactly that count.
    LinkedHashMap rendererEntries = new LinkedHashMap<>(sizing.Capacities.forCount(4));
    Provider2 provider = this.rtbRenderer;
    // Throws NullPointerException with the message "provider" if rtbRenderer is null, before any
    // entry is put into the map.
    Objects.requireNonNull(provider, "provider");
    rendererEntries.put("RtbRendererAppOpenInterstitial", provider);
    rendererEntries.put("FirstPartyRendererAppOpenInterstitial", this.firstPartyHolder);
    rendererEntries.put("RecursiveRendererAppOpenInterstitial", this.recursiveRenderer);
    rendererEntries.put("ThirdPartyRendererAppOpenInterstitial", this.thirdPartyRenderer);
    this.rendererMap = new MapProvider(rendererEntries);
    // rendererMap feeds appOpenRendererProvider, which feeds appOpenRenderer. appOpenRenderer also
    // takes extrasProvider and networkLoader, so app-open rendering depends on sections built
    // earlier.
    this.appOpenRendererProvider = Memoizer.memoize(new GateFactory(this.rendererMap, 0));
    this.appOpenRenderer = new AppOpenRendererFactory(this.appComponent.applicationContextProvider, this.clientProvider, this.rendererProvider2, this.extrasProvider, this.networkLoader, this.appComponent.rendererConfigProvider, this.appOpenRendererProvider, reference, this.appComponent.sdkEnvironmentProvider, this.frameworkProvider, this.executorProvider);
    this.bannerRenderer = new BannerRendererFactory(clientFactory, this.bidProvider, 1);
    this.nativeRenderer = Memoizer.memoize(new NativeRendererFactory(this.adLoaderProvider, reference, 1));
    List adRendererEntries = new ArrayList<>(2);
    List noAdRendererCollections = Collections.emptyList();
    adRendererEntries.add(this.bannerRenderer);
    adRendererEntries.add(this.nativeRenderer);
    // Two entries, bannerRenderer and nativeRenderer, with no collections. adRenderersProvider
    // wraps this list and is passed to sessionManager.
    this.adRenderers = new ListProvider(adRendererEntries, noAdRendererCollections);
    this.adRenderersProvider = Memoizer.memoize(new providers.Fixed(this.adRenderers, 4));
    // Wraps a null literal. It is the seventh argument of sessionManager.
    this.nullProvider = InstanceProvider.ofNullable(null);
    this.networkInfo = new NetworkInfoFactory(this.appComponent.applicationContextProvider);
    this.adRequestHelper = new AdapterHelperFactory(this.appComponent.adapterConfigProvider);
    // signalEventSource and adapterCallback are shared by adRequestProvider and tokenFactory.
    EventSource signalEventSource = signals.SignalBindings.eventSource;
    CallbackSource adapterCallback = com.google.gson.internal.c_2.B;
    this.adRequestProvider = new FirstPartyHolder(this.appComponent.applicationContextProvider, reference, signalEventSource, this.appComponent.adapterRegistryProvider, this.adRequestHelper, this.appComponent.adapterSettingsProvider, adapterCallback, this.appComponent.systemClockProvider, 0);
    this.adRequestBuilder = new AdRequestBuilderFactory(reference, this.networkInfo, this.adRequestProvider, this.appComponent.systemClockProvider, this.appComponent.applicationContextProvider, this.appComponent.backgroundExecutorProvider);
    this.requestFactory = new RequestSourceFactory(this.requestProvider);
    // activityCallback is shared by requestHelper, keyFactory and tokenHolder.
    CallbackSource activityCallback = androidx.activity.k_2.H;
    this.requestHelper = new RequestHelperFactory(activityCallback, reference, this.requestFactory, this.adRequestProvider);
    this.networkRequester = new NetworkRequesterFactory(this.appComponent.applicationContextProvider, this.sessionFactory, this.requestHelper, reference, this.appComponent.sdkEnvironmentProvider, this.bindProvider, this.executorProvider);
    LinkedHashMap networkEntries = new LinkedHashMap<>(sizing.Capacities.forCount(1));
    networkEntries.put("Network", this.networkRequester);
    // The map has a single key, "Network", and is wrapped by SingleMapProvider rather than
    // MapProvider. pipelineFactory consumes it.
    this.networkMap = new SingleMapProvider(networkEntries);
    this.networkFactory = new RequestProvider(clientFactory, this.bidProvider, 0);
    this.networkHandler = Memoizer.memoize(new RouteFactory(this.adLoaderProvider, reference, 0));
    this.connectionProvider = Memoizer.memoize(new ConnectionSourceFactory(this.appComponent.applicationContextProvider, this.sessionFactory, this.appComponent.backgroundExecutorProvider, this.appComponent.uiExecutorProvider, this.appComponent.installReferrerProvider, this.appComponent.systemClockProvider));
    this.connectionFactory = Memoizer.memoize(new RequestProvider(connectionClientFactory, this.connectionProvider, 1));
    this.connectionHelper = Memoizer.memoize(new PrivacyFactory(this.dataProvider, reference, this.nativeProvider, 0));
    this.connectionManager = new FormatProvider(powerManagerHolder, this.timerProvider, reference);
    this.connectionSink = new ConnectionSinkFactory(taskScheduler, 1);
    this.connectionListener = new AdSizeProvider(this.fallbackProvider, reference, 3);
    this.pingProvider = new PingSourceFactory(this.appComponent.applicationContextProvider, this.appComponent.jsEngineProvider);
    this.pingFactory = Memoizer.memoize(new AdSizeProvider(this.pingProvider, reference, 4));
    // The capacities 6 and 2 match what is added: six entries, ending with connectionListener and
    // pingFactory, and the two collections connectionManager and connectionSink.
    List pipelineEntries = new ArrayList<>(6);
    List pipelineCollections = new ArrayList<>(2);
    pipelineEntries.add(this.networkFactory);
    pipelineEntries.add(this.networkHandler);
    pipelineEntries.add(this.connectionFactory);
    pipelineEntries.add(this.connectionHelper);
    pipelineCollections.add(this.connectionManager);
    pipelineCollections.add(this.connectionSink);
    pipelineEntries.add(this.connectionListener);
    pipelineEntries.add(this.pingFactory);
    this.pipelineProviders = new ListProvider(pipelineEntries, pipelineCollections);
    // pipelineProvider is shared by pipelineFactory and tokenManager.
    this.pipelineProvider = new PipelineSourceFactory(this.pipelineProviders);
    this.pipelineFactory = new PipelineRouterFactory(this.networkMap, reference, this.pipelineProvider);
    this.keyProvider = new KeyRequestFactory(this.appComponent.applicationContextProvider, this.appComponent.sdkEnvironmentProvider);
    this.keyFactory = new KeyHelperFactory(activityCallback, reference, this.keyProvider);
    // This is a chain: keyProvider, then keyFactory, then keyHandler. keyHandler also takes
    // clientProvider and is passed to sessionManager.
    this.keyHandler = new KeyHandlerFactory(reference, this.keyFactory, this.clientProvider);
    this.tokenProvider = new TokenRequestFactory(this.appComponent.applicationContextProvider, this.appComponent.sdkEnvironmentProvider);
    this.tokenFactory = new TokenSourceFactory(this.appComponent.applicationContextProvider, this.appComponent.tokenConfigProvider, this.appComponent.tokenCacheProvider, adapterCallback, this.adRequestHelper, reference, signalEventSource);
    this.tokenHolder = new TokenHolderFactory(activityCallback, reference, this.tokenProvider, this.tokenFactory);
    // tokenManager brings together the pipeline, the token chain, clientProvider and
    // executorProvider. It is the last argument of sessionManager.
    this.tokenManager = new TokenManagerFactory(this.pipelineProvider, this.tokenHolder, this.clientProvider, this.sessionFactory, this.appComponent.backgroundExecutorProvider, this.appComponent.systemClockProvider, this.executorProvider, this.appComponent.applicationContextProvider, reference);
    // Memoized, and read through getSessionManager. It is assigned only after every one of its
    // fourteen inputs exists.
    this.sessionManager = Memoizer.memoize(new SessionManagerFactory(this.mediaLoader, this.sessionFactory, this.clientProvider, this.combinedMethods, this.appOpenRenderer, this.adRenderersProvider, this.nullProvider, this.adRequestBuilder, this.rendererSet, reference, this.pipelineFactory, this.frameworkProvider, this.keyHandler, this.tokenManager));
    this.cacheProvider = new ControllerProvider(powerManagerHolder, this.timerProvider, reference);
    this.cacheSink = new ConnectionSinkFactory(taskScheduler, 0);
    this.cacheFactory = new CacheFactory(clientFactory, this.bidProvider, 1);
    this.cacheHelper = new NativeLoader(powerManagerHolder, this.timerProvider, reference, 2);
    this.cacheWriter = new CacheWriterFactory(taskScheduler, 0);
    this.cacheReader = new CacheReaderFactory(contextSource);
    this.cacheStore = new CacheStoreFactory(clientFactory, this.bidProvider, 1);
    this.storeProvider = Memoizer.memoize(new TimerProvider(this.adLoaderProvider, reference, 2));
    this.storeFactory = new StoreFactory(powerManagerHolder, this.timerProvider, reference);
    this.storeHelper = new StoreHelperFactory(taskScheduler, 1);
    this.storeSink = new StoreSinkFactory(taskScheduler, 1);
    this.storeManager = new RendererHandler(clientFactory, this.bidProvider, 1);
    this.storeLoader = Memoizer.memoize(new MediaSetupFactory(this.adLoaderProvider, reference, 4));
    this.storeBus = new EventBusFactory(powerManagerHolder, this.timerProvider, reference);
    this.storeWriter = new StoreWriterFactory(taskScheduler, 0);
    this.storeListener = new StoreListenerFactory(taskScheduler, 1);
    this.storeCallback = new StoreCallbackFactory(taskScheduler, 1);
    this.storeRegistry = Memoizer.memoize(new FrameworkProvider(clientFactory, this.bidProvider, 1));
    this.storeMediator = Memoizer.memoize(new AdProvider(this.adLoaderProvider, reference, 2));
    this.storeClient = Memoizer.memoize(new ClientProvider(this.dataProvider, reference, this.nativeProvider, 1));
    this.storeRouter = new MediaProvider(powerManagerHolder, this.timerProvider, reference);
    this.storeHandler = new providers.Fixed(taskScheduler, 8);
    this.storeReceiver = new StoreReceiverFactory(taskScheduler, 0);
    this.storeFetcher = Memoizer.memoize(new NativeRendererFactory(this.bootstrapProvider, reference, 2));
    this.storeCreator = new NativeProvider(powerManagerHolder, this.timerProvider, reference);
    this.storeDispatcher = new StoreReceiverFactory(taskScheduler, 1);
    // This list reverses the usual shape: it has no single entries and two collections,
    // storeCreator and storeDispatcher. storeBinder wraps it.
    List noDispatcherEntries = Collections.emptyList();
    List dispatcherCollections = new ArrayList<>(2);
    dispatcherCollections.add(this.storeCreator);
    dispatcherCollections.add(this.storeDispatcher);
    this.storeDispatchers = new ListProvider(noDispatcherEntries, dispatcherCollections);
    this.storeBinder = Memoizer.memoize(new StoreBinderFactory(this.storeDispatchers, 1));
    this.storeObserver = new StoreCallbackFactory(taskScheduler, 0);
    this.storeReset = new StoreResetFactory(taskScheduler);
    this.storeCloser = new StoreCloserFactory(taskScheduler, 2);
    this.storeOpener = new StoreOpenerFactory(taskScheduler, 0);
    List noOpenerEntries = Collections.emptyList();
    List openerCollections = new ArrayList<>(1);
    openerCollections.add(this.storeOpener);
    // This list likewise has only a collection, storeOpener. storeOpenerProvider wraps it through
    // GateFactory with 1.
    this.storeOpeners = new ListProvider(noOpenerEntries, openerCollections);
    this.storeOpenerProvider = Memoizer.memoize(new GateFactory(this.storeOpeners, 1));
    this.storeFlusher = new providers.Tagged(taskScheduler, 3);
    this.storeInit = new StoreListenerFactory(taskScheduler, 0);
  }

  /**
   * Returns the executor field of taskScheduler as it is at the moment of the call. This class
   * does not store its own copy.
   */
  @Override
  public final ExecutorHandle getExecutor() {
    return this.taskScheduler.executor;
  }

  /**
   * Each call builds a new AdRenderer from the app component, this graph and the three per-request
   * arguments. The graph keeps no reference to the result.
   */
  @Override
  public final RequestComponent createRequestComponent(RequestContext requestContext, LoadContext loadContext, loading.Extras extras) {
    return new AdRenderer(this.appComponent, this.self, requestContext, loadContext, extras);
  }

  /**
   * Casts whatever sessionManager supplies, so a value of another type throws ClassCastException
   * at this point.
   */
  @Override
  public final SessionManager getSessionManager() {
    return (SessionManager) this.sessionManager.get();
  }

  /**
   * Casts the value of extrasProvider to ExtrasHandler, with the same ClassCastException behaviour
   * on a mismatched type.
   */
  @Override
  public final ExtrasHandler getExtrasHandler() {
    return (ExtrasHandler) this.extrasProvider.get();
  }

  /**
   * The clock comes from executorProvider, which was built from the system clock provider, and is
   * cast to Clock.
   */
  @Override
  public final Clock getClock() {
    return (Clock) this.executorProvider.get();
  }

  /**
   * Calls ContextWrapper.wrap on contextSource at each call rather than reading sessionFactory,
   * which holds a separate ContextWrapper built in the constructor.
   */
  @Override
  public final WrappedContext getWrappedContext() {
    return ContextWrapper.wrap(this.contextSource);
  }
}
