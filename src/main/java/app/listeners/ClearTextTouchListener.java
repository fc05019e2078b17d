/*
 * Clears the phone field of SymetoLinkActivity when a touch is released over the field's end
 * drawable, the cancel icon that PhoneInputWatcher shows once the field has text.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.SymetoLinkActivity;

public final class ClearTextTouchListener implements View.OnTouchListener {


    public final SymetoLinkActivity activity;

    public ClearTextTouchListener(SymetoLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SymetoLinkActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Clear the field when the touch is released on its end drawable
        if (motionEvent.getAction() != MotionEvent.ACTION_UP || motionEvent.getRawX() < activity.getBinding().etPhone.getRight() - activity.getBinding().etPhone.getCompoundDrawables()[2].getBounds().width()) {
            // Returning false leaves other touches to normal handling. For example, with right 500
            // and drawable width 48, only a release at raw x 452 or more clears the field.
            return false;
        }
        activity.getBinding().etPhone.setText("");
        // Returning true consumes the release so it is not also handled as a normal tap.
        return true;
    }
}
