/*
 * Runs one of several unrelated deferred actions, chosen by kind, on two untyped operands captured
 * at construction. Each case casts first and second to the types it expects, so a caller must pair
 * each kind with operands of matching types, or run() throws ClassCastException. The actions
 * include fetching content from a view, forwarding messages and events, building a batched log
 * entry under a shared lock, and sending the current screen to a remote service. Any kind outside
 * 0 to 11 runs the default branch.
 */
package app.ads.client;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core.as;
import app.core.cf;
import app.core.d70;
import app.core.df;
import app.core.ed2;
import app.core.ej1;
import app.core.f71;
import app.core.ft0;
import app.core.g30;
import app.core.gs;
import app.core.h52;
import app.core.j20;
import app.core.jf2;
import app.core.k40;
import app.core.ks0;
import app.core.lh1;
import app.core.n60;
import app.core.nr;
import app.core.ph1;
import app.core.px;
import app.core.rh1;
import app.core.s60;
import app.core.tj;
import app.core.ue;
import app.core.ue2;
import app.core.ve;
import app.core.vh1;
import app.core.w80;
import app.core.wh1;
import app.core.x20;
import app.core.yn2;
import app.core.z50;
import app.core.z60;
import app.core.zb1;
import app.core.zj;
import app.core.zn2;

import z4.x4_2;
import z4.z5_2;

public final class ContentTask implements Runnable {

    /**
     * Picks the branch in run(). Values 0 to 11 have their own case, and every other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Neither operand is type-checked when stored. Their meaning depends entirely on kind and is
     * fixed only by the casts in run().
     */
    public final Object first;
    public final Object second;

