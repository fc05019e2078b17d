/*
 * Clears the SendWithMessageActivity phone field when a touch is released over its right-hand
 * compound drawable. That event is consumed; all other touches are passed on by returning false.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.SendWithMessageActivity;

public final class SendClearTextTouchListener implements View.OnTouchListener {

    public final SendWithMessageActivity activity;

    public SendClearTextTouchListener(SendWithMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SendWithMessageActivity sendActivity = activity;
        Intrinsics.checkNotNullParameter(sendActivity, "this$0");
        // Clear the input when the touch is released over the end drawable
        if (motionEvent.getAction() != MotionEvent.ACTION_UP || motionEvent.getRawX() < sendActivity.getBinding().etPhone.getRight() - sendActivity.getBinding().etPhone.getCompoundDrawables()[2].getBounds().width()) {
            return false;
        }
        sendActivity.getBinding().etPhone.setText("");
        return true;
    }
}
