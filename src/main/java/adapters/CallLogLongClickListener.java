/*
 * Forwards a long press on a call log row to the adapter callback's onItemLongClick, passing the
 * entry captured at bind time.
 */
package adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.phone.CallLogEntry;

public final class CallLogLongClickListener implements View.OnLongClickListener {
    public final CallLogAdapter adapter;
    public final CallLogEntry item;

    @Override
    public final boolean onLongClick(View v) {
        CallLogAdapter adapter = this.adapter;
        CallLogEntry item = this.item;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        adapter.callback.onItemLongClick(item);
        // Returning true marks the long press as handled, so no ordinary click follows it.
        return true;
    }

    public CallLogLongClickListener(CallLogAdapter adapter, CallLogEntry item) {
        this.adapter = adapter;
        this.item = item;
    }
}
