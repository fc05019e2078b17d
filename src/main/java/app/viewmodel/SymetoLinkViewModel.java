/*
 * Builds the link screen's state once per view model: a new form, the saved-link DAO obtained
 * through AppDatabase.getInstance, and a country repository over the application.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.db.dao.SymetoLinkDao;
import app.model.ContactFormViewModel;
import app.phone.CountryRepository;
import symeto.me.database.AppDatabase;

/**
 * The link screen's form, its saved links and the country list.
 */
public class SymetoLinkViewModel extends AndroidViewModel {
    public final ContactFormViewModel form = new ContactFormViewModel();
    /**
     * CreateUrlRequest reads and updates saved links through this field when the backend answers.
     */
    public final SymetoLinkDao repository;
    public final CountryRepository countryRepository;

    public SymetoLinkViewModel(Application application) {
        super(application);
        repository = AppDatabase.getInstance(application).symetoLinkDao();
        countryRepository = new CountryRepository(application);
    }
}
