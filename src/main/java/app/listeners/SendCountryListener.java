/*
 * When the send screen's picker reports a country, stores its name, code and dial code under the
 * same preference keys the home listener uses. It then puts the code and dial code on the send
 * form and hides the keyboard from the code field.
 */
package app.listeners;

import app.country.CountryItem;
import app.country.CountryPickerDialog;
import app.helpers.PrefsStore;
import app.model.ContactFormViewModel;
import symeto.me.SendWithMessageActivity;

/**
 * Saves the picked country to preferences and the send form, then hides the keyboard.
 */
public final class SendCountryListener implements CountryPickerDialog.CountrySelectionListener {
    public final SendWithMessageActivity activity;

    public SendCountryListener(SendWithMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountrySelected(int i, CountryItem item) {
        PrefsStore prefsStore = activity.memory;
        prefsStore.writeString("saveCountryName", item.name);
        prefsStore.writeString("saveCountryCode", item.code);
        // ActivityHelper.sendMessage reads this key to prefix numbers typed without a plus sign.
        prefsStore.writeString("saveCountryDialCode", item.dialCode);
        ContactFormViewModel form = activity.viewModel.form;
        // Both setters notify the code id, so the bound code view updates, e.g. to "EG +20".
        form.setCountryCode(item.code);
        form.setCountryDialCode(item.dialCode);
        SendWithMessageActivity.hideKeyboard(activity, activity.getBinding().etCode);
    }
}
