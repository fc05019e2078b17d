/*
 * Keeps the SendWithMessageActivity phone field's icons in step with its text. After each edit,
 * the start icon is set to the phone icon, and the end icon becomes ic_empty when the field is
 * blank or ic_cancel otherwise.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.R;
import symeto.me.SendWithMessageActivity;

public final class SendTextWatcher implements TextWatcher {
    public final SendWithMessageActivity activity;

    public SendTextWatcher(SendWithMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        boolean isEmpty = s.length() == 0;
        // The end drawable set here, in either state, is the one SendClearTextTouchListener
        // measures to decide whether a tap clears the field.
        activity.getBinding().etPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone, 0, isEmpty ? R.drawable.ic_empty : R.drawable.ic_cancel, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
