/*
 * Handles menu clicks for two screens chosen by caseId. Case 0, on the call log screen, hides the
 * keyboard and opens the privacy policy page in a custom tab through the screen's LinkUtils. Any
 * other value, on the home screen, hides the keyboard and starts the call log screen with a
 * fade-in. target is cast without a check, so caseId must match the host type.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.helpers.LinkUtils;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.CallLogHistoryActivity;
import symeto.me.HomeActivity;
import symeto.me.R;

public final class MenuClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public MenuClickListener(androidx.appcompat.app.AppCompatActivity host, int caseId) {
        this.caseId = caseId;
        this.target = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                CallLogHistoryActivity activity = (CallLogHistoryActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                CallLogHistoryActivity.hideKeyboard(activity, view);

                LinkUtils utils = activity.linkUtils;
                // linkUtils must be set before a click, or this throws and no page opens.
                if (utils == null) Intrinsics.throwUninitializedPropertyAccessException("linkUtils");
                utils.openCustomTab(activity, "https://messenger-links.example/privacy-policy/");
                break;
            }
            default: {
                HomeActivity homeActivity = (HomeActivity) this.target;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                homeActivity.hideKeyboard(view, 300);
                homeActivity.startActivity(new Intent(homeActivity, CallLogHistoryActivity.class));
                // The call log screen fades in while the home screen stays still.
                homeActivity.overridePendingTransition(R.anim.fade_in, R.anim.no_anim);
                break;
            }

        }
    }
}
