/*
 * Builds and holds the object graph for one screen component. The constructor creates each binding
 * field in dependency order, and each binding takes earlier fields, sources from the two passed-in
 * modules, or the two parameter objects. Many bindings are wrapped with CachingProviders.cached
 * and others are constructed directly. Groups of bindings are first collected into a SetProvider
 * from two lists, and a single binding then consumes each group. The public methods read values
 * out of that graph; createViewComponent and both tab data set methods call buildBindingMap, which
 * assembles a new listener set on each call.
 */
package app.core;

import android.content.Context;
import android.view.View;

import collectors.CollectorModule;
import defaults.DefaultFactories;
import modules.RegistryModule;
import v4.ListenerSets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Wires the bindings of one screen-level component and exposes its entry points.
 */
public final class ComponentImpl extends BaseComponent {
	/**
	 * Source of app-wide values such as the executor, view model, state, sync and report sources.
	 * It is read both while wiring and by the entry points, and is stored exactly as the caller
	 * passed it.
	 */
	public final AppModule appModule;

	/**
	 * Supplies the context, listener, handler and entry-collection sources. Its entries and extras
	 * sources fill the second list of most SetProvider groups built in the constructor.
	 */
	public final ProviderModule providerModule;

	/**
	 * Created new for each component and handed to routerFactory, hookProvider and modelProvider,
	 * so those three receive the same registry instance.
	 */
	public final RegistryModule registry;

	/**
	 * A new holder for each component, passed only to the binding behind schedulerProvider.
	 */
	public final InstanceHolder schedulerHolder;

	public final ComponentParams componentParams;

	public final ScreenParams screenParams;

	/**
	 * A new holder for each component, passed only to the LifecycleBinding, together with the
	 * context source and prefsProvider.
	 */
	public final InstanceHolder lifecycleHolder;

	/**
	 * A new collector for each component, passed only to the SessionBinding behind prefsProvider.
	 */
	public final CollectorModule collector;

	/**
	 * Built straight from screenParams and not wrapped. It is an input to many bindings, including
	 * router, presenter, sync, report, history, task, binder, gesture and root.
	 */
	public final InstanceProvider navigator;

	public final InstanceProvider routerProvider;

	public final InstanceProvider routerFactory;

	public final InstanceProvider dialogProvider;

	public final InstanceProvider presenterProvider;

	public final InstanceProvider stateProvider;

	public final InstanceProvider viewModelProvider;

	public final InstanceProvider commandProvider;

	public final InstanceProvider sessionProvider;

	public final InstanceProvider storeProvider;

	public final InstanceProvider clockProvider;

	public final InstanceProvider timerProvider;

	public final InstanceProvider schedulerProvider;

	public final InstanceProvider interceptorBindings;

	public final InstanceProvider interceptorProvider;

	public final InstanceProvider gsonProvider;

	public final InstanceProvider parserProvider;

	public final InstanceProvider resourcesProvider;

	public final InstanceProvider preferencesProvider;

	public final InstanceProvider cacheProvider;

	public final InstanceProvider keyProvider;

	public final InstanceProvider accountProvider;

	public final InstanceProvider syncProvider;

	public final InstanceProvider pageCacheProvider;

	public final InstanceProvider reportProvider;

	public final InstanceProvider logProvider;

	public final InstanceProvider mapperProvider;

	public final InstanceProvider filterProvider;

	public final InstanceProvider mediaBindings;

	public final InstanceProvider mediaProvider;

	public final InstanceProvider uiStateProvider;

	public final InstanceProvider uiEventProvider;

	public final InstanceProvider menuProvider;

	public final InstanceProvider toolbarProvider;

	public final InstanceProvider drawerProvider;

	public final InstanceProvider loginBindings;

	public final InstanceProvider loginProvider;

	public final InstanceProvider networkProvider;

	public final InstanceProvider cookieProvider;

	public final InstanceProvider tokenProvider;

	public final InstanceProvider alarmProvider;

	public final InstanceProvider shareProvider;

	public final InstanceProvider previewBindings;

	public final InstanceProvider previewProvider;

	public final InstanceProvider thumbProvider;

	public final InstanceProvider backupProvider;

	public final InstanceProvider searchProvider;

	public final InstanceProvider inputBindings;

	public final InstanceProvider inputProvider;

	public final InstanceProvider historyProvider;

	public final InstanceProvider fileProvider;

	public final InstanceProvider clipboardBindings;

	public final InstanceProvider clipboardProvider;

	public final InstanceProvider exportProvider;

	public final InstanceProvider importBindings;

	public final InstanceProvider importProvider;

	public final InstanceProvider printProvider;

	public final InstanceProvider sharingProvider;

	public final InstanceProvider dispatchBindings;

	public final InstanceProvider dispatchProvider;

	public final InstanceProvider taskProvider;

	public final InstanceProvider hookProvider;

	public final InstanceProvider modelProvider;

	public final InstanceProvider callbackProvider;

	public final InstanceProvider listenerProvider;

	public final InstanceProvider observerBindings;

	public final InstanceProvider observerProvider;

	public final InstanceProvider emptyBindings;

	public final InstanceProvider nullableProvider;

