package app.listeners;

import android.content.Intent;
import android.view.View;

import symeto.me.HomeActivity;

/**
 * The share button: shares the app's store link through the system's chooser.
 */
public final class HomeShareClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    // code is the case number the screens pass, as to the other click listeners; this one has one case.
    public HomeShareClickListener(HomeActivity activity, int code) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideKeyboard(view, 300);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // text/plain lets any app that accepts plain text receive the link.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.myFirebaseRemoteConfig.playStoreUrl);
        // The chooser asks every time instead of using a saved default app.
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
