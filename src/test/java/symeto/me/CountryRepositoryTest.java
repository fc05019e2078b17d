/*
 * Loads the country list from the app's asset through CountryRepository and checks its size and
 * that Egypt is present with +20. It also checks how findCountry answers an ISO code and a shared
 * dial code.
 */
package symeto.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.country.CountryItem;
import app.phone.CountryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CountryRepositoryTest {
    @Test
    public void countriesComeFromTheAsset() {
        CountryRepository repository = new CountryRepository(RuntimeEnvironment.getApplication());
        ArrayList<CountryItem> countries = repository.loadCountries();
        assertTrue(countries.size() > 200);
        boolean hasEgypt = false;
        for (CountryItem item : countries) {
            // The |= keeps the flag true once any entry matches both code and dial code.
            hasEgypt |= item.code.equals("EG") && item.dialCode.equals("+20");
        }
        assertTrue(hasEgypt);

        // Looked up by ISO code, EG gives Egypt.
        assertEquals("Egypt", repository.findCountry("EG").name);
        // "+1" belongs to both the United States and Canada, so it picks no country.
        assertNull(repository.findCountry("+1"));
    }
}
