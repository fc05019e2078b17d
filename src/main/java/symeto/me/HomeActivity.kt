/*
 * Sets up the home screen: binds the form view model, attaches listeners to each button and the
 * phone input, loads a banner and listens for the remote-config fetch. The form's country code and
 * dial code come from preferences. When no code is saved, a country is detected from the SIM, then
 * the network operator, then the device locale, and it is looked up in the country list and saved.
 * A stored tel scheme value is then passed to the form, may open the privacy-policy page, and is
 * cleared so it is used only once. onResume reads the saved country again so that values written
 * while the activity was paused appear.
 */
package symeto.me

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics

import com.google.android.gms.ads.AdRequest

import base.BaseActivity

import app.helpers.ActivityHelper
import app.helpers.DialogHelper
import app.helpers.LinkUtils
import app.helpers.PrefsStore
import app.listeners.ActionClickListener
import app.listeners.CountryPickerClickListener
import app.listeners.HideKeyboardClickListener
import app.listeners.HomeClickListener
import app.listeners.HomeInputTouchListener
import app.listeners.HomeSearchTextWatcher
import app.listeners.HomeShareClickListener
import app.listeners.MenuClickListener
import app.listeners.MultiActionClickListener
import app.listeners.NavigationClickListener
import app.listeners.ReviewOrSettingsClickListener
import app.listeners.SendOrSaveClickListener
import app.listeners.ViewEnableRunnable
import app.ui.binding.ActivityBinding

import app.phone.RemoteConfigRepository

import app.country.CountryItem

import remoteconfig.RemoteConfigCompleteListener

import utils.StatusBarHelper

import app.viewmodel.HomeViewModel

import java.util.Locale

class HomeActivity : BaseActivity() {

