/*
 * Dialog callback for an available update. Declining does nothing, while accepting passes
 * HomeActivity to linkUtils.openPlayStore$default, with the default for the second argument.
 */
package app.listeners;

import app.helpers.DialogHelper;
import app.helpers.LinkUtils;
import kotlin.jvm.internal.Intrinsics;
import symeto.me.HomeActivity;

public final class UpdateAvailableListener implements DialogHelper.DialogCallback {
    public final HomeActivity activity;

    public UpdateAvailableListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        HomeActivity homeActivity = activity;
        LinkUtils linkUtils = homeActivity.linkUtils;
        // An unset linkUtils throws UninitializedPropertyAccessException rather than skipping the
        // store call.
        if (linkUtils == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linkUtils");
            throw null;
        }
        LinkUtils.openPlayStore$default(linkUtils, homeActivity, null, 2);
    }
}
