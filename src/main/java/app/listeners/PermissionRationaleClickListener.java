package app.listeners;

import android.view.View;

import app.helpers.DialogHelper;
import symeto.me.CallLogHistoryActivity;
import symeto.me.R;

/**
 * Explains why the permission is needed with a single-button message dialog; it requests nothing.
 */
public final class PermissionRationaleClickListener implements View.OnClickListener {


    public final CallLogHistoryActivity activity;

    public PermissionRationaleClickListener(CallLogHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        CallLogHistoryActivity activity = this.activity;
        int i = CallLogHistoryActivity.INITIAL_STATE;
        p8.h_2.f(activity, "this$0");
        p8.h_2.e(it, "it");
        CallLogHistoryActivity.hideKeyboard(activity, it);

        DialogHelper dialogHelper = activity.activityHelper;
        if (dialogHelper == null) p8.h_2.k("dialog");
        // The body text comes from the app_privacy string resource.
        dialogHelper.showMessage("Permission Required", activity.getString(R.string.app_privacy), "OK");
    }
}
