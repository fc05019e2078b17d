/*
 * Handles touches on the home phone field and acts only when a finger lifts over the right-hand
 * compound drawable. A filled field is cleared, and an empty one receives the first clipboard item
 * as text.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import symeto.me.HomeActivity;

/**
 * A tap on the phone field's end icon pastes the clipboard into an empty field and clears a filled
 * one, as HomeSearchTextWatcher's icons show.
 */
public final class HomeInputTouchListener implements View.OnTouchListener {
    public final HomeActivity activity;

    public HomeInputTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditText input = activity.binding.phoneInput;
        // Index 2 is the right-hand drawable. The hit test takes the field's right edge minus the
        // icon width; for example, right 1000 and an icon 60 wide accept x from 940. Returning
        // false leaves every other touch to the field itself.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP || input.getCompoundDrawables()[2] == null
                || motionEvent.getRawX() < input.getRight() - input.getCompoundDrawables()[2].getBounds().width()) {
            return false;
        }
        if (input.getText().length() > 0) {
            input.setText("");
            return true;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // coerceToText turns a non-text item, such as a URI, into text.
            input.setText(clip.getItemAt(0).coerceToText(activity));
        }
        // The lift is consumed even when the clipboard is empty, so the field does not also handle
        // it.
        return true;
    }
}
