/*
 * Reads the countries.json asset once, when the repository is constructed, and converts it on
 * first use into CountryItem objects that are cached for all later calls. findCountry looks in
 * that cache for the one entry whose name, code or dial code equals the keyword exactly. A failed
 * search is reported to Crashlytics and returns null instead of throwing. An IOException while
 * reading the asset is only printed, leaving countryList null.
 */
package app.phone;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import app.country.CountryItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class CountryRepository {

    public final CountryList countryList;
    public final ArrayList<CountryItem> cachedCountries;

    public CountryRepository(Application application) {
        ArrayList<CountryItem> countries = new ArrayList<>();
        this.cachedCountries = countries;
        Gson gson = new Gson();

        String countryFile = null;
        InputStream inputStream;
        byte[] buffer;
        try {
            inputStream = application.getApplicationContext().getAssets().open("countries.json");
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            // The bytes are decoded as UTF-8 whatever the device's default charset is.
            countryFile = new String(buffer, Charsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null file leaves the list null.
        countryList = countryFile == null ? null : gson.fromJson(countryFile, CountryList.class);
    }

    public final CountryItem findCountry(final String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        // An empty keyword returns null at once, without loading the cache or reporting anything.
        if (keyword.length() == 0) {
            return null;
        }
        CountryItem result = null;
        try {
            ArrayList<CountryItem> countries = loadCountries();
            CountryItem match = null;
            boolean found = false;
            for (CountryItem item : countries) {
                // areEqual compares exactly, so a keyword that differs only in letter case from a
                // name or code does not match.
                if (Intrinsics.areEqual(item.name, keyword)
                    || Intrinsics.areEqual(item.code, keyword)
                    || Intrinsics.areEqual(item.dialCode, keyword)) {
                    // Zero or several matches throw, get reported to Crashlytics, and end as
                    // null; two entries sharing a dial code, for instance, make that code
                    // unfindable.
                    if (found) {
                        throw new IllegalArgumentException("Collection contains more than one matching element.");
                    }
                    match = item;
                    found = true;
                }
            }
            if (!found) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            result = match;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return result;
    }

    public final ArrayList<CountryItem> loadCountries() {
        // The cache is filled only while it is empty, so the first call builds it and later calls
        // return the same list object; a caller that changes the returned list changes the cache.
        if (cachedCountries.isEmpty()) {
            // idx numbers the items in JSON order, starting from 0.
            int idx = 0;
            final List<CountryList.Country> countries = countryList.getCountries();
            for (CountryList.Country item : countries) {
                cachedCountries.add(new CountryItem(
                    idx,
                    item.getName(),
                    item.getCode(),
                    item.getDialCode()
                ));
                idx++;
            }
        }
        return cachedCountries;
    }
}
