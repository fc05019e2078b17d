/*
 * Handles a click on a country selector for one of three screens chosen by caseId, with target
 * holding the host activity. Case 0 only hides the keyboard on the call log screen. Case 1 and
 * every other value load the country list through the screen's view model and show a
 * CountryPickerDialog titled "Country". They then attach a listener that applies the pick to that
 * screen: HomeCountryListener or SendCountryListener. target is cast without a check, so caseId
 * must match the activity type.
 */
package app.listeners;

import android.view.View;

import java.util.ArrayList;

import app.country.CountryItem;
import app.country.CountryPickerDialog;
import app.viewmodel.HomeViewModel;
import app.viewmodel.SendViewModel;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.CallLogHistoryActivity;
import symeto.me.HomeActivity;
import symeto.me.SendWithMessageActivity;

public final class CountryPickerClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public CountryPickerClickListener(androidx.appcompat.app.AppCompatActivity host, int caseId) {
        this.caseId = caseId;
        this.target = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                CallLogHistoryActivity activity = (CallLogHistoryActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                CallLogHistoryActivity.hideKeyboard(activity, view);
                break;
            }
            case 1: {
                HomeActivity activity = (HomeActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                activity.hideKeyboard(view, 300);
                HomeViewModel viewModel = activity.viewModel;
                // The view model must be set before a click, or this throws before any dialog
                // appears.
                if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                ArrayList<CountryItem> countries = viewModel.countryRepository.loadCountries();
                final CountryPickerDialog picker = new CountryPickerDialog(activity, countries, "Country");
                picker.show();
                // The listener is attached right after show() in the same click handler. User taps
                // on the dialog are dispatched later, so it is in place before any country can be
                // picked.
                picker.selectionListener = new HomeCountryListener(activity);
                break;
            }
            default: {
                SendWithMessageActivity activity = (SendWithMessageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SendWithMessageActivity.hideKeyboard(activity, view);
                SendViewModel viewModel = activity.viewModel;
                if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                ArrayList<CountryItem> countries = viewModel.countryRepository.loadCountries();
                final CountryPickerDialog picker = new CountryPickerDialog(activity, countries, "Country");
                picker.show();
                // Same flow as the home case, except that the pick is routed to the send screen
                // through SendCountryListener.
                picker.selectionListener = new SendCountryListener(activity);
                break;
            }

        }

    }
}