	public final InstanceProvider workerProvider;

	public final InstanceProvider jobBindings;

	public final InstanceProvider jobProvider;

	public final InstanceProvider fetchProvider;

	public final InstanceProvider refreshProvider;

	public final InstanceProvider combinedListBindings;

	public final InstanceProvider combinedListProvider;

	public final InstanceProvider adapterProvider;

	public final InstanceProvider dataBindings;

	public final InstanceProvider dataProvider;

	public final InstanceProvider dialogHelper;

	public final InstanceProvider focusHelper;

	public final InstanceProvider gestureHelper;

	public final InstanceProvider animatorHelper;

	public final InstanceProvider factoryBindings;

	public final InstanceProvider factoryProvider;

	public final InstanceProvider resultHelper;

	public final InstanceProvider binderProvider;

	public final InstanceProvider dispatchHelperBindings;

	public final InstanceProvider dispatchHelper;

	public final InstanceProvider rootProvider;

	public final InstanceProvider layoutProvider;

	public final InstanceProvider inflaterProvider;

	/**
	 * Created with no target so that stateRoot can take it before its target exists. Its target is
	 * set later in the constructor, and createViewComponent hands it out through
	 * CachingProviders.lazy.
	 */
	public final InstanceProvider delegateProvider;

	public final InstanceProvider stateRoot;

	public final InstanceProvider contextProvider;

	public final InstanceProvider menuBuilder;

	public final InstanceProvider connectionProvider;

	public final InstanceProvider socketProvider;

	public final InstanceProvider sinkProvider;

	public final InstanceProvider streamProvider;

	public final InstanceProvider settingsBindings;

	public final InstanceProvider settingsProvider;

	public final InstanceProvider prefsProvider;

	public final InstanceProvider lifecycleProvider;

	public final InstanceProvider bridgeProvider;

	public final InstanceProvider themeBindings;

	public final InstanceProvider themeProvider;

	/**
	 * Takes bindings from nearly every group, so it is assigned last; cache() returns its value.
	 */
	public final InstanceProvider rootOutputProvider;

