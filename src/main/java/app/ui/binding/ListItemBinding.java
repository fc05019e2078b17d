/*
 * Binds a list item layout that has no variables or expressions. It only locates the icon, title
 * and message views and keeps the dirty-flag bookkeeping that ViewDataBinding expects, so
 * executeBindings has nothing to write.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import symeto.me.R;

public class ListItemBinding extends ItemBaseBinding {
    public long dirtyFlags = -1;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    
    static {
        VIEW_IDS.put(R.id.item_iv_icon, 1);
        VIEW_IDS.put(R.id.item_tv_title, 2);
        VIEW_IDS.put(R.id.item_tv_message, 3);
    }
    
    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root RelativeLayout at 0 and the three ids from VIEW_IDS at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }
    
    // The layout's views are mapped once and handed on to the superclass.
    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent, root, 0,
                (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2]);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,this);
        synchronized (this) {
            // Makes hasPendingBindings report true until the first pass clears the bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public void executeBindings() {
        // Nothing to bind, so a pass just clears the pending bit.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    // The layout has no variables; like generated code, any id is taken as set.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed objects were declared, so no field change is ever handled.
        return false;
    }
}
