/*
 * Binds two TextViews to the first and second fields of a LinkItem in both directions. Item
 * replacement or a field-0 change sets bit 0x1, while construction and invalidateAll set 0x2.
 * executeBindings refreshes both views together on either bit, so the two texts are always written
 * as a pair, and attaches firstWatcher and secondWatcher only on 0x2. Each watcher copies its
 * view's text into the matching item field and ignores edits while no item is set.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.LinkItem;
import symeto.me.BR;
import symeto.me.R;

public class TwoTextBinding extends TwoTextBaseBinding {
    public InverseBindingListener firstWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            LinkItem inst = viewModel;
            String ss = TextViewBindingAdapter.getTextString(tvFirst);
            if (inst != null) {
                // A direct field write, which calls no setter on the item.
                inst.first = ss;
            }
        }
    };
    public InverseBindingListener secondWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            LinkItem inst = viewModel;
            String ss = TextViewBindingAdapter.getTextString(tvSecond);
            if (inst != null) {
                inst.second = ss;
            }
        }
    };
    public long dirtyFlags = -1;
    
    public TwoTextBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots with no static ids: the root LinearLayout at 0, tvFirst at 1 and tvSecond at
        // 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    
    // The layout's views are mapped once and handed on to the superclass.
    private TwoTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent, root, 1,
                (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[2]);
        this.tvFirst.setTag(null);
        this.tvSecond.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The first pass must attach the watchers; a later setViewModel adds only 0x1.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so a change during the pass is kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String first = null;
        String second = null;
        LinkItem instance = viewModel;
        // With no item both strings stay null and the views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (instance != null) {
                first = instance.first;
                second = instance.second;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvFirst,first);
            TextViewBindingAdapter.setText(this.tvSecond, second);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.tvFirst, null, null, null, firstWatcher);
            TextViewBindingAdapter.setTextWatcher(this.tvSecond, null, null, null, secondWatcher);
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
            setViewModel((LinkItem) variable);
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
                return onChangeViewModel((LinkItem) object,fieldId);
            default:
                return false;
        }
    }
    
    /**
     * Any field id other than 0 returns false, leaving the flags unchanged.
     */
    private boolean onChangeViewModel(LinkItem ViewModel, int fieldId) {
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
    public void setViewModel(LinkItem ViewModel) {
        // Registers the item in observer slot 0, the one local field declared in the constructor,
        // so its changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
}
