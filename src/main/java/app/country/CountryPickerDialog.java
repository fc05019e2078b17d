/*
 * Shows a dialog with a search field over a list of countries and reports the tapped one to
 * selectionListener. show() inflates the layout and builds an adapter over a copy of countries.
 * Typing in the search field narrows that adapter. A tap reads the row from the filtered adapter,
 * maps it back to its position in the full list, passes it on and closes the dialog.
 */
package app.country;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import symeto.me.R;

/**
 * A searchable list of countries. The listener is read when a country is tapped, so it may be set
 * after show().
 */
public class CountryPickerDialog {
    public final Activity activity;
    public final ArrayList<CountryItem> countries;
    public final String title;
    public CountrySelectionListener selectionListener;

    public CountryPickerDialog(Activity activity, ArrayList<CountryItem> countries, String title) {
        this.activity = activity;
        this.countries = countries;
        this.title = title;
    }

    public void show() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_country_picker, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        // The adapter gets its own list, so filtering changes only what it shows, while countries
        // keeps every item in file order.
        final ArrayAdapter<CountryItem> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(countries));
        ListView list = view.findViewById(R.id.lv_countries);
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        list.setOnItemClickListener((parent, row, position, id) -> {
            // position counts rows of the filtered list, so the item must come from the adapter,
            // not from countries.
            CountryItem item = adapter.getItem(position);
            if (selectionListener != null) {
                // indexOf matches by equals, which CountryItem does not override, so it matches
                // the same object the copy holds. For example, the third row of a filtered list
                // can report index 57 of the full list.
                selectionListener.onCountrySelected(countries.indexOf(item), item);
            }
            // The dialog closes even when no listener is set.
            dialog.dismiss();
        });
        ((EditText) view.findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the countries whose shown text has a word starting with what was typed.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
    }

    public interface CountrySelectionListener {
        void onCountrySelected(int position, CountryItem item);
    }
}
