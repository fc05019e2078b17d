package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

/**
 * Holds the recent-calls screen's views (layout activity_call_log_history); it binds no
 * variables.
 */
public abstract class CallLogHistoryBinding extends ViewDataBinding {
    /** Back. */
    public final ImageButton actionButton;
    /**
     * The ad banner; it fills slot 8 of the view map.
     */
    public final AdView adView;
    /**
     * The call list; it stays hidden until the call-log permission is granted.
     */
    public final RecyclerView callLogList;
    /** The title; a tap hides the keyboard. */
    public final TextView countryButton;
    /** Opens the privacy policy. */
    public final ImageButton menuButton;
    /**
     * Requests READ_CALL_LOG from the system.
     */
    public final Button permissionButton;
    /** Asks for the call-log permission; hidden once it is granted. */
    public final LinearLayout permissionLayout;
    /**
     * Shows the privacy text as the reason the permission is needed.
     */
    public final Button rationaleButton;
    /** The root; a tap on the background hides the keyboard. */
    public final LinearLayout sendButton;

    /**
     * The argument order must match the casts in CallLogHistoryBindingImpl's constructor.
     */
    public CallLogHistoryBinding(Object bindingComponent, View root, int localFieldCount, ImageButton actionButton, AdView adView, RecyclerView callLogList, TextView countryButton, ImageButton menuButton, Button permissionButton, LinearLayout permissionLayout, Button rationaleButton, LinearLayout sendButton) {
        // Each field is final and set only here, so a binding always belongs to one inflated
        // layout.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.adView = adView;
        this.callLogList = callLogList;
        this.countryButton = countryButton;
        this.menuButton = menuButton;
        this.permissionButton = permissionButton;
        this.permissionLayout = permissionLayout;
        this.rationaleButton = rationaleButton;
        this.sendButton = sendButton;
    }
}
