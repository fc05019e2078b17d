/*
 * Holds one ConfigState given at construction and exposes it as delegate.
 */
package app.core;

public final class ConfigHolder {

    public final ConfigState delegate;

    public ConfigHolder(ConfigState delegate) {
        this.delegate = delegate;
    }
}
