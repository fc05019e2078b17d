/*
 * Checks runtime permissions, optionally requests the denied ones, and may show a snackbar leading
 * to settings, with a "first_run" flag in the "config" preferences deciding whether it appears.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.listeners.ReviewOrSettingsClickListener;

public final class PermissionHelper {
    public static final String[] CALL_LOG_PERMISSIONS = { "android.permission.READ_CALL_LOG" };

    public static final boolean checkPermissions(Activity act, View view, String[] array, boolean requestMissing) {
        // Before API M, permissions are granted at install time, so the check reports success
        // without querying.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        List<String> denied = new ArrayList<>();
        for (String str : array) {
            if (ContextCompat.checkSelfPermission(act, str) == PackageManager.PERMISSION_DENIED)
                denied.add(str);
        }
        String[] deniedPermissions = denied.toArray(new String[0]);
        if (deniedPermissions.length > 0) {
            Iterator<String> it = denied.iterator();
            // Only the first denied permission is tested for whether a rationale should be shown.
            if (it.hasNext()) {
                String perm = it.next();
                if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) || !ActivityCompat.shouldShowRequestPermissionRationale(act, perm)) {
                    SharedPreferences sh = act.getSharedPreferences("config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sh.edit();
                    // The flag is read and then cleared, so the first call without a rationale
                    // only records the visit; only later calls show the settings snackbar.
                    boolean sr = sh.getBoolean("first_run", true);
                    edit.putBoolean("first_run", false);
                    edit.commit();
                    // After the first run, offer a shortcut to the settings instead of asking silently
                    if (!sr) {
                        Snackbar.make(view, "Permissions in need", Snackbar.LENGTH_LONG).setAction("Go to settings", new ReviewOrSettingsClickListener(act, 1)).show();
                    }
                }
            }
            // Returns false even after requesting, because the result arrives later through the
            // activity's permission callback.
            if (requestMissing) requestPermissions(act, deniedPermissions);
            return false;
        } else return true;
    }
    public static final void requestPermissions(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        // Request code 1 identifies these results in the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
