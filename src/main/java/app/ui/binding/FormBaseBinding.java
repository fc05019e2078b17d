/*
 * Holds the views shared by the contact form binding and the ContactFormViewModel it displays. A
 * subclass locates the views, passes them to this constructor and implements setViewModel with its
 * own observer and dirty-flag handling.
 */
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

public abstract class FormBaseBinding extends ViewDataBinding {
    public final AdView adView;
    public final ImageButton btnBack;
    public final ImageButton btnCreate;
    public final EditText etName;
    public final EditText etPhone;
    public final ConstraintLayout rootLayout;
    public final LinearLayout lyBody;
    public final LinearLayout lyCountryPhone;
    public final RecyclerView rvList;
    public final TextView tvStatus;
    /**
     * Protected so the subclass's two-way listeners and rebind pass can read it directly; it stays
     * null until setViewModel runs, and until then getViewModel returns null.
     */
    protected ContactFormViewModel viewModel;
    
    public FormBaseBinding(Object bindingComponent, View root, int localFieldCount, AdView adView, ImageButton btnBack, ImageButton btnCreate, EditText etName, EditText etPhone, ConstraintLayout rootLayout, LinearLayout lyBody, LinearLayout lyCountryPhone, RecyclerView rvList, TextView tvStatus) {
        // localFieldCount sets how many observed objects the binding tracks; CreateFormBinding
        // passes 1.
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.btnBack = btnBack;
        this.btnCreate = btnCreate;
        this.etName = etName;
        this.etPhone = etPhone;
        this.rootLayout = rootLayout;
        this.lyBody = lyBody;
        this.lyCountryPhone = lyCountryPhone;
        this.rvList = rvList;
        this.tvStatus = tvStatus;
    }
    
    public ContactFormViewModel getViewModel() {
        return viewModel;
    }
    
    public abstract void setViewModel(ContactFormViewModel ViewModel);
}
