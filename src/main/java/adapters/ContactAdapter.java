/*
 * Lists contact items in a RecyclerView, one row per item inflated from the send message layout
 * and filled through data binding by handing the item to the binding as its view model. A tap on a
 * row sends only the item's text to onTextClick, while a long press sends the whole item to
 * onItemLongClick. Both go through listeners that capture the adapter and the row's position at
 * bind time.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.binding.SingleTextBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import app.model.ContactItem;

import symeto.me.R;

public final class ContactAdapter extends RecyclerView.Adapter {
    public final Callback callback;
    /**
     * Read again at click time, not just at bind time, so a listener gets whatever item sits at
     * its captured position when tapped.
     */
    public final List<ContactItem> items;

    public interface Callback {
        void onTextClick(String text);

        void onItemLongClick(ContactItem contactItem);
    }

    public final class SendMessageViewHolder extends RecyclerView.ViewHolder {
        public SingleTextBaseBinding binding;

        public SendMessageViewHolder(SingleTextBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public ContactAdapter(List<ContactItem> list, Callback callback) {
        this.items = list;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        SingleTextBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_send_message, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, \u2026d_message, parent, false)");
        return new SendMessageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ((SendMessageViewHolder) holder).binding.setViewModel(this.items.get(position));
        ((SendMessageViewHolder) holder).binding.getRoot().setOnClickListener(new ItemClickListener(this, position));
        ((SendMessageViewHolder) holder).binding.getRoot().setOnLongClickListener(new ItemLongClickListener(this, position));
    }
}
