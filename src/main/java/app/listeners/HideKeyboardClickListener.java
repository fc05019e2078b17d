/*
 * Lets two screens share one OnClickListener type by storing the activity as Object and switching
 * on the code at click time. The cast happens only when a click arrives, so a wrong code and
 * target pairing shows up then as a ClassCastException.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.HomeActivity;
import symeto.me.SymetoLinkActivity;

/**
 * Click listener that only hides the keyboard; code 0 needs a HomeActivity target, any other code
 * a SymetoLinkActivity.
 */
public final class HideKeyboardClickListener implements View.OnClickListener {

    public final int code;
    public final Object target;

    public HideKeyboardClickListener(AppCompatActivity target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.code) {
            case 0:
                HomeActivity homeActivity = ((HomeActivity) this.target);
                // checkNotNullParameter throws NullPointerException if the stored target is null,
                // before any keyboard work.
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // HomeClickListener also passes 0 here, whereas the navigation and privacy
                // handlers pass 300.
                homeActivity.hideKeyboard(view, 0);
                return;
            default:
                SymetoLinkActivity activity = (SymetoLinkActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SymetoLinkActivity.hideKeyboard(activity, view);
                return;
        }
    }
}
