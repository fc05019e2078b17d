/*
 * On tap, reads the contact item at the position captured at bind time from the adapter's current
 * list and passes only its text to onTextClick.
 */
package adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        ContactAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.callback.onTextClick(adapter.items.get(position).text);
    }

    public ItemClickListener(ContactAdapter contactAdapter, int position) {
        this.adapter = contactAdapter;
        this.position = position;
    }
}
