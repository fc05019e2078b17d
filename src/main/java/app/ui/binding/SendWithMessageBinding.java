package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import app.model.ContactFormViewModel;

/**
 * Holds the send form's views and its view model (layout activity_send_with_message); the fields
 * are set once by the constructor, and SendFormBinding binds the view model.
 */
public abstract class SendWithMessageBinding extends ViewDataBinding {
    public final AdView adView;
    public final ImageButton btnBack;
    public final ImageButton btnContacts;
    public final ImageButton btnSave;
    public final ImageButton btnSend;
    /** The message text. */
    public final EditText etName;
    /**
     * The phone number, filled from the form's phone.
     */
    public final EditText etPhone;
    public final ConstraintLayout rootLayout;
    public final LinearLayout lyBody;
    public final LinearLayout lyCountryPhone;
    public final RecyclerView rv;
    /** Shows the country code; a tap opens the country picker. */
    public final TextView etCode;
    /**
     * Read by the watchers; it may be null until setViewModel runs. Not public, so that Kotlin's
     * binding.viewModel goes through getViewModel/setViewModel.
     */
    protected ContactFormViewModel viewModel;

    /**
     * The argument order must match the casts in SendFormBinding's constructor.
     */
    public SendWithMessageBinding(Object bindingComponent, View root, int localFieldCount, AdView adView, ImageButton btnBack, ImageButton btnContacts, ImageButton btnSave, ImageButton btnSend, EditText etName, EditText etPhone, ConstraintLayout rootLayout, LinearLayout lyBody, LinearLayout lyCountryPhone, RecyclerView rv, TextView etCode) {
        // The fields are final, so a new layout needs a new binding.
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.btnBack = btnBack;
        this.btnContacts = btnContacts;
        this.btnSave = btnSave;
        this.btnSend = btnSend;
        this.etName = etName;
        this.etPhone = etPhone;
        this.rootLayout = rootLayout;
        this.lyBody = lyBody;
        this.lyCountryPhone = lyCountryPhone;
        this.rv = rv;
        this.etCode = etCode;
    }

    /**
     * Returns null until setViewModel has run.
     */
    public ContactFormViewModel getViewModel() {
        return viewModel;
    }

    /**
     * An implementation must store the model in viewModel and register with it. Otherwise later
     * changes to the form never reach etPhone and etCode.
     */
    public abstract void setViewModel(ContactFormViewModel ViewModel);
}
