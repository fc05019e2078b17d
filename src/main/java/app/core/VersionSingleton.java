/*
 * Acts as a flag supplier that returns the current version code, and as an event handler that
 * tells an ad load callback it has loaded. Two instances are created when the class loads.
 */
package app.core;

import app.ads.client.AdLoadCallback;
import app.flags.FlagRegistry;
import app.flags.FlagSet;
import app.flags.FlagSupplier;

import v4.VersionFlags;

public final class VersionSingleton implements EventHandler, FlagSupplier {

    public static final VersionSingleton instance;
    public static final VersionSingleton secondInstance;

    @Override
    public Object getVersion() {
        FlagSet defaults = FlagRegistry.defaults;
        // The version code is cast to int and returned boxed as an Integer.
        return (int) VersionFlags.instance.get().versionCode();
    }

    @Override
    public void accept(Object callback) {
        ((AdLoadCallback) callback).onLoaded();
    }

    static {
        instance = new VersionSingleton();
        secondInstance = new VersionSingleton();
    }

}
