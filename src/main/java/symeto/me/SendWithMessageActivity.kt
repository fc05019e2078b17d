/*
 * Runs a screen that fills a SendViewModel form and shows the saved entries held by that view
 * model's repository. The phone number comes from the launching intent's "phone" extra, and the
 * country fields come from stored preferences. Clicks, touches and text changes go to separate
 * listener objects, and each listener is given this activity. Tapping a list entry copies its text
 * into the form's message, and a long press asks before deleting. All six lateinit fields are
 * assigned in onCreate before any listener is attached.
 */
package symeto.me

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import app.listeners.ActionClickListener
import app.listeners.CountryClickListener
import app.listeners.CountryPickerClickListener
import app.listeners.ItemDeleteListener
import app.listeners.MultiActionClickListener
import app.listeners.SendClearTextTouchListener
import app.listeners.SendEmptyListener
import app.listeners.SendNavigationClickListener
import app.listeners.SendOrSaveClickListener
import app.listeners.SendTextWatcher
import app.ui.binding.SendWithMessageBinding
import app.model.ContactItem
import adapters.ContactAdapter
import app.helpers.ActivityHelper
import app.helpers.DialogHelper
import app.helpers.PrefsStore
import utils.StatusBarHelper
import app.viewmodel.SendViewModel
import java.util.Random

class SendWithMessageActivity : AppCompatActivity() {
    lateinit var binding: SendWithMessageBinding
    lateinit var viewModel: SendViewModel
    lateinit var shakeAnimation: Animation
    lateinit var memory: PrefsStore
    lateinit var activityHelper: ActivityHelper
    lateinit var dialog: DialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_send_with_message
        )
        StatusBarHelper.setup(this, INITIAL_STATE, false)
        // ViewModelProvider(this) gives back the same SendViewModel when the activity is
        // recreated, so the form outlives rotation.
        viewModel = ViewModelProvider(this).get(
            SendViewModel::class.java
        )

        // This block runs on every onCreate, recreation included, so the intent's phone value
        // overwrites whatever the retained form held. If there are no extras at all, the phone is
        // left untouched.
        intent.extras?.let {
            // When the key is missing the default "" is returned rather than null, so the form's
            // phone is never set to null here.
            val s = it.getString("phone", "")

            viewModel.form.phone = s
        }

        shakeAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.shake
        )

        memory = PrefsStore(this)
        activityHelper = ActivityHelper(this)
        dialog = DialogHelper(this)



        MobileAds.initialize(this, SendEmptyListener.INSTANCE)

        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)


        // The layout is bound to the form object, not to the view model, so layout expressions
        // read form fields directly.
        binding.viewModel = viewModel.form

        // These preference keys are the same ones SymetoLinkActivity reads, so both screens start
        // on the same country.
        viewModel.form.countryCode =
            memory.readString("saveCountryCode")
        viewModel.form.countryDialCode =
            memory.readString("saveCountryDialCode")






        binding.rootLayout.setOnClickListener(
            CountryClickListener(this, 0)
        )

        binding.lyBody.setOnClickListener(
            MultiActionClickListener(this, 1)
        )

        binding.btnBack.setOnClickListener(
            SendNavigationClickListener(this, 1)
        )


        binding.etPhone.addTextChangedListener(
            SendTextWatcher(this)
        )


        binding.etPhone.setOnTouchListener(
            SendClearTextTouchListener(this)
        )


        binding.etCode.setOnClickListener(
            CountryPickerClickListener(this, 2)
        )


        binding.btnSave.setOnClickListener(
            SendOrSaveClickListener(this, 2)
        )

        binding.btnSend.setOnClickListener(
            ActionClickListener(this, 2)
        )


        setupRecyclerView()

        try {
            val hints = arrayOf(
                "Hi, I would like to ask whether you are interested in our program?",
                "Hello, my name is ...... from .......\nI saw your profile in ...... and I very impressed.",
                "Hi, Our new product is coming soon, are you interested?",
                "Hello, This is our new promotion.",
            )
            // nextInt(4) returns 0 to 3, so the index always falls inside the four hints. For
            // example, 2 picks the third hint.
            val randomNumber = Random().nextInt(hints.size)
            binding.etName.hint = hints[randomNumber]

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Wraps each repository record in a ContactItem and puts it in a new list, so the adapter gets
     * the records as they were when this method ran.
     */
    fun setupRecyclerView() {
        val recyclerView = binding.rv
        val dataList = arrayListOf<ContactItem>()

        viewModel.repository.getAll().forEach { item ->
            dataList.add(ContactItem(item))
        }


        val listener = object : ContactAdapter.Callback {
            override fun onTextClick(textMessage: String) {

                // Uses the default 300 ms delay, which also makes the list unclickable for that
                // long.
                SendWithMessageActivity.hideKeyboard(this@SendWithMessageActivity, binding.rv)

                // Sets only the form's message, leaving the phone and country fields as they are.
                viewModel.form.message = textMessage

            }

            override fun onItemLongClick(item: ContactItem) {

                SendWithMessageActivity.hideKeyboard(this@SendWithMessageActivity, binding.rv)

                // Shows the dialog with an empty title. ItemDeleteListener receives the pressed
                // item.
                dialog.showConfirm(
                    "",
                    "Are you sure want to delete?", "OK",
                    "Cancel",
                    ItemDeleteListener(this@SendWithMessageActivity, item)
                )
            }
        }

        recyclerView.setAdapter(
            ContactAdapter(dataList, listener)
        )

    }


    override fun finish() {
        super.finish()
        // The check runs after super.finish(), so the fade-out exit transition is applied only
        // when the activity is really finishing.
        if (isFinishing)
            overridePendingTransition(
                R.anim.no_anim, R.anim.fade_out
            )
    }


    companion object {
        const val INITIAL_STATE = 0

        // Disables the view for a moment, then hides the soft keyboard
        @JvmStatic @JvmOverloads
        fun hideKeyboard(activity: SendWithMessageActivity, view: View, delay: Long = 300){

            // With a delay of zero or less, the click lock is skipped and only the keyboard is
            // hidden.
            if(delay > 0){
                view.isClickable = false
                view.postDelayed({
                    view.isClickable = true
                }, delay)
            }

            val imm = activity.getSystemService(
                INPUT_METHOD_SERVICE
            ) as InputMethodManager

            // Uses the token of the window the given view belongs to. The flags value of 0 asks
            // for no special hide behaviour.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

}
