/*
 * On long press, looks up the link item at the captured position in the adapter's current list and
 * passes it to onItemLongClick.
 */
package adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LinkLongClickListener implements View.OnLongClickListener {
    public final LinkAdapter adapter;
    public final int position;

    @Override
    public final boolean onLongClick(View v) {
        LinkAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.callback.onItemLongClick(adapter.items.get(position));
        // True marks the long press as handled, so no click follows.
        return true;
    }

    public LinkLongClickListener(LinkAdapter linkAdapter, int position) {
        this.adapter = linkAdapter;
        this.position = position;
    }
}
