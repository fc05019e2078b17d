/*
 * Serves the second option in a dialog of links. On a click it copies that option's link text to
 * the clipboard through SymetoLinkActivity, then closes the dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.SymetoLinkActivity;

public final class SymetoLinkOption2Listener implements View.OnClickListener {


    public final SymetoLinkActivity activity;
    public final TextView linkView;
    public final androidx.appcompat.app.AlertDialog dialog;

    public SymetoLinkOption2Listener(SymetoLinkActivity activity, TextView linkView, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.linkView = linkView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SymetoLinkActivity activity = this.activity;
        TextView linkView = this.linkView;
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(linkView, "$tv_link2");
        // The hint is copied, not any typed text. If the view has no hint, getHint() returns null
        // and toString() throws before the dialog closes.
        activity.copyToClipboard(linkView.getHint().toString());
        // Dismissal follows the copy, so one tap both copies and closes.
        dialog.dismiss();
    }
}
