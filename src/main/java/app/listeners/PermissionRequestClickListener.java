/*
 * On a click in the call log screen, hides the keyboard, checks the call log permissions against
 * the screen's root view and asks for them only when that check fails.
 */
package app.listeners;

import android.view.View;

import app.helpers.PermissionHelper;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.CallLogHistoryActivity;

public final class PermissionRequestClickListener implements View.OnClickListener {


    public final CallLogHistoryActivity activity;

    public PermissionRequestClickListener(CallLogHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CallLogHistoryActivity callLogHistoryActivity = this.activity;
        Intrinsics.checkNotNullParameter(callLogHistoryActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        CallLogHistoryActivity.hideKeyboard(callLogHistoryActivity, view);

        View root = callLogHistoryActivity.getBinding().getRoot();
        // The root view comes from the binding, so the binding must exist when the click arrives.
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        String[] strArr = PermissionHelper.CALL_LOG_PERMISSIONS;
        // A request follows only when checkPermissions returns false. If it returns true, the
        // click does nothing beyond hiding the keyboard.
        if (!PermissionHelper.checkPermissions(callLogHistoryActivity, root, strArr, false)) {
            PermissionHelper.requestPermissions(callLogHistoryActivity, strArr);
        }
    }
}
