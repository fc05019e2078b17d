/*
 * Session callback stub that is registered with newSession and placed in the launch intent's
 * session extra.
 */
package customtabs;

import android.os.Handler;
import android.os.Looper;

import aidl.TabsCallback;

public class MainThreadCallback extends TabsCallback.Stub {

    public MainThreadCallback(SessionConnection session) {
        new Handler(Looper.getMainLooper());
    }
}
