/*
 * Runs one of eleven deferred actions, chosen by kind, on two untyped operands that run() casts to
 * the types each case needs. The actions include loading an ad, reporting media track metadata,
 * dispatching tasks and events, answering a session id request, and binding or using a remote
 * service. Most branches catch their expected failures and log or report them instead of throwing.
 * The default branch chains a continuation onto a task and wires its completion back to the second
 * operand.
 */
package app.ads.client;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import app.core.an0;
import app.core.dq0;
import app.core.ed2;
import app.core.ej1;
import app.core.eo0;
import app.core.f71;
import app.core.id2;
import app.core.j20;
import app.core.kj0;
import app.core.px;
import app.core.td0;
import app.core.tj;
import app.core.u30;
import app.core.ud0;
import app.core.v30;
import app.core.x20;
import app.core.yn2;
import app.core.z30;
import app.core.zj;
import app.core.zn2;

import v4.xc;

import z4.w4_2;
import z4.x4_2;
import z4.z5_2;

public final class TaskRunner implements Runnable {

    /**
     * Values 0 to 9 have their own case; any other value runs the default continuation branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    // Takes the two operands in the opposite order of the three-argument constructor.
    public TaskRunner(Object second, Object first, int kind, a.a_2 marker) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public TaskRunner(Object first, Object second, int kind) {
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
                // other code synchronized on that object.
                synchronized (initializer.e) {
                    initializer.e(context);
                }
                return;
            case 1:
                i3.d_2 adLoader = (i3.d_2) this.first;
                k2_2 request = (k2_2) this.second;
                Objects.requireNonNull(adLoader);
                try {
                    // The request is built by adLoader.a.a(adLoader.b, request) and passed to
                    // c.Y0. A RemoteException is logged and the load is abandoned.
                    adLoader.c.Y0(adLoader.a.a(adLoader.b, request));
                    return;
                } catch (RemoteException e) {
                    x20.e("Failed to load ad.", e);
                    return;
                }
            case 2:
                u30 playerView = (u30) this.second;
                MediaPlayer mediaPlayer = (MediaPlayer) this.first;
                Map map = u30.M;
                tj metadataFlag = zj.C1;
                // Metadata is reported only when flag zj.C1 is on, the view's w target exists and
                // the player is non-null. The J listener further down is notified either way.
                if (((Boolean) r_2.d.c.a(metadataFlag)).booleanValue() && playerView.w != null && mediaPlayer != null) {
                    MediaPlayer.TrackInfo[] trackInfo = null;
                    try {
                        trackInfo = mediaPlayer.getTrackInfo();
                    } catch (RuntimeException e) {
                        j20 telemetry = o3.r_2.C.g;
                        px.c(telemetry.e, telemetry.f).b(e, "AdMediaPlayerView.reportMetadata");
                    }
                    if (trackInfo != null) {
                        HashMap hashMap = new HashMap();
                        for (int i = 0; i < trackInfo.length; i++) {
                            MediaPlayer.TrackInfo track = trackInfo[i];
                            if (track != null) {
                                int trackType = track.getTrackType();
                                // Type 1 (MEDIA_TRACK_TYPE_VIDEO) fills the video keys and type 2
                                // (MEDIA_TRACK_TYPE_AUDIO) the audio keys; other types add
                                // nothing. With several tracks of one type, later tracks overwrite
                                // earlier values in the map.
                                if (trackType != 1) {
                                    if (trackType == 2) {
                                        MediaFormat audioFormat = track.getFormat();
                                        if (audioFormat != null) {
                                            if (audioFormat.containsKey("mime")) {
                                                hashMap.put("audioMime", audioFormat.getString("mime"));
                                            }
                                            // codecs-string is read only on API level 30 and
                                            // above.
                                            if (Build.VERSION.SDK_INT >= 30 && audioFormat.containsKey("codecs-string")) {
                                                hashMap.put("audioCodec", audioFormat.getString("codecs-string"));
                                            }
                                        }
                                    }
                                } else {
                                    MediaFormat videoFormat = track.getFormat();
                                    if (videoFormat != null) {
                                        if (videoFormat.containsKey("frame-rate")) {
                                            // frame-rate may be stored as a float or as an
                                            // integer, so a ClassCastException from getFloat falls
                                            // back to getInteger.
                                            try {
                                                hashMap.put("frameRate", String.valueOf(videoFormat.getFloat("frame-rate")));
                                            } catch (ClassCastException e) {
                                                hashMap.put("frameRate", String.valueOf(videoFormat.getInteger("frame-rate")));
                                            }
                                        }
                                        if (videoFormat.containsKey("bitrate")) {
                                            int bitRate = videoFormat.getInteger("bitrate");
                                            // Besides going into the event map, the bitrate is
                                            // kept in playerView.L.
                                            playerView.L = Integer.valueOf(bitRate);
                                            hashMap.put("bitRate", String.valueOf(bitRate));
                                        }
                                        if (videoFormat.containsKey("width") && videoFormat.containsKey("height")) {
                                            // Written as width, x, height; for example, 1920 and
                                            // 1080 give 1920x1080.
                                            hashMap.put("resolution", videoFormat.getInteger("width") + "x" + videoFormat.getInteger("height"));
                                        }
                                        if (videoFormat.containsKey("mime")) {
                                            hashMap.put("videoMime", videoFormat.getString("mime"));
                                        }
                                        if (Build.VERSION.SDK_INT >= 30 && videoFormat.containsKey("codecs-string")) {
                                            hashMap.put("videoCodec", videoFormat.getString("codecs-string"));
                                        }
                                    }
                                }
                            }
                        }
                        // The onMetadataEvent is sent only if at least one key was found.
                        if (!hashMap.isEmpty()) {
                            playerView.w.b("onMetadataEvent", hashMap);
                        }
                    }
                }
                v30 listener = ((u30) this.second).J;
                if (listener != null) {
                    ((z30) listener).h();
                    return;
                }
                return;
            case 3:
                ud0 dispatcher = (ud0) this.first;
                Runnable task = (Runnable) this.second;
                Objects.requireNonNull(dispatcher);
                try {
                    // The task is wrapped in o4.b_2 and submitted through dispatcher.i.U2. If that
                    // returns false or throws RemoteException, ud0.j runs on the task's u field
                    // instead, so the task must be a td0.
                    if (!dispatcher.i.U2(new o4.b_2<>(task))) {
                        ud0.j(((td0) task).u);
                        return;
                    }
                    return;
                } catch (RemoteException e) {
                    ud0.j(((td0) task).u);
                    return;
                }
            case 4:
                kj0 emitter = (kj0) this.first;
                Object event = this.second;
                try {
                    // Any Throwable from the emitter is reported and logged, so run() itself does
                    // not throw.
                    emitter.h(event);
                } catch (Throwable t) {
                    o3.r_2.C.g.f(t, "EventEmitter.notify");
                    r3.g1_2.l("Event emitter exception.", t);
                }
                return;
            case 5:
                an0 stateOwner = (an0) this.first;
                eo0 stateUpdate = (eo0) this.second;
                // Applies the eo0 update to its owner through r.
                stateOwner.r(stateUpdate);
                return;
            case 6:
                yn2 eventSource = (yn2) this.first;
                dq0 playerEvent = (dq0) this.second;
                zn2 sink = eventSource.b;
                int ignoredUtilValue = ej1.a;
                id2 player = ((ed2) sink).u;
                int ignoredPlayerValue = id2.V;
                Objects.requireNonNull(player);
                f71 listenerSet = ((ed2) eventSource.b).u.k;
                // Notifies the player's k listener set with id 25 and a t7.c_2 built from the
                // event and 14, then calls b().
                listenerSet.c(25, new t7.c_2(playerEvent, 14));
                listenerSet.b();
                return;
            case 7:
                z4.z3_2 measurement = (z4.z3_2) this.second;
                v4.v0_2 callback = (v4.v0_2) this.first;
                x3.m0_2 sessionSource = ((z4.x2_2) measurement.v).v();
                xc.v.a_6().a();
                Long sessionId = null;
                // An id is returned only if the p0 flag check passes, analytics storage consent is
                // granted, u on the H time is false, and the stored J value is non-zero. In every
                // other case the callback receives null.
                if (!((z4.x2_2) sessionSource.v).A.v(null, z4.j1_2.p0)) {
                    ((z4.x2_2) sessionSource.v).x().F.a("getSessionId has been disabled.");
                } else if (!((z4.x2_2) sessionSource.v).p().p().f(z4.j3_2.ANALYTICS_STORAGE)) {
                    ((z4.x2_2) sessionSource.v).x().F.a("Analytics storage consent denied; will not get session id");
                } else if (!((z4.x2_2) sessionSource.v).p().u(((z4.x2_2) sessionSource.v).H.a()) && ((z4.x2_2) sessionSource.v).p().J.a() != 0L) {
                    sessionId = Long.valueOf(((z4.x2_2) sessionSource.v).p().J.a());
                }
                if (sessionId != null) {
                    ((z4.x2_2) measurement.v).y().N(callback, sessionId);
                    return;
                }
                // A RemoteException while answering with null is logged rather than rethrown.
                try {
                    callback.R2(null);
                    return;
                } catch (RemoteException e) {
                    ((z4.x2_2) measurement.v).x().A.b("getSessionId failed with exception", e);
                    return;
                }
            case 8:
                x4_2 serviceClient = (x4_2) this.second;
                z4.m1_2 remoteService = serviceClient.y;
                // With no bound remote service, the launch data is dropped and the failure logged.
                if (remoteService == null) {
                    ((z4.x2_2) serviceClient.v).x().A.a("Discarding data. Failed to send app launch");
                    return;
                }
                try {
                    Objects.requireNonNull((z5_2) this.first, "null reference");
                    // The z5_2 is sent through t2, then o() is called on n(), it is passed to l
                    // with a null second argument, and s() runs. A RemoteException at any step
                    // skips the remaining calls and is logged.
                    remoteService.t2((z5_2) this.first);
                    ((z4.x2_2) serviceClient.v).n().o();
                    serviceClient.l(remoteService, null, (z5_2) this.first);
                    serviceClient.s();
                    return;
                } catch (RemoteException e) {
                    ((z4.x2_2) serviceClient.v).x().A.b("Failed to send app launch to the service", e);
                    return;
                }
            case 9:
                // Work is done while locked on the connection. Its a flag is cleared, and only
                // when n() on its client is false does it log the connection, call f(), store the
                // service in y, then call s() and r(). A null service throws NullPointerException
                // after f() has run.
                synchronized (this.second) {
                    w4_2 connection = (w4_2) this.second;
                    connection.a = false;
                    if (!connection.c.n()) {
                        ((z4.x2_2) connection.c.v).x().H.a("Connected to remote service");
                        x4_2 connectedClient = connection.c;
                        z4.m1_2 boundService = (z4.m1_2) this.first;
                        connectedClient.f();
                        Objects.requireNonNull(boundService, "null reference");
                        connectedClient.y = boundService;
                        connectedClient.s();
                        connectedClient.r();
                    }
                }
                return;
            default:
                c5.i_2 nextTask;
                try {
                    // The continuation v.c is applied to the result of first.j(). For a c5.g_2,
                    // its cause is reported to w.p when that cause is an Exception; otherwise the
                    // wrapper itself is reported.
                    nextTask = ((c5.u_2) this.second).v.c(((c5.i_2) this.first).j());
                } catch (c5.g_2 e) {
                    if (e.getCause() instanceof Exception) {
                        ((c5.u_2) this.second).w.p((Exception) e.getCause());
                        return;
                    } else {
                        ((c5.u_2) this.second).w.p(e);
                        return;
                    }
                } catch (CancellationException e) {
                    ((c5.u_2) this.second).w.r();
                    return;
                } catch (Exception e) {
                    ((c5.u_2) this.second).w.p(e);
                    return;
                }
                // A null task from the continuation fails w with a NullPointerException.
                if (nextTask == null) {
                    ((c5.u_2) this.second).w.p(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The second operand is registered three times on the returned task, through e, d
                // and a, all with executor c5.k_2.b.
                Executor executor = c5.k_2.b;
                nextTask.e(executor, (c5.u_2) this.second);
                nextTask.d(executor, (c5.u_2) this.second);
                nextTask.a(executor, (c5.u_2) this.second);
                return;
        }
    }
}
