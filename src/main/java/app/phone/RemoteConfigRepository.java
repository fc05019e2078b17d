/*
 * Holds the remote config state the app reads: version limits, update notice, store link, update
 * status and the scam phone list. Every field starts from built-in defaults and is filled in later
 * by RemoteConfigListener. Constructing the repository sets the fetch interval and starts a fetch
 * at once, so fields read soon after construction may still hold the defaults.
 */
package app.phone;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import app.helpers.PrefsStore;

public final class RemoteConfigRepository {

    public final String currentVersion;

    public String minVersion;

    public String maxVersion;

    public String noticeMessage;

    public String playStoreUrl;

    public boolean forceUpdate;

    public final MutableLiveData<Integer> updateStatus;

    public ArrayList<String> scamPhones;

    public final Task<Boolean> fetchTask;

    public RemoteConfigRepository(PrefsStore memory) {
        // currentVersion starts equal to both limits, so until the config arrives every version
        // comparison gives 0.
        currentVersion = "2.1.1.0";
        minVersion = "2.1.1.0";
        maxVersion = "2.1.1.0";
        noticeMessage = "";
        playStoreUrl = "https://play.google.com/store/apps/details?id=symeto.me";
        updateStatus = new MutableLiveData<>();
        scamPhones = new ArrayList<>();

        FirebaseRemoteConfig firebaseConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseConfig, "getInstance()");
        // Fetches are throttled to at most one per 300 seconds (5 minutes).
        // Settings are applied on the config's executor and are not awaited before the fetch
        // below.
        firebaseConfig.setConfigSettingsAsync(
            new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(300).build());
        fetchTask = firebaseConfig.fetchAndActivate();
        // The listener receives this repository and the PrefsStore so it can write the results
        // back once the fetch completes.
        fetchTask.addOnCompleteListener(new RemoteConfigListener(firebaseConfig, this, memory));
    }
}
