/*
 * Keeps the end icon of the SymetoLinkActivity phone field in step with its content: a cancel icon
 * while the field has text and an empty icon once it is cleared, with the phone icon always at the
 * start. Only afterTextChanged acts; the other two callbacks just check their argument.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.R;
import symeto.me.SymetoLinkActivity;

public final class PhoneInputWatcher implements TextWatcher {


    public final SymetoLinkActivity activity;

    public PhoneInputWatcher(SymetoLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        // Runs after every edit. For example, deleting the last digit leaves length 0 and swaps in
        // ic_empty.
        if (!(editable.length() == 0)) {
            // The cancel icon goes in the end slot, index 2, whose width ClearTextTouchListener
            // measures to detect a tap that clears the field.
            this.activity.getBinding().etPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone, 0, R.drawable.ic_cancel, 0);
        } else {
            this.activity.getBinding().etPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone, 0, R.drawable.ic_empty, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Intrinsics.checkNotNullParameter(charSequence, "s");

    }
}
