/*
 * Wraps a Context's PackageManager to look up application info, labels and package info by package
 * name, and reports whether the process calling in through Binder is an instant app. Each lookup
 * throws NameNotFoundException for a package that is not installed.
 */
package app.context;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;

public class PackageQuery {

    public final Context context;

    public PackageQuery(Context context) {
        this.context = context;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags)
        throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel(String packageName)
        throws PackageManager.NameNotFoundException {
        // The label is taken from an ApplicationInfo fetched with flags 0, so two PackageManager
        // calls are made for each label.
        return context
            .getPackageManager()
            .getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo(String packageName, int flags)
        throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // When the calling UID is this process's own, the answer concerns this app itself and
        // comes from the Context rather than from a package lookup.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context);
        }
        // Other callers are resolved by UID only on Android O and later; older versions, or a UID
        // that maps to no package name, give false.
        if (PlatformVersion.isAtLeastO()) {
            String instantAppPackageName =
                context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (instantAppPackageName != null) {
                return context.getPackageManager().isInstantApp(instantAppPackageName);
            }
        }
        return false;
    }
}
