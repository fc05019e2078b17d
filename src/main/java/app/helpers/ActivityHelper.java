package app.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import symeto.me.R;

/**
 * Opens a chat with a number that is not saved as a contact, or the dialer, for one activity.
 */
public class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the chat link that the link screen builds. A number typed without + gets the chosen
     * country's dial code in front; one with + is taken as it is.
     */
    public void sendMessage(String phone, String message) {
        LinkUtils linkUtils = new LinkUtils();
        String digits = linkUtils.extractDigits(phone);
        // Without a +, the digits of the saved saveCountryDialCode go in front of the typed
        // digits. The country picker listeners write that key.
        if (!phone.trim().startsWith("+")) {
            digits = linkUtils.extractDigits(new PrefsStore(activity).readString("saveCountryDialCode")) + digits;
        }
        // Uri.encode keeps spaces, & and # inside the text parameter. A null message sends an
        // empty text.
        String url = "https://shortlinks.example/" + digits + "?text=" + Uri.encode(message == null ? "" : message);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the dialer with the number; the app asks for no call permission, so it does not call. */
    public void startCall(String phone, String message) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
    }

    /** Shows a sheet that offers to call the number or to message it. */
    public void dial(String number, String message) {
        // Inflated without a parent, because the dialog gives the view its own.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_call_or_message, null);
        ((TextView) view.findViewById(R.id.tv_number)).setText(number);
        AlertDialog sheet = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.ly_call).setOnClickListener(new CallClickListener(this, number, message, sheet));
        view.findViewById(R.id.ly_message).setOnClickListener(new MessageClickListener(this, number, message, sheet));
        sheet.show();
    }
}
