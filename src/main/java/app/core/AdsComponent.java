/*
 * Builds and holds the object graph for one ad component. The constructor turns the dependency
 * holder, the modules, the context, the three HttpClientFactory arguments and the context objects
 * into 224 provider fields, and each one is wired only from providers assigned before it. Related
 * providers are gathered into keyed ProviderMap and ProviderValueMap instances and into
 * ProviderSet collections, which feed signal aggregation, request building and renderer selection.
 * getAdRenderer and getAdPreloader read the finished graph, while createAdRequest and
 * createAdLoader start subcomponents that receive this component itself. Because later assignments
 * read earlier fields, the order of the constructor statements is a hard requirement.
 */
package app.core;

import browser.BrowserSettingHandler;
import collect.Capacities;
import device.PowerManagerHolder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import network.NetworkDefaults;
import privacy.PrivacyDefaults;
import render.RendererBindings;
import shared.SharedBindings;
import signal.SignalDefaults;
import timing.TimingDefaults;
import wiring.ModuleAdapter;
import wiring.ProviderAdapter;

/**
 * Dependency graph of one ad component; every provider is wired once in the constructor.
 */
public final class AdsComponent extends AdsComponentBase {
    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * this reference is already set when componentProvider wraps it and when the create methods
     * pass it to subcomponents.
     */
    public final AdsComponent self = this;
    /**
     * Many factories in the constructor take their inputs from this holder, and both create
     * methods forward it unchanged to the subcomponents they build.
     */
    public final AppDependencies dependencies;
    /**
     * Stored for access and also passed separately to AppContextFactory and
     * AppContextRendererFactory during wiring.
     */
    public final AppContext context;
    /**
     * The providers from here through compositeSignalProvider are non-final, so the compiler does
     * not check that they are assigned before they are read. If a constructor statement moves
     * above the one that sets a field it reads, a null goes into that factory and nothing fails at
     * build time.
     */
    public Provider2 contextSourceProvider;
    public Provider2 cachedConfigProvider;
    public Provider2 sourceProvider;
    public Provider2 sessionProvider;
    public Provider2 requestContextProvider;
    public Provider2 contextWrapperProvider;
    public Provider2 taskSourceProvider;
    public Provider2 signalCollectorProvider;
    public Provider2 signalsStageProvider;
    public Provider2 rendererStageProvider;
    public Provider2 stageMapProvider;
    public Provider2 stagedCollectorProvider;
    public Provider2 collectorProvider;
    public Provider2 signalSetProvider;
    public Provider2 signalPipelineProvider;
    public Provider2 signalDefaultsSetProvider;
    public Provider2 taskAdapterProvider;
    public Provider2 taskProvider;
    public Provider2 signalTaskProvider;
    public Provider2 listenerProvider;
    public Provider2 eventProvider;
    public Provider2 webViewSourceProvider;
    public Provider2 webViewProvider;
    public Provider2 webViewClientProvider;
    public Provider2 webViewLoaderProvider;
    public Provider2 webViewCacheProvider;
    public Provider2 loaderProvider;
    public Provider2 signalSourcesProvider;
    public Provider2 configStoreProvider;
    public Provider2 reporterProvider;
    public Provider2 measurementHandlerProvider;
    public Provider2 inspectorDataHandlerProvider;
    public Provider2 primaryHandlersProvider;
    public Provider2 contextTaskProvider;
    public Provider2 cookieHandlerProvider;
    public Provider2 browserHandlerProvider;
    public Provider2 contentUrlHandlerProvider;
    public Provider2 contentVerticalHandlerProvider;
    public Provider2 consentConfigHandlerProvider;
    public Provider2 gestureHandlerProvider;
    public Provider2 testModeHandlerProvider;
    public Provider2 privacyConsentHandlerProvider;
    public Provider2 topicsClientProvider;
    public Provider2 topicsHandlerProvider;
    public Provider2 secondaryHandlersProvider;
    public Provider2 handlerRegistryProvider;
    public Provider2 storageProvider;
    public Provider2 contextCacheProvider;
    public Provider2 rendererSelectorProvider;
    public Provider2 executorTaskProvider;
    public Provider2 clientTaskProvider;
    public Provider2 contextHolderProvider;
    public Provider2 timeoutProvider;
    public Provider2 timeoutTaskProvider;
    public Provider2 backgroundTaskProvider;
    public Provider2 monitorProvider;
    public Provider2 queueProvider;
    public Provider2 eventSinkProvider;
    public Provider2 rendererTaskProvider;
    public Provider2 inspectorMonitorProvider;
    public Provider2 inspectorProvider;
    public Provider2 stateReaderProvider;
    public Provider2 stateProvider;
    public Provider2 schedulerProvider;
    public Provider2 versionConfigProvider;
    public Provider2 versionTaskProvider;
    public Provider2 preloadTaskProvider;
    public Provider2 adUnitProvider;
    public Provider2 appContextProvider;
    public Provider2 appContextWrapperProvider;
    public Provider2 appContextSetProvider;
    public Provider2 configurationProvider;
    public Provider2 cookieProvider;
    public Provider2 cookieInspectorProvider;
    public Provider2 contextUrlProvider;
    public Provider2 webViewSignalProvider;
    public Provider2 networkSignalProvider;
    public Provider2 uiSignalProvider;
    public Provider2 deviceSignalProvider;
    public Provider2 cacheSignalProvider;
    public Provider2 contextTaskSignalProvider;
    public Provider2 appContextSignalProvider;
    public Provider2 contextSignalSourceProvider;
    public Provider2 contextConfigSignalProvider;
    public Provider2 timeoutSignalProvider;
    public Provider2 stateSignalProvider;
    public Provider2 contextHolderSignalProvider;
    public Provider2 backgroundSignalProvider;
    public Provider2 schedulerSignalProvider;
    public Provider2 reporterCacheProvider;
    public Provider2 reporterSignalProvider;
    public Provider2 audioSignalProvider;
    public Provider2 contextSignalProvider;
    public Provider2 simpleSignalProvider;
    public Provider2 displaySignalProvider;
    public Provider2 settingSignalProvider;
    public Provider2 renderSettingSignalProvider;
    public Provider2 deviceInfoSignalProvider;
    public Provider2 measurementCacheProvider;
    public Provider2 compositeSignalProvider;
    /**
     * The providers from here on are final, so the compiler rejects any read before assignment and
     * requires each one to be set exactly once in the constructor.
     */
    public final Provider2 stateInfoSignalProvider;
    public final Provider2 contextProviderInstance;
    public final Provider2 contextProviderSignalProvider;
    public final Provider2 collectorSignalProvider;
    public final Provider2 executorSignalProvider;
    public final Provider2 inspectorSignalProvider;
    public final Provider2 versionSignalProvider;
    public final Provider2 taskSignalProvider;
    public final Provider2 contextInfoSignalProvider;
    public final Provider2 userAgentSignalProvider;
    public final Provider2 contextValueProvider;
    public final Provider2 executorStateSignalProvider;
    public final Provider2 clockSignalProvider;
    public final Provider2 scheduledSignalProvider;
    public final Provider2 signalProvidersProvider;
    public final Provider2 signalAggregatorProvider;
    public final Provider2 adRequestBuilderProvider;
    public final Provider2 webViewRequestProvider;
    public final Provider2 scheduledRequestProvider;
    public final Provider2 requestListenerProvider;
    public final Provider2 preloadSetProvider;
    public final Provider2 adPreloaderProvider;
    public final Provider2 contextRendererProvider;
    public final Provider2 powerStateProvider;
    public final Provider2 rendererSettingsProvider;
    public final Provider2 appContextRendererProvider;
    public final Provider2 contextLoaderProvider;
    public final Provider2 nativeRendererProvider;
    public final Provider2 recursiveRendererProvider;
    public final Provider2 recursiveRenderersProvider;
    public final Provider2 componentProvider;
    public final Provider2 thirdPartyAdapterProvider;
    public final Provider2 thirdPartyRendererProvider;
    public final Provider2 rtbAdapterProvider;
    public final Provider2 rtbDisplayProvider;
    public final Provider2 rtbRendererProvider;
    public final Provider2 mediationRenderersProvider;
    public final Provider2 contextValueCacheProvider;
    public final Provider2 eventCacheProvider;
    public final Provider2 contextInfoProvider;
    public final Provider2 adUnitAdapterProvider;
    public final Provider2 compositeProvider;
    public final Provider2 sourceDefaultsProvider;
    public final Provider2 firstPartyRequestProvider;
    public final Provider2 firstPartyLoaderProvider;
    public final Provider2 firstPartyParserProvider;
    public final Provider2 firstPartyResponseProvider;
    public final Provider2 firstPartyRendererProvider;
    public final Provider2 firstPartyRenderersProvider;
    public final Provider2 fallbackRendererProvider;
    public final Provider2 rendererProvider;
    public final Provider2 adResponseProvider;
    public final Provider2 clientRequestProvider;
    public final Provider2 requestTimeoutProvider;
    public final Provider2 clientRequestSetProvider;
    public final Provider2 clientRequestAdapterProvider;
    public final Provider2 emptyProvider;
    public final Provider2 networkContextProvider;
    public final Provider2 networkConfigProvider;
    public final Provider2 httpRequestProvider;
    public final Provider2 networkResponseProvider;
    public final Provider2 networkStateProvider;
    public final Provider2 networkRequestProvider;
    public final Provider2 networkRendererProvider;
    public final Provider2 networkRenderersProvider;
    public final Provider2 clientContextTaskProvider;
    public final Provider2 contextSignalTimeoutProvider;
    public final Provider2 userSignalProvider;
    public final Provider2 userClientTaskProvider;
    public final Provider2 backgroundDisplayProvider;
    public final Provider2 deviceEventProvider;
    public final Provider2 rendererSecondaryListenerProvider;
    public final Provider2 inspectorUiProvider;
    public final Provider2 displayStateProvider;
    public final Provider2 displayUiProvider;
    public final Provider2 requestSignalsProvider;
    public final Provider2 adIdsProvider;
    public final Provider2 networkAdapterProvider;
    public final Provider2 topicsRequestProvider;
    public final Provider2 topicsResponseProvider;
    public final Provider2 topicsRendererProvider;
    public final Provider2 attributionRequestProvider;
    public final Provider2 attributionReporterProvider;
    public final Provider2 attributionResponseProvider;
    public final Provider2 attributionRendererProvider;
    public final Provider2 adRendererProvider;
    public final Provider2 signalEventProvider;
    public final Provider2 rendererPrimaryListenerProvider;
    public final Provider2 clientHandlerProvider;
    public final Provider2 queueEventProvider;
    public final Provider2 rendererEventProvider;
    public final Provider2 contextEventProvider;
    public final Provider2 clientTaskEventProvider;
    public final Provider2 deviceInfoTimeoutProvider;
    public final Provider2 userAgentEventProvider;
    public final Provider2 rendererStateProvider;
    public final Provider2 clientEventProvider;
    public final Provider2 listenerTimeoutProvider;
    public final Provider2 eventQueueProvider;
    public final Provider2 rendererCallbackProvider;
    public final Provider2 rendererMonitorProvider;
    public final Provider2 rendererReporterProvider;
    public final Provider2 rendererLateSignalProvider;
    public final Provider2 clientCacheProvider;
    public final Provider2 loaderTimeoutProvider;
    public final Provider2 reporterTimeoutProvider;
    public final Provider2 cookieEventProvider;
    public final Provider2 rendererAdapterProvider;
    public final Provider2 rendererHandlerProvider;
    public final Provider2 scheduledTimeoutProvider;
    public final Provider2 monitorEventProvider;
    public final Provider2 rendererSecondaryHandlerProvider;
    public final Provider2 handlerSetProvider;
    public final Provider2 handlerWrapperProvider;
    public final Provider2 rendererEarlySignalProvider;
    public final Provider2 rendererCloseProvider;
    public final Provider2 rendererOpenProvider;
    public final Provider2 rendererClickProvider;
    public final Provider2 rendererImpressionProvider;
    public final Provider2 inspectorSchedulerProvider;
    public final Provider2 rendererModuleAdapterProvider;
    public final Provider2 rendererVideoProvider;
    public final Provider2 videoSetProvider;
    public final Provider2 videoSignalProvider;

