/*
 * Dialog callback for a required update, with the same handling as UpdateAvailableListener.
 * Accepting passes HomeActivity to linkUtils.openPlayStore$default, and declining does nothing.
 */
package app.listeners;

import app.helpers.DialogHelper;
import app.helpers.LinkUtils;
import kotlin.jvm.internal.Intrinsics;
import symeto.me.HomeActivity;

public final class UpdateRequiredListener implements DialogHelper.DialogCallback {
    public final HomeActivity activity;

    public UpdateRequiredListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        HomeActivity homeActivity = activity;
        LinkUtils linkUtils = homeActivity.linkUtils;
        // Accepting while linkUtils is unset throws UninitializedPropertyAccessException; the
        // store call happens only once it is assigned.
        if (linkUtils == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linkUtils");
            throw null;
        }
        LinkUtils.openPlayStore$default(linkUtils, homeActivity, null, 2);
    }
}
