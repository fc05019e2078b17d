/*
 * Builds, in one constructor, a graph of providers for a load session, then answers requests for
 * session objects from it. Each field is a provider made from earlier fields, the parent
 * RenderGraph, the AppDependencies, the RequestModule or the SignalProvider. Many are wrapped by
 * Providers.cached, and several are ProviderSet objects that join a list of single providers with
 * a list of provider sets. createLoadSession, the two event-router factories and the getters never
 * build providers. They call get on the stored fields at call time and cast the results, so every
 * field must be assigned first.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

// Component that wires the providers used to build a load session.
public final class LoadSessionComponent extends BaseComponent {
    /**
     * Kept after construction because createLoadSession reads sdkSettingsProvider and
     * clientConfigProvider from it on every call.
     */
    public final AppDependencies appModule;

    /**
     * Kept for calls made after construction: createLoadSession reads its appComponent,
     * contextProvider, monitorProvider, resourceCacheProvider and versionNameProvider, and both
     * router factories read sharedStateProvider.
     */
    public final RenderGraph parentComponent;

    /**
     * Created in the constructor and handed to pageLoader, reportProvider and sinkHolder, so those
     * three share one instance per component.
     */
    public final support.LazyCache lazyCache;

    /**
     * Created in the constructor and used only by requestQueue.
     */
    public final MediaUtils registry;

    /**
     * createLoadSession reads requestInfo, targeting and unitId from this module and calls
     * createConfig on it for each session.
     */
    public final RequestModule requestModule;

    /**
     * Source of the signal config, the signal context and the listener set gathered in
     * createLoadSession; it is also passed to many factories in the constructor.
     */
    public final SignalProvider moduleFactory;

    /**
     * Created in the constructor and used only by themeChainProvider.
     */
    public final MediaUtils chainRegistry;

    /**
     * Created in the constructor and used only by themeChainGraph.
     */
    public final common.ListenerModule eventListeners;

    public final Provider2 timeProvider;

    public final Provider2 pagingSource;

    public final Provider2 pageLoader;

    public final Provider2 storageProvider;

    public final Provider2 storeProvider;

    public final Provider2 dataSource;

    public final Provider2 syncProvider;

    public final Provider2 repositoryProvider;

    public final Provider2 authProvider;

    public final Provider2 tokenProvider;

    public final Provider2 networkBridge;

    public final Provider2 networkClient;

    public final Provider2 requestQueue;

    public final Provider2 serviceGraph;

    public final Provider2 handlerProvider;

    public final Provider2 gsonProvider;

    public final Provider2 jsonProvider;

    public final Provider2 fileStore;

    public final Provider2 preferenceStore;

    public final Provider2 keyProvider;

    public final Provider2 clockProvider;

    public final Provider2 sessionManager;

    public final Provider2 accountProvider;

    public final Provider2 scheduler;

    public final Provider2 rootProvider;

    public final Provider2 rootHolder;

    public final Provider2 cacheProvider;

    public final Provider2 cacheHolder;

    public final Provider2 dbProvider;

    public final Provider2 dbHolder;

    public final Provider2 eventProvider;

    public final Provider2 uiProvider;

    public final Provider2 uiHolder;

    public final Provider2 listHolder;

    public final Provider2 listProvider;

    public final Provider2 listInvoker;

    public final Provider2 listDispatcher;

    public final Provider2 statusProvider;

    public final Provider2 statusStore;

    public final Provider2 statusHolder;

    public final Provider2 interceptorGraph;

    public final Provider2 interceptorProvider;

    public final Provider2 interceptorFactory;

    public final Provider2 chainProvider;

    public final Provider2 chainHolder;

    public final Provider2 webProvider;

    public final Provider2 webFactory;

    public final Provider2 apiProvider;

    public final Provider2 apiHolder;

    public final Provider2 routeGraph;

    public final Provider2 routeProvider;

    public final Provider2 alarmProvider;

    public final Provider2 alarmHolder;

    public final Provider2 jobProvider;

    public final Provider2 jobGraph;

    public final Provider2 presenterProvider;

    public final Provider2 notifyProvider;

    public final Provider2 notifyHolder;

    public final Provider2 notifyGraph;

    public final Provider2 eventFilter;

    public final Provider2 prefProvider;

    public final Provider2 prefGraph;

    public final Provider2 sessionStoreProvider;

    public final Provider2 reportProvider;

    public final Provider2 reportHolder;

    public final Provider2 loaderProvider;

    public final Provider2 navProvider;

    public final Provider2 navGraph;

    public final Provider2 navHolder;

    public final Provider2 sinkProvider;

    public final Provider2 sinkHolder;

    public final Provider2 logProvider;

    public final Provider2 logHolder;

    public final Provider2 logFactory;

    public final Provider2 logGraph;

    public final Provider2 viewProvider;

    public final Provider2 viewHolder;

    public final Provider2 viewFactory;

    public final Provider2 layoutSource;

    public final Provider2 layoutProvider;

    public final Provider2 layoutGraph;

    public final Provider2 layoutHolder;

    public final Provider2 syncCoordinator;

    public final Provider2 syncGraph;

    public final Provider2 syncFactory;

    public final Provider2 cacheLayer;

    public final Provider2 cacheFactory;

    public final Provider2 cacheGraph;

    public final Provider2 cacheCoordinator;

    public final Provider2 configProvider;

    public final Provider2 configGraph;

    public final Provider2 configCoordinator;

    public final Provider2 configGraphHolder;

    public final Provider2 storageHolder;

    public final Provider2 themeProvider;

    public final Provider2 themeGraph;

    public final Provider2 themeSourceHolder;

    public final Provider2 themeHolder;

    public final Provider2 themeChainSource;

    public final Provider2 themeSource;

    public final Provider2 themeSourceGraph;

    public final Provider2 themeFactory;

    public final Provider2 themeChainGraph;

    public final Provider2 themeChainProvider;

    public final Provider2 sharedProvider;

    public final Provider2 sharedRootGraph;

    public final Provider2 sharedFactory;

    public final Provider2 sharedGraph;

    /**
     * Assigns every field in dependency order, so each factory receives only fields assigned above
     * it. Because the fields are final, reading one before its assignment does not compile, so
     * moving a line above a field it needs is caught at build time. The constructor never calls
     * get itself.
     */
    public LoadSessionComponent(AppDependencies appDependencies, RenderGraph renderGraph, RequestModule requestModule, SignalProvider signalProvider) {
        this.appModule = appDependencies;
        this.parentComponent = renderGraph;
        this.lazyCache = new support.LazyCache();
        this.registry = new MediaUtils();
        this.requestModule = requestModule;
        this.moduleFactory = signalProvider;
        this.chainRegistry = new MediaUtils();
        this.eventListeners = new common.ListenerModule();
        this.timeProvider = new TimeProviderFactory(requestModule);
        // The same factory class is reused with different argument lists and trailing integers.
        // PageLoaderFactory builds pageLoader with 2 and requestQueue with 5, and
        // PagingSourceFactory also builds alarmProvider and themeChainSource from other inputs.
        // Follow the arguments, not the class name, to see what a field depends on.
        this.pagingSource = Providers.cached(new PagingSourceFactory(renderGraph.contextProvider, timeProvider,
                appDependencies.remoteConfigProvider, 2));
        this.pageLoader = Providers.cached(new PageLoaderFactory(lazyCache, pagingSource, 2));
        this.storageProvider = Providers.cached(new StorageProviderFactory(appDependencies.fileSystemProvider, 1));
        this.storeProvider = Providers.cached(new StoreProviderFactory(timeProvider, 2));
        this.dataSource = Providers.cached(new DataSourceFactory(appDependencies.identityProvider, storeProvider,
                CommonProviders.clock, 1));
        this.syncProvider = Providers.cached(new SyncProviderFactory(appDependencies.hostProvider, dataSource, 0));
        this.repositoryProvider = Providers.cached(new RepositoryProviderFactory(dataSource, storageProvider,
                CommonBindings.randomSource, 0));
        // authProvider feeds tokenProvider, statusProvider, logHolder, themeChainSource and
        // sharedGraph. All of them except sharedGraph also take executor and storeProvider
        // alongside it.
        this.authProvider = Providers.cached(new AuthProviderFactory(storageProvider, syncProvider,
                appDependencies.poolProvider, repositoryProvider, appDependencies.resourceProvider, 0));
        // Read once here and passed to every later factory that takes an executor, so all of them
        // share this one ExecutorSource.
        ExecutorSource executor = CommonProviders.executor;
        this.tokenProvider = Providers.cached(new TokenProviderFactory(authProvider, executor, storeProvider, 0));
        // networkBridge, networkClient and requestQueue are stored without the Providers.cached
        // wrapper, unlike most providers around them. networkBridge is also reused by rootProvider
        // and statusStore.
        this.networkBridge = new NetworkBridgeFactory(signalProvider);
        this.networkClient = new NetworkClientFactory(networkBridge);
        this.requestQueue = new PageLoaderFactory(registry, networkClient, 5);
        int capacityHint = ProviderSet.capacityHint;
        // Capacities 2 and 3 match what is added. pageLoader and requestQueue go into the first
        // list; the parent's two service listener sets plus tokenProvider go into the second. The
        // add calls are interleaved across the lists, but within each list ProviderSet receives
        // the entries in the order of the add calls.
        ArrayList serviceProviders = new ArrayList<>(2);
        ArrayList serviceSets = new ArrayList<>(3);
        serviceSets.add(renderGraph.serviceListenerSetPrimary);
        serviceSets.add(renderGraph.serviceListenerSetSecondary);
        serviceProviders.add(pageLoader);
        serviceSets.add(tokenProvider);
        serviceProviders.add(requestQueue);
        this.serviceGraph = new ProviderSet(serviceProviders, serviceSets);
        // handlerProvider is read directly by createLoadSession and getHandlerHub, and it also
        // feeds configGraphHolder further down.
        this.handlerProvider = Providers.cached(new HandlerProviderFactory(serviceGraph, 0));
        // Its value is cast to ParserRegistry in createLoadSession. The same provider feeds
        // jsonProvider, uiProvider, uiHolder, alarmHolder, prefProvider, logProvider and
        // syncCoordinator.
        this.gsonProvider = Providers.cached(com.google.gson.internal.k_2.y);
        this.jsonProvider = Providers.cached(new JsonProviderFactory(gsonProvider, appDependencies.poolProvider, 1));
        this.fileStore = new FileStoreFactory(requestModule);
        this.preferenceStore = new PreferenceStoreFactory(requestModule);
        this.keyProvider = Providers.cached(new KeyProviderFactory(appDependencies.hostProvider, 2));
        this.clockProvider = Providers.cached(CommonProviders.defaults);
        // sessionManager is consumed by accountProvider here and by sharedGraph at the end, so
        // both receive what this one provider yields.
        this.sessionManager = Providers.cached(new SessionManagerFactory(appDependencies.hostProvider,
                appDependencies.locationProvider, keyProvider, clockProvider, executor,
                appDependencies.metricsProvider, appDependencies.networkProvider, 0));
        this.accountProvider = Providers.cached(new AccountProviderFactory(appDependencies.deviceProvider,
                appDependencies.settingsProvider, timeProvider, preferenceStore, sessionManager,
                renderGraph.requestConfigProvider));
        this.scheduler = new SchedulerFactory(signalProvider, 1);
        // rootProvider feeds five later providers: rootHolder, listDispatcher, jobProvider,
        // reportHolder and syncGraph.
        this.rootProvider = Providers.cached(new RootProviderFactory(appDependencies.hostProvider, executor,
                appDependencies.poolProvider, appDependencies.networkProvider, fileStore, timeProvider,
                renderGraph.sessionProvider, accountProvider, scheduler, networkBridge,
                appDependencies.webViewProvider, renderGraph.layoutConfigProvider, appDependencies.versionProvider,
                renderGraph.requestConfigProvider, renderGraph.debugProvider));
        this.rootHolder = new RootHolderFactory(rootProvider, executor, 2);
        this.cacheProvider = Providers.cached(new CacheProviderFactory(timeProvider, appDependencies.jsonConfigProvider, 0));
        this.cacheHolder = new CacheHolderFactory(cacheProvider, executor, 1);
        this.dbProvider = Providers.cached(new DbProviderFactory(appDependencies.hostProvider,
                appDependencies.userAgentProvider, appDependencies.appInfoProvider, fileStore, timeProvider,
                appDependencies.deviceProvider, 0));
        // dbHolder is built by the same factory class as sessionManager, but from a different
        // argument list. The pair dbProvider and dbHolder, with executor, is then given to
        // eventProvider, alarmProvider, layoutSource and configProvider.
        this.dbHolder = Providers.cached(new SessionManagerFactory(appDependencies.hostProvider,
                appDependencies.userAgentProvider, fileStore, timeProvider, appDependencies.deviceProvider,
                appDependencies.optionsProvider, renderGraph.globalProvider, 1));
        this.eventProvider = Providers.cached(new EventProviderFactory(dbProvider, executor, dbHolder, 1));
        this.uiProvider = Providers.cached(new UiProviderFactory(gsonProvider, appDependencies.poolProvider, 0));
        this.uiHolder = Providers.cached(new RootHolderFactory(gsonProvider, appDependencies.poolProvider, 3));
        // One provider, uiHolder, and one parent set, uiListenerSet, make up listHolder.
        // listProvider depends on listHolder, and listInvoker depends on listProvider.
        ArrayList uiProviders = new ArrayList<>(1);
        ArrayList uiSets = new ArrayList<>(1);
        uiSets.add(renderGraph.uiListenerSet);
        uiProviders.add(uiHolder);
        this.listHolder = new ProviderSet(uiProviders, uiSets);
        this.listProvider = Providers.cached(new ListProviderFactory(listHolder, timeProvider, 1));
        this.listInvoker = new JsonProviderFactory(listProvider, executor, 0);
        this.listDispatcher = new ListDispatcherFactory(rootProvider, executor, 0);
        this.statusProvider = Providers.cached(new StatusProviderFactory(authProvider, executor, storeProvider, 1));
        this.statusStore = Providers.cached(new StatusStoreFactory(appDependencies.hostProvider, networkBridge,
                timeProvider, appDependencies.identityProvider, base.BaseBindings.scheduler));
        this.statusHolder = new StatusHolderFactory(signalProvider, statusStore, 1);
        // Capacities 7 and 3 match the adds. The first list gets the parent's two interceptor
        // listeners, then eventProvider, uiProvider, listInvoker, listDispatcher and statusHolder.
        // The second gets the parent's two interceptor listener sets and statusProvider.
        ArrayList interceptorProviders = new ArrayList<>(7);
        ArrayList interceptorSets = new ArrayList<>(3);
        interceptorProviders.add(renderGraph.interceptorListenerPrimary);
        interceptorProviders.add(renderGraph.interceptorListenerSecondary);
        interceptorSets.add(renderGraph.interceptorListenerSetPrimary);
        interceptorSets.add(renderGraph.interceptorListenerSetSecondary);
        interceptorProviders.add(eventProvider);
        interceptorProviders.add(uiProvider);
        interceptorProviders.add(listInvoker);
        interceptorProviders.add(listDispatcher);
        interceptorSets.add(statusProvider);
        interceptorProviders.add(statusHolder);
        this.interceptorGraph = new ProviderSet(interceptorProviders, interceptorSets);
        // interceptorProvider is returned by getInterceptorChain and passed to both event routers,
        // and chainProvider is built on it. chainProvider in turn feeds chainHolder,
        // layoutProvider, syncFactory, themeSource and the signal listeners gathered in
        // createLoadSession.
        this.interceptorProvider = Providers.cached(new StoreProviderFactory(interceptorGraph, 3));
        this.interceptorFactory = new InterceptorSourceFactory(requestModule);
        this.chainProvider = Providers.cached(new ChainProviderFactory(interceptorProvider, timeProvider,
                appDependencies.networkProvider, executor, interceptorFactory));
        this.chainHolder = new ChainHolderFactory(signalProvider, chainProvider, 3);
        this.webProvider = new WebProviderFactory(signalProvider, appDependencies.hostProvider, renderGraph.localeProvider);
        this.webFactory = new WebSourceFactory(signalProvider);
        this.apiProvider = Providers.cached(new ApiProviderFactory(webProvider, appDependencies.hostProvider,
                appDependencies.jobQueueProvider, webFactory, base.BaseBindings.scheduler, 0));
        this.apiHolder = new ApiHolderFactory(signalProvider, apiProvider, executor, 0);
        // Capacities 6 and 3. The first list takes the parent's two route listeners, jsonProvider,
        // rootHolder, cacheHolder and apiHolder; the second takes the parent's two route listener
        // sets and chainHolder. routeProvider, built on this set, feeds sinkProvider, sharedGraph
        // and both event routers.
        ArrayList routeProviders = new ArrayList<>(6);
        ArrayList routeSets = new ArrayList<>(3);
        routeProviders.add(renderGraph.routeListenerPrimary);
        routeSets.add(renderGraph.routeListenerSetPrimary);
        routeSets.add(renderGraph.routeListenerSetSecondary);
        routeProviders.add(renderGraph.routeListenerSecondary);
        routeProviders.add(jsonProvider);
        routeProviders.add(rootHolder);
        routeProviders.add(cacheHolder);
        routeSets.add(chainHolder);
        routeProviders.add(apiHolder);
        this.routeGraph = new ProviderSet(routeProviders, routeSets);
        this.routeProvider = Providers.cached(new RouteProviderFactory(routeGraph, 2));
        this.alarmProvider = Providers.cached(new PagingSourceFactory(dbProvider, executor, dbHolder, 1));
        this.alarmHolder = Providers.cached(new AlarmHolderFactory(gsonProvider, appDependencies.poolProvider, 0));
        this.jobProvider = new JobProviderFactory(rootProvider, executor, 0);
        // Capacities 5 and 2. The parent's two job listeners, alarmProvider, alarmHolder and
        // jobProvider go into the first list; the parent's two job listener sets go into the
        // second. The resulting jobGraph is the only input of presenterProvider, which the
        // routers, sharedGraph and getPresenter read.
        ArrayList jobProviders = new ArrayList<>(5);
        ArrayList jobSets = new ArrayList<>(2);
        jobProviders.add(renderGraph.jobListenerPrimary);
        jobProviders.add(renderGraph.jobListenerSecondary);
        jobSets.add(renderGraph.jobListenerSetPrimary);
        jobSets.add(renderGraph.jobListenerSetSecondary);
        jobProviders.add(alarmProvider);
        jobProviders.add(alarmHolder);
        jobProviders.add(jobProvider);
        this.jobGraph = new ProviderSet(jobProviders, jobSets);
        this.presenterProvider = Providers.cached(new KeyProviderFactory(jobGraph, 0));
        this.notifyProvider = Providers.cached(new NotifyProviderFactory(timeProvider, appDependencies.settingsProvider, 1));
        this.notifyHolder = new CacheProviderFactory(notifyProvider, executor, 1);
        // notifyGraph pairs notifyHolder with the parent's notify listener set. It is the only
        // input of eventFilter, which only getEventFilter exposes.
        ArrayList notifyProviders = new ArrayList<>(1);
        ArrayList notifySets = new ArrayList<>(1);
        notifySets.add(renderGraph.notifyListenerSet);
        notifyProviders.add(notifyHolder);
        this.notifyGraph = new ProviderSet(notifyProviders, notifySets);
        this.eventFilter = Providers.cached(new StoreProviderFactory(notifyGraph, 4));
        this.prefProvider = Providers.cached(new ListProviderFactory(gsonProvider, appDependencies.poolProvider, 0));
        // prefGraph feeds sessionStoreProvider, which both event routers and sharedGraph read.
        ArrayList prefProviders = new ArrayList<>(1);
        ArrayList prefSets = new ArrayList<>(1);
        prefSets.add(renderGraph.prefListenerSet);
        prefProviders.add(prefProvider);
        this.prefGraph = new ProviderSet(prefProviders, prefSets);
        this.sessionStoreProvider = Providers.cached(new SessionStoreFactory(prefGraph, 1));
        this.reportProvider = Providers.cached(new ChainHolderFactory(lazyCache, pagingSource, 2));
        this.reportHolder = new ReportHolderFactory(rootProvider, executor, 0);
        this.loaderProvider = new LoaderProviderFactory(signalProvider, statusStore, 2);
        this.navProvider = new NavProviderFactory(signalProvider, renderGraph.contextProvider,
                appDependencies.identityProvider, timeProvider, renderGraph.localeProvider);
        // Capacities 8 and 3. The first list takes the parent's four nav listeners, then
        // reportProvider, reportHolder, loaderProvider and navProvider; the second takes the three
        // parent nav listener sets. navHolder, built on this set, is read by createLoadSession and
        // both event routers.
        ArrayList navProviders = new ArrayList<>(8);
        ArrayList navSets = new ArrayList<>(3);
        navProviders.add(renderGraph.navListenerFirst);
        navProviders.add(renderGraph.navListenerSecond);
        navProviders.add(renderGraph.navListenerThird);
        navSets.add(renderGraph.navListenerSetFirst);
        navSets.add(renderGraph.navListenerSetSecond);
        navSets.add(renderGraph.navListenerSetThird);
        navProviders.add(renderGraph.navListenerFourth);
        navProviders.add(reportProvider);
        navProviders.add(reportHolder);
        navProviders.add(loaderProvider);
        navProviders.add(navProvider);
        this.navGraph = new ProviderSet(navProviders, navSets);
        this.navHolder = Providers.cached(new KeyProviderFactory(navGraph, 1));
        this.sinkProvider = Providers.cached(new SinkProviderFactory(routeProvider, 0));
        this.sinkHolder = new SinkHolderFactory(lazyCache, sinkProvider, 0);
        this.logProvider = Providers.cached(new CacheProviderFactory(gsonProvider, appDependencies.poolProvider, 2));
        this.logHolder = Providers.cached(new EventProviderFactory(authProvider, executor, storeProvider, 0));
        this.logFactory = new ListProviderFactory(signalProvider, statusStore);
        // Capacities 3 and 2. sinkHolder, logProvider and logFactory go into the first list; the
        // parent's log listener set and logHolder go into the second. viewProvider, built on
        // logGraph, is read by getViewController, themeHolder, sharedGraph and both routers.
        ArrayList logProviders = new ArrayList<>(3);
        ArrayList logSets = new ArrayList<>(2);
        logSets.add(renderGraph.logListenerSet);
        logProviders.add(sinkHolder);
        logProviders.add(logProvider);
        logSets.add(logHolder);
        logProviders.add(logFactory);
        this.logGraph = new ProviderSet(logProviders, logSets);
        this.viewProvider = Providers.cached(new ViewProviderFactory(logGraph, 0));
        // viewHolder has no single providers: its first list is the immutable empty list, and only
        // the parent's view listener set goes into the second.
        List viewProviders = Collections.emptyList();
        ArrayList viewSets = new ArrayList<>(1);
        viewSets.add(renderGraph.viewListenerSet);
        this.viewHolder = new ProviderSet(viewProviders, viewSets);
        this.viewFactory = Providers.cached(new ViewSourceFactory(viewHolder));
        this.layoutSource = Providers.cached(new TokenProviderFactory(dbProvider, executor, dbHolder, 1));
        this.layoutProvider = new RootHolderFactory(signalProvider, chainProvider);
        // layoutGraph holds layoutSource in its first list and layoutProvider in its second.
        // layoutHolder, built on it, supplies the LayoutBinder for both event routers.
        ArrayList layoutProviders = new ArrayList<>(1);
        ArrayList layoutSets = new ArrayList<>(1);
        layoutProviders.add(layoutSource);
        layoutSets.add(layoutProvider);
        this.layoutGraph = new ProviderSet(layoutProviders, layoutSets);
        this.layoutHolder = Providers.cached(new SinkProviderFactory(layoutGraph, 1));
        this.syncCoordinator = Providers.cached(new CacheHolderFactory(gsonProvider, appDependencies.poolProvider, 0));
        this.syncGraph = new SyncGraphFactory(rootProvider, executor, 1);
        this.syncFactory = new SyncSourceFactory(signalProvider, chainProvider, 0);
        // cacheLayer is shared by cacheFactory and themeProvider. It is also read directly when
        // createLoadSession wraps it into the signal listeners.
        this.cacheLayer = Providers.cached(new AlarmHolderFactory(appDependencies.hostProvider,
                renderGraph.requestConfigProvider, 6));
        this.cacheFactory = new CacheProviderFactory(signalProvider, cacheLayer);
        // Capacities 3 and 2. syncCoordinator, syncGraph and cacheFactory go into the first list;
        // the parent's cache listener set and syncFactory go into the second. cacheCoordinator
        // wraps this set without Providers.cached and is then handed to configCoordinator.
        ArrayList cacheProviders = new ArrayList<>(3);
        ArrayList cacheSets = new ArrayList<>(2);
        cacheSets.add(renderGraph.cacheListenerSet);
        cacheProviders.add(syncCoordinator);
        cacheProviders.add(syncGraph);
        cacheSets.add(syncFactory);
        cacheProviders.add(cacheFactory);
        this.cacheGraph = new ProviderSet(cacheProviders, cacheSets);
        this.cacheCoordinator = new CacheCoordinatorFactory(cacheGraph);
        this.configProvider = Providers.cached(new ConfigProviderFactory(dbProvider, executor, dbHolder, 0));
        // configGraph is the reverse of viewHolder: it has one provider, configProvider, and an
        // immutable empty second list.
        ArrayList configProviders = new ArrayList<>(1);
        List configSets = Collections.emptyList();
        configProviders.add(configProvider);
        this.configGraph = new ProviderSet(configProviders, configSets);
        this.configCoordinator = Providers.cached(new ConfigCoordinatorFactory(cacheCoordinator, configGraph, executor,
                appDependencies.networkProvider, 1));
        // configGraphHolder is built on handlerProvider, and storageHolder on configGraphHolder.
        // storageHolder then goes into the second list of themeGraph.
        this.configGraphHolder = Providers.cached(new SessionStoreFactory(handlerProvider, 2));
        this.storageHolder = new HandlerProviderFactory(configGraphHolder, 2);
        this.themeProvider = new SinkHolderFactory(signalProvider, cacheLayer, 1);
        ArrayList themeProviders = new ArrayList<>(1);
        ArrayList themeSets = new ArrayList<>(1);
        themeSets.add(storageHolder);
        themeProviders.add(themeProvider);
        this.themeGraph = new ProviderSet(themeProviders, themeSets);
        // themeSourceHolder, built from themeGraph, is combined with viewProvider into
        // themeHolder, the provider that getThemeService reads.
        this.themeSourceHolder = Providers.cached(new tasks.TaskFactory(themeGraph, 5));
        this.themeHolder = Providers.cached(new CacheProviderFactory(viewProvider, themeSourceHolder, 3));
        this.themeChainSource = Providers.cached(new PagingSourceFactory(authProvider, executor, storeProvider, 0));
        this.themeSource = new ThemeSourceFactory(signalProvider, chainProvider, 2);
        // themeSourceGraph has an empty first list and three sets: the parent's theme listener
        // set, themeChainSource and themeSource. themeFactory builds on it.
        List themeSourceProviders = Collections.emptyList();
        ArrayList themeSourceSets = new ArrayList<>(3);
        themeSourceSets.add(renderGraph.themeListenerSet);
        themeSourceSets.add(themeChainSource);
        themeSourceSets.add(themeSource);
        this.themeSourceGraph = new ProviderSet(themeSourceProviders, themeSourceSets);
        this.themeFactory = Providers.cached(new EventProviderFactory(renderGraph.contextProvider, themeSourceGraph,
                timeProvider, 2));
        // themeChainGraph uses this component's own eventListeners. It is read both by
        // themeChainProvider and directly by sharedGraph.
        this.themeChainGraph = Providers.cached(new AuthProviderFactory(eventListeners, renderGraph.contextProvider,
                appDependencies.identityProvider, timeProvider, appDependencies.eventLogProvider));
        this.themeChainProvider = Providers.cached(new ThemeChainProviderFactory(chainRegistry,
                renderGraph.contextProvider, themeChainGraph));
        this.sharedProvider = new SharedProviderFactory(signalProvider, appDependencies.poolProvider, 2);
        ArrayList sharedProviders = new ArrayList<>(1);
        ArrayList sharedSets = new ArrayList<>(1);
        sharedSets.add(renderGraph.sharedListenerSet);
        sharedProviders.add(sharedProvider);
        this.sharedRootGraph = new ProviderSet(sharedProviders, sharedSets);
        this.sharedFactory = Providers.cached(new SharedSourceFactory(sharedRootGraph, 1));
        // Must follow every provider it reads, since it takes nineteen arguments, among them
        // presenterProvider, routeProvider, viewProvider, themeFactory, themeChainProvider,
        // sharedFactory, sessionStoreProvider, sessionManager and clockProvider. getSharedService
        // returns its value.
        this.sharedGraph = Providers.cached(new SharedGraphFactory(presenterProvider, routeProvider,
                renderGraph.sharedSourceProvider, viewProvider, renderGraph.sharedStateProvider,
                appDependencies.poolProvider, themeFactory, authProvider, themeChainProvider, themeChainGraph,
                appDependencies.webViewProvider, sharedFactory, appDependencies.deviceProvider,
                appDependencies.settingsProvider, appDependencies.appInfoProvider, appDependencies.optionsProvider,
                sessionStoreProvider, sessionManager, clockProvider));
    }

    /**
     * Builds one LoadSession per call by pulling current values from the stored providers and the
     * parent component; nothing is stored. It first assembles two parts. One is a
     * LoadRequestBundle from request data, hubs, settings, a RequestDescriptor, parsers and a
     * listener group. The other is a SignalBundle from the signal listeners. Each of the five
     * requireNonNull checks throws a NullPointerException with the shown message before the
     * session is constructed.
     */
    @Override
    public final LoadSession createLoadSession() {
        // requestInfo and targeting are plain fields of requestModule cast to their types; a null
        // in either throws here.
        RequestInfo requestInfo = (RequestInfo) requestModule.requestInfo;
        Objects.requireNonNull(requestInfo, "Cannot return null from a non-@Nullable @Provides method");
        TargetingInfo targeting = (TargetingInfo) requestModule.targeting;
        Objects.requireNonNull(targeting, "Cannot return null from a non-@Nullable @Provides method");
        HandlerHub handlerHub = (HandlerHub) handlerProvider.get();
        NavigationHub navigationHub = (NavigationHub) navHolder.get();
        AppSettings settings = parentComponent.appComponent.settings;
        // targeting is read and checked a second time. This copy goes into the RequestDescriptor,
        // while the first goes into the bundle.
        TargetingInfo descriptorTargeting = (TargetingInfo) requestModule.targeting;
        Objects.requireNonNull(descriptorTargeting, "Cannot return null from a non-@Nullable @Provides method");
        String unitId = (String) requestModule.unitId;
        ResourceCache resourceCache = (ResourceCache) parentComponent.resourceCacheProvider.get();
        RequestConfig requestConfig = requestModule.createConfig();
        String versionName = (String) parentComponent.versionNameProvider.get();
        RequestDescriptor descriptor = new RequestDescriptor(descriptorTargeting, unitId, resourceCache, requestConfig, versionName);
        ParserRegistry parsers = (ParserRegistry) gsonProvider.get();
        int sizeHint = ListenerSet.sizeHint;
        // The bundle's listener set is the app component's listener set plus one MonitorListener
        // that pairs the parent's monitor with the background executor.
        ListenerSetBuilder listenerBuilder = new ListenerSetBuilder(2);
        listenerBuilder.addAll(parentComponent.appComponent.listenerSet);
        Monitor monitor = (Monitor) parentComponent.monitorProvider.get();
        TaskExecutor executor = SharedExecutors.background;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        listenerBuilder.add(new MonitorListener(monitor, executor));
        ListenerSet listeners = listenerBuilder.build();
        ListenerGroup listenerGroup = new ListenerGroup(listeners);
        LoadRequestBundle bundle = new LoadRequestBundle(requestInfo, targeting, handlerHub, navigationHub, settings,
                descriptor, parsers, listenerGroup);
        Context context = (Context) parentComponent.contextProvider.get();
        SignalConfig signalConfig = moduleFactory.config;
        // The signal listeners are those moduleFactory collects for the current chainProvider
        // value, followed by wrappers around the ApiClient from apiProvider and the CacheLayer
        // from cacheLayer. A null set from collectListeners throws before any listener is added.
        ListenerSetBuilder signalBuilder = new ListenerSetBuilder(3);
        Set set = moduleFactory.collectListeners((ChainState) chainProvider.get());
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        signalBuilder.addAll(set);
        signalBuilder.add(SignalProvider.wrapApiClient((ApiClient) apiProvider.get()));
        signalBuilder.add(SignalProvider.wrapCacheLayer((CacheLayer) cacheLayer.get()));
        ListenerSet signalListeners = signalBuilder.build();
        SignalBundle signals = new SignalBundle(signalListeners);
        SignalContext signalContext = moduleFactory.context;
        // The remaining values come straight from providers: sinkProvider, the app module's SDK
        // settings and client config, and configCoordinator, the same coordinator the event
        // routers receive.
        SinkService sink = (SinkService) sinkProvider.get();
        SdkSettings sdkSettings = (SdkSettings) appModule.sdkSettingsProvider.get();
        ConfigCoordinator coordinator = (ConfigCoordinator) configCoordinator.get();
        ClientOptions options = ((ClientConfig) appModule.clientConfigProvider.get()).options;
        return new LoadSession(bundle, context, signalConfig, signals, signalContext, sink, sdkSettings, coordinator, options);
    }

    /**
     * Passes ten values in the same order as createCompactEventRouter; the two factories differ
     * only in the class constructed. Each cast throws ClassCastException if a provider yields
     * another type.
     */
    @Override
    public final EventRouter createEventRouter() {
        return new EventRouter((Presenter) presenterProvider.get(), (SessionStore) sessionStoreProvider.get(),
                (InterceptorChain) interceptorProvider.get(), (RouteTable) routeProvider.get(),
                (NavigationHub) navHolder.get(), (SharedState) parentComponent.sharedStateProvider.get(),
                (ViewController) viewProvider.get(), (ViewBinder) viewFactory.get(),
                (LayoutBinder) layoutHolder.get(), (ConfigCoordinator) configCoordinator.get());
    }

    @Override
    public final CompactEventRouter createCompactEventRouter() {
        return new CompactEventRouter((Presenter) presenterProvider.get(), (SessionStore) sessionStoreProvider.get(),
                (InterceptorChain) interceptorProvider.get(), (RouteTable) routeProvider.get(),
                (NavigationHub) navHolder.get(), (SharedState) parentComponent.sharedStateProvider.get(),
                (ViewController) viewProvider.get(), (ViewBinder) viewFactory.get(),
                (LayoutBinder) layoutHolder.get(), (ConfigCoordinator) configCoordinator.get());
    }

    /**
     * Same provider that supplies the ViewController to both event routers and to themeHolder.
     */
    @Override
    public final ViewController getViewController() {
        return (ViewController) viewProvider.get();
    }

    @Override
    public final ThemeService getThemeService() {
        return (ThemeService) themeHolder.get();
    }

    /**
     * Reads sharedGraph, the last provider the constructor builds.
     */
    @Override
    public final SharedService getSharedService() {
        return (SharedService) sharedGraph.get();
    }

    @Override
    public final Presenter getPresenter() {
        return (Presenter) presenterProvider.get();
    }

    @Override
    public final InterceptorChain getInterceptorChain() {
        return (InterceptorChain) interceptorProvider.get();
    }

    /**
     * Same provider that createLoadSession reads for the bundle's HandlerHub.
     */
    @Override
    public final HandlerHub getHandlerHub() {
        return (HandlerHub) handlerProvider.get();
    }

    @Override
    public final EventFilter getEventFilter() {
        return (EventFilter) eventFilter.get();
    }
}
