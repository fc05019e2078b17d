/*
 * Forwards a tap on a call log row to the adapter callback's onItemClick, passing the entry
 * captured when the row was bound rather than looking it up by position.
 */
package adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.phone.CallLogEntry;

public final class CallLogClickListener implements View.OnClickListener {
    public final CallLogAdapter adapter;
    public final CallLogEntry item;

    @Override
    public final void onClick(View v) {
        CallLogAdapter adapter = this.adapter;
        CallLogEntry item = this.item;
        // Either check throws if adapter or item is null.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        adapter.callback.onItemClick(item);
    }

    public CallLogClickListener(CallLogAdapter adapter, CallLogEntry item) {
        this.adapter = adapter;
        this.item = item;
    }
}
