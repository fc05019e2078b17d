package app.phone;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import checks.ParameterChecks;
import crash.CrashReporter;
import model.CountryItem;
import reflect.TypeToken;
import stream.JsonReader;
import stream.MalformedJsonException;
import text.Charsets;

public final class CountryRepository {

    public final CountryList countryList;
    public final ArrayList<CountryItem> cachedCountries;

    /**
     * Reads countries.json from assets; if the asset cannot be read, the error is only printed and
     * countryList stays null.
     */
    public CountryRepository(Application application) {
        ArrayList<CountryItem> countries = new ArrayList<>();
        this.cachedCountries = countries;
        Gson gson = new Gson();

        String countryFile = null;
        InputStream inputStream;
        byte[] buffer;
        try {
            inputStream = application.getApplicationContext().getAssets().open("countries.json");
            // The buffer is sized by available() and filled by one read, then decoded as UTF-8.
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            countryFile = new String(buffer, Charsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Object parsed = null;
        if (countryFile != null) {
            StringReader reader = new StringReader(countryFile);
            JsonReader jsonReader = new JsonReader(reader);
            jsonReader.lenient = false;
            boolean isEmpty = true;
            // Parsing runs lenient; the finally block restores strict mode for the
            // trailing-content check.
            jsonReader.lenient = true;
            try {
                // An EOFException before this peek completes means an empty document, which yields
                // null instead of an error; after it, EOF means truncated JSON.
                jsonReader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(new TypeToken<>(CountryList.class)).read(jsonReader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.9.0): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                jsonReader.lenient = false;
            }
            if (parsed != null) {
                try {
                    // Any token other than 10 after the value counts as trailing content and fails
                    // the load.
                    if (jsonReader.peek() != 10) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }

        // CountryList is not primitive, so the cast uses it as is; a null parse result casts to
        // null.
        Class<?> requestedType = CountryList.class;
        Class<?> wrappedType;
        if (requestedType == int.class) {
            wrappedType = Integer.class;
        } else if (requestedType == float.class) {
            wrappedType = Float.class;
        } else if (requestedType == byte.class) {
            wrappedType = Byte.class;
        } else if (requestedType == double.class) {
            wrappedType = Double.class;
        } else if (requestedType == long.class) {
            wrappedType = Long.class;
        } else if (requestedType == char.class) {
            wrappedType = Character.class;
        } else if (requestedType == boolean.class) {
            wrappedType = Boolean.class;
        } else if (requestedType == short.class) {
            wrappedType = Short.class;
        } else if (requestedType == void.class) {
            wrappedType = Void.class;
        } else {
            wrappedType = requestedType;
        }
        CountryList list = (CountryList) wrappedType.cast(parsed);

        countryList = list;
    }

    /**
     * Returns the single entry whose name, code or dial code equals keyword exactly; an empty
     * keyword returns null without searching.
     */
    public final CountryItem findCountry(final String keyword) {
        ParameterChecks.checkNotNullParameter(keyword, "keyword");
        if (keyword.length() == 0) {
            return null;
        }
        CountryItem result = null;
        try {
            ArrayList<CountryItem> countries = loadCountries();
            Object match = null;
            boolean found = false;
            for (CountryItem item : countries) {
                if (ParameterChecks.areEqual(item.name, keyword)
                    || ParameterChecks.areEqual(item.code, keyword)
                    || ParameterChecks.areEqual(item.dialCode, keyword)) {
                    // Zero or several matches throw, get reported to CrashReporter, and end as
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
            result = (CountryItem) match;
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Fills the cache once with index 0..n-1 in file order and returns the cached list itself; an
     * empty source is re-read on every call, and a null countryList throws here, which findCountry
     * catches.
     */
    public final ArrayList<CountryItem> loadCountries() {
        if (cachedCountries.isEmpty()) {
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
