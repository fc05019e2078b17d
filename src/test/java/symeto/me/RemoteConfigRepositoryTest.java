/*
 * Drives RemoteConfigRepository against the Remote Config fetch, which reads its values from a
 * JSON file named by a system property. The first test writes that file, builds the repository on
 * the app's prefs and idles the main looper so the fetch listeners run. It then checks the decoded
 * api_domain in prefs, the scam list, the update status and the notice. The second test leaves the
 * property unset, so the fetch fails.
 */
package symeto.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.helpers.PrefsStore;
import app.phone.RemoteConfigRepository;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigRepositoryTest {
    /**
     * This must match the property that FirebaseRemoteConfig reads, and since it is process-wide
     * it is cleared after each test.
     */
    private static final String VALUES_FILE = "symeto.remoteconfig.file";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearValuesFile() {
        System.clearProperty(VALUES_FILE);
    }

    @Test
    public void fetchedValuesReachPrefsScamListAndUpdateStatus() throws Exception {
        // api_domain is given Base64-encoded here and is expected back decoded in prefs.
        JSONObject app = new JSONObject()
            .put("api_domain", Base64.encodeToString("http://127.0.0.1:8080/".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
            .put("functions_invocations", true)
            .put("version_force_update", false)
            .put("version_min", "2.1.0.0")
            .put("version_max", "2.1.2.0")
            .put("version_notice", "A new version is out")
            .put("google_play_url", "https://play.google.com/store/apps/details?id=symeto.me")
            .put("api_interval", 5);
        // Each Remote Config value is a string, so both nested objects are stored as JSON text,
        // and app_config is keyed by the package name.
        JSONObject values = new JSONObject()
            .put("app_config", new JSONObject().put("symeto.me", app).toString())
            .put("app_scam_phone", new JSONObject().put("scam_phone", new JSONArray().put("201001234567").put("15550001111")).toString());
        File file = folder.newFile("remote-config.json");
        Files.write(file.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(VALUES_FILE, file.getPath());

        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        RemoteConfigRepository config = new RemoteConfigRepository(prefs);
        // The fetch task is complete on return, but its listeners run on the main looper, so
        // idling it runs them before the asserts.
        ShadowLooper.idleMainLooper();

        assertTrue(config.fetchTask.isSuccessful());
        assertEquals("http://127.0.0.1:8080/", prefs.readString("api_domain"));
        // The scam numbers keep the order of the JSON array.
        assertEquals(Arrays.asList("201001234567", "15550001111"), config.scamPhones);
        // 2.1.1.0 lies between min and max, and the update is not forced: optional.
        assertEquals(Integer.valueOf(1), config.updateStatus.getValue());
        assertEquals("A new version is out", config.noticeMessage);

        // Parts compare as numbers: 2.1.1.0 is older than a minimum of 10.0.0.0, so the update is forced.
        values.put("app_config", new JSONObject().put("symeto.me", app.put("version_min", "10.0.0.0").put("version_max", "10.0.0.0")).toString());
        Files.write(file.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
        // A fresh repository fetches again and reads the rewritten file through the same prefs.
        config = new RemoteConfigRepository(prefs);
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(2), config.updateStatus.getValue());
    }

    @Test
    public void withoutValuesFileTheFetchCompletesWithNoValues() {
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        RemoteConfigRepository config = new RemoteConfigRepository(prefs);
        // Without the property the fetch fails, as on an offline start.
        ShadowLooper.idleMainLooper();

        assertTrue(config.fetchTask.isComplete());
        assertFalse(config.fetchTask.isSuccessful());
        // Nothing is written: api_domain keeps the prefs default "", the scam list is empty rather
        // than null, and no update status is posted.
        assertEquals("", prefs.readString("api_domain"));
        assertTrue(config.scamPhones.isEmpty());
        assertNull(config.updateStatus.getValue());
    }
}
