/*
 * Holds the two text views of a layout and the LinkItem whose first and second fields they show;
 * subclasses supply setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.LinkItem;

public abstract class TwoTextBaseBinding extends ViewDataBinding {
    public final TextView tvFirst;

    public final TextView tvSecond;

    public LinkItem viewModel;
    
    public TwoTextBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView tvFirst, TextView tvSecond) {
        super(bindingComponent, root, localFieldCount);
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
    }

    public abstract void setViewModel(LinkItem ViewModel);
}
