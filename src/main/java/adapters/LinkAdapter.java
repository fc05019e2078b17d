/*
 * Lists link items in a RecyclerView, one row per item inflated from the link layout and filled
 * through data binding by handing the item to the binding as its view model. A tap and a long
 * press both pass the whole item to the callback, as onItemClick and onItemLongClick. The
 * listeners capture the adapter and the row's position at bind time.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.binding.TwoTextBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import app.model.LinkItem;

import symeto.me.R;

public final class LinkAdapter extends RecyclerView.Adapter {
    public final Callback callback;
    /**
     * Read again at click time, so a listener gets whatever item sits at its captured position
     * when tapped.
     */
    public final List<LinkItem> items;

    public interface Callback {
        void onItemLongClick(LinkItem linkItem);

        void onItemClick(LinkItem linkItem);
    }

    public final class LinkViewHolder extends RecyclerView.ViewHolder {
        public TwoTextBaseBinding binding;

        public LinkViewHolder(TwoTextBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public LinkAdapter(List<LinkItem> list, Callback callback) {
        this.items = list;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        TwoTextBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_symeto_link, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, \u2026aapp_link, parent, false)");
        return new LinkViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ((LinkViewHolder) holder).binding.setViewModel(this.items.get(position));
        ((LinkViewHolder) holder).binding.getRoot().setOnClickListener(new LinkClickListener(this, position));
        ((LinkViewHolder) holder).binding.getRoot().setOnLongClickListener(new LinkLongClickListener(this, position));
    }
}
