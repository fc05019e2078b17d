/*
 * Builds the send-with-message screen's state once per view model: a new form, the
 * message-template DAO obtained through AppDatabase.getInstance, and a country repository over the
 * application. The screen reads these public fields directly.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.db.dao.SendMessageDao;
import app.model.ContactFormViewModel;
import app.phone.CountryRepository;
import symeto.me.database.AppDatabase;

/**
 * The send-with-message screen's form, its saved message templates and the country list.
 */
public class SendViewModel extends AndroidViewModel {
    public final ContactFormViewModel form = new ContactFormViewModel();
    public final SendMessageDao repository;
    public final CountryRepository countryRepository;

    public SendViewModel(Application application) {
        super(application);
        repository = AppDatabase.getInstance(application).sendMessageDao();
        countryRepository = new CountryRepository(application);
    }
}
