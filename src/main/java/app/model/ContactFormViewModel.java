package app.model;

import androidx.databinding.BaseObservable;

import app.helpers.BindableProperty;
import app.helpers.LinkUtils;
import symeto.me.BR;

/**
 * The form behind every screen: the chosen country, the typed phone and the message. Each set
 * notifies the binding id that the bound views listen to.
 */
public class ContactFormViewModel extends BaseObservable {
    public static final String PRIVACY_PAGE = "privacy-policy";

    // Both country values are shown in the code view, so they notify its id.
    private final BindableProperty<ContactFormViewModel, String> countryCode = new BindableProperty<>("", BR.code);
    /**
     * Shares BR.code with countryCode, so setting either one redraws the code view through
     * getCode.
     */
    private final BindableProperty<ContactFormViewModel, String> countryDialCode = new BindableProperty<>("", BR.code);
    /**
     * BR.phone is the id the home binding maps to its phone bit.
     */
    private final BindableProperty<ContactFormViewModel, String> phone = new BindableProperty<>("", BR.phone);
    private final BindableProperty<ContactFormViewModel, String> message = new BindableProperty<>("", BR.message);
    /**
     * Starts empty, which updateState and currentPage take as nothing handed over.
     */
    private String schemeTel = "";

    public String getCountryCode() {
        return countryCode.getValue(this, null);
    }

    public void setCountryCode(String value) {
        countryCode.setValue(this, null, value);
    }

    public String getCountryDialCode() {
        return countryDialCode.getValue(this, null);
    }

    public void setCountryDialCode(String value) {
        countryDialCode.setValue(this, null, value);
    }

    public String getPhone() {
        return phone.getValue(this, null);
    }

    public void setPhone(String value) {
        phone.setValue(this, null, value);
    }

    public String getMessage() {
        return message.getValue(this, null);
    }

    public void setMessage(String value) {
        message.setValue(this, null, value);
    }

    /** The country as the code view shows it, e.g. "EG +20". */
    public String getCode() {
        // trim drops the space when one part is empty. For example, "" and "+20" give "+20".
        return (getCountryCode() + " " + getCountryDialCode()).trim();
    }

    /** The code view only shows the chosen country; text written back from it changes nothing. */
    public void setCode(String code) {
    }

    /** A number is valid with 6 to 15 digits, the lengths that phone numbers have. */
    public boolean isValid() {
        // Only what extractDigits keeps is counted. Both ends are inclusive, so 6 digits pass and
        // 16 fail.
        int digits = new LinkUtils().extractDigits(getPhone()).length();
        return digits >= 6 && digits <= 15;
    }

    public boolean isPhoneHighlighted() {
        return isValid();
    }

    /** Hands over the value that a tel: launch stored: a number, or the name of a page to open. */
    public void setSchemeTel(String schemeTel) {
        this.schemeTel = schemeTel;
    }

    public String currentPage() {
        // Any other value, a handed-over number included, gives "".
        return PRIVACY_PAGE.equals(schemeTel) ? PRIVACY_PAGE : "";
    }

    /** Runs before the bound views read the form: a handed-over number fills the phone field once. */
    public void updateState() {
        // schemeTel is cleared before setPhone, so a later pass never refills the field over what
        // was typed. This includes a pass that setPhone's own notification starts. The privacy
        // page value is kept, so currentPage keeps returning it.
        if (!schemeTel.isEmpty() && !PRIVACY_PAGE.equals(schemeTel)) {
            String number = schemeTel;
            schemeTel = "";
            setPhone(number);
        }
    }
}
