/*
 * Implements many single-method callback interfaces in one class, where an Object target and an
 * int kind decide what each callback does with its argument. Each method casts target to the type
 * its kind expects, so a handler only works when built with a matching pair. Success and failure
 * paths pair up per kind: kind 1 drops a pending request on either outcome, kind 2 only logs
 * failures, and kind 8 swaps and clears a video controller's session under the controller's lock.
 * As a binder call it sends a TelemetryRecord and completes the caller's task.
 */
package telemetry.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import apicalls.BinderCall;

import service.BaseServiceClient;
import service.TelemetryRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import config.FlagSettings;

import ads.AdShowException;
import ads.AdSession;
import ads.AdShower;
import ads.AdapterException;
import ads.AdapterHolder;
import ads.AdapterRegistry;
import ads.AdapterSignalEntry;
import ads.AppInfo;
import ads.AppProto;
import ads.AppProtoBuilder;
import ads.AppState;
import ads.AsyncCallback;
import ads.AsyncSignalSource;
import ads.ConfigSource;
import ads.ContextProto;
import ads.ContextProtoBuilder;
import ads.CrashReporter;
import ads.DisplayTask;
import ads.ExtrasHolder;
import ads.Flag;
import ads.Flags;
import ads.FrozenMap;
import ads.FutureUtils;
import ads.ImageWebViewFuture;
import ads.LoadError;
import ads.LoadedAd;
import ads.MediationAdapterWrapper;
import ads.MessageBuilder;
import ads.NativeDisplayController;
import ads.NativeDisplayEvent;
import ads.OverlayInfoFuture;
import ads.PendingRequests;
import ads.PlaybackEventListener;
import ads.PlayerEvent;
import ads.PlayerInternals;
import ads.PlayerListener;
import ads.ProtoCustomizer;
import ads.RegularFrozenMap;
import ads.ReleaseListener;
import ads.RenderListener;
import ads.RequestBuilder;
import ads.RequestFactory;
import ads.RequestInput;
import ads.RequestProto;
import ads.RequestProtoBuilder;
import ads.RequestTask;
import ads.ResultConsumer;
import ads.SessionHolder;
import ads.SignalBundler;
import ads.SignalCollector;
import ads.VideoController;
import ads.WebViewLoadListener;

import binder.ParcelSupport;
import binder.ServiceProxy;

import futures.AsyncResult;

import overlay.OverlayLauncher;

import runtime.Registry;

import settings.AppSettings;

import tasks.TaskCompletion;

import wrap.ObjectHandle;

public final class DispatchHandler implements BinderCall, AsyncCallback, WebViewLoadListener, ReleaseListener, AdShower, ProtoCustomizer, AsyncSignalSource, RequestFactory, ResultConsumer {
    /**
     * Context object for the callbacks; its type depends on kind, e.g. a TelemetryRecord for the
     * binder call or a label string for kind 2.
     */
    public final Object target;
    // Selects which behaviour each callback of this instance performs.
    public final int kind;

    /**
     * Kind 2 acts as a logger: onError logs the throwable under this label, and accept ignores
     * successes.
     */
    public DispatchHandler() {
        this.kind = 2;
        this.target = "ActiveViewListener.callActiveViewJs";
    }

