/*
 * Callback interface that receives a Context on create, pause and destroy events.
 */
package app.core;

import android.content.Context;

public interface ContextLifecycleListener {
    public void onCreate(Context context);
    public void onPause(Context context);
    public void onDestroy(Context context);
}
