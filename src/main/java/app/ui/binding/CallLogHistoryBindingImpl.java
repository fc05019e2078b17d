package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import symeto.me.R;

/**
 * Binding with no bound data: it only maps views and clears the pending state.
 */
public class CallLogHistoryBindingImpl extends CallLogHistoryBinding {
    /**
     * This starts with every bit set so the binding counts as pending. The constructor's
     * invalidateAll narrows it to bit 0, and executeBindings clears it.
     */
    public long dirtyFlags = -1;
    /**
     * Maps each view id to its slot in the bindings array. It is static, so all instances share
     * it.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 0 is the root; these ids take slots 1 to 8.
        VIEW_IDS.put(R.id.countryButton, 1);
        VIEW_IDS.put(R.id.actionButton, 2);
        VIEW_IDS.put(R.id.menuButton, 3);
        VIEW_IDS.put(R.id.permissionLayout, 4);
        VIEW_IDS.put(R.id.rationaleButton, 5);
        VIEW_IDS.put(R.id.permissionButton, 6);
        VIEW_IDS.put(R.id.callLogList, 7);
        VIEW_IDS.put(R.id.adView, 8);
    }

    public CallLogHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array needs 9 slots: the root in slot 0 plus the eight ids in VIEW_IDS. A smaller
        // count would leave the highest slots out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    // The layout's views are mapped once and handed on to the superclass.
    private CallLogHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because nothing is observed.
        super(
                bindingComponent, root, 0,
                (android.widget.ImageButton) bindings[2],
                (com.google.android.gms.ads.AdView) bindings[8],
                (androidx.recyclerview.widget.RecyclerView) bindings[7],
                (android.widget.TextView) bindings[1],
                (android.widget.ImageButton) bindings[3],
                (android.widget.Button) bindings[6],
                (android.widget.LinearLayout) bindings[4],
                (android.widget.Button) bindings[5],
                (android.widget.LinearLayout) bindings[0]);
        // Clears the root's tag so it is not read as a binding tag, before this binding is stored
        // under R.id.dataBinding for later lookup from the view.
        this.sendButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding pending and schedules a first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, because there are no variables to track.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to push to the views, so a rebind only clears the flags.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true only between invalidateAll and the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    // The layout has no variables; like generated code, any id is taken as set.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 local fields), so a change never triggers a
        // rebind.
        return false;
    }
}
