/*
 * Handles the result of the remote config fetch started by RemoteConfigRepository. On success it
 * reads two JSON strings, app_config and app_scam_phone, and copies their contents into the
 * repository's public fields, the shared PrefsStore and SharedPreferences; a failed task does
 * nothing. app_config is processed in three independent try blocks (API domain; version fields
 * with update status; API interval), so a bad key in one still lets the others run, and each
 * failure goes to Crashlytics. Errors outside those blocks, such as unparseable JSON or a missing
 * top-level key, are rethrown unchecked through sneakyThrow and leave onComplete.
 */
package app.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.helpers.PrefsStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.text.Charsets;

public final class RemoteConfigListener implements OnCompleteListener {

  public final FirebaseRemoteConfig firebaseConfig;
  public final RemoteConfigRepository configState;
  public final PrefsStore memory;

  public RemoteConfigListener(FirebaseRemoteConfig firebaseConfig,
                              RemoteConfigRepository configState,
                              PrefsStore memory) {
    this.firebaseConfig = firebaseConfig;
    this.configState = configState;
    this.memory = memory;
  }

  /**
   * Compares dotted versions part by part as numbers, a missing part counting as 0, so 2.10 is
   * newer than 2.9; a part that is not a number throws.
   */
  private static int compareVersions(String version, String other) {
    String[] parts = version.split("\\.");
    String[] otherParts = other.split("\\.");
    // For "2.1" against "2.1.0" the loop runs three times and the missing third part counts as 0,
    // giving 0.
    for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
      int result = Integer.compare(i < parts.length ? Integer.parseInt(parts[i]) : 0,
          i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0);
      if (result != 0) return result;
    }
    return 0;
  }

  @Override
  public final void onComplete(Task task) {
    try {
      FirebaseRemoteConfig firebaseConfig = this.firebaseConfig;
      RemoteConfigRepository configState = this.configState;
      PrefsStore memory = this.memory;
      Intrinsics.checkNotNullParameter(firebaseConfig, "$mFirebaseRemoteConfig");
      Intrinsics.checkNotNullParameter(configState, "this$0");
      Intrinsics.checkNotNullParameter(memory, "$memory");
      Intrinsics.checkNotNullParameter(task, "task");
      if (task.isSuccessful()) {
        // This second fetchAndActivate is started but not awaited, so the values read below are
        // the ones active at this moment.
        firebaseConfig.fetchAndActivate();
        String appConfigStr = firebaseConfig.getValue("app_config").asString();
        Intrinsics.checkNotNullExpressionValue(appConfigStr, "mFirebaseRemoteConfig.ge…(\"app_config\").asString()");
        // An empty app_config string skips all three blocks and leaves the repository fields and
        // stored values as they were.
        if (appConfigStr.length() > 0) {
          JSONObject data = new JSONObject(appConfigStr);
          JSONObject appObject = data.getJSONObject("symeto.me");
          String text;

          try {
            text = appObject.getString("api_domain");
            Intrinsics.checkNotNullExpressionValue(text, "json.getString(\"api_domain\")");
            String value = "";
            // The literal text "null" and an empty string both store ""; any other value is
            // Base64-decoded and read as UTF-8 before being written. An invalid Base64 string
            // throws, and then nothing is stored.
            if (!Intrinsics.areEqual(text, "null") && !Intrinsics.areEqual(text, "")) {
              byte[] base64 = Base64.decode(text, Base64.DEFAULT);
              Intrinsics.checkNotNullExpressionValue(base64, "base64");
              Charset charset = Charsets.UTF_8;
              value = new String(base64, charset);
            }
            memory.writeString("api_domain", value);
          } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
          }

          try {
            appObject.getBoolean("functions_invocations");
            // Fields are set one at a time, so a key that is missing partway keeps the earlier
            // fields updated, leaves the later ones at their old values and skips updateStatus.
            configState.forceUpdate = appObject.getBoolean("version_force_update");
            text = appObject.getString("version_min");
            Intrinsics.checkNotNullExpressionValue(text, "json.getString(\"version_min\")");
            configState.minVersion = text;
            text = appObject.getString("version_max");
            Intrinsics.checkNotNullExpressionValue(text, "json.getString(\"version_max\")");
            configState.maxVersion = text;
            text = appObject.getString("version_notice");
            Intrinsics.checkNotNullExpressionValue(text, "json.getString(\"version_notice\")");
            configState.noticeMessage = text;
            text = appObject.getString("google_play_url");
            Intrinsics.checkNotNullExpressionValue(text, "json.getString(\"google_play_url\")");
            configState.playStoreUrl = text;

            MutableLiveData<Integer> updateStatus = configState.updateStatus;
            // 0: up to date, 1: optional update, 2: forced update
            int status = compareVersions(configState.currentVersion, configState.minVersion);
            if (status >= 0) {
              status = compareVersions(configState.currentVersion, configState.maxVersion);
              if (status < 0) {
                status = configState.forceUpdate ? 2 : 1;
              } else {
                status = 0;
              }
            } else {
              status = 2;
            }

            // setValue must run on the main thread; a Task listener added without an executor is
            // called there.
            updateStatus.setValue(status);
          } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
          }

          try {
            // The interval is stored in the "save" preferences file obtained from memory.con, not
            // through writeString as api_domain is.
            int apiTime = appObject.getInt("api_interval");
            // commit writes synchronously before continuing.
            SharedPreferences.Editor editor = memory.con.getSharedPreferences("save", Context.MODE_PRIVATE).edit();
            editor.putInt("api_interval", apiTime);
            editor.commit();
          } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
          }
        }

        appConfigStr = firebaseConfig.getValue("app_scam_phone").asString();
        Intrinsics.checkNotNullExpressionValue(appConfigStr, "mFirebaseRemoteConfig.ge…p_scam_phone\").asString()");
        if (appConfigStr.length() > 0) {
          // The scam_phone array is parsed outside the try, so malformed JSON or a missing key
          // leaves onComplete instead of being reported to Crashlytics.
          final JSONArray phones = (new JSONObject(appConfigStr)).getJSONArray("scam_phone");
          try {
            // The list is cleared before it is refilled, so an element that fails to read partway
            // leaves only the phones read before it.
            configState.scamPhones.clear();
            int size = phones.length();
            for (int i = 0; i < size; ++i) {
              configState.scamPhones.add(i, phones.getString(i));
            }
          } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
          }
        }
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked JSON exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original Throwable itself is thrown; the
    // RuntimeException return type only lets callers write "throw".
    throw (T) thrown;
  }
}
