package app.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
    public Context con;
    public ProgressDialog progressDialog;

    public DialogHelper(Context con) {
        this.con = con;
    }
    /**
     * Method will show a MessageBox with Title,Message and a Button
     */
    public void showMessage(String title, String mess, String btnText) {
        // The cast assumes the context is an Activity; any other Context throws
        // ClassCastException. Showing a dialog on a finishing activity is skipped.
        if(!((Activity)con).isFinishing()) {
            // The single button only dismisses; no callback is run.
            new AlertDialog.Builder(con).setTitle(title).setMessage(mess).setNegativeButton(btnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }
    /**
     * Method will show a popup with Title,Message and two Buttons.
     */
    public void showConfirm(String titleText, String messageText, String positiveBtnText, String negativeBtnText,
                            DialogCallback callBack) {
        if(!((Activity)con).isFinishing()) {
            // Not cancelable, so back or an outside tap cannot close it without one of the
            // callbacks running.
            new AlertDialog.Builder(con).setCancelable(false).setTitle(titleText).setMessage(messageText)
                    .setPositiveButton(positiveBtnText, new DialogClickListener(this, callBack))
                    .setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callBack.onNegative();
                        }
                    }).show();
        }
    }


    /**
     * Given interface will act as a observer for any activity who want to know,
     * whether user has clicked positive or negative button.
     */
    public interface DialogCallback {
        public void onPositive();

        public void onNegative();
    }
}
