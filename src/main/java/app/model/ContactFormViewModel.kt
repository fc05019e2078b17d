package app.model

import androidx.databinding.BaseObservable
import app.helpers.BindableProperty
import app.helpers.LinkUtils
import symeto.me.BR

/**
 * The form behind every screen: the chosen country, the typed phone and the message. Each set
 * notifies the binding id that the bound views listen to.
 */
class ContactFormViewModel : BaseObservable() {
    // Both country values are shown in the code view, so they notify its id.
    var countryCode: String by BindableProperty<ContactFormViewModel, String>("", BR.code)
    var countryDialCode: String by BindableProperty<ContactFormViewModel, String>("", BR.code)
    var phone: String by BindableProperty<ContactFormViewModel, String>("", BR.phone)
    var message: String by BindableProperty<ContactFormViewModel, String>("", BR.message)

    private var schemeTel = ""

    /** The country as the code view shows it, e.g. "EG +20". */
    fun getCode(): String = "$countryCode $countryDialCode".trim()

    // The code view only shows the chosen country; text written back from it changes nothing.
    fun setCode(code: String) {}

    /** A number is valid with 6 to 15 digits, the lengths that phone numbers have. */
    fun isValid(): Boolean = LinkUtils().extractDigits(phone).length in 6..15

    fun isPhoneHighlighted(): Boolean = isValid()

    /** Hands over the value that a tel: launch stored: a number, or the name of a page to open. */
    fun setSchemeTel(schemeTel: String) {
        this.schemeTel = schemeTel
    }

    fun currentPage(): String = if (schemeTel == PRIVACY_PAGE) PRIVACY_PAGE else ""

    /** Runs before the bound views read the form: a handed-over number fills the phone field once. */
    fun updateState() {
        if (schemeTel.isNotEmpty() && schemeTel != PRIVACY_PAGE) {
            val number = schemeTel
            schemeTel = ""
            phone = number
        }
    }

    companion object {
        const val PRIVACY_PAGE = "privacy-policy"
    }
}
