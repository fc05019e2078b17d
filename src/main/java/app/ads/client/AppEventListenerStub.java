/*
 * Answers Binder transactions for the descriptor passed to the base constructor. Transaction code
 * 1 carries two strings, an event name and its data, which are handed to t on the v field of the
 * te view of this object.
 */
package app.ads.client;

import android.os.Parcel;

import app.core.ge;
import app.core.he;
import app.core.te;

public abstract class AppEventListenerStub extends ge implements r0_2 {
    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    public AppEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override
    public final boolean l4(int code, Parcel data, Parcel reply, int flags) {
        // Returning false reports any other transaction code as not handled here.
        if (code != 1) {
            return false;
        }

        // The two strings are read in the order they were written: name first, then data.
        String eventName = data.readString();
        String eventData = data.readString();

        he.b(data);

        ((te) this).v.t(eventName, eventData);
        reply.writeNoException();
        return true;
    }
}
