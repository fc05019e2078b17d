/*
 * Hides the HomeActivity keyboard for the clicked view, passing 0 as the second argument. It does
 * the same as HideKeyboardClickListener with code 0, but needs no code or cast.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.HomeActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        homeActivity.hideKeyboard(view, 0);
    }
}
