/*
 * Binds the send form layout to a ContactFormViewModel in both directions, with etCode taking the
 * place of the status view. Model changes reported through onFieldChange become dirty bits,
 * requestRebind schedules executeBindings, and that pass writes only the outputs whose masks
 * match: name, phone, phone colour and code. Three InverseBindingListener fields copy user edits
 * in etName, etPhone and etCode back into the model. Bit 0x40, set at construction and by
 * invalidateAll, forces every output and is the only trigger for attaching those listeners.
 * dirtyFlags is read and written only under the binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.ContactFormViewModel;
import symeto.me.BR;
import symeto.me.R;

public class SendFormBinding extends SendWithMessageBinding {
    /**
     * Copies etName's text into the model's message property; edits arriving while no model is set
     * are ignored.
     */
    public InverseBindingListener nameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            ContactFormViewModel inst = viewModel;
            String ss = TextViewBindingAdapter.getTextString(etName);
            if (inst != null) {
                final String str = ss;
                inst.setMessage(str);
            }
        }
    };
    public InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            ContactFormViewModel inst = viewModel;
            String ss = TextViewBindingAdapter.getTextString(etPhone);
            if (inst != null) {
                final String str = ss;
                inst.setPhone(str);
            }
        }
    };
    public InverseBindingListener codeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            ContactFormViewModel inst = viewModel;
            // Reads etCode, the view that executeBindings fills from getCode, closing the two-way
            // loop for the code field.
            String ss = TextViewBindingAdapter.getTextString(etCode);
            if (inst != null) {
                final String str = ss;
                inst.setCode(str);
            }
        }
    };
    /**
     * Pending-work bits: 0x1 means a new model or field 0, 0x2 to 0x20 come from
     * onChangeViewModel, and 0x40 means a full rebind. The constructor replaces this start value
     * with 0x40.
     */
    public long dirtyFlags = -1;
    /**
     * Maps ids of views without binding expressions to slots 4 to 11 of the mapBindings array;
     * slots 0 to 3 hold the bound views.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    
    static {
        VIEW_IDS.put(R.id.lyBody, 4);
        VIEW_IDS.put(R.id.btnBack, 5);
        VIEW_IDS.put(R.id.lyCountryPhone, 6);
        VIEW_IDS.put(R.id.btnContacts, 7);
        VIEW_IDS.put(R.id.btnSave, 8);
        VIEW_IDS.put(R.id.btnSend, 9);
        VIEW_IDS.put(R.id.rv, 10);
        VIEW_IDS.put(R.id.adView, 11);
    }
    
    public SendFormBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: four bound views plus the eight ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEW_IDS));
    }
    
    // The layout's views are mapped once and handed on to the superclass.
    private SendFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed object; the view model is registered in slot 0 by setViewModel.
        super(
                bindingComponent, root, 1,
                (com.google.android.gms.ads.AdView) bindings[11],
                (android.widget.ImageButton) bindings[5],
                (android.widget.ImageButton) bindings[7],
                (android.widget.ImageButton) bindings[8],
                (android.widget.ImageButton) bindings[9],
                (android.widget.EditText) bindings[3],
                (android.widget.EditText) bindings[2],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.LinearLayout) bindings[4],
                (android.widget.LinearLayout) bindings[6],
                (androidx.recyclerview.widget.RecyclerView) bindings[10],
                (android.widget.TextView) bindings[1]);
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.rootLayout.setTag(null);
        this.etCode.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Ensures the first pass reads every value and attaches the text listeners.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0:
                return onChangeViewModel((ContactFormViewModel) object, fieldId);
            default:
                return false;
        }
    }
    
    /**
     * Each known field id ORs in the bits of the outputs it affects. For example, fieldId 7 adds
     * 0x28: 0x20 matches the updateState mask 0x61 and 0x8 matches the colour mask 0x49, while the
     * name, code and phone masks stay untouched. Ids not listed return false and leave the flags
     * unchanged.
     */
    private boolean onChangeViewModel(ContactFormViewModel ViewModel, int fieldId) {
        boolean result = false;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            result = true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            result = true;
        } else if (fieldId == 6) {
            // 0xc dirties both the phone text (via 0x4) and its colour (via 0x8).
            synchronized (this) {
                dirtyFlags |= 0xcL;
            }
            result = true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            result = true;
        } else if (fieldId == 7) {
            synchronized (this) {
                dirtyFlags |= 0x28L;
            }
            result = true;
        } else if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            result = true;
        }
        return result;
    }
    
    @Override
    public void executeBindings() {
        // Copy and clear under the lock, so bits set during this pass survive for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String name = null;
        String code = null;
        String phone = null;
        int phoneTextColor = 0;
        boolean phoneTextColorJava0 = false;
        ContactFormViewModel instance = viewModel;
        if ((dirtyFlags & 0x7fL) != 0) {
            // updateState runs ahead of the getters below within the same pass.
            if ((dirtyFlags & 0x61L) != 0) {
                if (instance != null) {
                    instance.updateState();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (instance != null) {
                    name = instance.getMessage();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (instance != null) {
                    code = instance.getCode();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (instance != null) {
                    phone = instance.getPhone();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (instance != null) {
                    phoneTextColorJava0 = instance.isPhoneHighlighted();
                }
                if ((dirtyFlags & 0x49L) != 0) {
                    if (phoneTextColorJava0) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // With no model the flag stays false and the colour is colorBlack; a highlighted
                // phone uses colorPrimaryDark.
                phoneTextColor = ViewDataBinding.getColorFromResource(this.etPhone,
                        phoneTextColorJava0 ? R.color.colorPrimaryDark : R.color.colorBlack);
            }
        }
        // All output masks contain 0x1 and 0x40, so a model swap or full pass rewrites every view,
        // while a single field change rewrites only the views it dirtied.
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.etName, name);
        }
        // Set only on the first pass: attaches the two-way text listeners.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etName, null, null, null, nameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, phoneWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, codeWatcher);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.etPhone, phone);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.etPhone.setTextColor(phoneTextColor);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.etCode, code);
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x40 alone already selects every output through the masks.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false so the caller knows this layout does not declare them.
        if (BR.viewModel == variableId) {
            setViewModel((ContactFormViewModel) variable);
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
    public void setViewModel(ContactFormViewModel ViewModel) {
        // Puts the model in observer slot 0, so its property changes arrive at onFieldChange with
        // index 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Only 0x1, so the text listeners from the first pass are not added again.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }
}
