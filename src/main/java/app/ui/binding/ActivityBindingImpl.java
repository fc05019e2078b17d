/*
 * Binds the home form to the home layout's views in both directions. Setting the form, or any
 * change the form notifies, ORs a bit into dirtyFlags under the lock. executeBindings takes and
 * clears those flags, then pushes the code and the phone into their views. Text typed into
 * phoneInput goes back through phoneWatcher to setPhone, which notifies phone and schedules the
 * next pass.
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

/**
 * Binds the home form: the code on countryButton and the phone, two-way, on phoneInput. Bit 0x1 is
 * the form itself, 0x2 its code, 0x4 its phone and 0x8 the first pass.
 */
public class ActivityBindingImpl extends ActivityBinding {
    /**
     * Attached on the first pass; while no form is set, typed text is not stored anywhere.
     */
    public InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            ContactFormViewModel inst = formViewModel;
            String ss = TextViewBindingAdapter.getTextString(phoneInput);
            if (inst != null) {
                inst.setPhone(ss);
            }
        }
    };
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with the
     * first-pass bit.
     */
    public long dirtyFlags = -1;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots 0 to 2 are the root and the tagged views; these ids fill slots 3 to 12.
        VIEW_IDS.put(R.id.homeButton, 3);
        VIEW_IDS.put(R.id.navigationButton, 4);
        VIEW_IDS.put(R.id.menuButton, 5);
        VIEW_IDS.put(R.id.shareButton, 6);
        VIEW_IDS.put(R.id.rateButton, 7);
        VIEW_IDS.put(R.id.multiActionButton, 8);
        VIEW_IDS.put(R.id.layoutPhone, 9);
        VIEW_IDS.put(R.id.sendButton, 10);
        VIEW_IDS.put(R.id.actionButton, 11);
        VIEW_IDS.put(R.id.adView, 12);
    }

    public ActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root, the two views found by tag, and the ten ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }

    // The layout's views are mapped once and handed on to the superclass.
    private ActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, because slot 0 watches the form; each cast must match the view that fills
        // that slot.
        super(
                bindingComponent, root, 1,
                (android.widget.ImageButton) bindings[11],
                (com.google.android.gms.ads.AdView) bindings[12],
                (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.LinearLayout) bindings[9],
                (android.widget.ImageButton) bindings[5],
                (android.widget.ImageButton) bindings[8],
                (android.widget.ImageButton) bindings[4],
                (android.widget.EditText) bindings[2],
                (android.widget.ImageButton) bindings[7],
                (android.widget.LinearLayout) bindings[0],
                (android.widget.ImageButton) bindings[10],
                (android.widget.ImageButton) bindings[6]);
        this.countryButton.setTag(null);
        this.phoneInput.setTag(null);
        this.secondaryActionButton.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the first-pass bit is set, and 0x8 falls inside the 0x9, 0xb and 0xd masks, so
            // every view is set and the watcher is attached.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.formViewModel == variableId) {
            setFormViewModel((ContactFormViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFormViewModel(ContactFormViewModel formViewModel) {
        // Registers the form in slot 0 so its changes reach onFieldChange.
        updateRegistration(0, formViewModel);
        this.formViewModel = formViewModel;
        synchronized (this) {
            // A new form dirties every view that reads it, because 0x1 falls in each mask except
            // 0x8.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.formViewModel);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int fieldId) {
        if (index != 0) {
            return false;
        }
        // For example, setPhone on the form notifies BR.phone and gives 0x4, which matches only
        // the phone mask 0xd. Any other id returns false and schedules nothing.
        long bits = fieldId == BR._all ? 0x1L : fieldId == BR.code ? 0x2L : fieldId == BR.phone ? 0x4L : 0;
        synchronized (this) {
            dirtyFlags |= bits;
        }
        return bits != 0;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a change that arrives during the pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactFormViewModel instance = formViewModel;
        String code = null;
        String phone = null;
        if (instance != null) {
            // updateState runs before the getters, as in the other forms: it may fill the phone.
            if ((dirtyFlags & 0x9L) != 0) {
                instance.updateState();
            }
            // Both values are read on every pass, even when only one view will be set.
            code = instance.getCode();
            phone = instance.getPhone();
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // 0xb covers a new form, a code change or the first pass.
            TextViewBindingAdapter.setText(this.countryButton, code);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // 0xd covers a new form, a phone change or the first pass. Typed text returns here
            // through setPhone, and setText skips a view whose text is already equal, so the
            // cursor stays in place.
            TextViewBindingAdapter.setText(this.phoneInput, phone);
        }
        // Set only on the first pass: attaches the two-way text listener.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneWatcher);
        }
    }
}
