/*
 * Writes a topics string and an atps integer into an Android Bundle as request signals, but only
 * while the topicsSignals flag reads true.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

public final class TopicsSignal implements BundleSignal {
    public final String topics;
    public final int atps;

    public TopicsSignal(String topics, int atps) {
        this.topics = topics;
        this.atps = atps;
    }

    @Override
    public final void fill(Object obj) {
        Bundle bundle = (Bundle) obj;
        Flag flag = Flags.topicsSignals;
        if (((Boolean) client.ClientSettings.instance.flags.read(flag)).booleanValue()) {
            // A null or empty topics value and an atps of -1 are each left out. For example,
            // (null, 3) with the flag on adds only atps=3.
            if (!TextUtils.isEmpty(this.topics)) {
                bundle.putString("topics", this.topics);
            }
            int atps = this.atps;
            if (atps != -1) {
                bundle.putInt("atps", atps);
            }
        }
    }
}
