/*
 * Binds one TextView to the text field of a ContactItem in both directions. setViewModel and item
 * changes set bit 0x1, while construction and invalidateAll set 0x2. executeBindings copies the
 * item text into tvText on either bit but attaches textWatcher only on 0x2. The watcher writes
 * edited text straight back into the item's field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.ContactItem;
import symeto.me.BR;
import symeto.me.R;

public class SingleTextBinding extends SingleTextBaseBinding {
    public InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            ContactItem inst = viewModel;
            String ss = TextViewBindingAdapter.getTextString(tvText);
            if (inst != null) {
                // A direct field write, which calls no setter on the item.
                inst.text = ss;
            }
        }
    };
    public long dirtyFlags = -1;
    
    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        // No static ids: two slots, the root RelativeLayout at 0 and tvText at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    
    // The layout's views are mapped once and handed on to the superclass.
    private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[1]);
        this.tvText.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,this);
        synchronized (this) {
            // The first pass must attach textWatcher; a later setViewModel adds only 0x1.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactItem instance = viewModel;
        // Example: if the first pass runs with flags 0x2 before any item is set, text is null and
        // tvText is cleared; after setViewModel the flags are 0x1 and the item's text is shown.
        String text = (dirtyFlags & 0x3L) != 0 && instance != null ? instance.text : null;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvText, text);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.tvText, null, null, null, textWatcher);
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setViewModel((ContactItem) variable);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    
    @Override
    public boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0:
                return onChangeViewModel((ContactItem) object, fieldId);
            default:
                return false;
        }
    }
    
    /**
     * Only field id 0 is mapped; any other id returns false and schedules no pass.
     */
    private boolean onChangeViewModel(ContactItem ViewModel, int fieldId) {
        boolean result = false;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            result = true;
        }
        return result;
    }
    
    @Override
    public void setViewModel(ContactItem ViewModel) {
        // Observer slot 0 matches the single local field declared in the constructor.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
}
