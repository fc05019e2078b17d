package app.listeners;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.SymetoLinkActivity;

/**
 * Copies the second link's hint text to the clipboard and closes the dialog.
 */
public final class SymetoLinkOption2Listener implements View.OnClickListener {


    public final SymetoLinkActivity activity;
    public final TextView linkView;
    public final androidx.appcompat.app.AlertDialog dialog;

    public SymetoLinkOption2Listener(SymetoLinkActivity activity, TextView linkView1, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.linkView = linkView1;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SymetoLinkActivity activity = this.activity;
        TextView linkView2 = this.linkView;
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(linkView2, "$tv_link2");
        // getHint() must be non-null, or toString() throws.
        activity.copyToClipboard(linkView2.getHint().toString());
        dialog.dismiss();
    }
}
