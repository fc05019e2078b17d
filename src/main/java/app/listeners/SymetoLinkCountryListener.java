package app.listeners;

import android.widget.TextView;

import app.country.CountryItem;
import app.country.CountryPickerDialog;
import app.helpers.PrefsStore;
import app.model.ContactFormViewModel;
import app.viewmodel.SymetoLinkViewModel;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.SymetoLinkActivity;

/**
 * Saves the picked country to preferences and the form, then hides the keyboard.
 */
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
        // Name, code and dial code are written as three separate keys that are read back together.
        prefsStore.writeString("saveCountryName", item.name);
        PrefsStore prefsStore2 = symetoLinkActivity.memory;
        if (prefsStore2 == null) Intrinsics.throwUninitializedPropertyAccessException("memory");
        prefsStore2.writeString("saveCountryCode", item.code);
        PrefsStore prefsStore3 = symetoLinkActivity.memory;
        if (prefsStore3 == null) Intrinsics.throwUninitializedPropertyAccessException("memory");
        prefsStore3.writeString("saveCountryDialCode", item.dialCode);
        SymetoLinkViewModel viewModel = symetoLinkActivity.viewModel;
        if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        ContactFormViewModel contactFormViewModel = viewModel.form;
        String str = item.code;
        Intrinsics.checkNotNullExpressionValue(str, "searchListItem.code");
        // The form is updated as well as preferences so the current screen reflects the choice at
        // once.
        contactFormViewModel.setCountryCode(str);
        SymetoLinkViewModel viewModel2 = symetoLinkActivity.viewModel;
        if (viewModel2 == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        ContactFormViewModel contactFormViewModel2 = viewModel2.form;
        String str2 = item.dialCode;
        Intrinsics.checkNotNullExpressionValue(str2, "searchListItem.dialCode");
        contactFormViewModel2.setCountryDialCode(str2);
        TextView textView = symetoLinkActivity.getBinding().tvStatus;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvCountry");
        // The country text view is passed only as the anchor for hiding the keyboard.
        SymetoLinkActivity.hideKeyboard(symetoLinkActivity, textView);
    }
}
