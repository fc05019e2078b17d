/*
 * Navigates between the two link screens. Code 0 hides the HomeActivity keyboard, passing 300, and
 * opens SymetoLinkActivity with a fade-in. Any other code hides the SymetoLinkActivity keyboard
 * and finishes that activity, returning to the screen beneath it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.HomeActivity;
import symeto.me.R;
import symeto.me.SymetoLinkActivity;

public final class NavigationClickListener implements View.OnClickListener {

    public final int code;
    public final Object target;

    public NavigationClickListener(AppCompatActivity target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 expects a HomeActivity target; any other code casts target to SymetoLinkActivity,
        // so a mismatched pair throws ClassCastException.
        switch (this.code) {
            case 0:
                HomeActivity homeActivity = ((HomeActivity) this.target);
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                homeActivity.hideKeyboard(view, 300);
                homeActivity.startActivity(new Intent(homeActivity, SymetoLinkActivity.class));
                // overridePendingTransition is called right after startActivity so that it applies
                // to that transition: the new screen uses fade_in and the old one no_anim.
                homeActivity.overridePendingTransition(R.anim.fade_in, R.anim.no_anim);
                return;
            default:
                SymetoLinkActivity symetoLinkActivity = (SymetoLinkActivity) this.target;
                Intrinsics.checkNotNullParameter(symetoLinkActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SymetoLinkActivity.hideKeyboard(symetoLinkActivity, view);
                // The keyboard is dismissed for the clicked view before finish() closes the
                // activity.
                symetoLinkActivity.finish();
                return;
        }
    }
}
