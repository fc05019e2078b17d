/*
 * Loads banner ads into a FrameLayout it owns. loadBannerAd checks the ad unit, any pending load
 * and the restriction flag, and fills the shared request builder to get a request config. It then
 * builds a banner component with listener and view modules, starts the component's load task, and
 * stores the future in pendingLoad. isLoadInProgress reads that future to reject overlapping
 * loads, and a BannerLoadCallback gets the result on the executor. isViewInteractive checks the
 * screen state for the view that holds the container.
 */
package app.core;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.ads.client.AdInfoParcel;
import app.ads.client.AdLoadRequest;
import app.ads.client.CallbackRunnable;
import app.ads.client.ClientConfig;
import app.ads.internal.AdServices;
import app.ads.size.AdSizeInfo;
import app.ads.util.DeviceUtils;
import app.ads.util.FutureCallbackRunnable;
import app.concurrent.ResultFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * An implementation of AdRequestLoader that knows how to load banner ads.
 */
public final class BannerAdLoader implements AdRequestLoader
    {
    public final Context context;
    public final Executor executor;
    public final AdComponentFactory componentFactory;
    public final AdEventListener adListener;
    public final AppEventListener appEventListener;
    /**
     * Null until the first load starts; each started load replaces it.
     */
    public ResultFuture pendingLoad;
    /**
     * Created once and passed to every component's ViewModule, so each load renders into the same
     * view.
     */
    public final ViewGroup container;
    /**
     * Reused across loads: adInfo is set once here, while adUnitId and request are overwritten by
     * each loadBannerAd call.
     */
    public final RequestConfigBuilder requestInfo;
    public final SignalManager signalManager;
    public final SessionStore sessionStore;
    public final EventReporter reporter;
    public SessionLoader sessionLoader;

    public BannerAdLoader(Context context, Executor executor, AdInfoParcel adInfoParcel, AdComponentFactory componentFactory, AdEventListener adListener,
                          AppEventListener appEventListener, RequestConfigBuilder requestInfo, EventReporter reporter) {
        this.context = context;
        this.executor = executor;
        this.componentFactory = componentFactory;
        this.adListener = adListener;
        this.appEventListener = appEventListener;
        this.requestInfo = requestInfo;
        // Signal manager and session store are fetched once, then shared by every component built
        // later.
        this.signalManager = componentFactory.getSignalManager();
        this.sessionStore = componentFactory.getSessionStore();
        this.container = new FrameLayout(context);
        this.reporter = reporter;
        this.requestInfo.adInfo = adInfoParcel;
    }

    @Override
    public final boolean loadBannerAd(AdLoadRequest adRequest, String adUnitId, AdSizeInfo adSize, AdLoadCallback adLoadCallback) {
        // A null ad unit posts CallbackRunnable on the executor, so the failure callback runs
        // asynchronously after false is returned.
        if (adUnitId == null) {
            AdLogger.logError("Ad unit ID should not be null for banner ad.");
            this.executor.execute(new CallbackRunnable(this, 4));
            return false;
        }
        // An overlapping call returns false and notifies no listener, and pendingLoad is left
        // unchanged.
        if (this.isLoadInProgress()) {
            return false;
        }
        ClientConfig config = ClientConfig.INSTANCE;
        // Both the flag and the request's keepActive must be true for the load state to be
        // enabled.
        if ((Boolean) config.flags.get(Flags.KEEP_ACTIVE_FOR_REQUEST) && adRequest.keepActive) {
            this.componentFactory.getLoadState().setEnabled(true);
        }
        // The builder is filled before build, so the config carries this call's ad unit and
        // request.
        RequestConfigBuilder requestBuilder = this.requestInfo;
        requestBuilder.adUnitId = adUnitId;
        requestBuilder.request = adRequest;
        RequestConfig requestConfig = requestBuilder.build();
        TraceSpan trace = TraceFactory.createTrace(this.context, FormatMapper.formatOf(requestConfig), 3, adRequest);
        // The config and trace are already built at this point; only a non-null adListener gets
        // the error, and pendingLoad is not set.
        if (((Boolean) ClientFlags.BLOCK_RESTRICTED.get()).booleanValue() && this.requestInfo.adInfo.isRestricted) {
            AdEventListener listener = this.adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(AdErrors.create(7, null, null));
            }
            return false;
        }
        ViewModule viewModule;
        BannerComponentBuilder builder;
        // With this flag on, the component gets only loaded and failed listeners; the other branch
        // also registers event, impression, open, close, metadata and leave-application listeners.
        if ((Boolean) config.flags.get(Flags.BANNER_MINIMAL_LISTENERS)) {
            builder = this.componentFactory.newBannerComponentBuilder();
            ContextModuleBuilder contextBuilder = new ContextModuleBuilder();
            contextBuilder.context = this.context;
            contextBuilder.requestConfig = requestConfig;
            builder.contextModule = new ContextModule(contextBuilder);
            ListenerSetBuilder listeners = new ListenerSetBuilder();
            listeners.addAdLoadedListener(this.adListener, this.executor);
            listeners.addAdFailedListener(this.adListener, this.executor);
            builder.listenerModule = (new ListenerSet(listeners));
            builder.sessionModule = (new SessionModule(this.sessionLoader));
            builder.lifecycleModule = (new LifecycleModule(LifecycleState.EMPTY, null));
            builder.signalModule = (new SignalModule(this.signalManager, this.reporter));
            viewModule = new ViewModule(this.container, 0);
        }
        else {
            builder = this.componentFactory.newBannerComponentBuilder();
            ContextModuleBuilder contextBuilder = new ContextModuleBuilder();
            contextBuilder.context = this.context;
            contextBuilder.requestConfig = requestConfig;
            builder.contextModule = new ContextModule(contextBuilder);
            ListenerSetBuilder listeners = new ListenerSetBuilder();
            listeners.addAdLoadedListener(this.adListener, this.executor);
            listeners.addEventListener(this.adListener, this.executor);
            listeners.addEventListener(this.appEventListener, this.executor);
            listeners.addImpressionListener(this.adListener, this.executor);
            // Added straight to the eventListeners list as a ListenerEntry, not through an add
            // method.
            listeners.eventListeners.add(new ListenerEntry(this.adListener, this.executor));
            listeners.addOpenListener(this.adListener, this.executor);
            listeners.addCloseListener(this.adListener, this.executor);
            listeners.addMetadataListener(this.adListener, this.executor);
            listeners.addAdFailedListener(this.adListener, this.executor);
            listeners.addLeaveApplicationListener(this.adListener, this.executor);

            builder.listenerModule = (new ListenerSet(listeners));
            builder.sessionModule = (new SessionModule(this.sessionLoader));
            builder.lifecycleModule = (new LifecycleModule(LifecycleState.EMPTY, null));
            builder.signalModule = (new SignalModule(this.signalManager, this.reporter));
            viewModule = new ViewModule(this.container, 0);
        }

        builder.viewModule = viewModule;
        BannerComponent component = builder.build();
        TraceBuilder traceBuilder = null;
        // With tracing off, traceBuilder stays null and the callback receives null.
        if (((Boolean) TraceFlags.ENABLED.get()).booleanValue()) {
            traceBuilder = (TraceBuilder) ((BannerComponentImpl) component).traceProvider.get();
            traceBuilder.setStage(3);
            traceBuilder.setTraceInfo(adRequest.traceInfo);
        }
        LoadTask loadTask = component.getLoadTask();
        ResultFuture load = loadTask.execute(loadTask.createRequest());
        // The future is stored before the listener is attached, so isLoadInProgress returns true
        // at once.
        this.pendingLoad = load;
        BannerLoadCallback callback = new BannerLoadCallback(this, adLoadCallback, traceBuilder, trace, component);
        Executor callbackExecutor = this.executor;
        FutureCallbackRunnable task = new FutureCallbackRunnable(load, callback, 5);
        ((TrackedFuture) load).delegate.addListener(task, callbackExecutor);
        return true;
    }

    public final boolean isViewInteractive() {
        ViewParent parent = this.container.getParent();
        // A container not attached under a View parent counts as not interactive.
        if(!(parent instanceof View)) {
            return false;
        }

        DeviceUtils utils = AdServices.INSTANCE.utils;
        Context context = ((View)parent).getContext();
        Context applicationContext = context.getApplicationContext();
        // A null application context gives a null PowerManager, and the keyguard service is used
        // only when it is a KeyguardManager; both are then passed on.
        PowerManager powerManager = applicationContext != null ? (PowerManager) applicationContext.getSystemService("power") : null;
        Object keyguardService = context.getSystemService("keyguard");
        KeyguardManager keyguardManager = keyguardService instanceof KeyguardManager ? (KeyguardManager) keyguardService : null;
        return DeviceUtils.isScreenInteractive(((View)parent), powerManager, keyguardManager);
    }

    /**
	* Returns true if we currently have an ad load in progress.
	**/
    @Override
    public final boolean isLoadInProgress() {
        Future load = this.pendingLoad;
        // A null future, or one that is done for any reason, means no load is in progress.
        if (load != null && !load.isDone()) {
            return true;
        }
        return false;
    }
}
