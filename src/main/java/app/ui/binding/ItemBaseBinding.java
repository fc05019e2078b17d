/*
 * Holds the icon, title and message views of a list item layout for a binding subclass; it
 * declares no variable and only stores the references passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvMessage;
    public final TextView tvTitle;
    
    public ItemBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivIcon, TextView tvMessage, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }
}
