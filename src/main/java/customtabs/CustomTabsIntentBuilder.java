/*
 * Holds a launch Intent and supplies the first language tag of the device's adjusted default
 * locale list, which the service connection sends as Accept-Language.
 */
package customtabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.LocaleList;

public final class CustomTabsIntentBuilder {
    public final Intent intent;

    public static class LocaleListHelper {
        public static String getDefaultLanguageTag() {
            LocaleList locales = LocaleList.getAdjustedDefault();
            // An empty locale list gives null, which the caller treats as no header.
            if (locales.size() > 0) {
                return locales.get(0).toLanguageTag();
            }
            return null;
        }
    }

    public CustomTabsIntentBuilder(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
    }
}
