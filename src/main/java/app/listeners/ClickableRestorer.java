/*
 * A Runnable that sets the captured view clickable again when it runs; when and where it is posted
 * is left to the caller.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ClickableRestorer implements Runnable {
    public final View view;

    public ClickableRestorer(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$v");
        view.setClickable(true);
    }
}
