/*
 * Builds one observable call-log row from the cursor's current row, copying number, name, date and
 * type, plus location and country on newer Android versions. Null strings become "", or "0" for
 * the date, so those fields are never null.
 */
package app.phone;

import android.database.Cursor;
import android.os.Build;

import java.util.Locale;

public final class CallLogEntry extends androidx.databinding.BaseObservable {
    public String number = "";
    public String contactName = "";
    public String date = "0";
    public int type;
    public String geocodedLocation = "";
    public boolean marked;
    /** The call's ISO country, upper-cased to match CountryItem.code; "" when unknown. */
    public String countryCode = "";

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so the cursor
     * must contain every column read here; the cursor is not moved.
     */
    public CallLogEntry(Cursor cursor) {
        String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
        this.number = number == null ? "" : number;
        String contactName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        this.contactName = contactName == null ? "" : contactName;
        String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        this.date = date != null ? date : "0";
        this.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        // geocoded_location and countryiso are read only on API 21 and later; older devices keep "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String geocodedLocation = cursor.getString(cursor.getColumnIndexOrThrow("geocoded_location"));
            this.geocodedLocation = geocodedLocation != null ? geocodedLocation : "";
            String countryIso = cursor.getString(cursor.getColumnIndexOrThrow("countryiso"));
            this.countryCode = countryIso != null ? countryIso.toUpperCase(Locale.ROOT) : "";
        }
    }
}
