package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.util.Objects;

import symeto.me.HomeActivity;

/**
 * caseId 0 starts an in-app review; any other value opens this app's system settings page.
 */
public final class ReviewOrSettingsClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ReviewOrSettingsClickListener(Activity activity, int i) {
        this.caseId = i;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                HomeActivity activity1 = (HomeActivity) this.target;
                int i = HomeActivity.INITIAL_STATE;
                p8.h_2.f(activity1, "this$0");
                p8.h_2.e(view, "it");
                activity1.hideKeyboard(view, 300);
                // Request the in-app review flow
                Context applicationContext = activity1.getApplicationContext();
                // Fall back to the activity when no application context is available.
                Context context = applicationContext == null ? activity1 : applicationContext;
                f6.f_2 reviewManager = new f6.f_2(new f6.i_2(context));
                f6.i_2 manager = reviewManager.a;
                g6.h_2 logger = f6.i_2.c;
                logger.b("requestInAppReview (%s)", manager.b);
                c5.i_2 task = null;
                // Without the Play Store service the task fails at once with error code -1 instead
                // of connecting.
                if (manager.a == null) {
                    Object[] args = new Object[0];
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", g6.h_2.c(logger.a, "Play Store app is either not installed or not the official version", args));
                    }
                    task = c5.l_2.d(new f6.a_2(-1));
                } else {
                    c5.j_2 task2 = new c5.j_2<>();
                    g6.r_2 service = manager.a;
                    f6.g_2 request = new f6.g_2(manager, task2, task2);
                    synchronized (service.f) {
                        // Track the pending task under the lock so it is removed when it
                        // completes.
                        service.e.add(task2);
                        task2.a.b(new g6.j_2(service, task2));
                    }
                    synchronized (service.f) {
                        // A count above zero means a connection is already in use, so this only
                        // logs.
                        if (service.k.getAndIncrement() > 0) {
                            g6.h_2 serviceLogger = service.b;
                            Objects.requireNonNull(serviceLogger);
                            if (Log.isLoggable("PlayCore", 3)) {
                                Log.d("PlayCore", g6.h_2.c(serviceLogger.a, "Already connected to the service.", new Object[0]));
                            }
                        }
                    }
                    g6.l_2 connectTask = new g6.l_2(service, task2, request);
                    // Connecting and sending the request run on the service's own handler, not the
                    // caller's thread.
                    service.a().post(connectTask);
                    task = task2.a;
                }
                task.b(new ReviewFlowListener(reviewManager, activity1));
                e3.n_2 failureListener = e3.n_2.z;
                ((c5.z) task).d(c5.k_2.a, failureListener);
                break;
            }
            default: {
                // Open this app's page in the system settings
                Activity activity = (Activity) this.target;
                p8.h_2.f(activity, "$activity");
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // Request code 2 identifies this return in onActivityResult.
                activity.startActivityForResult(intent, 2);
                break;
            }

        }
    }
}
