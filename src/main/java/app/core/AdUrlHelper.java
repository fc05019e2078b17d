/*
 * Adds URL signal values and a token to ad URLs, under the control of feature flags. processAdUrl
 * checks flags, support and the token. It then either swaps a placeholder in the URL for the
 * token, or appends the token as a query parameter. Either path runs only for URLs that match the
 * primary or secondary pattern, and appendSignals adds extra signal parameters before either
 * change. insertQueryParameter keeps any added parameter ahead of an embedded adurl parameter.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.ads.client.AdsClient;
import app.ads.internal.AdsServices;
import app.ads.util.UrlMatcher;

public final class AdUrlHelper {
    public static String processAdUrl(String url, Context context, boolean force) {
        AdsClient client = AdsClient.INSTANCE;
        // When the flag demands it, the URL is changed only on forced calls.
        if (((Boolean) client.flags.get(Flags.URL_SIGNALS_REQUIRE_FORCE)).booleanValue() && !force) {
            return url;
        }
        AdsServices services = AdsServices.INSTANCE;
        // The URL comes back unchanged if signals are unsupported, the URL is empty, or no token
        // is available.
        if (!services.urlSignals.isSupported(context) || TextUtils.isEmpty(url)) {
            return url;
        }
        String token = services.urlSignals.getToken(context);
        if (token == null) {
            return url;
        }
        String placeholder = (String) client.flags.get(Flags.URL_PLACEHOLDER);
        // Placeholder replacement needs both the flag and the placeholder in the URL; otherwise
        // the token is added as a query parameter.
        if (!((Boolean) client.flags.get(Flags.REPLACE_URL_PLACEHOLDER)).booleanValue() || !url.contains(placeholder)) {
            if (!url.contains("")) {
                if (UrlMatcher.matches(url, services.patterns.primary, (String) client.flags.get(Flags.PRIMARY_URL_PATTERN)) || UrlMatcher.matches(url, services.patterns.secondary, (String) client.flags.get(Flags.SECONDARY_URL_PATTERN))) {
                    services.urlSignals.logEvent(context, "", token, null);
                    return insertQueryParameter(appendSignals(url, context), "", token).toString();
                }
            }
            return url;
        }
        // Only URLs that match one of the two configured patterns are changed; others come back as
        // they were.
        if (UrlMatcher.matches(url, services.patterns.primary, (String) client.flags.get(Flags.PRIMARY_URL_PATTERN)) || UrlMatcher.matches(url, services.patterns.secondary, (String) client.flags.get(Flags.SECONDARY_URL_PATTERN))) {
            services.urlSignals.logEvent(context, "", token, null);
            // The signals are added first, so the placeholder is replaced in the URL that already
            // carries them.
            url = appendSignals(url, context).replace(placeholder, token);
        }
        return url;
    }

    public static String appendSignals(String url, Context context) {
        AdsServices services = AdsServices.INSTANCE;
        String signal1 = services.urlSignals.getFirstSignal(context);
        String signal2 = services.urlSignals.getSecondSignal(context);
        String key = "";
        // Each signal is added only if it is non-empty and the URL passes the contains check for
        // the key.
        if (!url.contains(key) && !TextUtils.isEmpty(signal1)) {
            url = insertQueryParameter(url, key, signal1).toString();
        }
        if (!url.contains(key) && !TextUtils.isEmpty(signal2)) {
            url = insertQueryParameter(url, key, signal2).toString();
        }
        return url;
    }

    public static Uri insertQueryParameter(String uri, String key, String value) {
        int adurlIndex = uri.indexOf("&adurl");
        if (adurlIndex == -1) {
            adurlIndex = uri.indexOf("?adurl");
        }
        if (adurlIndex != -1) {
            // Parameters go in front of the ad url so they stay outside of it
            int insertionPoint = adurlIndex + 1;
            StringBuilder sb = new StringBuilder(uri.substring(0, insertionPoint));
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("&");
            sb.append(uri.substring(insertionPoint));
            return Uri.parse(sb.toString());
        } else {
            // With no adurl parameter, Uri.Builder appends the pair at the end and encodes it.
            Uri parsed = Uri.parse(uri);
            Uri.Builder builder = parsed.buildUpon();
            builder.appendQueryParameter(key, value);
            return builder.build();
        }
    }
}
