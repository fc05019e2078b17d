package app.phone;

import androidx.lifecycle.q_2;

import java.util.ArrayList;

import checks.ParameterChecks;
import firebase.FirebaseApp;
import remoteconfig.ConfigSettingsCall;
import remoteconfig.FirebaseRemoteConfig;
import remoteconfig.FirebaseRemoteConfigSettings;
import remoteconfig.RemoteConfigComponent;
import app.helpers.PrefsStore;
import tasks.Tasks;

public final class RemoteConfigRepository {

    public final String currentVersion;

    public String minVersion;

    public String maxVersion;

    public String noticeMessage;

    public String playStoreUrl;

    public boolean forceUpdate;

    public final q_2<Integer> updateStatus;

    public ArrayList<String> scamPhones;

    /**
     * Current, min and max start equal, which the listener rates as 0 until remote values arrive.
     */
    public RemoteConfigRepository(PrefsStore memory) {
        currentVersion = "2.1.1.0";
        minVersion = "2.1.1.0";
        maxVersion = "2.1.1.0";
        noticeMessage = "";
        playStoreUrl = "https://play.google.com/store/apps/details?id=symeto.me";
        updateStatus = new q_2<>();
        scamPhones = new ArrayList<>();

        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        FirebaseRemoteConfig firebaseConfig =
            ((RemoteConfigComponent) firebaseApp.components.get(RemoteConfigComponent.class)).getDefault();
        ParameterChecks.checkNotNullExpressionValue(firebaseConfig, "getInstance()");
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Fetches are throttled to at most one per 300 seconds (5 minutes).
        settingsBuilder.minimumFetchIntervalInSeconds = 300L;
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(settingsBuilder, null);
        // Settings are applied on the config's executor and are not awaited before the fetch
        // below.
        Tasks.call(firebaseConfig.executor, new ConfigSettingsCall(firebaseConfig, configSettings));
        // Registered last, so every field the listener writes is already initialized.
        firebaseConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigListener(firebaseConfig, this, memory));
    }
}