	/**
	 * Each field is assigned after every field it reads, because Java rejects reading a blank
	 * final field by simple name before it is assigned. Moving an assignment above a binding it
	 * takes will therefore not compile. The modules and parameter objects are stored first because
	 * later lines read their sources.
	 */
	public ComponentImpl(final AppModule appModule, final ProviderModule providerModule, final ScreenParams screenParams,
	    final ComponentParams componentParams) {
		this.appModule = appModule;
		this.providerModule = providerModule;
		this.registry = new RegistryModule();
		this.schedulerHolder = new InstanceHolder();
		this.componentParams = componentParams;
		this.screenParams = screenParams;
		this.lifecycleHolder = new InstanceHolder();
		this.collector = new CollectorModule();
		this.navigator = new NavigatorBinding(screenParams);
		// The router binding reads the context source from providerModule, the navigator built on
		// the line before, and the app's router source; routerFactory and hookProvider both take
		// it.
		this.routerProvider = CachingProviders.cached(new RouterBinding(providerModule.contextSource, navigator, appModule.routerSource, 2));
		this.routerFactory = CachingProviders.cached(new RouterFactoryBinding(registry, routerProvider, 2));
		this.dialogProvider = CachingProviders.cached(new DialogBinding(appModule.dialogSource, 1));
		this.presenterProvider = CachingProviders.cached(new PresenterBinding(navigator, 2));
		// stateProvider depends on presenterProvider, and is in turn an input to viewModelProvider
		// and commandProvider. That chain ends in sessionProvider, which also takes dialogProvider
		// and the executor and session sources.
		this.stateProvider = CachingProviders.cached(new StateBinding(appModule.stateSource, presenterProvider, DefaultFactories.DEFAULT, 1));
		this.viewModelProvider = CachingProviders.cached(new ViewModelBinding(appModule.viewModelSource, stateProvider, 0));
		this.commandProvider =
		    CachingProviders.cached(new CommandBinding(stateProvider, dialogProvider, CommandOptions.DEFAULT, 0));
		this.sessionProvider = CachingProviders.cached(new SessionBinding(dialogProvider, viewModelProvider, appModule.executorSource,
		    commandProvider, appModule.sessionSource, 0));
		this.storeProvider = CachingProviders.cached(new StoreBinding(sessionProvider, SharedBindings.COMMON, presenterProvider, 0));
		// clockProvider, timerProvider and schedulerProvider are built unwrapped, in that order,
		// because each one takes the one before it.
		this.clockProvider = new ClockBinding(componentParams);
		this.timerProvider = new TimerBinding(clockProvider);
		this.schedulerProvider = new RouterFactoryBinding(schedulerHolder, timerProvider, 5);
		int count = SetProvider.SIZE_HINT;
		// Interceptor group. The first list ends as routerFactory then schedulerProvider, and the
		// second as interceptorEntries, interceptorExtras then storeProvider. The add calls are
		// interleaved, but only the order within each list is kept, and the capacities 2 and 3
		// equal the final sizes.
		ArrayList list = new ArrayList<>(2);
		ArrayList classImp = new ArrayList<>(3);
		classImp.add(providerModule.interceptorEntries);
		classImp.add(providerModule.interceptorExtras);
		list.add(routerFactory);
		classImp.add(storeProvider);
		list.add(schedulerProvider);
		this.interceptorBindings = new SetProvider(list, classImp);
		// Wraps the interceptor group. rootProvider takes this binding, and createViewComponent
		// and interceptor() call get on it.
		this.interceptorProvider = CachingProviders.cached(new InterceptorBinding(interceptorBindings, 0));
		// gsonProvider is shared by the parser, toolbar, alarm, share, export, print, callback and
		// fetch bindings, by rootProvider, and by createViewComponent as its JsonSupport.
		this.gsonProvider = CachingProviders.cached(com.google.gson.internal.k_2.y);
		this.parserProvider = CachingProviders.cached(new ParserBinding(gsonProvider, appModule.executorSource, 1));
		this.resourcesProvider = new ResourcesBinding(screenParams);
		this.preferencesProvider = new PreferencesBinding(screenParams);
		this.cacheProvider = CachingProviders.cached(new CacheBinding(appModule.viewModelSource, 2));
		this.keyProvider = CachingProviders.cached(SharedBindings.KEY_SOURCE);
		// accountProvider takes cacheProvider and keyProvider, built on the two preceding lines.
		// It is reused by syncProvider and rootOutputProvider.
		this.accountProvider = CachingProviders.cached(new AccountBinding(appModule.viewModelSource, appModule.accountSource, cacheProvider, keyProvider, SharedBindings.COMMON, appModule.accountOptionsSource, appModule.modeSource, 0));
		this.syncProvider = CachingProviders.cached(new SyncBinding(appModule.syncSource,
		    appModule.syncOptionsSource, navigator, preferencesProvider, accountProvider, providerModule.syncStateSource));
		// pageCacheProvider is built unwrapped from componentParams and shared by reportProvider
		// and stateRoot.
		this.pageCacheProvider = new PageCacheBinding(componentParams);
		// reportProvider takes fifteen inputs, so it must follow syncProvider, pageCacheProvider
		// and clockProvider. Its value feeds logProvider, drawerProvider, backupProvider,
		// refreshProvider, animatorHelper and the report listener in buildBindingMap.
		this.reportProvider = CachingProviders.cached(new ReportBinding(appModule.viewModelSource, SharedBindings.COMMON,
		    appModule.executorSource, appModule.modeSource, resourcesProvider, navigator, providerModule.reportInputSource, syncProvider, pageCacheProvider, clockProvider, appModule.reportSource, providerModule.reportExtraSource, appModule.reportOptionsSource, providerModule.syncStateSource, providerModule.reportModeSource));
		this.logProvider = new LogBinding(reportProvider, SharedBindings.COMMON, 2);
		this.mapperProvider =
		    CachingProviders.cached(new MapperBinding(navigator, appModule.mapperSource, 0));
		this.filterProvider = new FilterBinding(mapperProvider, SharedBindings.COMMON, 1);
		// Media group. The first list, with capacity 4, gets mediaElement, parserProvider,
		// logProvider and filterProvider. The second gets mediaEntries and mediaExtras.
		// mediaProvider wraps the group and later feeds listenerProvider, the tab data sets and
		// rootOutputProvider.
		ArrayList copy = new ArrayList<>(4);
		ArrayList set = new ArrayList<>(2);
		copy.add(providerModule.mediaElement);
		set.add(providerModule.mediaEntries);
		set.add(providerModule.mediaExtras);
		copy.add(parserProvider);
		copy.add(logProvider);
		copy.add(filterProvider);
		this.mediaBindings = new SetProvider(copy, set);
		this.mediaProvider = CachingProviders.cached(new MediaBinding(mediaBindings, 2));
		// uiStateProvider and uiEventProvider share the view model, UI state, resources, navigator
		// and sync inputs; the event binding adds the UI event source and its options.
		this.uiStateProvider = CachingProviders.cached(new UiStateBinding(appModule.viewModelSource,
		    appModule.uiStateSource, appModule.uiOptionsSource, resourcesProvider, navigator, appModule.syncSource, 0));
		this.uiEventProvider = CachingProviders.cached(new AccountBinding(appModule.viewModelSource,
		    appModule.uiStateSource, resourcesProvider, navigator, appModule.syncSource, appModule.uiEventSource, providerModule.uiEventOptionsSource, 1));
		// The uiStateProvider and uiEventProvider pair, with SharedBindings.COMMON between them,
		// is reused unchanged by menuProvider, tokenProvider, workerProvider and adapterProvider.
		this.menuProvider =
		    CachingProviders.cached(new RouterBinding(uiStateProvider, SharedBindings.COMMON, uiEventProvider, 1));
		this.toolbarProvider = CachingProviders.cached(new ToolbarBinding(gsonProvider, appModule.executorSource, 0));
		this.drawerProvider = new DrawerBinding(reportProvider, SharedBindings.COMMON, 0);
		// Login group. Five elements go into the first list (loginElement, loginExtraElement,
		// menuProvider, toolbarProvider, drawerProvider) and the two login collection sources into
		// the second. The capacities match these counts.
		ArrayList list1 = new ArrayList<>(5);
		ArrayList list2 = new ArrayList<>(2);
		list1.add(providerModule.loginElement);
		list1.add(providerModule.loginExtraElement);
		list2.add(providerModule.loginEntries);
		list2.add(providerModule.loginExtras);
		list1.add(menuProvider);
		list1.add(toolbarProvider);
		list1.add(drawerProvider);
		this.loginBindings = new SetProvider(list1, list2);
		// The login binding is read by createDelegate, by both tab data sets and by
		// rootOutputProvider.
		this.loginProvider =
		    CachingProviders.cached(new CacheBinding(loginBindings, 0));
		this.networkProvider = CachingProviders.cached(new NetworkBinding(appModule.viewModelSource, clockProvider, navigator, appModule.stateSource, 0));
		// cookieProvider needs networkProvider from the line before. networkProvider is also
		// reused by focusHelper and by the network listener in buildBindingMap.
		this.cookieProvider = new CookieBinding(componentParams, networkProvider, 0);
		this.tokenProvider =
		    CachingProviders.cached(new TokenBinding(uiStateProvider, SharedBindings.COMMON, uiEventProvider, 1));
		this.alarmProvider = CachingProviders.cached(new AlarmBinding(gsonProvider, appModule.executorSource, 0));
		this.shareProvider = CachingProviders.cached(new LogBinding(gsonProvider, appModule.executorSource, 3));
		// Preview group, with shareProvider as its only element and previewEntries as its only
		// collection. previewProvider then feeds both thumbProvider and sharingProvider.
		ArrayList list3 = new ArrayList<>(1);
		ArrayList set1 = new ArrayList<>(1);
		set1.add(providerModule.previewEntries);
		list3.add(shareProvider);
		this.previewBindings = new SetProvider(list3, set1);
		this.previewProvider =
		    CachingProviders.cached(new PreviewBinding(previewBindings, navigator, 1));
		this.thumbProvider = new ParserBinding(previewProvider, SharedBindings.COMMON, 0);
		this.backupProvider = new BackupBinding(reportProvider, SharedBindings.COMMON, 0);
		this.searchProvider = CachingProviders.cached(new SearchBinding(sessionProvider, SharedBindings.COMMON, presenterProvider, 1));
		// Input group. Seven elements go into the first list: inputElement, inputExtraElement,
		// cookie, token, alarm, thumb and backup. Three go into the second: inputEntries,
		// inputExtras and searchProvider. The counts match the capacities 7 and 3.
		ArrayList list4 = new ArrayList<>(7);
		ArrayList set2 = new ArrayList<>(3);
		list4.add(providerModule.inputElement);
		list4.add(providerModule.inputExtraElement);
		set2.add(providerModule.inputEntries);
		set2.add(providerModule.inputExtras);
		list4.add(cookieProvider);
		list4.add(tokenProvider);
		list4.add(alarmProvider);
		list4.add(thumbProvider);
		list4.add(backupProvider);
		set2.add(searchProvider);
		this.inputBindings = new SetProvider(list4, set2);
		// inputProvider is read by taskProvider, createDelegate, session() and both tab data sets.
		this.inputProvider =
		    CachingProviders.cached(new PresenterBinding(inputBindings, 3));
		this.historyProvider =
		    CachingProviders.cached(new HistoryBinding(navigator, appModule.syncOptionsSource, 1));
		this.fileProvider = new MapperBinding(historyProvider, SharedBindings.COMMON, 1);
		// Clipboard group, made of fileProvider, which is built on historyProvider, plus
		// clipboardEntries. clipboardProvider feeds stateRoot, createViewComponent and
		// createDelegate.
		ArrayList list5 = new ArrayList<>(1);
		ArrayList set3 = new ArrayList<>(1);
		set3.add(providerModule.clipboardEntries);
		list5.add(fileProvider);
		this.clipboardBindings = new SetProvider(list5, set3);
		this.clipboardProvider =
		    CachingProviders.cached(new PresenterBinding(clipboardBindings, 4));
		this.exportProvider = CachingProviders.cached(new PreviewBinding(gsonProvider, appModule.executorSource, 0));
		// Import group, made of exportProvider plus importEntries. importProvider is read by the
		// tab data sets and rootOutputProvider.
		ArrayList list6 = new ArrayList<>(1);
		ArrayList set4 = new ArrayList<>(1);
		set4.add(providerModule.importEntries);
		list6.add(exportProvider);
		this.importBindings = new SetProvider(list6, set4);
		this.importProvider =
		    CachingProviders.cached(new ImportBinding(importBindings, 1));
		this.printProvider =
		    CachingProviders.cached(new PrintBinding(gsonProvider, appModule.executorSource, 1));
		this.sharingProvider = new ViewModelBinding(previewProvider, SharedBindings.COMMON, 1);
		// Dispatch group, made of printProvider and sharingProvider plus dispatchEntries.
		// dispatchProvider then joins inputProvider in taskProvider.
		ArrayList list7 = new ArrayList<>(2);
		ArrayList set5 = new ArrayList<>(1);
		set5.add(providerModule.dispatchEntries);
		list7.add(printProvider);
		list7.add(sharingProvider);
		this.dispatchBindings = new SetProvider(list7, set5);
		this.dispatchProvider =
		    CachingProviders.cached(new DialogBinding(dispatchBindings, 2));
		// taskProvider feeds dialogHelper, menuBuilder, and the task listener that buildBindingMap
		// registers under the secondary target.
		this.taskProvider = CachingProviders.cached(new TaskBinding(navigator, inputProvider, dispatchProvider, 0));
		this.hookProvider = CachingProviders.cached(new CookieBinding(registry, routerProvider, 2));
		// listenerProvider is assigned before modelProvider, although its field is declared later,
		// because modelProvider takes it.
		this.listenerProvider = CachingProviders.cached(new ListenerBinding(mediaProvider, 0));
		this.modelProvider =
		    new ModelBinding(registry, listenerProvider, 0);
		this.callbackProvider = CachingProviders.cached(new MapperBinding(gsonProvider, appModule.executorSource, 2));
		// Observer group, made of modelProvider and callbackProvider plus observerEntries.
		ArrayList list8 = new ArrayList<>(2);
		ArrayList set6 = new ArrayList<>(1);
		set6.add(providerModule.observerEntries);
		list8.add(modelProvider);
		list8.add(callbackProvider);
		this.observerBindings = new SetProvider(list8, set6);
		this.observerProvider =
		    CachingProviders.cached(new ObserverBinding(observerBindings, 0));
		// Nullable group. Its first list is the immutable empty list, so nullableEntries is the
		// group's only source.
		List list9 = Collections.<InstanceProvider>emptyList();
		ArrayList set7 = new ArrayList<>(1);
		set7.add(providerModule.nullableEntries);
		this.emptyBindings = new SetProvider(list9, set7);
		this.nullableProvider = CachingProviders.cached(new NullableBinding(emptyBindings));
		this.workerProvider =
		    CachingProviders.cached(new StoreBinding(uiStateProvider, SharedBindings.COMMON, uiEventProvider, 1));
		// Job group, the reverse case: workerProvider is the single element and the second list is
		// empty.
		ArrayList list10 = new ArrayList<>(1);
		List list11 = Collections.<InstanceProvider>emptyList();
		list10.add(workerProvider);
		this.jobBindings = new SetProvider(list10, list11);
		this.jobProvider = CachingProviders.cached(new ListenerBinding(jobBindings, 1));
		this.fetchProvider = CachingProviders.cached(new FilterBinding(gsonProvider, appModule.executorSource, 0));
		this.refreshProvider =
		    new RefreshBinding(reportProvider, SharedBindings.COMMON, 1);
		// Combined list group, made of fetchProvider and refreshProvider plus combinedListEntries.
		// The unwrapped combinedListProvider and the adapter-only dataBindings group both go into
		// dataProvider.
		ArrayList list12 = new ArrayList<>(2);
		ArrayList set8 = new ArrayList<>(1);
		set8.add(providerModule.combinedListEntries);
		list12.add(fetchProvider);
		list12.add(refreshProvider);
		this.combinedListBindings = new SetProvider(list12, set8);
		this.combinedListProvider = new CombinedListBinding(combinedListBindings);
		this.adapterProvider = CachingProviders.cached(new AdapterBinding(uiStateProvider, SharedBindings.COMMON, uiEventProvider, 0));
		ArrayList list13 = new ArrayList<>(1);
		List list14 = Collections.<InstanceProvider>emptyList();
		list13.add(adapterProvider);
		this.dataBindings = new SetProvider(list13, list14);
		this.dataProvider = CachingProviders.cached(new DataSourceBinding(combinedListProvider, dataBindings, SharedBindings.COMMON, appModule.modeSource, 1));
		this.dialogHelper = new RouterFactoryBinding(componentParams, taskProvider, 0);
		this.focusHelper = new FocusBinding(componentParams, networkProvider, 0);
		this.gestureHelper = new GestureBinding(componentParams, providerModule.contextSource, appModule.stateSource, navigator, providerModule.gestureSource);
		this.animatorHelper =
		    new AnimatorBinding(reportProvider, SharedBindings.COMMON, 0);
		// Factory group. It has eight elements: the primary, secondary, tertiary and extra
		// listeners, then focusHelper, gestureHelper, hookProvider and animatorHelper. It has four
		// collections: listenerEntries, listenerExtras, additionalListeners and dialogHelper.
		// buildBindingMap reads the four listener sources and hookProvider directly as well.
		ArrayList list15 = new ArrayList<>(8);
		ArrayList set9 = new ArrayList<>(4);
		list15.add(providerModule.primaryListener);
		list15.add(providerModule.secondaryListener);
		list15.add(providerModule.tertiaryListener);
		set9.add(providerModule.listenerEntries);
		set9.add(providerModule.listenerExtras);
		set9.add(providerModule.additionalListeners);
		list15.add(providerModule.extraListener);
		set9.add(dialogHelper);
		list15.add(focusHelper);
		list15.add(gestureHelper);
		list15.add(hookProvider);
		list15.add(animatorHelper);
		this.factoryBindings = new SetProvider(list15, set9);
		this.factoryProvider = new FactoryBinding(componentParams, factoryBindings, 1);
		this.resultHelper = new ResultBinding(screenParams);
		this.binderProvider = new BinderBinding(navigator, resultHelper, providerModule.resultHandlerSource, preferencesProvider, providerModule.screenIdSource);
		// Dispatch helper group, with one element and one collection, both taken from
		// providerModule.
		ArrayList list16 = new ArrayList<>(1);
		ArrayList set10 = new ArrayList<>(1);
		set10.add(providerModule.dispatchHelperEntries);
		list16.add(providerModule.dispatchHelperElement);
		this.dispatchHelperBindings = new SetProvider(list16, set10);
		this.dispatchHelper = new DispatchHelperBinding(dispatchHelperBindings);
		// rootProvider gathers resources, navigator, interceptor, factory, binder, gson and the
		// dispatch helper. stateRoot takes it on a later line.
		this.rootProvider = new RootBinding(resourcesProvider, navigator, interceptorProvider, factoryProvider, providerModule.rootExtraSource, binderProvider, gsonProvider, dispatchHelper);
		this.layoutProvider = new LayoutBinding(componentParams);
		this.inflaterProvider = new InflaterBinding(componentParams);
		this.delegateProvider = new DelegatingProvider();
		// stateRoot receives delegateProvider while the delegate still has no target.
		this.stateRoot = new StateRootBinding(rootProvider, providerModule.contextSource, layoutProvider, pageCacheProvider, clockProvider, inflaterProvider, providerModule.stateRootSource, clipboardProvider, delegateProvider, appModule.executorSource);
		this.contextProvider = new ContextBinding(componentParams, stateRoot);
		// The state root reaches itself through this delegate, so the delegate is set only after the context binding exists.
		DelegatingProvider.setDelegate(delegateProvider, new DelegateBinding(providerModule.contextSource, providerModule.delegateSource, providerModule.gestureSource, contextProvider, appModule.uiOptionsSource, 1));
		this.menuBuilder = new MenuBuilderBinding(componentParams, taskProvider, 0);
		this.connectionProvider = new ConnectionBinding(componentParams, appModule.viewModelSource, providerModule.gestureSource);
		this.socketProvider =
		    CachingProviders.cached(new MediaBinding(connectionProvider, 1));
		this.sinkProvider = new SinkBinding(componentParams, socketProvider, SharedBindings.COMMON, 0);
		this.streamProvider =
		    CachingProviders.cached(new RouterBinding(sessionProvider, SharedBindings.COMMON, presenterProvider, 0));
		// Settings group. sinkProvider is the only element. The second list holds settingsEntries,
		// menuBuilder and streamProvider. settingsProvider is read by createDelegate,
		// preferences() and rootOutputProvider.
		ArrayList list17 = new ArrayList<>(1);
		ArrayList set11 = new ArrayList<>(3);
		set11.add(providerModule.settingsEntries);
		set11.add(menuBuilder);
		list17.add(sinkProvider);
		set11.add(streamProvider);
		this.settingsBindings = new SetProvider(list17, set11);
		this.settingsProvider =
		    CachingProviders.cached(new TokenBinding(providerModule.contextSource, settingsBindings, navigator, 2));
		// prefsProvider comes before lifecycleProvider, which takes it.
		this.prefsProvider =
		    CachingProviders.cached(new SessionBinding(collector, providerModule.contextSource, appModule.stateSource, navigator, appModule.prefsSource));
		this.lifecycleProvider =
		    CachingProviders.cached(new LifecycleBinding(lifecycleHolder, providerModule.contextSource, prefsProvider));
		this.bridgeProvider = new BridgeBinding(componentParams, providerModule.bridgeSource, 0);
		// Theme group, made of bridgeProvider plus themeEntries; themeProvider feeds
		// rootOutputProvider.
		ArrayList list18 = new ArrayList<>(1);
		ArrayList set12 = new ArrayList<>(1);
		set12.add(providerModule.themeEntries);
		list18.add(bridgeProvider);
		this.themeBindings = new SetProvider(list18, set12);
		this.themeProvider =
		    CachingProviders.cached(new ThemeBinding(themeBindings, 1));
		// The root output binding takes nineteen inputs from the login, media, observer, settings,
		// session, lifecycle, prefs, theme, import, account and key bindings and from several
		// module sources.
		this.rootOutputProvider = CachingProviders.cached(
				new RootOutputBinding(loginProvider, mediaProvider, providerModule.outputSource, observerProvider, providerModule.extraStateSource, appModule.executorSource, settingsProvider, sessionProvider, lifecycleProvider, prefsProvider, appModule.reportSource, themeProvider, appModule.syncSource, appModule.syncOptionsSource, appModule.uiOptionsSource, appModule.uiEventSource, importProvider, accountProvider, keyProvider));
	}

