package app.listeners;

import android.view.View;

import app.helpers.PermissionHelper;
import symeto.me.CallLogHistoryActivity;

/**
 * Asks for the required permissions only when checkPermissions reports them missing.
 */
public final class PermissionRequestClickListener implements View.OnClickListener {


    public final CallLogHistoryActivity activity;

    public PermissionRequestClickListener(CallLogHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CallLogHistoryActivity callLogHistoryActivity = this.activity;
        int i = CallLogHistoryActivity.INITIAL_STATE;
        p8.h_2.f(callLogHistoryActivity, "this$0");
        p8.h_2.e(view, "it");
        CallLogHistoryActivity.hideKeyboard(callLogHistoryActivity, view);

        View root = callLogHistoryActivity.getBinding().getRoot();
        p8.h_2.e(root, "binding.root");
        String[] strArr = PermissionHelper.CALL_LOG_PERMISSIONS;
        // Passing false tells checkPermissions not to show its own prompt; the request below
        // follows directly.
        if (!PermissionHelper.checkPermissions(callLogHistoryActivity, root, strArr, false)) {
            PermissionHelper.requestPermissions(callLogHistoryActivity, strArr);
        }
    }
}