    /**
     * Builds one signal task per adapter from the SignalCollector target and resolves once every
     * task finishes; three flags choose the ad unit key form, whether extras are copied, and
     * whether signals are merged with registered defaults.
     */
    @Override
    public AsyncResult prepareActiveView() {
        SignalCollector request = (SignalCollector) this.target;
        Flag flagA = Flags.LOWERCASE_AD_UNIT;
        FlagSettings settings = FlagSettings.INSTANCE;
        String name;
        // Locale.ROOT keeps the result independent of the device language, so "Home_Banner"
        // becomes "home_banner" on every device when the flag is on.
        if (((Boolean) settings.store.get(flagA)).booleanValue()) {
            name = request.params.adUnitId.toLowerCase(Locale.ROOT);
        } else {
            name = request.params.adUnitId;
        }
        Flag flagB = Flags.COPY_EXTRAS;
        Bundle bundle;
        if (((Boolean) settings.store.get(flagB)).booleanValue()) {
            ExtrasHolder state = request.extrasHolder;
            // Copying under the holder's lock keeps other threads from changing extras mid-copy;
            // only the copy reaches the SignalBundler.
            synchronized (state) {
                bundle = new Bundle(state.extras);
            }
        } else {
            bundle = new Bundle();
        }
        ArrayList destinations = new ArrayList();
        Flag flagC = Flags.MERGE_DEFAULT_ADAPTERS;
        if (!((Boolean) settings.store.get(flagC)).booleanValue()) {
            // Each adapter's task gets its own extras from the ad request's adapterExtras, keyed
            // by adapter name, or null when the request has none.
            for (Map.Entry entry : (Iterable<Map.Entry>) ((FrozenMap) request.adapterRegistry.getSignals(request.adapterJson, name)).entrySet()) {
                String key = (String) entry.getKey();
                List value = (List) entry.getValue();
                Bundle adapterExtras = request.params.adRequest.adapterExtras;
                destinations.add(request.createSignalTask(key, value, adapterExtras != null ? adapterExtras.getBundle(key) : null, true, true));
            }
            AdapterRegistry cache = request.adapterRegistry;
            FrozenMap defaults;
            synchronized (cache) {
                // Registered defaults are only used when the app settings carry a config.
                defaults = TextUtils.isEmpty(((AppSettings) Registry.INSTANCE.appState.getSettings()).getSnapshot().configJson) ? RegularFrozenMap.EMPTY : FrozenMap.copyOf(cache.entries);
            }
            request.appendSignals(destinations, defaults);
        } else {
            AdapterRegistry cache = request.adapterRegistry;
            String adapterJson = request.adapterJson;
            HashMap merged;
            synchronized (cache) {
                Map signals = cache.getSignals(adapterJson, name);
                FrozenMap defaults = cache.getDefaults(name);
                merged = new HashMap();
                // Signals only count for adapters that have a registered default.
                for (Map.Entry entry : (Iterable<Map.Entry>) ((FrozenMap) signals).entrySet()) {
                    String key = (String) entry.getKey();
                    if (defaults.containsKey(key)) {
                        AdapterSignalEntry defaultEntry = (AdapterSignalEntry) defaults.get(key);
                        List value = (List) entry.getValue();
                        // The default supplies class name, settings and alwaysInclude; only the
                        // first signal bundle is kept, or an empty one for a null or empty list.
                        // Example: signals {A:[b1], B:[b2]} with defaults {A, C marked always}
                        // give A with b1, drop B, then add C below.
                        merged.put(key, new AdapterSignalEntry(key, defaultEntry.className, defaultEntry.settings, defaultEntry.alwaysInclude,
                                value != null && !value.isEmpty() ? (Bundle) value.get(0) : new Bundle()));
                    }
                }
                // Defaults marked as always included are added even without signals.
                Iterator iterator = defaults.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    if (!merged.containsKey(key) && ((AdapterSignalEntry) entry.getValue()).alwaysInclude) {
                        merged.put(key, (AdapterSignalEntry) entry.getValue());
                    }
                }
            }
            request.appendSignals(destinations, merged);
        }
        // whenAll waits for every task in destinations; SignalBundler then gets the task list and
        // the extras bundle and runs on the collector's executor.
        return FutureUtils.whenAll(destinations).call(new SignalBundler(destinations, bundle), request.executor);
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 1: {
                Void result = (Void)obj;
                // Pairs with onError kind 1, so the pending request leaves the active set whether
                // it succeeds or fails.
                PendingRequests.active.remove((AsyncResult)this.target);
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                List list = (List)obj;
                try {
                    NativeDisplayController controller = (NativeDisplayController)this.target;
                    // Only the first event in the list is dispatched, on the controller's executor
                    // rather than the calling thread.
                    controller.executor.execute(new DisplayTask((NativeDisplayEvent)list.get(0), 3));
                } catch (IndexOutOfBoundsException e) {
                    AppState appState = Registry.INSTANCE.appState;
                    CrashReporter.getInstance(appState.context, appState.versionInfo).report(e, "omid native display exp");
                } catch (ClassCastException e) {
                    AppState appState = Registry.INSTANCE.appState;
                    CrashReporter.getInstance(appState.context, appState.versionInfo).report(e, "omid native display exp");
                }
                break;
            }
            case 8: {
                LoadedAd loaded = (LoadedAd)obj;
                VideoController controller = (VideoController)this.target;
                // Under the controller's lock the previous session is closed before the new one is
                // stored and opened; clearReference takes the same lock.
                synchronized (controller) {
                    AdSession current = ((VideoController)this.target).current;
                    if (current != null) {
                        current.close();
                    }
                    ((VideoController)this.target).current = loaded;
                    ((VideoController)this.target).current.open();
                }
                break;
            }
            default: {
                SessionHolder holder = (SessionHolder)this.target;
                // The holder's lock covers storing the session's handle and opening the session as
                // one step.
                synchronized (holder) {
                    AdSession session = (AdSession)obj;
                    holder.handle = session.handle;
                    session.open();
                }
            }
        }
    }

    @Override
    public void transactWithParcel(Object obj, Object obj2) throws RemoteException {
        TelemetryRecord record = (TelemetryRecord)this.target;
        BaseServiceClient serviceClient = (TelemetryServiceClient)obj;
        TaskCompletion taskCompletionSource = (TaskCompletion)obj2;
        ServiceProxy proxy = (TelemetryServiceProxy)serviceClient.getService();
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.descriptor);
        int marker = ParcelSupport.marker;
        // A leading int tells the receiver whether a record follows: 0 for null, or 1 followed by
        // the record's own parcel form.
        if (record == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            record.writeToParcel(parcel, 0);
        }
        try {
            // Flag value 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and takes
            // no reply parcel.
            proxy.remote.transact(1, parcel, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws; the
            // exception then propagates and the task is left uncompleted.
            parcel.recycle();
        }
        taskCompletionSource.task.setResult(null);
    }

    @Override
    public void handleResult(Object obj) {
        switch (this.kind) {
            case 13: {
                PlayerEvent event = (PlayerEvent)this.target;
                PlaybackEventListener listener = (PlaybackEventListener)obj;
                int marker = PlayerInternals.MARKER;
                // Kind 13 forwards the stored event's time and data to the listener passed in.
                listener.onEvent(event.time, event.data);
                return;
            }
            default: {
                PlayerListener playerListener = (PlayerListener)obj;
                return;
            }
        }
    }

    @Override
    public RequestTask createRequest(RequestInput input) {
        return ((RequestBuilder)this.target).create(input);
    }

    @Override
    public void buildProto(RequestProtoBuilder outerBuilder) {
        ConfigSource configSource = (ConfigSource)this.target;
        MessageBuilder contextBuilder = (ContextProtoBuilder)outerBuilder.getContext().toBuilder();
        MessageBuilder appBuilder = (AppProtoBuilder)outerBuilder.getContext().getApp().toBuilder();
        String identifier = ((AppInfo)configSource.request.appInfo).identifier;
        appBuilder.copyOnWrite();
        AppProto.setIdentifier((AppProto)appBuilder.instance, identifier);
        contextBuilder.copyOnWrite();
        ContextProto.setApp((ContextProto)contextBuilder.instance, (AppProto)appBuilder.build());
        outerBuilder.copyOnWrite();
        RequestProto.setContext((RequestProto)outerBuilder.instance, (ContextProto)contextBuilder.build());
    }

    @Override
    public void onWebViewLoadFailed(boolean loaded, int errorCode, String description, String failingUrl) {
        ImageWebViewFuture future = (ImageWebViewFuture)this.target;
        if (loaded) {
            future.complete(future.value);
        } else {
            future.fail(new LoadError(1, "Image Web View failed to load. Error code: " + errorCode + ", Description: " + description + ", Failing URL: " + failingUrl));
        }
    }

    @Override
    public void initOverlay(boolean immersive, Context context, RenderListener listener) throws AdShowException {
        switch (this.kind) {
            case 6: {
                OverlayInfoFuture overlayInfo = (OverlayInfoFuture)this.target;
                // Any Exception, including one thrown while getting the overlay info, is dropped
                // here, so kind 6 raises no AdShowException.
                try {
                    OverlayLauncher launcher = Registry.INSTANCE.overlayLauncher;
                    OverlayLauncher.launch(context, (AdOverlayInfoParcel)overlayInfo.get(), true);
                } catch (Exception ignored) {
                }
                return;
            }
            default: {
                AdapterHolder holder = (AdapterHolder)this.target;
                try {
                    ((MediationAdapterWrapper)holder.adapter).setImmersiveMode(immersive);
                    MediationAdapterWrapper adapter = (MediationAdapterWrapper)holder.adapter;
                    try {
                        adapter.delegate.showAd(new ObjectHandle<>(context));
                        return;
                    } catch (Throwable e) {
                        throw new AdapterException(e);
                    }
                } catch (AdapterException wrapped) {
                    // Any Throwable from showAd was wrapped as an AdapterException; unwrapping it
                    // here gives the AdShowException the original cause.
                    throw new AdShowException(wrapped.getCause());
                }
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 1: {
                PendingRequests.active.remove((AsyncResult)this.target);
                break;
            }
            case 2: {
                Registry.INSTANCE.appState.logException(th, (String)this.target);
                break;
            }
            default: {
                AppState appState = Registry.INSTANCE.appState;
                CrashReporter.getInstance(appState.context, appState.versionInfo).report(th, "omid native display exp");
            }
        }
    }

    /**
     * target must have the type this kind's callbacks cast to; TelemetryClient, for example,
     * passes a TelemetryRecord with kind 0 for the binder call.
     */
    public DispatchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void clearReference() {
        switch (this.kind) {
            case 8: {
                VideoController controller = (VideoController)this.target;
                synchronized (controller) {
                    controller.current = null;
                    return;
                }
            }
            default: {
                synchronized ((SessionHolder)this.target) {
                    return;
                }
            }
        }
    }
}
