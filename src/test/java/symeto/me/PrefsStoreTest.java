/*
 * Checks that a string written to PrefsStore reads back unchanged, and that a key that was never
 * written reads as an empty string rather than null.
 */
package symeto.me;

import static org.junit.Assert.assertEquals;

import app.helpers.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    @Test
    public void writtenValueIsReadBack() {
        PrefsStore store = new PrefsStore(RuntimeEnvironment.getApplication());
        store.writeString("saveCountryCode", "EG");
        assertEquals("EG", store.readString("saveCountryCode"));
        assertEquals("", store.readString("missing"));
    }
}
