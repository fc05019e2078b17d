/*
 * Kotlin one-argument function object that ignores its argument, calls
 * linkUtils.openPlayStore$default on HomeActivity and returns Unit. ReviewFlowListener wraps it as
 * the failure handler of the review launch.
 */
package app.listeners;

import app.helpers.LinkUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import symeto.me.HomeActivity;

public final class OpenPlayStoreCallback extends Lambda<Unit> implements Function1<Void, Unit> {
    public final HomeActivity activity;

    public OpenPlayStoreCallback(HomeActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Void aVoid) {
        HomeActivity homeActivity = this.activity;
        LinkUtils linkUtils = homeActivity.linkUtils;
        if (linkUtils != null) {
            // The mask 2 makes the Kotlin default stub use the default for the second parameter,
            // so the null passed there is not used.
            LinkUtils.openPlayStore$default(linkUtils, homeActivity, null, 2);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("linkUtils");
        throw null;
    }
}
