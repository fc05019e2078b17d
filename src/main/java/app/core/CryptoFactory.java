/*
 * Wraps an engine module in a strategy chosen once per instance, then serves named security
 * primitives through that strategy. Two shared instances are kept as the default and fallback. The
 * static block also builds further factories from other modules, each running the same strategy
 * choice.
 */
package app.core;

import app.engines.OptionalEngineModule;
import app.modules.SimpleEngineModule;
import app.security.ProviderEngineStrategy;
import app.util.DefaultEngineStrategy;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

public final class CryptoFactory {

    public static final CryptoFactory DEFAULT_INSTANCE;
    public static final CryptoFactory FALLBACK_INSTANCE;
    public final EngineStrategy impl;

    static {
        DEFAULT_INSTANCE = new CryptoFactory(new DefaultEngineModule());
        FALLBACK_INSTANCE = new CryptoFactory(new FallbackEngineModule());

        new CryptoFactory(new androidx.activity.k_2());
        new CryptoFactory(new StandardEngineModule());
        new CryptoFactory(new com.google.gson.internal.j_2());
        new CryptoFactory(new OptionalEngineModule(null));
        new CryptoFactory(new SimpleEngineModule());
    }

    public CryptoFactory(EngineModule module) {
        // The checks run in a fixed order. A runtime preference for the default strategy wins
        // first; next, a JVM reporting the Android vendor string gets the vendor strategy; every
        // other runtime gets the provider strategy.
        if (RuntimeCheck.preferDefault()) {
            impl = new DefaultEngineStrategy(module);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            impl = new VendorEngineStrategy(module, 8);
        } else {
            impl = new ProviderEngineStrategy(module, 11);
        }
    }

    /**
     * Returns the available security providers in the order of the given names.
     */
    public static List<Provider> availableProviders(String... providerTags) {
        ArrayList<Provider> result = new ArrayList<>();
        // Names with no installed provider are dropped silently, so the list can be shorter than
        // the input or empty.
        for (int i = 0; i < providerTags.length; i++) {
            Provider provider = Security.getProvider(providerTags[i]);
            if (provider != null) {
                result.add(provider);
            }
        }
        return result;
    }

    /**
     * Returns the instance that the chosen strategy creates for the given name.
     */
    public final Object getInstance(String primitiveName) throws GeneralSecurityException {
        return impl.getInstance(primitiveName);
    }

}
