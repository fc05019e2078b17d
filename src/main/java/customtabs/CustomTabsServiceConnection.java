/*
 * Reacts to the Custom Tabs browser service binding. It wraps the binder, warms the browser up
 * and, if a launcher is waiting, makes a session and builds a VIEW intent carrying the session
 * binder, instant apps enabled, a share state and an Accept-Language header. It starts that intent
 * for the launcher's URI and then unbinds. This instance is cast to HelperServiceConnection, so a
 * concrete subclass has to be one. Its helper's sessionConnection, sessionHolder and
 * serviceConnection fields are the shared state, set here and cleared after the launch.
 */
package customtabs;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import compat.BundleBinders;
import compat.BundleUtils;

import contexts.ContextHelper;

import java.util.Objects;

import core.ConnectionListener;
import core.HelperServiceConnection;
import core.TabsHelper;

import launch.TabLauncher;

import aidl.TabsCallback;
import aidl.TabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    /**
     * Must be set before binding completes; onServiceConnected throws IllegalStateException while
     * it is still null.
     */
    public Context applicationContext;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Context context = this.applicationContext;
        if (context == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        int marker = TabsService.Stub.initMarker;
        // reuse a local implementation when the binder lives in this process, otherwise talk through a proxy
        TabsService tabsService;
        if (service == null) {
            tabsService = null;
        } else {
            IInterface localInterface = service.queryLocalInterface(TabsService.DESCRIPTOR);
            if (localInterface != null && localInterface instanceof TabsService) {
                tabsService = (TabsService) localInterface;
            } else {
                tabsService = new TabsService.Stub.Proxy(service);
            }
        }
        SessionConnection connection = new SessionConnection(tabsService, name, context) {
        };
        // Throws ClassCastException if this is not a HelperServiceConnection; if the helper is
        // gone, the new connection is dropped and nothing else happens.
        HelperServiceConnection owner = (HelperServiceConnection) this;
        TabsHelper helper = (TabsHelper) owner.helperReference.get();
        if (helper != null) {
            // Stored before the launcher runs, because the launcher reads this same field to
            // create its session.
            helper.sessionConnection = connection;
            try {
                // warmup(0L) asks the browser to prepare itself; a RemoteException is ignored so
                // launching still goes ahead.
                connection.mSession.warmup(0L);
            } catch (RemoteException e) {
            }
            ConnectionListener listener = helper.connectionListener;
            if (listener != null) {
                // The listener is cast to TabLauncher; its helper, context and uri drive the rest
                // of this method.
                TabLauncher launcher = (TabLauncher) listener;
                TabsHelper launcherHelper = launcher.helper;
                SessionConnection sessionConnection = launcherHelper.sessionConnection;
                // a missing connection clears the session; an existing session is kept
                if (sessionConnection == null) {
                    launcherHelper.sessionHolder = null;
                } else if (launcherHelper.sessionHolder == null) {
                    // A session is kept only if newSession returns true; false or a
                    // RemoteException leaves sessionHolder null, and the intent then carries a
                    // null session binder.
                    SessionHolder sessionHolder = null;
                    MainThreadCallback callback = new MainThreadCallback(sessionConnection);
                    try {
                        if (sessionConnection.mSession.newSession(callback)) {
                            sessionHolder = new SessionHolder(sessionConnection.mSession, callback, sessionConnection.mComponentName, null);
                        }
                    } catch (RemoteException e) {
                    }
                    launcherHelper.sessionHolder = sessionHolder;
                }
                SessionHolder holder = launcher.helper.sessionHolder;
                Intent intent = new Intent("android.intent.action.VIEW");
                if (holder != null) {
                    // The later findPackage call overwrites this package, so it only matters until
                    // then.
                    intent.setPackage(holder.componentName.getPackageName());
                    TabsCallback.Stub callbackStub = (TabsCallback.Stub) holder.callback;
                    Objects.requireNonNull(callbackStub);
                    PendingIntent pendingIntent = holder.pendingIntent;
                    Bundle bundle = new Bundle();
                    // The callback binder goes in the session extra, and the holder's pending
                    // intent, when present, goes in the session id extra.
                    BundleBinders.putBinder(bundle, "android.support.customtabs.extra.SESSION", callbackStub);
                    if (pendingIntent != null) {
                        bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
                    }
                    intent.putExtras(bundle);
                }
                // Without a session the extra is still added with a null binder, so the key is
                // present either way.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle emptySession = new Bundle();
                    BundleBinders.putBinder(emptySession, "android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(emptySession);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.putExtras(new Bundle());
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                // LocaleList exists only from API 24, so older devices send no language header.
                if (Build.VERSION.SDK_INT >= 24) {
                    String defaultLanguageTag = CustomTabsIntentBuilder.LocaleListHelper.getDefaultLanguageTag();
                    if (!TextUtils.isEmpty(defaultLanguageTag)) {
                        // An existing headers bundle is reused and an Accept-Language already in
                        // it is kept; a first locale of en-US adds Accept-Language en-US.
                        Bundle headers = !intent.hasExtra("com.android.browser.headers") ? new Bundle() : intent.getBundleExtra("com.android.browser.headers");
                        if (!headers.containsKey("Accept-Language")) {
                            headers.putString("Accept-Language", defaultLanguageTag);
                            intent.putExtra("com.android.browser.headers", headers);
                        }
                    }
                }
                // The package chosen by findPackage from the launcher's context is the final
                // target.
                intent.setPackage(BundleUtils.findPackage(launcher.context));
                Context launchContext = launcher.context;
                intent.setData(launcher.uri);
                Object lock = ContextHelper.lock;
                ContextHelper.Launcher.startActivity(launchContext, intent, null);
                TabsHelper ownerHelper = launcher.helper;
                // The launcher's context is cast to Activity to unbind, so it must be one.
                Activity activity = (Activity) launcher.context;
                CustomTabsServiceConnection serviceConnection = ownerHelper.serviceConnection;
                // When serviceConnection is null, nothing is unbound or cleared; otherwise all
                // three helper fields are reset after this single launch.
                if (serviceConnection != null) {
                    activity.unbindService(serviceConnection);
                    ownerHelper.sessionConnection = null;
                    ownerHelper.sessionHolder = null;
                    ownerHelper.serviceConnection = null;
                }
            }
        }
    }
}
