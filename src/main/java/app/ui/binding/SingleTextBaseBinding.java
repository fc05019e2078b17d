/*
 * Holds the single text view of a layout and the ContactItem it shows; subclasses implement
 * setViewModel to observe that item.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ContactItem;

public abstract class SingleTextBaseBinding extends ViewDataBinding {
    public final TextView tvText;
    public ContactItem viewModel;
    
    public SingleTextBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView tvText) {
        super(bindingComponent, root, localFieldCount);
        this.tvText = tvText;
    }

    public abstract void setViewModel(ContactItem ViewModel);
}
