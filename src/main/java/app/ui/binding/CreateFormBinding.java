/*
 * Binds the contact-creation form layout to a ContactFormViewModel in both directions. Model
 * changes reported through onFieldChange set bits in dirtyFlags, requestRebind schedules
 * executeBindings, and that pass copies the affected model values into etName, etPhone and
 * tvStatus and recolours etPhone. User edits flow back through three InverseBindingListener fields
 * that write the view text into the model. dirtyFlags is shared between callers and the rebind
 * pass and is only touched under the binding's own lock. Bit 0x40 marks a full pass, is set at
 * construction and by invalidateAll, and is the only case that attaches the listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.ContactFormViewModel;
import symeto.me.BR;
import symeto.me.R;

public class CreateFormBinding extends FormBaseBinding {
    /**
     * Pushes etName's text into the model's message property; edits made while no model is set are
     * dropped.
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
            // Reads tvStatus, the same view that executeBindings fills from getCode, so the
            // displayed code and the model's code stay paired.
            String ss = TextViewBindingAdapter.getTextString(tvStatus);
            if (inst != null) {
                final String str = ss;
                inst.setCode(str);
            }
        }
    };
    /**
     * Bit set of pending work: 0x1 means the model was replaced or reported field 0, 0x2 to 0x20
     * come from the field ids in onChangeViewModel, and 0x40 means a full rebind. The constructor
     * replaces this start value with 0x40.
     */
    public long dirtyFlags = -1;
    /**
     * Maps layout ids of views that carry no binding expression to their slots in the array from
     * mapBindings; slots 0 to 3 hold the bound views.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    
    static {
        VIEW_IDS.put(R.id.lyBody, 4);
        VIEW_IDS.put(R.id.btnBack, 5);
        VIEW_IDS.put(R.id.lyCountryPhone, 6);
        VIEW_IDS.put(R.id.btnCreate, 7);
        VIEW_IDS.put(R.id.rv, 8);
        VIEW_IDS.put(R.id.adView, 9);
    }
    
    public CreateFormBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the slot count: four bound views plus the six ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }
    
    // The layout's views are mapped once and handed on to the superclass.
    private CreateFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed objects; slot 0 holds the view model through
        // updateRegistration.
        super(
                bindingComponent, root, 1,
                (AdView) bindings[9],
                (ImageButton) bindings[5],
                (ImageButton) bindings[7],
                (EditText) bindings[3],
                (EditText) bindings[2],
                (ConstraintLayout) bindings[0],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[6],
                (RecyclerView) bindings[8],
                (TextView) bindings[1]);
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.rootLayout.setTag(null);
        this.tvStatus.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Forces the first pass to read every value and attach the text listeners.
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
     * Translates a model field id into dirty bits, and one field can dirty several outputs. For
     * example, fieldId 6 adds 0xc: its 0x4 bit hits the phone mask 0x45 and its 0x8 bit hits the
     * colour mask 0x49, but neither bit is in the name mask 0x51 or the code mask 0x43. Unknown
     * ids return false and schedule nothing.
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
                // 0x20 is the only bit besides 0x1 and 0x40 in the 0x61 mask, so field 7 is the
                // one field change that reruns updateState; its 0x8 also recomputes the colour.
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
        // Copy, then clear, under the lock, so a change that lands mid-pass sets fresh bits and
        // gets its own pass instead of being wiped.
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
            // updateState runs before the getters below in the same pass.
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
                // A null model leaves the flag false, so the colour falls back to colorBlack; true
                // selects colorPrimaryDark.
                phoneTextColor = ViewDataBinding.getColorFromResource(this.etPhone, phoneTextColorJava0 ? R.color.colorPrimaryDark : R.color.colorBlack);
            }
        }
        // Every output mask includes 0x1 and 0x40, so a new model or a full pass refreshes all
        // four outputs, while a single field change touches only its own.
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.etName, name);
        }
        // Set only on the first pass: attaches the two-way text listeners.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etName, null, null, null, nameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, phoneWatcher);
            TextViewBindingAdapter.setTextWatcher(this.tvStatus, null, null, null, codeWatcher);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.etPhone, phone);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.etPhone.setTextColor(phoneTextColor);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.tvStatus, code);
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, since 0x40 already reaches every output through the masks.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller can tell the variable is not declared by this
        // layout.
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
        // Registers this model in observer slot 0 so its property changes reach onFieldChange with
        // index 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Only 0x1 is set, so listeners attached on the first pass are not attached again.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }
}
