/*
 * On a click in the call log screen, hides the keyboard and then shows a message dialog titled
 * "Permission Required" with the app_privacy string as its text and an OK button, through the
 * activity's DialogHelper.
 */
package app.listeners;

import android.view.View;

import app.helpers.DialogHelper;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.CallLogHistoryActivity;
import symeto.me.R;

public final class PermissionRationaleClickListener implements View.OnClickListener {


    public final CallLogHistoryActivity activity;

    public PermissionRationaleClickListener(CallLogHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        CallLogHistoryActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        CallLogHistoryActivity.hideKeyboard(activity, it);

        DialogHelper dialogHelper = activity.dialog;
        // The activity's dialog helper must be set before any click, or this throws and no message
        // appears.
        if (dialogHelper == null) Intrinsics.throwUninitializedPropertyAccessException("dialog");
        dialogHelper.showMessage("Permission Required", activity.getString(R.string.app_privacy), "OK");
    }
}
