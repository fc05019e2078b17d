package adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * On long press, passes the whole contact item at the captured position to the callback's
 * onItemLongClick and consumes the event.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ContactAdapter adapter;
    public final int position;

    @Override
    public final boolean onLongClick(View v) {
        ContactAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.callback.onItemLongClick(adapter.items.get(position));
        return true;
    }

    public ItemLongClickListener(ContactAdapter contactAdapter, int position) {
        this.adapter = contactAdapter;
        this.position = position;
    }
}
