// Stand-in for Firebase Remote Config, which is not served here: a fetch reads the values from the local JSON file
// (an object of key -> string) that the system property symeto.remoteconfig.file names; without it a fetch fails, as offline.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseRemoteConfig {
    public static final String VALUES_FILE_PROPERTY = "symeto.remoteconfig.file";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /**
     * Held only in memory, unlike the real one, which keeps activated values across restarts.
     */
    private Map<String, String> activated = new HashMap<>();

    /**
     * Needs no initialized FirebaseApp, unlike the real one, which throws.
     */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    // A local file needs no throttling, so the settings are taken and not applied: every fetch reads the file.
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    // The task is complete on return; gms Tasks still run listeners added without an executor on the main thread.
    public synchronized Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(VALUES_FILE_PROPERTY);
        if (path == null) {
            // Like a first start without network: the fetch fails and the activated values stay as they were.
            return Tasks.forException(new IOException("no values file: " + VALUES_FILE_PROPERTY + " is not set"));
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            Map<String, String> fetched = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, json.getString(key));
            }
            // As the real one: true when activating changed the values.
            boolean changed = !fetched.equals(activated);
            activated = fetched;
            return Tasks.forResult(changed);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        // An unknown key gives the static default, "" as a string.
        String value = activated.containsKey(key) ? activated.get(key) : "";
        return () -> value;
    }
}
