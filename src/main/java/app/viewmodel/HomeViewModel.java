package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.model.ContactFormViewModel;
import app.phone.CountryRepository;

/**
 * The home screen's form and the country list; kept across configuration changes.
 */
public class HomeViewModel extends AndroidViewModel {
    /**
     * There is one form per view model, so typed values survive a rotation.
     */
    public final ContactFormViewModel form = new ContactFormViewModel();
    public final CountryRepository countryRepository;

    public HomeViewModel(Application application) {
        super(application);
        // Built with the application, which outlives this view model.
        countryRepository = new CountryRepository(application);
    }
}
