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

/**
 * caseId 0 only hides the keyboard; 1 and others open a country picker for home or send screens.
 */
public final class CountryPickerClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public CountryPickerClickListener(androidx.appcompat.app.AppCompatActivity host, int i) {
        this.caseId = i;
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
                HomeActivity activity2 = (HomeActivity) this.target;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                activity2.hideKeyboard(view, 300);
                HomeViewModel viewModel = activity2.viewModel;
                if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                // Countries come from the view model's repository each time the picker opens.
                ArrayList<CountryItem> countries = viewModel.countryRepository.loadCountries();
                final CountryPickerDialog picker = new CountryPickerDialog(activity2, countries, "Country");
                picker.show();
                // The listener is set after show(); a selection made before this line would go
                // unhandled.
                picker.selectionListener = new HomeCountryListener(activity2);
                break;
            }
            default: {
                SendWithMessageActivity activity3 = (SendWithMessageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SendWithMessageActivity.hideKeyboard(activity3, view);
                SendViewModel viewModel2 = activity3.viewModel;
                if (viewModel2 == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                ArrayList<CountryItem> countries2 = viewModel2.countryRepository.loadCountries();
                final CountryPickerDialog picker2 = new CountryPickerDialog(activity3, countries2, "Country");
                picker2.show();
                // Same picker flow as the home branch, but results go to the send screen's
                // handler.
                picker2.selectionListener = new SendCountryListener(activity3);
                break;
            }

        }

    }
}
