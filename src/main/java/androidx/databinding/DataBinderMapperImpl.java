/*
 * Maps a layout id and its inflated root to that layout's binding class, and maps a root tag back
 * to its layout id. LAYOUTS and TAGS are parallel arrays, so one index names one layout. The
 * switch in getDataBinder turns that same index into a binding, so the arrays and the cases must
 * be reordered together. BR_NAMES turns a binding id into its property name.
 */
package androidx.databinding;

import android.view.View;

import app.ui.binding.ActivityBindingImpl;
import app.ui.binding.CallLogHistoryBindingImpl;
import app.ui.binding.CreateFormBinding;
import app.ui.binding.ListItemBinding;
import app.ui.binding.SendFormBinding;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.TwoTextBinding;
import symeto.me.R;

/**
 * The layout-to-binding map that the data-binding compiler normally generates; DataBindingUtil
 * creates it by this name. A layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Order matters: index i here pairs with TAGS[i] and with case i of the switch in
     * getDataBinder.
     */
    private static final int[] LAYOUTS = {R.layout.activity_symeto_link, R.layout.activity_send_with_message,
            R.layout.item_call_log_history, R.layout.item_send_message, R.layout.item_symeto_link,
            R.layout.activity_home, R.layout.activity_call_log_history};
    /**
     * Each tag is the layout's file name between "layout/" and "_0"; getLayoutId finds a tag here
     * and returns the layout at the same index.
     */
    private static final String[] TAGS = {"layout/activity_symeto_link_0", "layout/activity_send_with_message_0",
            "layout/item_call_log_history_0", "layout/item_send_message_0", "layout/item_symeto_link_0",
            "layout/activity_home_0", "layout/activity_call_log_history_0"};
    // Indexed by the ids in symeto.me.BR.
    private static final String[] BR_NAMES = {"_all", "countryCode", "countryDialCode", "code", "formViewModel",
            "item", "phone", "valid", "message", "viewModel"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) {
                continue;
            }
            // A layout without its root tag was not written for this binding.
            if (!TAGS[i].equals(view.getTag())) {
                // A root with no tag also lands here, since equals on null is false.
                throw new IllegalArgumentException("The tag for " + TAGS[i] + " is invalid. Received: " + view.getTag());
            }
            // Example: for R.layout.item_send_message, i is 3, the root must carry
            // "layout/item_send_message_0", and case 3 builds a SingleTextBinding.
            switch (i) {
                case 0: return new CreateFormBinding(component, view);
                case 1: return new SendFormBinding(component, view);
                case 2: return new ListItemBinding(component, view);
                case 3: return new SingleTextBinding(component, view);
                case 4: return new TwoTextBinding(component, view);
                case 5: return new ActivityBindingImpl(component, view);
                // With cases 0 to 5 taken, default only receives index 6,
                // activity_call_log_history.
                default: return new CallLogHistoryBindingImpl(component, view);
            }
        }
        // A layout id that is not in LAYOUTS gives null rather than an exception.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return LAYOUTS[i];
            }
        }
        // 0 means no match; it is never a valid resource id.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 9 give null instead of an index error.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }
}
