package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

import app.model.ContactFormViewModel;

/**
 * Holds the home screen's views and its form (layout activity_home); the fields are set once by
 * the constructor, and ActivityBindingImpl binds the form.
 */
public abstract class ActivityBinding extends ViewDataBinding {
    /** Opens the send-with-message screen with the typed phone. */
    public final ImageButton actionButton;
    public final AdView adView;
    /** Shows the country code; a tap opens the country picker. */
    public final TextView countryButton;
    /** The title; a tap hides the keyboard. */
    public final TextView homeButton;
    /** Holds the country button and the phone field; shaken on an invalid number. */
    public final LinearLayout layoutPhone;
    public final ImageButton menuButton;
    public final ImageButton multiActionButton;
    public final ImageButton navigationButton;
    /**
     * The phone field. ActivityBindingImpl keeps it two-way bound to the form's phone, through
     * phoneWatcher.
     */
    public final EditText phoneInput;
    public final ImageButton rateButton;
    /** The root; a tap on the background hides the keyboard. */
    public final LinearLayout secondaryActionButton;
    public final ImageButton sendButton;
    public final ImageButton shareButton;
    /**
     * Read by the watcher; it may be null until setFormViewModel runs.
     */
    protected ContactFormViewModel formViewModel;

    /**
     * The argument order must match the casts in ActivityBindingImpl's constructor.
     */
    public ActivityBinding(Object bindingComponent, View root, int localFieldCount, ImageButton actionButton, AdView adView, TextView countryButton, TextView homeButton, LinearLayout layoutPhone, ImageButton menuButton, ImageButton multiActionButton, ImageButton navigationButton, EditText phoneInput, ImageButton rateButton, LinearLayout secondaryActionButton, ImageButton sendButton, ImageButton shareButton) {
        // localFieldCount is the number of observed slots. The implementation passes 1, for the
        // form in slot 0.
        super(bindingComponent, root, localFieldCount);
        // Fields are final and assigned only here, so each holds the same view for the binding's
        // lifetime.
        this.actionButton = actionButton;
        this.adView = adView;
        this.countryButton = countryButton;
        this.homeButton = homeButton;
        this.layoutPhone = layoutPhone;
        this.menuButton = menuButton;
        this.multiActionButton = multiActionButton;
        this.navigationButton = navigationButton;
        this.phoneInput = phoneInput;
        this.rateButton = rateButton;
        this.secondaryActionButton = secondaryActionButton;
        this.sendButton = sendButton;
        this.shareButton = shareButton;
    }

    public ContactFormViewModel getFormViewModel() {
        return formViewModel;
    }

    /**
     * Implementations must store the form in formViewModel, which getFormViewModel and the phone
     * watcher read.
     */
    public abstract void setFormViewModel(ContactFormViewModel formViewModel);
}