	/**
	 * Assembles a DefaultViewComponent in two stages. First it builds a ScreenBundle from the
	 * screen parameters, the interceptor, a new binding map, a ScreenDescriptor, the JSON support
	 * object and a listener group. It then adds the view-side values from componentParams and the
	 * providers. Each requireNonNull throws NullPointerException with its message on a null value.
	 * Because screen info and config are checked first, a missing one fails before any provider is
	 * queried.
	 */
	@Override
	public final ViewComponent createViewComponent() {
		ScreenInfo screenInfo = (ScreenInfo) screenParams.screenInfo;
		Objects.requireNonNull(screenInfo, "Cannot return null from a non-@Nullable @Provides method");
		ScreenConfig screenConfig = (ScreenConfig) screenParams.screenConfig;
		Objects.requireNonNull(screenConfig, "Cannot return null from a non-@Nullable @Provides method");
		RequestInterceptor interceptor = (RequestInterceptor) interceptorProvider.get();
		BindingMap bindingMap = buildBindingMap();
		ModuleConfig moduleConfig = providerModule.baseModule.moduleConfig;
		// The descriptor reads screenConfig a second time and null-checks it again; both reads
		// take the same field of screenParams.
		ScreenConfig descriptorConfig = (ScreenConfig) screenParams.screenConfig;
		Objects.requireNonNull(descriptorConfig, "Cannot return null from a non-@Nullable @Provides method");
		String screenName = (String) screenParams.screenName;
		ResultHandler resultHandler = (ResultHandler) providerModule.resultHandlerSource.get();
		// screenState is obtained by a method call, unlike the neighbouring field reads.
		ScreenState screenState = screenParams.screenState();
		String screenId = (String) providerModule.screenIdSource.get();
		ScreenDescriptor descriptor = new ScreenDescriptor(descriptorConfig, screenName, resultHandler, screenState, screenId);
		JsonSupport jsonSupport = (JsonSupport) gsonProvider.get();
		// The group holds the base module's screen listeners plus one entry that pairs the module
		// tracker with the primary target.
		SetBuilder listenerBuilder = new SetBuilder(2);
		listenerBuilder.addAll(providerModule.baseModule.screenListeners);
		ModuleTracker tracker = (ModuleTracker) providerModule.moduleTrackerSource.get();
		DispatchTarget primaryTarget = DispatchTargets.PRIMARY;
		Objects.requireNonNull(primaryTarget, "Cannot return null from a non-@Nullable @Provides method");
		listenerBuilder.add(new ListenerEntry(tracker, primaryTarget));
		ItemSet listeners = listenerBuilder.build();
		ListenerGroup listenerGroup = new ListenerGroup(listeners);
		ScreenBundle bundle = new ScreenBundle(screenInfo, screenConfig, interceptor, bindingMap, moduleConfig, descriptor, jsonSupport, listenerGroup);
		Context context = (Context) providerModule.contextSource.get();
		ViewSettings viewSettings = componentParams.viewSettings;
		Objects.requireNonNull(viewSettings, "Cannot return null from a non-@Nullable @Provides method");
		View view = componentParams.view;
		Objects.requireNonNull(view, "Cannot return null from a non-@Nullable @Provides method");
		// viewCallback and viewHost are passed on without a null check, unlike viewSettings, view
		// and layoutConfig.
		ViewCallback viewCallback = componentParams.viewCallback;
		ViewHost viewHost = componentParams.viewHost;
		LayoutConfig layoutConfig = (LayoutConfig) providerModule.layoutHolder.value;
		Objects.requireNonNull(layoutConfig, "Cannot return null from a non-@Nullable @Provides method");
		ClipboardState clipboardState = (ClipboardState) clipboardProvider.get();
		// The delegate is handed over wrapped by CachingProviders.lazy; this method itself never
		// calls get on it.
		LazyValue lazyStateRoot = CachingProviders.lazy(delegateProvider);
		Executor executor = (Executor) appModule.executorSource.get();
		return new DefaultViewComponent(bundle, context, viewSettings, view, viewCallback, viewHost, layoutConfig, clipboardState, lazyStateRoot, executor);
	}

