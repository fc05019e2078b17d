/*
 * Immutable record of an established session: the service, the callback registered with
 * newSession, the component whose package targets the intent, and an optional pending intent sent
 * as the session id.
 */
package customtabs;

import android.app.PendingIntent;
import android.content.ComponentName;

import aidl.TabsCallback;
import aidl.TabsService;

public final class SessionHolder {
    public final TabsCallback callback;
    public final ComponentName componentName;
    public final PendingIntent pendingIntent;
    public final TabsService session;

    public SessionHolder(TabsService session, TabsCallback callback, ComponentName componentName, PendingIntent pendingIntent) {
        this.session = session;
        this.callback = callback;
        this.componentName = componentName;
        this.pendingIntent = pendingIntent;
    }
}
