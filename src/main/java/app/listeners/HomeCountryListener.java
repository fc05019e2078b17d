package app.listeners;

import app.country.CountryItem;
import app.country.CountryPickerDialog;
import app.helpers.PrefsStore;
import app.model.ContactFormViewModel;
import symeto.me.HomeActivity;

/**
 * Saves the picked country to preferences and the home form, then hides the keyboard.
 */
public final class HomeCountryListener implements CountryPickerDialog.CountrySelectionListener {
    public final HomeActivity activity;

    public HomeCountryListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountrySelected(int i, CountryItem item) {
        // Saved, because the home screen reads the country back from preferences on every resume.
        PrefsStore prefsStore = activity.memory;
        // All three keys are written together. ActivityHelper reads saveCountryDialCode back to
        // prefix numbers typed without +.
        prefsStore.writeString("saveCountryName", item.name);
        prefsStore.writeString("saveCountryCode", item.code);
        prefsStore.writeString("saveCountryDialCode", item.dialCode);
        ContactFormViewModel form = activity.viewModel.form;
        // The form is set too, so the code view changes now, not only at the next resume.
        form.setCountryCode(item.code);
        form.setCountryDialCode(item.dialCode);
        activity.hideKeyboard(activity.binding.countryButton, 300);
    }
}
