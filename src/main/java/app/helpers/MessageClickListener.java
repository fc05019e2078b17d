/*
 * Wires a button in a dialog sheet to send a message: the listener keeps the helper, phone number,
 * message and sheet it was built with, and each click uses all four.
 */
package app.helpers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class MessageClickListener implements View.OnClickListener {
    public final ActivityHelper helper;
    public final String phone;
    public final String message;
    public final AlertDialog sheet;

    public MessageClickListener(ActivityHelper helper, String phone, String message, AlertDialog sheet) {
        this.helper = helper;
        this.phone = phone;
        this.message = message;
        this.sheet = sheet;
    }
    @Override public final void onClick(View view) {
        ActivityHelper helper = this.helper;
        String phone = this.phone;
        String message = this.message;
        AlertDialog sheet = this.sheet;
        // Passes the stored number and message to the helper's sendMessage before dismissing the
        // sheet, so the sheet closes only after sending has been started.
        helper.sendMessage(phone, message);
        sheet.dismiss();
    }
}