    lateinit var viewModel: HomeViewModel
    lateinit var shakeAnimation: Animation
    lateinit var bounceAnimation: Animation
    lateinit var linkUtils: LinkUtils
    /**
     * Preference store shared by onCreate and onResume; the saved country keys and the tel scheme
     * key all go through it.
     */
    lateinit var memory: PrefsStore
    lateinit var dialog: DialogHelper
    lateinit var binding: ActivityBinding
    lateinit var activityHelper: ActivityHelper
    lateinit var myFirebaseRemoteConfig: RemoteConfigRepository

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_home)

        StatusBarHelper.setup(this, 0, false)

        FirebaseAnalytics.getInstance(this)

        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)
        this.bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce)
        this.linkUtils = LinkUtils()
        this.memory = PrefsStore(this)
        this.dialog = DialogHelper(this)
        this.activityHelper = ActivityHelper(this)
        this.myFirebaseRemoteConfig = RemoteConfigRepository(this.memory)

        // set view model
        binding.setFormViewModel(viewModel.form)

        // restore the saved country values
        viewModel.form.setCountryCode(
            this.memory.readString("saveCountryCode"))
        // The dial code is restored on its own key, so the form can hold a code and a dial code
        // that were saved separately.
        viewModel.form.setCountryDialCode(
            this.memory.readString("saveCountryDialCode"))

        binding.secondaryActionButton.setOnClickListener(HideKeyboardClickListener(this, 0))

        binding.homeButton.setOnClickListener(HomeClickListener(this))

        binding.phoneInput.apply {
            addTextChangedListener(HomeSearchTextWatcher(this@HomeActivity))

            setOnTouchListener(HomeInputTouchListener(this@HomeActivity))
        }

        binding.multiActionButton.setOnClickListener(
            MultiActionClickListener(this, 0))
        binding.shareButton.setOnClickListener(HomeShareClickListener(this, 0))
        binding.rateButton.setOnClickListener(ReviewOrSettingsClickListener(this,
            0))
        binding.countryButton.setOnClickListener(CountryPickerClickListener(this, 1))
        binding.sendButton.setOnClickListener(
            SendOrSaveClickListener(this, 1))
        binding.actionButton.setOnClickListener(ActionClickListener(
            this, 1))
        binding.menuButton.setOnClickListener(MenuClickListener(
            this, 1))
        binding.navigationButton.setOnClickListener(NavigationClickListener(this, 0))

        // initialize ads and load the banner
        MobileAds.initialize(this) {}
        binding.adView.loadAd(AdRequest.Builder().build())

        // The completion listener is registered with this activity, so the Tasks API ties its
        // delivery to the activity's lifecycle.
        myFirebaseRemoteConfig.fetchTask.addOnCompleteListener(
            this, RemoteConfigCompleteListener(this)
        )
        
        // detect the country from the SIM card, the network or the locale when none is saved
        val countryRepository = viewModel.countryRepository
        // Detection runs only while no country code is saved, which is an empty string on first
        // launch or after detection found no match.
        if (viewModel.form.getCountryCode().length == 0) {
            var isoCountryCode = try {
                val telephonyManager = getSystemService(TELEPHONY_SERVICE) as
                    TelephonyManager
                // "EG" or ""
                val simCountryIso: String? = telephonyManager.getSimCountryIso()
                // Only a two-letter value is accepted. It is uppercased with Locale.ROOT, so "eg"
                // becomes "EG" whatever the device language, matching the country codes compared
                // below.
                if (simCountryIso != null && simCountryIso.length == 2) {
                    simCountryIso.toUpperCase(Locale.ROOT)
                } else if (telephonyManager.getPhoneType(
                    ) == TelephonyManager.PHONE_TYPE_CDMA
               ) {
                    ""
                } else {
                    // country of the registered network operator
                    val networkCountryIso: String? = telephonyManager.getNetworkCountryIso()
                    if (networkCountryIso != null && networkCountryIso.length == 2) {
                        networkCountryIso.toUpperCase(Locale.ROOT)
                    } else {
                        ""
                    }
                }
            } catch (exception: Exception) {
                // Any failure, such as a missing telephony service, gives an empty code so the
                // locale fallback below still runs.
                exception.printStackTrace()
                ""
            }

            if (isoCountryCode.length == 0) {
                try {
                    // On API 24 and later the first configured locale is tried, and the older
                    // single locale is used if that gives no country or on older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        isoCountryCode = getResources().getConfiguration().getLocales().get(0).getCountry().toUpperCase(
                            Locale.ROOT)
                    if (isoCountryCode.length == 0)
                        isoCountryCode = getResources().getConfiguration().locale.country.toUpperCase(Locale.ROOT)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            // An empty code or a code missing from the list saves nothing and leaves the form
            // unchanged, so detection is tried again on the next launch.
            if (isoCountryCode.length > 0) {
                val countries = countryRepository.loadCountries()
                val selectedCountry = countries.firstOrNull({ s: CountryItem ->
                    s.code == isoCountryCode })

                if (selectedCountry != null) {
                    // The name, code and dial code are saved together so that onResume and later
                    // launches find a complete selection.
                    memory.writeString("saveCountryName", selectedCountry.name)
                    memory.writeString("saveCountryCode", selectedCountry.code)
                    memory.writeString("saveCountryDialCode", selectedCountry.dialCode)
                    viewModel.form.setCountryCode(selectedCountry.code)
                    viewModel.form.setCountryDialCode(selectedCountry.dialCode)
                }
            }
        }
        val schemeTel = memory.readString("KEY_SCHEME_TEL")
        // The saved tel scheme value goes to the form before currentPage is checked, and the key
        // is emptied at the end of onCreate, so the value is read only once.
        viewModel.form.setSchemeTel(schemeTel)
        // When the form reports the privacy-policy page, a view intent opens the policy page
        // outside the app.
        if (viewModel.form.currentPage() == "privacy-policy") {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://app.example/privacy-policy/")
            startActivity(intent)
        }
        // clear the stored tel: scheme value
        memory.writeString("KEY_SCHEME_TEL", "")
    }

    /**
     * Runs after onCreate as well, so the saved country is read twice at start; later it picks up
     * values saved under these keys while the activity was paused.
     */
    override fun onResume() {
        super.onResume()
        
        viewModel.form.setCountryCode(
            memory.readString("saveCountryCode"))
        viewModel.form.setCountryDialCode(
            memory.readString("saveCountryDialCode"))
    }

    override fun finish() {
        super.finish()

        if (isFinishing) {
            // The fade-out applies only when the activity is actually finishing.
            overridePendingTransition(R.anim.no_anim, R.anim.fade_out)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Same as the companion helper in the call-log screen, but ViewEnableRunnable makes the view
     * clickable again after the delay, 300 ms by default.
     */
    fun hideKeyboard(
        view: View,
        delay: Long = 300) {
        if (delay > 0) {
            view.setClickable(false)
            view.postDelayed(ViewEnableRunnable(view), delay)
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
