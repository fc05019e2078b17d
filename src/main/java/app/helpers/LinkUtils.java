/*
 * Holds link and text helpers: opening an app's store page with a web fallback, opening a URL in a
 * custom tab browser with styling and header extras, and reducing text to its digits.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import symeto.me.R;

public final class LinkUtils {
    /**
     * Opens app in Google Play Store.
     *
     * @param activity the activity in which you are currently running
     * @param appPackageName you can also pass your occasional package name(if you want to open other's app in store)
     * @param defaultsMask when bit 2 is set, the current app's package name is used
     */
    public static void openPlayStore$default(LinkUtils thiz, Activity activity, String appPackageName, int defaultsMask) {
        // Bit 2 of the mask chooses the current app: a mask of 2 ignores the given name and uses
        // the activity's own package, while a mask of 0 keeps the passed name.
        if ((defaultsMask & 2) != 0)
            appPackageName = activity.getPackageName();
        // The market scheme is tried first; if no activity can handle it, startActivity throws and
        // the web details page for the same package is opened instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
    public final void openCustomTab(Context ctx, String url) {
        // An empty URL returns at once, so no browser is launched.
        if (url.isEmpty()) return;
        try {
            String str = url;
            if (!StringsKt.startsWith(url, "http", false)) {
                str = "https://" + url;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
            // ORing with -16777216 sets the top eight alpha bits, so the toolbar color is always
            // fully opaque whatever alpha the resource has.
            Integer toolbarColor = ContextCompat.getColor(ctx, R.color.colorWhite) | -16777216;
            Bundle bundle = new Bundle();
            if (toolbarColor != null)
                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false);
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            // A session extra holding a null binder is added only when none is present, which
            // marks the intent as a custom tab request.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle sessionBundle = new Bundle();
                BundleCompat.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null);
                intent.putExtras(sessionBundle);
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            intent.putExtras(new Bundle());
            intent.putExtras(bundle);
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);
            // From API N on, the default language tag is sent as an Accept-Language header unless
            // the headers bundle already has one; an existing headers bundle is reused rather than
            // replaced.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final String headerValue = customtabs.CustomTabsIntentBuilder.LocaleListHelper.getDefaultLanguageTag();
                if (!TextUtils.isEmpty(headerValue)) {
                    Bundle headerBundle = intent.hasExtra("com.android.browser.headers") ?
                            intent.getBundleExtra("com.android.browser.headers") :
                            new Bundle();
                    if (!headerBundle.containsKey("Accept-Language")) {
                        headerBundle.putString("Accept-Language", headerValue);
                        intent.putExtra("com.android.browser.headers", headerBundle);
                    }
                }
            }
            // The referrer names this app through the android-app scheme and its own package name.
            intent.putExtra("android.intent.extra.REFERRER", Uri.parse("android-app://" + ctx.getPackageName()));
            intent.setData(Uri.parse(str));
            ContextCompat.startActivity(ctx, intent, null);
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Each listed symbol is removed first, then the regex strips every remaining non-digit, so the
     * result holds only ASCII digits: "+1 (234) 567-89" gives "123456789", and text with no digits
     * gives an empty string.
     */
    public final String extractDigits(String str) {
        String stripped = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(
                StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(
                StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(
                StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(str,
                " ", "", false), "+", "", false), "-", "", false), "(", "", false), ")", "", false), "N", "", false),
                "/", "", false), ";", "", false), ",", "", false), ".", "", false), "*", "", false), "#", "", false),
                "'", "", false), "\"", "", false), "\t", "", false), "\b", "", false), "\r", "", false), "\n", "", false),
                "\r\n", "", false), "\n\r", "", false);
        Pattern pattern = Pattern.compile("[^0-9]");
        String digits = pattern.matcher(stripped).replaceAll("");
        return StringsKt.trim(digits).toString();
    }
}
