/*
 * Makes the captured view clickable again when run. checkNotNullParameter throws
 * NullPointerException first if that view is null.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewEnableRunnable implements Runnable {

    public final View view;

    public ViewEnableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$v");
        view.setClickable(true);
    }
}
