/*
 * Handles two kinds of click chosen by caseId. Case 0, on the home screen, hides the keyboard and
 * requests a Play in-app review flow, handing its completion to ReviewFlowListener together with
 * the manager and the activity. Any other value opens the system app-details settings page for
 * this package. For case 0 the target must be a HomeActivity; for the default any Activity works.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.HomeActivity;

public final class ReviewOrSettingsClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ReviewOrSettingsClickListener(Activity activity, int caseId) {
        this.caseId = caseId;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                HomeActivity homeActivity = (HomeActivity) this.target;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                homeActivity.hideKeyboard(view, 300);
                // Request the in-app review flow
                Context applicationContext = homeActivity.getApplicationContext();
                // Falls back to the activity itself when no application context is returned.
                Context context = applicationContext == null ? homeActivity : applicationContext;
                ReviewManager reviewManager = ReviewManagerFactory.create(context);
                // Without the Play Store the request fails, and the app goes on.
                reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(reviewManager, homeActivity));
                break;
            }
            default: {
                // Open this app's page in the system settings
                Activity activity = (Activity) this.target;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The settings screen expects a package URI built from this app's package name,
                // for example "package:" followed by that name.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // Request code 2 lets the host's onActivityResult tell this return apart from
                // others.
                activity.startActivityForResult(intent, 2);
                break;
            }

        }
    }
}