    /**
     * Parameters are used directly as well as through dependencies. contextSource feeds several
     * context factories, and rendererModule feeds many renderer and listener factories.
     * httpClientFactory2 is used only by clientTaskProvider and httpClientFactory3 only by
     * userClientTaskProvider, while the first client factory serves every other client-side
     * provider.
     */
    public AdsComponent(AppDependencies dependencies, AdUnitModule adUnitModule, AppContext context, HttpClientFactory httpClientFactory, HttpClientFactory httpClientFactory2, HttpClientFactory httpClientFactory3, PowerManagerHolder powerManagerHolder, RendererModule rendererModule, ContextSource contextSource, ReporterModule reporterModule, LifecycleModule lifecycleModule, ContextHolder contextHolder, ContextProvider contextProvider) {
        this.dependencies = dependencies;
        this.context = context;
        // contextSourceProvider is read by a large share of the later factories, so it has to be
        // assigned first.
        contextSourceProvider = new ContextSourceFactory(contextSource);
        // The trailing 4 is passed straight into ConfigFactory. The same class is built below with
        // 2 and 3 and with other inputs, so the meaning of the number lies inside that factory and
        // is not a count here.
        cachedConfigProvider = CachedProviders.of(new ConfigFactory(dependencies.configProvider, 4));
        // Built from a static constant rather than a factory. sessionProvider,
        // contextCacheProvider, inspectorMonitorProvider and collectorSignalProvider all read it,
        // so it must be assigned before any of them.
        sourceProvider = CachedProviders.of(com.google.gson.internal.k_2.B);
        // Uses the static PowerManagerHolder.SERVICE, not the powerManagerHolder argument. The
        // instance argument goes only to the event-style factories further down.
        sessionProvider = CachedProviders.of(new SessionFactory(dependencies.clockProvider, dependencies.backgroundExecutorProvider, contextSourceProvider, sourceProvider, PowerManagerHolder.SERVICE));
        // This provider is not wrapped by CachedProviders.of. Its only consumer here is
        // AdRendererFactory, where it fills the first argument slot.
        requestContextProvider = new RequestContextFactory(dependencies.settingsProvider, dependencies.contextProvider, dependencies.executorProvider, contextSourceProvider, CoreBindings.CONTEXT_FACTORY, PowerManagerHolder.SERVICE, cachedConfigProvider, sessionProvider);
        contextWrapperProvider = new ContextWrapperFactory(dependencies.contextProvider);
        taskSourceProvider = CachedProviders.of(SharedBindings.TASK_SOURCE);
        // signalCollectorProvider is shared later by stagedCollectorProvider, timeoutProvider,
        // compositeProvider and firstPartyLoaderProvider. It depends on contextWrapperProvider and
        // taskSourceProvider, which are assigned just above it.
        signalCollectorProvider = CachedProviders.of(new SignalCollectorFactory(dependencies.contextProvider, contextWrapperProvider, dependencies.executorProvider, TimingDefaults.CLOCK, taskSourceProvider, 0));
        signalsStageProvider = CachedProviders.of(SharedBindings.SIGNALS_SOURCE);
        rendererStageProvider = CachedProviders.of(RendererBindings.DEFAULT);
        // The expected-size capacity for a two-entry map. It is reused for the stage map, for the
        // primary handler map and for the mediation renderer map.
        int capacityForTwo = Capacities.forSize(2);
        // LinkedHashMap keeps insertion order, so iteration yields SIGNALS before RENDERER.
        // Swapping the two put calls would change that order.
        LinkedHashMap map = new LinkedHashMap<>(capacityForTwo);
        // Fails with a NullPointerException carrying the message "provider" before a null entry
        // can reach the map. This guard matters because the fields it checks are non-final and
        // could still be unassigned if statements were reordered.
        Objects.requireNonNull(signalsStageProvider, "provider");
        map.put(ComponentStage.SIGNALS, signalsStageProvider);
        Objects.requireNonNull(rendererStageProvider, "provider");
        map.put(ComponentStage.RENDERER, rendererStageProvider);
        stageMapProvider = new ProviderMap(map);
        // StagedCollectorFactory combines the shared signal collector with the stage map.
        // collectorProvider then wraps the result together with CONTEXT_FACTORY.
        stagedCollectorProvider = new StagedCollectorFactory(signalCollectorProvider, stageMapProvider);
        collectorProvider = CachedProviders.of(new CollectorFactory(CoreBindings.CONTEXT_FACTORY, stagedCollectorProvider, 3));
        // The first list holds two providers in a fixed order, DEFAULT then SIGNAL_FACTORY, and
        // the second list passed to ProviderSet is empty.
        ArrayList list = new ArrayList<>(2);
        List list1 = Collections.emptyList();
        list.add(SignalBindings.DEFAULT);
        list.add(CoreBindings.SIGNAL_FACTORY);
        signalSetProvider = new ProviderSet(list, list1);
        // The pipeline reads sessionProvider, signalSetProvider and the UI executor, so all three
        // must exist before this line.
        signalPipelineProvider = CachedProviders.of(new SignalPipelineFactory(sessionProvider, signalSetProvider, dependencies.uiExecutorProvider, 3));
        // Computed here, but the first use is the one-entry map of recursive renderers. list2 has
        // its own literal capacity of 1.
        int capacityForOne = Capacities.forSize(1);
        ArrayList list2 = new ArrayList<>(1);
        List list3 = Collections.emptyList();
        list2.add(SignalDefaults.DEFAULT);
        signalDefaultsSetProvider = new ProviderSet(list2, list3);
        // taskAdapterProvider adapts taskSourceProvider with the value 7. It is read by
        // taskProvider and later by monitorProvider.
        taskAdapterProvider = CachedProviders.of(new ProviderAdapter(taskSourceProvider, 7));
        taskProvider = CachedProviders.of(new TaskFactory(signalDefaultsSetProvider, taskAdapterProvider, 4));
        signalTaskProvider = CachedProviders.of(new SignalTaskFactory(signalPipelineProvider, CoreBindings.CONTEXT_FACTORY, taskProvider, 1));
        listenerProvider = CachedProviders.of(new ListenerFactory(dependencies.packageInfoProvider, dependencies.settingsProvider, 3));
        // The first of several providers built from the same triple: the powerManagerHolder
        // argument, listenerProvider and CONTEXT_FACTORY. Because of that, listenerProvider has to
        // be assigned before this line.
        eventProvider = new EventFactory(powerManagerHolder, listenerProvider, CoreBindings.CONTEXT_FACTORY);
        // Built from a static constant. webViewCacheProvider, webViewRequestProvider and
        // networkRendererProvider all read it.
        webViewSourceProvider = CachedProviders.of(androidx.activity.k_2.G);
        // These lines form a chain. WebViewFactory feeds the client factory, the client feeds the
        // loader, the loader and webViewSourceProvider feed the cache, and loaderProvider finally
        // wraps the cache.
        webViewProvider = new WebViewFactory(dependencies.contextProvider);
        webViewClientProvider = new WebViewClientFactory(webViewProvider, dependencies.appInfoProvider);
        webViewLoaderProvider = new WebViewLoaderFactory(webViewClientProvider, dependencies.scheduledExecutorProvider);
        webViewCacheProvider = new WebViewCacheFactory(webViewSourceProvider, webViewLoaderProvider);
        loaderProvider = CachedProviders.of(new LoaderFactory(webViewCacheProvider, CoreBindings.CONTEXT_FACTORY, 5));
        // The adds to the two lists are interleaved, but each list keeps only its own order. list4
        // becomes signalTaskProvider then loaderProvider, and list5 becomes collectorProvider then
        // eventProvider.
        ArrayList list4 = new ArrayList<>(2);
        ArrayList list5 = new ArrayList<>(2);
        list5.add(collectorProvider);
        list4.add(signalTaskProvider);
        list5.add(eventProvider);
        list4.add(loaderProvider);
        signalSourcesProvider = new ProviderSet(list4, list5);
        // configStoreProvider reads signalSourcesProvider. reporterProvider reads
        // configStoreProvider in turn.
        configStoreProvider = new ConfigStoreFactory(signalSourcesProvider);
        // reporterProvider is one of the most shared nodes. It feeds schedulerProvider,
        // adRequestBuilderProvider, both mediation renderers, adResponseProvider, the topics and
        // attribution renderers, and adRendererProvider.
        reporterProvider = CachedProviders.of(new ReporterFactory(CoreBindings.CONTEXT_FACTORY, dependencies.versionInfoProvider, configStoreProvider, 3));
        measurementHandlerProvider = new MeasurementHandlerFactory(dependencies.appMeasurementProvider, 0);
        inspectorDataHandlerProvider = new InspectorDataHandlerFactory(dependencies.debugSettingsProvider, 0);
        // The map is keyed by string names and reuses the two-entry capacity, since it gets
        // exactly two puts.
        LinkedHashMap map1 = new LinkedHashMap<>(capacityForTwo);
        Objects.requireNonNull(measurementHandlerProvider, "provider");
        map1.put("setAppMeasurementNPA", measurementHandlerProvider);
        Objects.requireNonNull(inspectorDataHandlerProvider, "provider");
        map1.put("setInspectorServerData", inspectorDataHandlerProvider);
        // HandlerRegistryFactory combines this two-entry map with the nine-entry map built below.
        primaryHandlersProvider = new ProviderMap(map1);
        contextTaskProvider = CachedProviders.of(new ContextTaskFactory(contextSource, dependencies.contextProvider, 2));
        // The cookie handler adapts contextTaskProvider, so contextTaskProvider has to be assigned
        // on the line above.
        cookieHandlerProvider = new ProviderAdapter(contextTaskProvider, 2);
        browserHandlerProvider = new BrowserSettingHandler(dependencies.renderSettingsProvider, 1);
        contentUrlHandlerProvider = CachedProviders.of(new ProviderAdapter(dependencies.scheduledExecutorProvider, 1));
        contentVerticalHandlerProvider = new SettingHandlerFactory(dependencies.scheduledExecutorProvider, 1);
        consentConfigHandlerProvider = new ConsentConfigHandlerFactory(dependencies.contextProvider, 0);
        gestureHandlerProvider = new GestureHandlerFactory(dependencies.debugSettingsProvider, 1);
        testModeHandlerProvider = new SettingHandlerFactory(dependencies.debugSettingsProvider, 2);
        // The privacy consent handler is the only entry of the nine-entry map wrapped by
        // LazyProviders.of. The other entries are either used directly or wrapped by
        // CachedProviders.of.
        privacyConsentHandlerProvider = LazyProviders.of(PrivacyDefaults.CONSENT_HANDLER);
        topicsClientProvider = new TopicsClientFactory(dependencies.contextProvider);
        topicsHandlerProvider = new TopicsHandlerFactory(topicsClientProvider, 0);
        // The capacity matches the nine puts below. Adding a key without raising it still works,
        // but the map may need to resize.
        int capacityForNine = Capacities.forSize(9);
        // With LinkedHashMap, putting a key that already exists replaces the value and keeps the
        // original position. A duplicated name would therefore silently drop the earlier handler.
        LinkedHashMap map2 = new LinkedHashMap<>(capacityForNine);
        Objects.requireNonNull(cookieHandlerProvider, "provider");
        map2.put("setCookie", cookieHandlerProvider);
        Objects.requireNonNull(browserHandlerProvider, "provider");
        map2.put("setRenderInBrowser", browserHandlerProvider);
        Objects.requireNonNull(contentUrlHandlerProvider, "provider");
        map2.put("contentUrlOptedOutSetting", contentUrlHandlerProvider);
        Objects.requireNonNull(contentVerticalHandlerProvider, "provider");
        map2.put("contentVerticalOptedOutSetting", contentVerticalHandlerProvider);
        Objects.requireNonNull(consentConfigHandlerProvider, "provider");
        map2.put("setAppMeasurementConsentConfig", consentConfigHandlerProvider);
        Objects.requireNonNull(gestureHandlerProvider, "provider");
        map2.put("setInspectorGesture", gestureHandlerProvider);
        Objects.requireNonNull(testModeHandlerProvider, "provider");
        map2.put("setTestMode", testModeHandlerProvider);
        Objects.requireNonNull(privacyConsentHandlerProvider, "provider");
        map2.put("setPrivacyPreservingApiConsent", privacyConsentHandlerProvider);
        Objects.requireNonNull(topicsHandlerProvider, "provider");
        map2.put("invokeGetTopicsApiWithRecordObservation", topicsHandlerProvider);
        secondaryHandlersProvider = new ProviderMap(map2);
        // The registry receives both handler maps: two primary names and nine secondary names,
        // eleven in total. Only AdRendererFactory reads it here.
        handlerRegistryProvider = new HandlerRegistryFactory(primaryHandlersProvider, secondaryHandlersProvider);
        storageProvider = new StorageFactory(dependencies.localStorageProvider, dependencies.environmentProvider, dependencies.eventLoggerProvider, dependencies.timeSourceProvider);
        contextCacheProvider = CachedProviders.of(new ContextCacheFactory(contextSource, sourceProvider, 2));
        // RendererSelectorFactory is also used for rendererProvider further down, with entirely
        // different inputs. The two providers are separate nodes in the graph.
        rendererSelectorProvider = CachedProviders.of(new RendererSelectorFactory(reporterModule, dependencies.uiExecutorProvider, storageProvider, contextCacheProvider, dependencies.errorReporterProvider));
        executorTaskProvider = CachedProviders.of(new ExecutorTaskFactory(dependencies.contextProvider, dependencies.backgroundExecutorProvider, 6));
        // clientTaskProvider is the only use of httpClientFactory2. It ends up in the preload set.
        clientTaskProvider = new ClientTaskFactory(httpClientFactory2, executorTaskProvider, 6);
        // The contextHolder argument is wrapped here. timeoutProvider and
        // contextHolderSignalProvider read it.
        contextHolderProvider = InstanceProviders.ofNullable(contextHolder);
        // timeoutProvider joins the signal collector with the context holder. It is later reused
        // by six further providers: the timeout task, request timeout, context signal timeout,
        // device info timeout, listener timeout and loader timeout providers.
        timeoutProvider = CachedProviders.of(new TimeoutFactory(signalCollectorProvider, contextHolderProvider, 4));
        timeoutTaskProvider = CachedProviders.of(new TaskFactory(timeoutProvider, CoreBindings.CONTEXT_FACTORY, 2));
        // ExecutorTaskFactory, the same class as executorTaskProvider, is built here from the
        // session and the clock. backgroundTaskProvider then feeds queueProvider,
        // backgroundDisplayProvider and reporterTimeoutProvider.
        backgroundTaskProvider = CachedProviders.of(new ExecutorTaskFactory(sessionProvider, dependencies.clockProvider, 2));
        monitorProvider = CachedProviders.of(new MonitorFactory(taskAdapterProvider, dependencies.timeSourceProvider, dependencies.backgroundExecutorProvider, 4));
        // queueProvider depends on both backgroundTaskProvider and monitorProvider, so it has to
        // come after both.
        queueProvider = CachedProviders.of(new QueueFactory(backgroundTaskProvider, CoreBindings.CONTEXT_FACTORY, monitorProvider));
        eventSinkProvider = new EventSinkFactory(powerManagerHolder, listenerProvider, CoreBindings.CONTEXT_FACTORY, 1);
        rendererTaskProvider = new RendererTaskFactory(rendererModule, 5);
        // inspectorMonitorProvider has three consumers: inspectorProvider, inspectorUiProvider and
        // inspectorSchedulerProvider.
        inspectorMonitorProvider = CachedProviders.of(new MonitorFactory(dependencies.debugSettingsProvider, contextSourceProvider, sourceProvider, 3));
        inspectorProvider = new InspectorFactory(inspectorMonitorProvider, CoreBindings.CONTEXT_FACTORY, 2);
        stateReaderProvider = new StateReaderFactory(contextTaskProvider);
        // stateProvider reads contextTaskProvider both directly and through stateReaderProvider.
        stateProvider = CachedProviders.of(new StateFactory(contextTaskProvider, stateReaderProvider, 2));
        schedulerProvider = CachedProviders.of(new SchedulerFactory(reporterProvider, contextTaskProvider, 3));
        versionConfigProvider = new ConfigFactory(CoreBindings.CONTEXT_FACTORY, 2);
        versionTaskProvider = new VersionTaskFactory(versionConfigProvider, dependencies.versionInfoProvider, 4);
        preloadTaskProvider = new PreloadTaskFactory(CoreBindings.CONTEXT_FACTORY, contextSourceProvider, stateProvider, dependencies.scheduledExecutorProvider, 1);
        // This uses the adUnitModule given to the constructor. The create methods take their own
        // AdUnitModule per call, and that module is not the one used here.
        adUnitProvider = new AdUnitFactory(adUnitModule);
        appContextProvider = new AppContextFactory(context);
        appContextWrapperProvider = new WrapperFactory(appContextProvider, 3);
        // list6 holds the static PowerManagerHolder.SERVICE and list7 holds the app context
        // wrapper. configurationProvider, deviceSignalProvider and appContextSignalProvider read
        // the resulting set.
        ArrayList list6 = new ArrayList<>(1);
        ArrayList list7 = new ArrayList<>(1);
        list7.add(appContextWrapperProvider);
        list6.add(PowerManagerHolder.SERVICE);
        appContextSetProvider = new ProviderSet(list6, list7);
        configurationProvider = new ConfigurationFactory(CoreBindings.CONTEXT_FACTORY, adUnitProvider, contextTaskProvider, appContextSetProvider);
        // This starts the chain cookieProvider to cookieInspectorProvider to contextUrlProvider.
        // cookieInspectorProvider is also passed to each client factory built from the first
        // HttpClientFactory.
        cookieProvider = CachedProviders.of(new CookieFactory(dependencies.uiExecutorProvider, dependencies.backgroundExecutorProvider, contextSourceProvider, 0));
        cookieInspectorProvider = CachedProviders.of(new InspectorFactory(dependencies.uiExecutorProvider, cookieProvider, 0));
        contextUrlProvider = new ContextUrlFactory(contextSource, cookieInspectorProvider);
        // webViewSignalProvider needs contextUrlProvider, cookieInspectorProvider,
        // executorTaskProvider and sessionProvider, all assigned earlier.
        webViewSignalProvider = new WebViewSignalFactory(contextUrlProvider, dependencies.webViewPoolProvider, cookieInspectorProvider, executorTaskProvider, contextSourceProvider, sessionProvider, 1);
        networkSignalProvider = new NetworkSignalFactory(dependencies.networkProvider, contextSourceProvider, dependencies.contextProvider, dependencies.deviceInfoProvider, 4);
        uiSignalProvider = new UiSignalFactory(dependencies.uiExecutorProvider, contextSourceProvider, 5);
        deviceSignalProvider = new DeviceSignalFactory(CoreBindings.CONTEXT_FACTORY, dependencies.contextProvider, appContextSetProvider, 3);
        cacheSignalProvider = new CacheSignalFactory(CoreBindings.CONTEXT_FACTORY, dependencies.cacheProvider, dependencies.preferencesProvider, dependencies.locationProvider, 4);
        contextTaskSignalProvider = new TaskFactory(contextTaskProvider, CoreBindings.CONTEXT_FACTORY, 6);
        // TopicsHandlerFactory is reused here with the app context set and the value 3. Factory
        // class names are shared across unrelated fields, so a field's inputs come from its
        // constructor arguments, not from the class name.
        appContextSignalProvider = new TopicsHandlerFactory(appContextSetProvider, 3);
        contextSignalSourceProvider = new ContextSignalSource(contextSource);
        contextConfigSignalProvider = new ConfigFactory(contextSignalSourceProvider, 3);
        timeoutSignalProvider = new TimeoutFactory(dependencies.contextProvider, CoreBindings.CONTEXT_FACTORY, 5);
        stateSignalProvider = new StateFactory(stateReaderProvider, stateProvider, 4);
        contextHolderSignalProvider = new ConsentConfigHandlerFactory(contextHolderProvider, 4);
        backgroundSignalProvider = new BackgroundSignalFactory(CoreBindings.CONTEXT_FACTORY, contextSourceProvider, dependencies.executorProvider, dependencies.backgroundExecutorProvider);
        schedulerSignalProvider = new SchedulerFactory(CoreBindings.CONTEXT_FACTORY, dependencies.contextProvider, 4);
        reporterCacheProvider = CachedProviders.of(new ReporterFactory(dependencies.adRequestProvider, dependencies.contextProvider, CoreBindings.CONTEXT_FACTORY, 2));
        reporterSignalProvider = new TaskFactory(reporterCacheProvider, CoreBindings.CONTEXT_FACTORY, 5);
        audioSignalProvider = new CacheSignalFactory(CoreBindings.CONTEXT_FACTORY, dependencies.contextProvider, dependencies.executorProvider, dependencies.audioProvider, 5);
        contextSignalProvider = new ContextSignalFactory(CoreBindings.CONTEXT_FACTORY, dependencies.contextProvider, 2);
        simpleSignalProvider = new SimpleSignalFactory(CoreBindings.CONTEXT_FACTORY, 4);
        displaySignalProvider = new DisplaySignalFactory(dependencies.displayProvider, CoreBindings.CONTEXT_FACTORY, dependencies.contextProvider, 2);
        settingSignalProvider = new SettingHandlerFactory(CoreBindings.CONTEXT_FACTORY, 7);
        renderSettingSignalProvider = new SettingHandlerFactory(dependencies.renderSettingsProvider, 8);
        deviceInfoSignalProvider = new DeviceInfoSignalFactory(CoreBindings.CONTEXT_FACTORY, dependencies.deviceInfoProvider, 5);
        measurementCacheProvider = CachedProviders.of(new MeasurementHandlerFactory(dependencies.cacheProvider, 3));
        compositeSignalProvider = new CompositeSignalFactory(CoreBindings.CONTEXT_FACTORY, dependencies.versionInfoProvider, PowerManagerHolder.SERVICE, dependencies.connectivityProvider, contextTaskProvider, contextSourceProvider, measurementCacheProvider, dependencies.cacheProvider, dependencies.batteryProvider, 1);
        // This is the first assignment to a final field. From here on, the compiler enforces that
        // no field is read before it is set.
        stateInfoSignalProvider = new StateFactory(CoreBindings.CONTEXT_FACTORY, dependencies.contextProvider, 5);
        // The contextProvider argument is wrapped here. Its only reader is
        // contextProviderSignalProvider.
        contextProviderInstance = InstanceProviders.ofNullable(contextProvider);
        contextProviderSignalProvider = new SimpleSignalFactory(contextProviderInstance, 3);
        collectorSignalProvider = new CollectorFactory(taskSourceProvider, sourceProvider, 4);
        executorSignalProvider = new ExecutorSignalFactory(CoreBindings.CONTEXT_FACTORY, dependencies.appStateProvider, contextSourceProvider, PowerManagerHolder.SERVICE, 1);
        inspectorSignalProvider = new InspectorFactory(CoreBindings.CONTEXT_FACTORY, dependencies.debugSettingsProvider, 3);
        versionSignalProvider = new VersionSignalFactory(CoreBindings.CONTEXT_FACTORY, dependencies.versionInfoProvider, PowerManagerHolder.SERVICE, contextTaskProvider, contextSourceProvider, dependencies.settingsProvider);
        taskSignalProvider = new ExecutorTaskFactory(CoreBindings.CONTEXT_FACTORY, contextSourceProvider, 5);
        contextInfoSignalProvider = new ContextInfoFactory(dependencies.contextProvider, dependencies.deviceInfoProvider, dependencies.versionInfoProvider, CoreBindings.CONTEXT_FACTORY, 2);
        userAgentSignalProvider = new UserAgentSignalFactory(CoreBindings.CONTEXT_FACTORY, contextSourceProvider, dependencies.userAgentProvider, 2);
        contextValueProvider = new ContextValueFactory(dependencies.contextProvider, 3);
        executorStateSignalProvider = new ExecutorSignalFactory(dependencies.contextProvider, CoreBindings.CONTEXT_FACTORY, contextSourceProvider, dependencies.executorProvider, 2);
        clockSignalProvider = new ClockSignalFactory(CoreBindings.CONTEXT_FACTORY, 2);
        scheduledSignalProvider = new ScheduledSignalFactory(dependencies.scheduledExecutorProvider, dependencies.contextProvider, CoreBindings.CONTEXT_FACTORY, dependencies.versionInfoProvider, topicsClientProvider, 0);
        // The capacity of 32 + 7 = 39 equals the 26 add calls plus the 13 direct list adds below.
        // The second argument, 1, matches the single addCollection call.
        ProviderSetBuilder signalsBuilder = new ProviderSetBuilder(32 + 7, 1);
        // versionTaskProvider is registered as a collection contribution, unlike every other entry
        // in this builder, which is added singly.
        signalsBuilder.addCollection(versionTaskProvider);
        signalsBuilder.add(preloadTaskProvider);
        signalsBuilder.add(configurationProvider);
        signalsBuilder.add(webViewSignalProvider);
        signalsBuilder.add(networkSignalProvider);
        signalsBuilder.add(uiSignalProvider);
        signalsBuilder.add(deviceSignalProvider);
        signalsBuilder.add(cacheSignalProvider);
        signalsBuilder.add(contextTaskSignalProvider);
        signalsBuilder.add(appContextSignalProvider);
        signalsBuilder.add(contextConfigSignalProvider);
        signalsBuilder.add(timeoutSignalProvider);
        signalsBuilder.add(stateSignalProvider);
        signalsBuilder.add(contextHolderSignalProvider);
        signalsBuilder.add(backgroundSignalProvider);
        signalsBuilder.add(schedulerSignalProvider);
        signalsBuilder.add(reporterSignalProvider);
        signalsBuilder.add(audioSignalProvider);
        // Providers taken straight from dependencies are mixed in with locally built ones. The set
        // keeps them in the order they are added.
        signalsBuilder.add(dependencies.networkProvider);
        signalsBuilder.add(contextSignalProvider);
        signalsBuilder.add(dependencies.sdkInfoProvider);
        signalsBuilder.add(simpleSignalProvider);
        signalsBuilder.add(displaySignalProvider);
        signalsBuilder.add(settingSignalProvider);
        signalsBuilder.add(renderSettingSignalProvider);
        signalsBuilder.add(deviceInfoSignalProvider);
        // The next thirteen providers bypass add and go straight into the builder's providers
        // list. This still counts toward the 39 slots and keeps their order.
        signalsBuilder.add(compositeSignalProvider);
        ((List) signalsBuilder.providers).add(stateInfoSignalProvider);
        ((List) signalsBuilder.providers).add(contextProviderSignalProvider);
        ((List) signalsBuilder.providers).add(collectorSignalProvider);
        ((List) signalsBuilder.providers).add(executorSignalProvider);
        ((List) signalsBuilder.providers).add(inspectorSignalProvider);
        ((List) signalsBuilder.providers).add(versionSignalProvider);
        ((List) signalsBuilder.providers).add(taskSignalProvider);
        ((List) signalsBuilder.providers).add(contextInfoSignalProvider);
        ((List) signalsBuilder.providers).add(userAgentSignalProvider);
        ((List) signalsBuilder.providers).add(contextValueProvider);
        ((List) signalsBuilder.providers).add(executorStateSignalProvider);
        ((List) signalsBuilder.providers).add(clockSignalProvider);
        ((List) signalsBuilder.providers).add(scheduledSignalProvider);
        // The built set is read only by signalAggregatorProvider.
        signalProvidersProvider = signalsBuilder.build();
        // The aggregator combines the full signal set with the cached config and the event logger.
        signalAggregatorProvider = new SignalAggregatorFactory(dependencies.contextProvider, CoreBindings.CONTEXT_FACTORY, signalProvidersProvider, cachedConfigProvider, dependencies.eventLoggerProvider);
        // The request builder takes eleven inputs, including the static constant
        // com.google.gson.internal.j_2.A. Both webViewRequestProvider and adRendererProvider read
        // it.
        adRequestBuilderProvider = new AdRequestBuilderFactory(reporterProvider, dependencies.executorProvider, stateReaderProvider, contextWrapperProvider, com.google.gson.internal.j_2.A, stateProvider, schedulerProvider, dependencies.scheduledExecutorProvider, taskSourceProvider, signalAggregatorProvider, contextSourceProvider);
        webViewRequestProvider = new WebViewRequestFactory(dependencies.contextProvider, adRequestBuilderProvider, webViewSourceProvider, webViewClientProvider, dependencies.scheduledExecutorProvider);
        // scheduledRequestProvider feeds requestListenerProvider here and scheduledTimeoutProvider
        // further down.
        scheduledRequestProvider = CachedProviders.of(new ScheduledRequestFactory(webViewRequestProvider, dependencies.scheduledExecutorProvider, 4));
        requestListenerProvider = CachedProviders.of(new ListenerFactory(scheduledRequestProvider, CoreBindings.CONTEXT_FACTORY, 4));
        // Each list is sized to its exact count. list8 becomes clientTask, timeoutTask, queue,
        // inspector and requestListener, in that order, and list9 becomes eventSink then
        // rendererTask.
        ArrayList list8 = new ArrayList<>(5);
        ArrayList list9 = new ArrayList<>(2);
        list8.add(clientTaskProvider);
        list8.add(timeoutTaskProvider);
        list8.add(queueProvider);
        list9.add(eventSinkProvider);
        list9.add(rendererTaskProvider);
        list8.add(inspectorProvider);
        list8.add(requestListenerProvider);
        preloadSetProvider = new ProviderSet(list8, list9);
        // adPreloaderProvider is what getAdPreloader returns. adResponseProvider also reads it.
        adPreloaderProvider = CachedProviders.of(new ClientTaskFactory(rendererModule, preloadSetProvider, 3));
        contextRendererProvider = new ContextRendererFactory(contextSource);
        // Built from the static PowerManagerHolder.STATE. rendererSettingsProvider is its only
        // reader here.
        powerStateProvider = CachedProviders.of(PowerManagerHolder.STATE);
        // The renderer settings node takes nine inputs, including both rendererSelectorProvider
        // and powerStateProvider.
        rendererSettingsProvider = CachedProviders.of(new RendererSettingsFactory(rendererSelectorProvider, dependencies.executorProvider, contextUrlProvider, dependencies.webViewPoolProvider, contextTaskProvider, contextRendererProvider, powerStateProvider, dependencies.uiExecutorProvider, dependencies.adRequestProvider));
        appContextRendererProvider = new AppContextRendererFactory(context);
        contextLoaderProvider = new ContextLoaderFactory(contextSource);
        nativeRendererProvider = new NativeRendererFactory(rendererModule);
        recursiveRendererProvider = new RecursiveRendererFactory(dependencies.settingsProvider, appContextRendererProvider, contextLoaderProvider, nativeRendererProvider, rendererSelectorProvider, contextCacheProvider, 1);
        // A one-entry map under "RecursiveRendererNative". Unlike the handler maps, no
        // requireNonNull check precedes this put.
        LinkedHashMap map3 = new LinkedHashMap<>(capacityForOne);
        map3.put("RecursiveRendererNative", recursiveRendererProvider);
        recursiveRenderersProvider = new ProviderMap(map3);
        // Puts the component itself into the graph for thirdPartyAdapterProvider,
        // rtbDisplayProvider and firstPartyRendererProvider. Anything that dereferences it before
        // the constructor returns would see later fields still unassigned.
        componentProvider = InstanceProviders.of(self);
        thirdPartyAdapterProvider = new ThirdPartyAdapterFactory(contextTaskProvider, componentProvider, dependencies.offlineProvider, 5);
        thirdPartyRendererProvider = new MediationRendererFactory(reporterProvider, dependencies.adapterRegistryProvider, dependencies.mediationProvider, thirdPartyAdapterProvider);
        rtbAdapterProvider = new RtbAdapterFactory(measurementCacheProvider, dependencies.cacheProvider);
        rtbDisplayProvider = new DisplaySignalFactory(contextTaskProvider, componentProvider, dependencies.executorProvider, 1);
        rtbRendererProvider = new MediationRendererFactory(reporterProvider, dependencies.adapterRegistryProvider, rtbAdapterProvider, rtbDisplayProvider);
        // The two mediation renderers go in insertion order: the third-party one first, then the
        // RTB one.
        LinkedHashMap map4 = new LinkedHashMap<>(capacityForTwo);
        map4.put("ThirdPartyRenderer", thirdPartyRendererProvider);
        map4.put("RtbRendererNative", rtbRendererProvider);
        mediationRenderersProvider = new ProviderMap(map4);
        // contextValueCacheProvider is wrapped by LazyProviders.of and is consumed by
        // eventCacheProvider, which is wrapped the same way.
        contextValueCacheProvider = LazyProviders.of(new ContextValueFactory(dependencies.contextProvider, 0));
        eventCacheProvider = LazyProviders.of(new EventFactory(contextValueCacheProvider, dependencies.uiExecutorProvider, CoreBindings.CONTEXT_FACTORY, 2));
        contextInfoProvider = CachedProviders.of(new ContextInfoFactory(dependencies.contextProvider, dependencies.versionInfoProvider, dependencies.gmsVersionProvider, cachedConfigProvider, 0));
        adUnitAdapterProvider = new ProviderAdapter(dependencies.adFormatProvider, 3);
        // compositeProvider takes ten inputs, starting with the static
        // com.google.gson.internal.c_2.C. It is read by firstPartyRequestProvider and
        // firstPartyLoaderProvider.
        compositeProvider = CachedProviders.of(new CompositeSignalFactory(com.google.gson.internal.c_2.C, contextTaskProvider, dependencies.adRequestProvider, contextInfoProvider, dependencies.executorProvider, dependencies.consentProvider, signalCollectorProvider, adUnitAdapterProvider, dependencies.permissionProvider, 0));
        // Built from a static constant. It is shared by firstPartyRequestProvider,
        // firstPartyLoaderProvider and firstPartyRendererProvider.
        sourceDefaultsProvider = CachedProviders.of(com.google.gson.internal.k_2.z);
        firstPartyRequestProvider = CachedProviders.of(new FirstPartyRequestFactory(contextSourceProvider, dependencies.offlineProvider, compositeProvider, contextTaskProvider, dependencies.eventLoggerProvider, dependencies.timeSourceProvider, dependencies.errorReporterProvider, dependencies.threadPoolProvider, sourceDefaultsProvider));
        // The loader takes seventeen inputs. The parser and the response factories both read it,
        // and the response factory also reads the parser, so the order must be loader, then
        // parser, then response.
        firstPartyLoaderProvider = new FirstPartyLoaderFactory(contextTaskProvider, eventCacheProvider, dependencies.adRequestProvider, dependencies.executorProvider, dependencies.consentProvider, signalCollectorProvider, CoreBindings.CONTEXT_FACTORY, contextSourceProvider, firstPartyRequestProvider, compositeProvider, dependencies.versionInfoProvider, dependencies.eventLoggerProvider, dependencies.timeSourceProvider, dependencies.errorReporterProvider, dependencies.threadPoolProvider, sourceDefaultsProvider, dependencies.permissionProvider);
        firstPartyParserProvider = new FirstPartyParserFactory(CoreBindings.CONTEXT_FACTORY, firstPartyLoaderProvider);
        firstPartyResponseProvider = new FirstPartyResponseFactory(CoreBindings.CONTEXT_FACTORY, firstPartyLoaderProvider, firstPartyParserProvider);
        firstPartyRendererProvider = new FirstPartyRendererFactory(componentProvider, CoreBindings.CONTEXT_FACTORY, firstPartyResponseProvider, dependencies.deadlineProvider, sourceDefaultsProvider);
        LinkedHashMap map5 = new LinkedHashMap<>(capacityForOne);
        map5.put("FirstPartyRenderer", firstPartyRendererProvider);
        // A one-entry map under "FirstPartyRenderer", which is one of the three keyed maps passed
        // into rendererProvider.
        firstPartyRenderersProvider = new ProviderMap(map5);
        fallbackRendererProvider = CachedProviders.of(new FallbackRendererFactory(dependencies.settingsProvider, contextLoaderProvider, nativeRendererProvider, appContextRendererProvider, dependencies.adFormatProvider, rendererSelectorProvider));
        // Combines the recursive, mediation and first-party renderer maps with the fallback
        // renderer and the app context provider into one selector.
        rendererProvider = CachedProviders.of(new RendererSelectorFactory(recursiveRenderersProvider, mediationRenderersProvider, firstPartyRenderersProvider, fallbackRendererProvider, appContextProvider, 0));
        // adResponseProvider takes eleven inputs, including both rendererSelectorProvider and
        // rendererProvider, and it is assigned only after both exist.
        adResponseProvider = new AdResponseFactory(dependencies.contextProvider, reporterProvider, rendererSelectorProvider, adPreloaderProvider, rendererSettingsProvider, dependencies.errorReporterProvider, rendererProvider, CoreBindings.CONTEXT_FACTORY, dependencies.versionInfoProvider, contextCacheProvider, cachedConfigProvider);
        clientRequestProvider = new ClientRequestFactory(httpClientFactory, cookieInspectorProvider, 1);
        requestTimeoutProvider = CachedProviders.of(new RequestTimeoutFactory(timeoutProvider, CoreBindings.CONTEXT_FACTORY, 1));
        // The first list holds clientRequestProvider and then requestTimeoutProvider. The second
        // list is empty.
        List list10 = new ArrayList<>(2);
        List list11 = Collections.emptyList();
        list10.add(clientRequestProvider);
        list10.add(requestTimeoutProvider);
        clientRequestSetProvider = new ProviderSet(list10, list11);
        clientRequestAdapterProvider = CachedProviders.of(new ProviderAdapter(clientRequestSetProvider, 4));
        // Built from a literal null. This provider is passed to AdRendererFactory as its seventh
        // argument.
        emptyProvider = InstanceProviders.ofNullable(null);
        networkContextProvider = new NetworkContextFactory(dependencies.contextProvider);
        networkConfigProvider = new NetworkConfigFactory(dependencies.urlProvider);
        // httpRequestProvider uses NetworkDefaults.DEFAULT and the static
        // com.google.gson.internal.c_2.B. It feeds networkResponseProvider and
        // networkRequestProvider.
        httpRequestProvider = new HttpRequestFactory(dependencies.contextProvider, CoreBindings.CONTEXT_FACTORY, NetworkDefaults.DEFAULT, dependencies.cookieStoreProvider, networkConfigProvider, dependencies.memoryInfoProvider, com.google.gson.internal.c_2.B, dependencies.configProvider, 0);
        networkResponseProvider = new NetworkResponseFactory(CoreBindings.CONTEXT_FACTORY, networkContextProvider, httpRequestProvider, dependencies.configProvider, dependencies.contextProvider, dependencies.executorProvider);
        networkStateProvider = new NetworkStateFactory(contextTaskProvider);
        // The constant androidx.activity.k_2.H is also passed to the topics and attribution
        // response factories.
        networkRequestProvider = new NetworkRequestFactory(androidx.activity.k_2.H, CoreBindings.CONTEXT_FACTORY, networkStateProvider, httpRequestProvider);
        networkRendererProvider = new NetworkRendererFactory(dependencies.contextProvider, contextSourceProvider, networkRequestProvider, CoreBindings.CONTEXT_FACTORY, dependencies.versionInfoProvider, webViewSourceProvider, cachedConfigProvider);
        LinkedHashMap map6 = new LinkedHashMap<>(capacityForOne);
        map6.put("Network", networkRendererProvider);
        // A ProviderValueMap rather than the ProviderMap type used for the other keyed maps. The
        // single "Network" entry is read by networkAdapterProvider.
        networkRenderersProvider = new ProviderValueMap(map6);
        clientContextTaskProvider = new ContextTaskFactory(httpClientFactory, cookieInspectorProvider, 0);
        contextSignalTimeoutProvider = CachedProviders.of(new ContextSignalFactory(timeoutProvider, CoreBindings.CONTEXT_FACTORY, 0));
        userSignalProvider = CachedProviders.of(new UserSignalFactory(dependencies.contextProvider, contextSourceProvider, dependencies.executorProvider, dependencies.scheduledExecutorProvider, dependencies.preferencesProvider, dependencies.configProvider));
        userClientTaskProvider = CachedProviders.of(new ContextTaskFactory(httpClientFactory3, userSignalProvider, 1));
        backgroundDisplayProvider = CachedProviders.of(new DisplaySignalFactory(backgroundTaskProvider, CoreBindings.CONTEXT_FACTORY, monitorProvider, 0));
        deviceEventProvider = new DeviceSignalFactory(powerManagerHolder, listenerProvider, CoreBindings.CONTEXT_FACTORY);
        rendererSecondaryListenerProvider = new RendererListenerFactory(rendererModule, 1);
        inspectorUiProvider = new UiSignalFactory(inspectorMonitorProvider, CoreBindings.CONTEXT_FACTORY, 3);
        displayStateProvider = new DisplayStateFactory(dependencies.contextProvider, dependencies.displayProvider);
        displayUiProvider = CachedProviders.of(new UiSignalFactory(displayStateProvider, CoreBindings.CONTEXT_FACTORY, 4));
        // The arguments 6 and 2 match the six add calls and the two addCollection calls that
        // follow.
        ProviderSetBuilder requestSignalsBuilder = ProviderSet.builder(6, 2);
        requestSignalsBuilder.add(clientContextTaskProvider);
        requestSignalsBuilder.add(contextSignalTimeoutProvider);
        requestSignalsBuilder.add(userClientTaskProvider);
        requestSignalsBuilder.add(backgroundDisplayProvider);
        requestSignalsBuilder.addCollection(deviceEventProvider);
        requestSignalsBuilder.addCollection(rendererSecondaryListenerProvider);
        requestSignalsBuilder.add(inspectorUiProvider);
        requestSignalsBuilder.add(displayUiProvider);
        requestSignalsProvider = requestSignalsBuilder.build();
        // adIdsProvider is shared by networkAdapterProvider and attributionRendererProvider.
        adIdsProvider = new AdIdListFactory(requestSignalsProvider);
        networkAdapterProvider = new NetworkAdapterFactory(networkRenderersProvider, CoreBindings.CONTEXT_FACTORY, adIdsProvider);
        // The topics chain runs from request to response to renderer. The renderer also reports
        // through reporterProvider.
        topicsRequestProvider = new TopicsRequestFactory(dependencies.contextProvider, AppDependencies.getTopicsApiProvider(dependencies));
        topicsResponseProvider = new TopicsResponseFactory(androidx.activity.k_2.H, CoreBindings.CONTEXT_FACTORY, topicsRequestProvider);
        topicsRendererProvider = new TopicsRendererFactory(CoreBindings.CONTEXT_FACTORY, topicsResponseProvider, reporterProvider);
        // AppDependencies.getAdIdProvider is called separately at each site that needs it, three
        // times across the attribution factories.
        attributionRequestProvider = new AttributionRequestFactory(AppDependencies.getAdIdProvider(dependencies), AppDependencies.getTopicsApiProvider(dependencies));
        attributionReporterProvider = new AttributionReporterFactory(AppDependencies.getAdIdProvider(dependencies), AppDependencies.getMeasurementManagerProvider(dependencies), AppDependencies.getAttributionProvider(dependencies), com.google.gson.internal.c_2.m(), networkConfigProvider, CoreBindings.CONTEXT_FACTORY, NetworkDefaults.DEFAULT);
        attributionResponseProvider = new AttributionResponseFactory(androidx.activity.k_2.H, CoreBindings.CONTEXT_FACTORY, attributionRequestProvider, attributionReporterProvider);
        attributionRendererProvider = new AttributionRendererFactory(adIdsProvider, attributionResponseProvider, reporterProvider, contextSourceProvider, AppDependencies.getAdServicesProvider(dependencies), AppDependencies.getPrivacySandboxProvider(dependencies), cachedConfigProvider, AppDependencies.getAdIdProvider(dependencies), CoreBindings.CONTEXT_FACTORY);
        // The final assembly takes fourteen inputs and is returned by getAdRenderer. Every input
        // must already be assigned at this point, which is why it is one of the last nodes built.
        adRendererProvider = CachedProviders.of(new AdRendererFactory(requestContextProvider, contextSourceProvider, reporterProvider, handlerRegistryProvider, adResponseProvider, clientRequestAdapterProvider, emptyProvider, networkResponseProvider, adRequestBuilderProvider, CoreBindings.CONTEXT_FACTORY, networkAdapterProvider, contextCacheProvider, topicsRendererProvider, attributionRendererProvider));
        // The remaining providers are mostly single-step factories. Each one is built over
        // rendererModule, over the first HttpClientFactory with cookieInspectorProvider, over
        // powerManagerHolder with listenerProvider, or over timeoutProvider.
        signalEventProvider = new SignalTaskFactory(powerManagerHolder, listenerProvider, CoreBindings.CONTEXT_FACTORY);
        // RendererListenerFactory with 0 is a separate provider from the one built with 1 for the
        // request signals set.
        rendererPrimaryListenerProvider = new RendererListenerFactory(rendererModule, 0);
        clientHandlerProvider = new ClientHandlerFactory(httpClientFactory, cookieInspectorProvider, 1);
        queueEventProvider = new QueueFactory(powerManagerHolder, listenerProvider, CoreBindings.CONTEXT_FACTORY, 2);
        rendererEventProvider = new RendererEventFactory(rendererModule, 0);
        contextEventProvider = new ContextEventFactory(contextSource);
        clientTaskEventProvider = new ClientTaskFactory(httpClientFactory, cookieInspectorProvider, 1);
        deviceInfoTimeoutProvider = CachedProviders.of(new DeviceInfoSignalFactory(timeoutProvider, CoreBindings.CONTEXT_FACTORY, 4));
        userAgentEventProvider = new UserAgentSignalFactory(powerManagerHolder, listenerProvider, CoreBindings.CONTEXT_FACTORY);
        rendererStateProvider = new RendererStateFactory(rendererModule, 0);
        clientEventProvider = new ClientEventFactory(httpClientFactory, cookieInspectorProvider, 1);
        listenerTimeoutProvider = CachedProviders.of(new ListenerFactory(timeoutProvider, CoreBindings.CONTEXT_FACTORY, 2));
        eventQueueProvider = new EventQueueFactory(powerManagerHolder, listenerProvider, CoreBindings.CONTEXT_FACTORY);
        rendererCallbackProvider = new RendererCallbackFactory(rendererModule, 1);
        rendererMonitorProvider = new RendererMonitorFactory(rendererModule, 1);
        rendererReporterProvider = new RendererReporterFactory(rendererModule, 1);
        rendererLateSignalProvider = new RendererSignalFactory(rendererModule, 1);
        // ContextCacheFactory is reused here with the HTTP client factory and the cookie
        // inspector, which are different inputs from contextCacheProvider.
        clientCacheProvider = CachedProviders.of(new ContextCacheFactory(httpClientFactory, cookieInspectorProvider, 1));
        loaderTimeoutProvider = CachedProviders.of(new LoaderFactory(timeoutProvider, CoreBindings.CONTEXT_FACTORY, 2));
        reporterTimeoutProvider = CachedProviders.of(new ReporterFactory(backgroundTaskProvider, CoreBindings.CONTEXT_FACTORY, monitorProvider, 1));
        cookieEventProvider = new CookieFactory(powerManagerHolder, listenerProvider, CoreBindings.CONTEXT_FACTORY);
        rendererAdapterProvider = new ProviderAdapter(rendererModule, 8);
        rendererHandlerProvider = new RendererHandlerFactory(rendererModule, 0);
        scheduledTimeoutProvider = CachedProviders.of(new RequestTimeoutFactory(scheduledRequestProvider, CoreBindings.CONTEXT_FACTORY, 2));
        monitorEventProvider = new MonitorFactory(powerManagerHolder, listenerProvider, CoreBindings.CONTEXT_FACTORY);
        rendererSecondaryHandlerProvider = new RendererHandlerFactory(rendererModule, 1);
        // The arguments 0 and 2 match the two addCollection calls. The set has no individual
        // entries.
        ProviderSetBuilder handlerSetBuilder = ProviderSet.builder(0, 2);
        handlerSetBuilder.addCollection(monitorEventProvider);
        handlerSetBuilder.addCollection(rendererSecondaryHandlerProvider);
        handlerSetProvider = handlerSetBuilder.build();
        // handlerWrapperProvider wraps the two-collection handler set.
        handlerWrapperProvider = CachedProviders.of(new WrapperFactory(handlerSetProvider, 1));
        rendererEarlySignalProvider = new RendererSignalFactory(rendererModule, 0);
        rendererCloseProvider = new RendererCloseFactory(rendererModule);
        rendererOpenProvider = new RendererOpenFactory(rendererModule, 2);
        rendererClickProvider = new RendererClickFactory(rendererModule);
        rendererImpressionProvider = new RendererImpressionFactory(rendererModule, 0);
        inspectorSchedulerProvider = new SchedulerFactory(inspectorMonitorProvider, CoreBindings.CONTEXT_FACTORY, 2);
        rendererModuleAdapterProvider = new ModuleAdapter(rendererModule, 3);
        rendererVideoProvider = new RendererVideoFactory(rendererModule, 0);
        // A set with one collection contribution and no individual entries. videoSignalProvider
        // wraps it as the last node built.
        ProviderSetBuilder videoSetBuilder = ProviderSet.builder(0, 1);
        videoSetBuilder.addCollection(rendererVideoProvider);
        videoSetProvider = videoSetBuilder.build();
        videoSignalProvider = CachedProviders.of(new SimpleSignalFactory(videoSetProvider, 1));
    }

