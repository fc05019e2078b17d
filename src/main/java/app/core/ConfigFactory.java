/*
 * Creates a fresh Config on every get call from the app context, the static platform defaults and
 * whatever the set, preferences and logger providers return at that moment.
 */
package app.core;

import android.content.Context;

import java.util.Objects;
import java.util.Set;

public final class ConfigFactory implements InstanceFactory {
    public final InstanceProvider contextProvider;
    public final InstanceProvider settingsProvider;
    public final InstanceProvider setProvider;
    public final InstanceProvider preferencesProvider;
    public final InstanceProvider loggerProvider;

    /**
     * contextProvider must be an AppContextProvider and setProvider a SetProvider, or the casts
     * throw ClassCastException; a null PlatformDefaults.platformInfo throws NullPointerException
     * before the set, preferences and logger providers are called.
     */
    @Override
    public final Config get() {
        Context ctx = ((AppContextProvider) contextProvider).context();
        PlatformInfo platformInfo = PlatformDefaults.platformInfo;
        Objects.requireNonNull(platformInfo, "Cannot return null from a non-@Nullable @Provides method");
        Set set = ((SetProvider) setProvider).get();
        Preferences prefs = (Preferences) preferencesProvider.get();
        EventLogger logger = (EventLogger) loggerProvider.get();
        return new Config(ctx, platformInfo, set, prefs, logger);
    }

    public ConfigFactory(InstanceProvider contextProvider, InstanceProvider settingsProvider, InstanceProvider setProvider, InstanceProvider preferencesProvider, InstanceProvider loggerProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.setProvider = setProvider;
        this.preferencesProvider = preferencesProvider;
        this.loggerProvider = loggerProvider;
    }
}
