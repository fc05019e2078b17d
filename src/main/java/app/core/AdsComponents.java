/*
 * Accessor interface that hands out the settings, prefs, cache service and network components.
 */
package app.core;

public interface AdsComponents {
  SettingsComponent getSettings();

  PrefsComponent getPrefs();

  CacheServiceComponent getCacheService();

  NetworkComponent getNetwork();
}
