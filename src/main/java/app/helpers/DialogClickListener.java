/*
 * Adapts a DialogHelper.DialogCallback to a dialog button listener, and calls onPositive on every
 * click whichever button was pressed.
 */
package app.helpers;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final DialogHelper.DialogCallback callback;

    public DialogClickListener(DialogHelper dialogHelper, DialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onPositive();
    }
}
