/*
 * On any click, only hides the keyboard of SymetoLinkActivity for the clicked view and takes no
 * other action.
 */
package app.listeners;

import android.view.View;

import symeto.me.SymetoLinkActivity;

public final class SymetoLinkClickListener implements View.OnClickListener {


    public final SymetoLinkActivity activity;

    public SymetoLinkClickListener(SymetoLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SymetoLinkActivity activity = this.activity;
        SymetoLinkActivity.hideKeyboard(activity, view);
    }

}
