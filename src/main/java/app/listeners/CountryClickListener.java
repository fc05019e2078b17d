/*
 * Routes a click to one of two activities chosen by an integer code. Code 0 treats the target as a
 * SendWithMessageActivity and only hides its keyboard. Any other code treats it as a
 * SymetoLinkActivity, hides its keyboard and opens a country picker filled from that activity's
 * view model. The target is stored as Object and cast on each click, so the code given to the
 * constructor must match the activity's real class.
 */
package app.listeners;

import android.view.View;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import app.country.CountryItem;
import app.country.CountryPickerDialog;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.SymetoLinkViewModel;
import symeto.me.SendWithMessageActivity;
import symeto.me.SymetoLinkActivity;

public final class CountryClickListener implements View.OnClickListener {

    public final int code;
    public final Object target;

    public CountryClickListener(AppCompatActivity target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.code) {
            case 0:
                SendWithMessageActivity sendActivity = ((SendWithMessageActivity) this.target);
                Intrinsics.checkNotNullParameter(sendActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SendWithMessageActivity.hideKeyboard(sendActivity, view);
                return;
            default:
                SymetoLinkActivity activity = (SymetoLinkActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SymetoLinkActivity.hideKeyboard(activity, view);
                // An unset viewModel throws UninitializedPropertyAccessException here, before the
                // repository is read.
                SymetoLinkViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }
                ArrayList<CountryItem> list = viewModel.countryRepository.loadCountries();
                // The dialog is titled "Country" and lists whatever loadCountries returns on this
                // click.
                CountryPickerDialog picker = new CountryPickerDialog(activity, list, "Country");
                picker.show();
                // The selection listener is assigned right after show(), as a
                // SymetoLinkCountryListener bound to the same activity.
                picker.selectionListener = new SymetoLinkCountryListener(activity);
                return;
        }
    }
}
