package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.CallLogHistoryActivity;

/**
 * Re-enables clicks on a view, meant to be posted after it was made unclickable.
 */
public final class ClickableRestorer implements Runnable {
    public final View view;

    public ClickableRestorer(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        View view = this.view;
        int i = CallLogHistoryActivity.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(view, "$v");
        view.setClickable(true);
    }
}