    /**
     * The cast fails with a ClassCastException if adRendererProvider yields anything other than an
     * AdRenderer. Whether repeated calls share one instance depends on the CachedProviders
     * wrapper.
     */
    @Override
    public final AdRenderer getAdRenderer() {
        return (AdRenderer) adRendererProvider.get();
    }

    /**
     * Returns the ClientTaskFactory-based preloader wired from rendererModule and the
     * five-plus-two preload set.
     */
    @Override
    public final AdPreloader getAdPreloader() {
        return (AdPreloader) adPreloaderProvider.get();
    }

    /**
     * Each call builds a new subcomponent. It gets its own modules plus this component's
     * dependencies and the component itself, so it can reach the public provider fields.
     */
    @Override
    public final AdSubcomponent createAdRequest(AdModule adModule, AdUnitModule adUnitModule, AdRequestModule adRequestModule) {
        return new AdRequestSubcomponent(dependencies, self, adModule, adUnitModule, adRequestModule);
    }

    /**
     * Mirrors createAdRequest, taking an AdLoaderModule and building an AdLoaderSubcomponent on
     * each call.
     */
    @Override
    public final AdSubcomponent createAdLoader(AdModule adModule, AdUnitModule adUnitModule, AdLoaderModule adLoaderModule) {
        return new AdLoaderSubcomponent(dependencies, self, adModule, adUnitModule, adLoaderModule);
    }
}