	/**
	 * Calls get on five bindings in order (login, input, clipboard, settings, session). It uses
	 * the same settings and input bindings as preferences() and session().
	 */
	@Override
	public final ComponentDelegate createDelegate() {
		LoginState loginState = (LoginState) loginProvider.get();
		InputState inputState = (InputState) inputProvider.get();
		ClipboardState clipboardState = (ClipboardState) clipboardProvider.get();
		PreferenceStore preferenceStore = (PreferenceStore) settingsProvider.get();
		SessionHandle sessionHandle = (SessionHandle) sessionProvider.get();
		return new ComponentDelegate(loginState, inputState, clipboardState, preferenceStore, sessionHandle);
	}

	/**
	 * Builds a new listener set on each call and passes it to componentParams.createBindingMap.
	 * Each entry pairs a listener with a dispatch target. New ListenerEntry and ContextListener
	 * objects are created on every call, so each of the three callers gets its own map.
	 */
	public final BindingMap buildBindingMap() {
		ComponentParams component = componentParams;
		int sizeHint = ItemSet.SIZE_HINT;
		// Nine entries are added one at a time or through a singleton. The rest come from
		// moduleListeners and the base module's bindingListeners, whose sizes vary.
		SetBuilder classImp = new SetBuilder(12);
		classImp.add((ListenerEntry) providerModule.primaryListener.get());
		classImp.add((ListenerEntry) providerModule.secondaryListener.get());
		classImp.add((ListenerEntry) providerModule.tertiaryListener.get());
		ModuleListener moduleListener = (ModuleListener) providerModule.moduleListenerSource.get();
		DispatchTarget primaryTarget = DispatchTargets.PRIMARY;
		Objects.requireNonNull(primaryTarget, "Cannot return null from a non-@Nullable @Provides method");
		// The module listener becomes a set through ListenerSets.create with the primary target,
		// and that set is null-checked before it is merged.
		Set moduleListeners = ListenerSets.create(moduleListener, primaryTarget);
		Objects.requireNonNull(moduleListeners, "Cannot return null from a non-@Nullable @Provides method");
		classImp.addAll(moduleListeners);
		classImp.addAll(providerModule.baseModule.bindingListeners);
		Set noListeners = Collections.emptySet();
		Objects.requireNonNull(noListeners, "Cannot return null from a non-@Nullable @Provides method");
		classImp.addAll(noListeners);
		classImp.add((ListenerEntry) providerModule.extraListener.get());
		TaskListener taskListener = (TaskListener) taskProvider.get();
		DispatchTarget secondaryTarget = DispatchTargets.SECONDARY;
		// The task listener is the only entry added through a singleton set, and it uses the
		// secondary target.
		Set taskListeners = Collections.singleton(new ListenerEntry(taskListener, secondaryTarget));
		Objects.requireNonNull(taskListeners, "Cannot return null from a non-@Nullable @Provides method");
		classImp.addAll(taskListeners);
		NetworkListener networkListener = (NetworkListener) networkProvider.get();
		// The network listener is the only entry registered under the alternate target.
		classImp.add(new ListenerEntry(networkListener, DispatchTargets.ALTERNATE));
		Context context = (Context) providerModule.contextSource.get();
		AppInfo appInfo = (AppInfo) appModule.appInfoHolder.value;
		Objects.requireNonNull(appInfo, "Cannot return null from a non-@Nullable @Provides method");
		ScreenConfig screenConfig = (ScreenConfig) screenParams.screenConfig;
		Objects.requireNonNull(screenConfig, "Cannot return null from a non-@Nullable @Provides method");
		// The ContextListener is built new from the context, app info, screen config and screen
		// source, then registered under the secondary target.
		ScreenSource screenSource = ScreenSources.from(providerModule.screenSourceInput);
		classImp.add(new ListenerEntry(new ContextListener(context, appInfo, screenConfig, screenSource), secondaryTarget));
		// hookProvider already yields a ListenerEntry, so it is added as is.
		classImp.add((ListenerEntry) hookProvider.get());
		ReportListener reportListener = (ReportListener) reportProvider.get();
		// The report listener is registered under the primary target, like the module listener
		// set.
		classImp.add(new ListenerEntry(reportListener, primaryTarget));
		return component.createBindingMap(classImp.build());
	}

