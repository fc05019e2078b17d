/*
 * Pairs the bound Custom Tabs service interface with the component it came from, for warmup,
 * newSession and building the session holder.
 */
package customtabs;

import android.content.ComponentName;
import android.content.Context;

import aidl.TabsService;

public class SessionConnection {
    public final TabsService mSession;
    public final ComponentName mComponentName;

    public SessionConnection(TabsService session, ComponentName componentName, Context context) {
        this.mSession = session;
        this.mComponentName = componentName;
    }
}
