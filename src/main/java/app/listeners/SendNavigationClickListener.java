package app.listeners;

import android.view.View;

import symeto.me.SendWithMessageActivity;

/**
 * The send screen's back button: hides the keyboard, then closes the screen.
 */
public final class SendNavigationClickListener implements View.OnClickListener {
    public final SendWithMessageActivity activity;

    // code is the case number the screens pass, as to the other click listeners; this one has one case.
    public SendNavigationClickListener(SendWithMessageActivity activity, int code) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden before finish, while this screen's view still exists.
        SendWithMessageActivity.hideKeyboard(activity, view);
        activity.finish();
    }
}