	/**
	 * Arguments are evaluated left to right, so the login, import, input and media bindings are
	 * read before buildBindingMap runs. The list of ten values is identical to that of
	 * newTabSetDataSet.
	 */
	@Override
	public final TabFragmentDataSet newTabFragmentDataSet() {
		return new TabFragmentDataSet(
			(LoginState) loginProvider
			.get(),
			(ImportState) importProvider
			    .get(),
			(InputState) inputProvider
			.get(),
			(MediaState) mediaProvider
			.get(),
			buildBindingMap(),
			(ExtraState) providerModule.extraStateSource.get(),
			(ObserverState) observerProvider
			.get(),
			(NullableState) nullableProvider
			.get(),
			(JobState) jobProvider.get(),
			(DataState) dataProvider.get());
	}

	/**
	 * Takes the same ten values in the same order as newTabFragmentDataSet; only the resulting
	 * type differs.
	 */
	@Override
	public final TabSetDataSet newTabSetDataSet() {
		return new TabSetDataSet(
			(LoginState) loginProvider
			.get(),
			(ImportState) importProvider
			    .get(),
			(InputState) inputProvider
			.get(),
			(MediaState) mediaProvider
			.get(),
			buildBindingMap(),
			(ExtraState) providerModule.extraStateSource.get(),
			(ObserverState) observerProvider
			.get(),
			(NullableState) nullableProvider
			.get(),
			(JobState) jobProvider.get(),
			(DataState) dataProvider.get());
	}

	/**
	 * Reads the same settings binding that createDelegate uses for its PreferenceStore.
	 */
	@Override
	public final PreferenceStore preferences() {
		return (PreferenceStore) settingsProvider.get();
	}

	/**
	 * Returns the value of the root output binding, the last binding assigned in the constructor.
	 */
	@Override
	public final RootOutput cache() {
		return (RootOutput) rootOutputProvider.get();
	}

	/**
	 * Returns the InputState from inputProvider, not the sessionProvider value that createDelegate
	 * uses as its SessionHandle.
	 */
	@Override
	public final InputState session() {
		return (InputState) inputProvider.get();
	}

	/**
	 * Reads the same interceptor binding whose value createViewComponent places in the
	 * ScreenBundle.
	 */
	@Override
	public final RequestInterceptor interceptor() {
		return (RequestInterceptor) interceptorProvider.get();
	}
}
