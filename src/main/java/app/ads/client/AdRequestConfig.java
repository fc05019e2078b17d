/*
 * Immutable snapshot of ad request settings, copied field by field from an AdConfigBuilder in a
 * single constructor call.
 */
package app.ads.client;

import android.os.Bundle;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequestConfig {
    public final Bundle customExtras;
    public final Bundle mediationExtras;
    public final Date birthDate;
    public final int gender;
    public final boolean designedForFamilies;
    public final int tagForChild;
    public final int maxAdContentRating;
    public final List keywords;
    public final Map customTargeting;
    public final Set testDeviceIds;
    public final Set blockedCategories;
    public final Set categoryExclusions;

    public AdRequestConfig(AdConfigBuilder builder) {
        birthDate = builder.birthDate;
        keywords = builder.keywords;
        gender = builder.gender;
        // The three sets and the targeting map are wrapped as read-only views, not copied. Later
        // changes to the builder's collections still show through here, and a null collection in
        // the builder makes the wrap throw NullPointerException. The keywords list and both
        // bundles are shared as they are, without wrapping.
        testDeviceIds = Collections.unmodifiableSet(builder.testDeviceIds);
        mediationExtras = builder.mediationExtras;
        customTargeting = Collections.unmodifiableMap(builder.customTargeting);
        tagForChild = builder.tagForChild;
        categoryExclusions = Collections.unmodifiableSet(builder.categoryExclusions);
        customExtras = builder.customExtras;
        blockedCategories = Collections.unmodifiableSet(builder.blockedCategories);
        designedForFamilies = builder.designedForFamilies;
        maxAdContentRating = builder.maxAdContentRating;
    }
}