    public ContentTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                s2_2 initializer = (s2_2) this.first;
                Context context = (Context) this.second;
                // e(context) runs while holding the lock on initializer.e, so it cannot overlap
                // other code synchronized on that same object.
                synchronized (initializer.e) {
                    initializer.e(context);
                }
                return;
            case 1:
                // In this case the fetcher is the second operand and the view is the first.
                df fetcher = (df) this.second;
                View view = (View) this.first;
                Objects.requireNonNull(fetcher);
                try {
                    // One ue is built from eight fetcher fields before any check. That same object
                    // is passed to fetcher.a and is the one that may later be queued.
                    ue content = new ue(fetcher.z, fetcher.A, fetcher.B, fetcher.C, fetcher.D, fetcher.E, fetcher.F, fetcher.I);
                    Context appContext = o3.r_2.C.f.b();
                    // The view is skipped when its tag equals fetcher.G. The tag is looked up
                    // under an id resource whose name comes from flag zj.Q. With no app context,
                    // or an empty G, this check is skipped and fetching goes ahead.
                    if (appContext != null && !TextUtils.isEmpty(fetcher.G)) {
                        Resources resources = appContext.getResources();
                        tj tagKeyFlag = zj.Q;
                        String tag = (String) view.getTag(resources.getIdentifier((String) r_2.d.c.a(tagKeyFlag), "id", appContext.getPackageName()));
                        if (tag != null && tag.equals(fetcher.G)) {
                            return;
                        }
                    }
                    cf result = fetcher.a(view, content);
                    // content.b() is called on every result before the checks below read
                    // content.k.
                    content.b();
                    // When both a and b of the result are zero, nothing is queued. For example,
                    // a=1, b=0 with content.k=0 returns early, while a=0, b=2 queues the content
                    // with no further checks.
                    if (result.a != 0 || result.b != 0) {
                        int status = result.b;
                        // With a zero status, empty or already queued content is dropped.
                        if (status == 0) {
                            if (content.k == 0) {
                                return;
                            }
                            ve queue = fetcher.x;
                            // The contains check on queue.c runs while holding queue.a, the same
                            // object other users of the queue can lock.
                            synchronized (queue.a) {
                                if (queue.c.contains(content)) {
                                    return;
                                }
                            }
                        }
                        // Reached when the status is nonzero, or when the status is zero and the
                        // content is non-empty and not yet in queue.c.
                        fetcher.x.a(content);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    x20.e("Exception in fetchContentOnUIThread", e);
                    j20 telemetry = o3.r_2.C.g;
                    px.c(telemetry.e, telemetry.f).b(e, "ContentFetchTask.fetchContent");
                    return;
                }
            case 2:
                gs bridge = (gs) this.first;
                String message = (String) this.second;
                // Passes the message text to l on the bridge's u field.
                bridge.u.l(message);
                return;
            case 3:
                as eventTarget = (k40) this.first;
                Map cacheInfo = (Map) this.second;
                int cacheState = z50.Q;
                // Sends the cacheInfo map to the k40 target under the event name
                // onGcacheInfoEvent.
                eventTarget.b("onGcacheInfoEvent", cacheInfo);
                return;
            case 4:
                d70 gmsgHandler = (d70) this.first;
                String url = (String) this.second;
                r3.h0_2 holder = gmsgHandler.b;
                // The url string is parsed into a Uri and handed to the G client of the view held
                // in holder.v. If G is null, the message is logged and dropped.
                Uri uri = Uri.parse(url);
                s60 client = ((z60) ((n60) holder.v)).G;
                if (client == null) {
                    x20.d("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
                    return;
                } else {
                    client.t(uri);
                    return;
                }
            case 5:
                ks0 owner = (ks0) this.first;
                String text = (String) this.second;
                // Forwards the text to l on the owner's c field.
                owner.c.l(text);
                return;
            case 6:
                ft0 provider = (ft0) this.first;
                nr callback = (nr) this.second;
                try {
                    // The provider's a() result is passed to the remote callback. A
                    // RemoteException is logged, not rethrown.
                    callback.c2(provider.a());
                    return;
                } catch (RemoteException e) {
                    x20.e("", e);
                    return;
                }
            case 7:
                zb1 inspector = (zb1) this.first;
                n2_2 payload = (n2_2) this.second;
                // Passes the payload to M0 on the inspector's y.d object.
                inspector.y.d.M0(payload);
                return;
            case 8:
                ph1 reporter = (ph1) this.first;
                lh1 event = (lh1) this.second;
                Objects.requireNonNull(reporter);
                // The class-wide lock ph1.F makes the first task to arrive set B. When ph1.a() is
                // true, that task caches x and y from reporter.u and schedules the reporter itself
                // to run repeatedly. Later tasks find B set and skip this setup.
                synchronized (ph1.F) {
                    if (!reporter.B) {
                        reporter.B = true;
                        if (ph1.a()) {
                            r3.q1 utilities = o3.r_2.C.c;
                            reporter.x = r3.q1.D(reporter.u);
                            reporter.y = f4.f_2.b.a(reporter.u);
                            tj intervalFlag = zj.x7;
                            // Flag zj.x7 is read as milliseconds and used as both the initial
                            // delay and the period. So 30000 means the reporter first runs after
                            // 30 seconds and then every 30 seconds.
                            int intervalMs = (Integer) r_2.d.c.a(intervalFlag);
                            ScheduledExecutorService scheduler = g30.d;
                            long period = intervalMs;
                            ((ScheduledThreadPoolExecutor) scheduler).scheduleAtFixedRate(reporter, period, period, TimeUnit.MILLISECONDS);
                        }
                    }
                }
                // An entry is built only when ph1.a() holds and the event is non-null. Setup above
                // may be skipped while logging still proceeds.
                if (ph1.a()) {
                    if (event != null) {
                        synchronized (ph1.E) {
                            int batchSize = ((wh1) reporter.w.v).y();
                            tj batchLimitFlag = zj.y7;
                            r_2 config = r_2.d;
                            // The current count from w.v.y() must be below the limit in flag
                            // zj.y7. With a limit of 100 and 100 entries already held, the event
                            // is dropped.
                            if (batchSize < ((Integer) config.c.a(batchLimitFlag)).intValue()) {
                                h52 entryBuilder = rh1.y();
                                int statusCode = event.l;
                                // Every write to entryBuilder.v, and later to batchEntry.v and
                                // logBuilder.v, is preceded by g() on the same builder. Any added
                                // field should keep that order.
                                entryBuilder.g();
                                rh1.T((rh1) entryBuilder.v, statusCode);
                                boolean enabled = event.b;
                                entryBuilder.g();
                                rh1.D((rh1) entryBuilder.v, enabled);
                                long durationMs = event.a;
                                entryBuilder.g();
                                rh1.E((rh1) entryBuilder.v, durationMs);
                                entryBuilder.g();
                                rh1.U((rh1) entryBuilder.v);
                                String reporterLabel = reporter.v.u;
                                entryBuilder.g();
                                rh1.G((rh1) entryBuilder.v, reporterLabel);
                                String deviceInfo = reporter.x;
                                entryBuilder.g();
                                rh1.H((rh1) entryBuilder.v, deviceInfo);
                                String osRelease = Build.VERSION.RELEASE;
                                entryBuilder.g();
                                rh1.I((rh1) entryBuilder.v, osRelease);
                                int sdkInt = Build.VERSION.SDK_INT;
                                entryBuilder.g();
                                rh1.J((rh1) entryBuilder.v, sdkInt);
                                int typeCode = event.n;
                                entryBuilder.g();
                                rh1.V((rh1) entryBuilder.v, typeCode);
                                int secondaryCode = event.c;
                                entryBuilder.g();
                                rh1.L((rh1) entryBuilder.v, secondaryCode);
                                long appVersion = reporter.y;
                                entryBuilder.g();
                                rh1.M((rh1) entryBuilder.v, appVersion);
                                int retryCount = event.m;
                                entryBuilder.g();
                                rh1.W((rh1) entryBuilder.v, retryCount);
                                String primaryText = event.d;
                                entryBuilder.g();
                                rh1.N((rh1) entryBuilder.v, primaryText);
                                String secondaryText = event.e;
                                entryBuilder.g();
                                rh1.O((rh1) entryBuilder.v, secondaryText);
                                String sourceText = event.f;
                                entryBuilder.g();
                                rh1.P((rh1) entryBuilder.v, sourceText);
                                // Besides the raw source text in event.f, a form mapped through
                                // reporter.z.c is stored as a separate field.
                                String mappedSource = reporter.z.c(event.f);
                                entryBuilder.g();
                                rh1.Q((rh1) entryBuilder.v, mappedSource);
                                String labelText = event.g;
                                entryBuilder.g();
                                rh1.R((rh1) entryBuilder.v, labelText);
                                String extraText = event.j;
                                entryBuilder.g();
                                rh1.C((rh1) entryBuilder.v, extraText);
                                String detailText = event.h;
                                entryBuilder.g();
                                rh1.S((rh1) entryBuilder.v, detailText);
                                String noteText = event.i;
                                entryBuilder.g();
                                rh1.B((rh1) entryBuilder.v, noteText);
                                long extraTime = event.k;
                                entryBuilder.g();
                                rh1.F((rh1) entryBuilder.v, extraTime);
                                tj listFlag = zj.C7;
                                // The reporter's list A is attached only when flag zj.C7 is true.
                                if (((Boolean) config.c.a(listFlag)).booleanValue()) {
                                    List list = reporter.A;
                                    entryBuilder.g();
                                    rh1.K((rh1) entryBuilder.v, list);
                                }
                                // The finished rh1 is wrapped in a vh1 and appended to reporter.w
                                // while ph1.E is still held. The size check and the append
                                // therefore happen under one lock.
                                h52 logBuilder = reporter.w;
                                h52 batchEntry = vh1.y();
                                batchEntry.g();
                                vh1.B((vh1) batchEntry.v, (rh1) entryBuilder.e());
                                logBuilder.g();
                                wh1.D((wh1) logBuilder.v, (vh1) batchEntry.e());
                            }
                        }
                    }
                    return;
                }
                return;
            case 9:
                yn2 eventSource = (yn2) this.first;
                String value = (String) this.second;
                zn2 sink = eventSource.b;
                int ignoredUtilValue = ej1.a;
                // Records an event with id 1019. The time from collector.C() is stored in
                // collector.e under 1019, then a w80 holding that time and the value goes to
                // listenerSet.c, followed by b().
                jf2 collector = (jf2) ((ed2) sink).u.p;
                ue2 eventTime = collector.C();
                w80 playerEvent = new w80(eventTime, value);
                collector.e.put(1019, eventTime);
                f71 listenerSet = collector.f;
                listenerSet.c(1019, playerEvent);
                listenerSet.b();
                return;
            // Calls a() on the u field of the f3_2 second operand, then passes the z5_2 first
            // operand to m on that same field.
            case 10:
                ((z4.f3_2) this.second).u.a();
                ((z4.f3_2) this.second).u.m((z5_2) this.first);
                return;
            case 11:
                x4_2 serviceClient = (x4_2) this.second;
                z4.m1_2 remoteService = serviceClient.y;
                // With no remote service bound, the failure is logged and no screen data is sent.
                if (remoteService == null) {
                    ((z4.x2_2) serviceClient.v).x().A.a("Failed to send current screen to service");
                    return;
                }
                try {
                    z4.f4_2 screen = (z4.f4_2) this.first;
                    // A null screen still calls J0, with 0 and two nulls in place of the screen's
                    // c, a and b fields; the package name is always sent.
                    if (screen == null) {
                        remoteService.J0(0L, null, null, ((z4.x2_2) serviceClient.v).u.getPackageName());
                    } else {
                        remoteService.J0(screen.c, screen.a, screen.b, ((z4.x2_2) serviceClient.v).u.getPackageName());
                    }
                    // s() runs only after J0 returns; a RemoteException skips it and is logged
                    // instead.
                    serviceClient.s();
                    return;
                } catch (RemoteException e) {
                    ((z4.x2_2) serviceClient.v).x().A.b("Failed to send current screen to the service", e);
                    return;
                }
            // Passes the v4.v0_2 first operand and the result of u.a() to H on the object returned
            // by y() of the service's u field.
            default:
                ((AppMeasurementDynamiteService) this.second).u.y().H((v4.v0_2) this.first, ((AppMeasurementDynamiteService) this.second).u.a());
                return;
        }
    }

    // Takes the two operands in the opposite order of the three-argument constructor.
    public ContentTask(Object second, Object first, int kind, a.a_2 marker) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
