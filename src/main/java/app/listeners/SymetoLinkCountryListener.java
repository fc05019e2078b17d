/*
 * Applies a country picked in CountryPickerDialog to SymetoLinkActivity. It writes the name, code
 * and dial code to the activity's preferences store, copies the code and dial code into the view
 * model's form, and then hides the keyboard. The activity's memory and viewModel fields must be
 * set before a pick, or this throws.
 */
package app.listeners;

import android.widget.TextView;

import app.country.CountryItem;
import app.country.CountryPickerDialog;
import app.helpers.PrefsStore;
import app.model.ContactFormViewModel;
import app.viewmodel.SymetoLinkViewModel;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.SymetoLinkActivity;

public final class SymetoLinkCountryListener implements CountryPickerDialog.CountrySelectionListener {


    public final SymetoLinkActivity activity;

    public SymetoLinkCountryListener(SymetoLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountrySelected(int i, CountryItem item) {
        SymetoLinkActivity symetoLinkActivity = this.activity;
        Intrinsics.checkNotNullParameter(symetoLinkActivity, "this$0");
        PrefsStore prefsStore = symetoLinkActivity.memory;
        if (prefsStore == null) Intrinsics.throwUninitializedPropertyAccessException("memory");
        // The preferences are written before the view model is read, so a missing viewModel still
        // leaves all three keys updated.
        prefsStore.writeString("saveCountryName", item.name);
        prefsStore.writeString("saveCountryCode", item.code);
        prefsStore.writeString("saveCountryDialCode", item.dialCode);
        SymetoLinkViewModel viewModel = symetoLinkActivity.viewModel;
        if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        ContactFormViewModel form = viewModel.form;
        String code = item.code;
        // These checks throw if the picked item has no code or dial code, after the preferences
        // have already been written.
        Intrinsics.checkNotNullExpressionValue(code, "searchListItem.code");
        form.setCountryCode(code);
        String dialCode = item.dialCode;
        Intrinsics.checkNotNullExpressionValue(dialCode, "searchListItem.dialCode");
        // The form receives only the code and dial code; the country name is stored in preferences
        // alone.
        form.setCountryDialCode(dialCode);
        TextView textView = symetoLinkActivity.getBinding().tvStatus;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvStatus");
        // tvStatus is used only as the view that hideKeyboard takes.
        SymetoLinkActivity.hideKeyboard(symetoLinkActivity, textView);
    }
}
