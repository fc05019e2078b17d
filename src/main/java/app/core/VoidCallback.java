/*
 * Callback interface with a single invoke method that takes no arguments and returns nothing.
 */
package app.core;

public interface VoidCallback
 {
    void invoke();
}
