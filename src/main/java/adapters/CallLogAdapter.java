/*
 * Shows call log entries in a RecyclerView, one row per entry inflated from the call log history
 * layout. Binding a row formats the entry's millisecond timestamp as day, month name and time in
 * the default locale. It then picks red or theme-coloured icons depending on whether the entry is
 * marked, shows the contact name or else the number, and chooses a direction icon from the call
 * type. Clicks and long clicks on a row go through small listener objects to the single callback
 * given at construction, each passing the bound entry itself.
 */
package adapters;

import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.ui.binding.ItemBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import app.phone.CallLogEntry;

import symeto.me.R;

public final class CallLogAdapter extends RecyclerView.Adapter {
    /**
     * Receives every row's click and long click; the listeners call it directly, so it needs to be
     * non-null before rows are tapped.
     */
    public final CallLogItemListener callback;
    /**
     * Held by reference, not copied, so changes to the list are seen on the next count or bind.
     */
    public final ArrayList<CallLogEntry> items;

    /**
     * Implemented by the hosting screen; both methods get the entry object itself rather than its
     * position.
     */
    public interface CallLogItemListener {
        void onItemLongClick(CallLogEntry callLogEntry);

        void onItemClick(CallLogEntry callLogEntry);
    }

    public final class CallLogViewHolder extends RecyclerView.ViewHolder {
        public ItemBaseBinding binding;

        public CallLogViewHolder(ItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A null items list throws at once; a null callback is accepted here.
     */
    public CallLogAdapter(ArrayList<CallLogEntry> items, CallLogItemListener callback) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        ItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_call_log_history, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, \u2026g_history, parent, false)");
        return new CallLogViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CallLogEntry item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        if (item.marked) {
            TextView textView = ((CallLogViewHolder) holder).binding.tvTitle;
            // date holds epoch milliseconds as a decimal string; a non-numeric value makes
            // parseLong throw and the bind fails. With an English locale in UTC, 0 formats as 01
            // January, 00:00.
            long parseLong = Long.parseLong(item.date);
            String format = new SimpleDateFormat("dd MMMM, HH:mm", Locale.getDefault()).format(new Date(parseLong));
            Intrinsics.checkNotNullExpressionValue(format, "simpleDateFormat.format(Date(timeStamp))");
            // Marked entries read e.g. "01 January, 00:00 | Scam or Spam" and get red icons
            // instead of theme ones.
            textView.setText(format + " | Scam or Spam");
            ((CallLogViewHolder) holder).binding.ivIcon.setImageResource(R.drawable.ic_account_circle_red);
            ((CallLogViewHolder) holder).binding.tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_send_red, 0);
        } else {
            TextView textView = ((CallLogViewHolder) holder).binding.tvTitle;
            long parseLong = Long.parseLong(item.date);
            String format = new SimpleDateFormat("dd MMMM, HH:mm", Locale.getDefault()).format(new Date(parseLong));
            Intrinsics.checkNotNullExpressionValue(format, "simpleDateFormat.format(Date(timeStamp))");
            // Both branches set the same three views, so a recycled row never keeps icons or a
            // suffix from its previous entry.
            textView.setText(format);
            ((CallLogViewHolder) holder).binding.ivIcon.setImageResource(R.drawable.ic_account_circle_theme);
            ((CallLogViewHolder) holder).binding.tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_send_theme, 0);
        }
        // fall back to the number when there is no contact name
        ((CallLogViewHolder) holder).binding.tvMessage.setText(item.contactName.length() == 0 ? item.number : item.contactName);
        // Missed and voicemail calls share the missed incoming icon, rejected and blocked ones the
        // missed outgoing icon. Any other type falls back to the do-not-disturb icon.
        switch (item.type) {
            // Each case sets only the start drawable of the title, clearing the other three sides.
            case CallLog.Calls.INCOMING_TYPE:
                ((CallLogViewHolder) holder).binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_in_14, 0, 0, 0);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                ((CallLogViewHolder) holder).binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_out_14, 0, 0, 0);
                break;
            case CallLog.Calls.MISSED_TYPE:
            case CallLog.Calls.VOICEMAIL_TYPE:
                ((CallLogViewHolder) holder).binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_in_miss_14, 0, 0, 0);
                break;
            case CallLog.Calls.REJECTED_TYPE:
            case CallLog.Calls.BLOCKED_TYPE:
                ((CallLogViewHolder) holder).binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_out_miss_14, 0, 0, 0);
                break;
            default:
                ((CallLogViewHolder) holder).binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_do_not_disturb_14, 0, 0, 0);
                break;
        }
        ((CallLogViewHolder) holder).binding.getRoot().setOnClickListener(new CallLogClickListener(this, item));
        ((CallLogViewHolder) holder).binding.getRoot().setOnLongClickListener(new CallLogLongClickListener(this, item));
    }
}
