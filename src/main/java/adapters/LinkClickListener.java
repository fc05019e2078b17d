/*
 * On tap, looks up the link item at the position captured at bind time in the adapter's current
 * list and passes it to onItemClick.
 */
package adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LinkClickListener implements View.OnClickListener {
    public final LinkAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        LinkAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.callback.onItemClick(adapter.items.get(position));
    }

    public LinkClickListener(LinkAdapter linkAdapter, int position) {
        this.adapter = linkAdapter;
        this.position = position;
    }
}
