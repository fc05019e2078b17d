/*
 * Callback interface with start and stop notifications.
 */
package app.core;

public interface LoadCallbacks {
    void onStart();
    void onStop();
}
