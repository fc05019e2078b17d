/*
 * Runs a screen that builds links from a SymetoLinkViewModel form and lists the saved links from
 * its repository. The form's country fields start from stored preferences, and input events go to
 * listener objects that are given this activity. Tapping a saved link hides the keyboard and opens
 * a dialog with three forms of that link. Each form has its own listener, which is given the
 * dialog and the TextView showing that form. A long press asks for confirmation before deleting.
 * copyToClipboard puts text on the system clipboard and shows a confirming toast.
 */
package symeto.me

import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.androidquery.AQuery
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import app.listeners.ClearTextTouchListener
import app.listeners.CountryClickListener
import app.listeners.HideKeyboardClickListener
import app.listeners.MultiActionClickListener
import app.listeners.NavigationClickListener
import app.listeners.NoOpSymetoLinkResultListener
import app.listeners.PhoneInputWatcher
import app.listeners.SymetoLinkClickListener
import app.listeners.SymetoLinkDeleteListener
import app.listeners.SymetoLinkOption1Listener
import app.listeners.SymetoLinkOption2Listener
import app.listeners.SymetoLinkOption3Listener
import app.ui.binding.FormBaseBinding
import app.model.LinkItem
import adapters.LinkAdapter
import app.helpers.DialogHelper
import app.helpers.PrefsStore
import utils.StatusBarHelper
import app.viewmodel.SymetoLinkViewModel
import java.util.Random

class SymetoLinkActivity : AppCompatActivity() {
    lateinit var binding: FormBaseBinding
    lateinit var viewModel: SymetoLinkViewModel
    lateinit var shakeAnimation: Animation
    lateinit var aQuery: AQuery
    lateinit var memory: PrefsStore
    lateinit var dialog: DialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_symeto_link
        )
        StatusBarHelper.setup(this, INITIAL_STATE, false)
        // This view model is retained across recreation, like SendWithMessageActivity's. No intent
        // extras are read here.
        viewModel = ViewModelProvider(this).get(
            SymetoLinkViewModel::class.java
        )

        shakeAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.shake
        )

        // The AQuery instance is created for this activity, but none of this class's own methods
        // use it.
        aQuery = AQuery(this)
        memory = PrefsStore(this)
        dialog = DialogHelper(this)



        MobileAds.initialize(this, NoOpSymetoLinkResultListener.instance)

        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        // As on the other screen, the layout binds to the form object rather than the view model.
        binding.viewModel = viewModel.form

        viewModel.form.countryCode =
            memory.readString("saveCountryCode")
        viewModel.form.countryDialCode =
            memory.readString("saveCountryDialCode")



        binding.rootLayout.setOnClickListener(
            SymetoLinkClickListener(this)
        )

        binding.lyBody.setOnClickListener(
            HideKeyboardClickListener(this, 1)
        )

        binding.btnBack.setOnClickListener(
            NavigationClickListener(this, 1)
        )

        binding.etPhone.addTextChangedListener(
            PhoneInputWatcher(this)
        )

        binding.etPhone.setOnTouchListener(
            ClearTextTouchListener(this)
        )


        binding.tvStatus.setOnClickListener(
            CountryClickListener(this, 1)
        )

        binding.btnCreate.setOnClickListener(
            MultiActionClickListener(this, 2)
        )

        setupRecyclerView()


        try {
            val hints = arrayOf(
                "Hello, I'm interested with this ......, can I have more details?",
                "Hi, I'd like to register ......",
                "Hello, I would like to order ......",
                "Hi, I would like to ask ...... ?",
            )
            // The index runs from 0 to 3 for the four hints, so it always stays in range.
            val randomNumber = Random().nextInt(hints.size)
            binding.etName.hint = hints[randomNumber]

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Fills three rows from one LinkItem: the link without its text parameter, the full link, and
     * the alternate link.
     */
    fun showLinkDialog(item: LinkItem) {
        val link = item.link
        val linkAlt = item.altLink


        val inflater = this.layoutInflater
        val builder = AlertDialog.Builder(this, R.style.MyDialogTheme)


        // Inflating with a null parent drops the layout parameters of the dialog layout's root.
        // The AlertDialog then sizes the view itself.
        val dialogView = inflater.inflate(R.layout.dialog_symeto_link, null)
        builder.setView(dialogView)


        val lyLink1 = dialogView.findViewById<LinearLayout>(R.id.ly_link1)
        val lyLink2 = dialogView.findViewById<LinearLayout>(R.id.ly_link2)
        val lyLink3 = dialogView.findViewById<LinearLayout>(R.id.ly_link3)

        val tvLink1 = dialogView.findViewById<TextView>(R.id.tv_link1)
        val tvLink2 = dialogView.findViewById<TextView>(R.id.tv_link2)
        val tvLink3 = dialogView.findViewById<TextView>(R.id.tv_link3)



        // Link without its prefilled text parameter
        val defSep = Regex("\\?text=")

        val parts = defSep.split(link, 0)
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()


        // An empty link splits into [""], and dropLastWhile then removes that entry, so this index
        // needs a non-empty link.
        val msg: String = parts[0]

        tvLink1.text =
            msg.replace("https://", "")

        tvLink2.text =
            link.replace("https://", "")

        tvLink3.text =
            linkAlt.replace("https://", "")
        // Each hint keeps the untouched URL while the text shows the shortened form.
        tvLink1.hint = msg
        tvLink2.hint = link
        tvLink3.hint = linkAlt




        // The dialog is created before the listeners, because each listener is given it.
        val linkDialog = builder.create()
        linkDialog.show()


        lyLink1.setOnClickListener(
            SymetoLinkOption1Listener(this, tvLink1, linkDialog)
        )

        lyLink2.setOnClickListener(
            SymetoLinkOption2Listener(this, tvLink2, linkDialog)
        )

        lyLink3.setOnClickListener(
            SymetoLinkOption3Listener(this, tvLink3, linkDialog)
        )

    }


    /**
     * Builds a fresh LinkItem list from the repository each time it runs, so the adapter shows the
     * records as they were at that moment.
     */
    fun setupRecyclerView() {
        val recyclerView = binding.rvList
        val dataList = arrayListOf<LinkItem>()

        viewModel.repository.getAll().forEach { item ->
            dataList.add(LinkItem(item))
        }

        val listener = object : LinkAdapter.Callback {


            override fun onItemClick(item: LinkItem) {
                // Uses the 300 ms default delay, which also makes the list unclickable for that
                // time.
                SymetoLinkActivity.hideKeyboard(this@SymetoLinkActivity, binding.rvList)


                showLinkDialog(item)

            }


            override fun onItemLongClick(item: LinkItem) {

                SymetoLinkActivity.hideKeyboard(this@SymetoLinkActivity, binding.rvList)

                // The deletion itself happens in SymetoLinkDeleteListener, only after the user
                // confirms.
                dialog.showConfirm(
                    "",
                    "Are you sure want to delete?", "OK",
                    "Cancel",
                    SymetoLinkDeleteListener(this@SymetoLinkActivity, item)
                )
            }
        }

        recyclerView.setAdapter(
            LinkAdapter(dataList, listener)
        )

    }


    override fun finish() {
        super.finish()
        // isFinishing is checked after super.finish(), so the fade-out transition is applied only
        // when the activity is really ending.
        if (isFinishing)
            overridePendingTransition(
                R.anim.no_anim, R.anim.fade_out
            )
    }

    fun copyToClipboard(text: String) {
        // This is android.text.ClipboardManager, whose setText call replaces the clipboard content
        // with plain text.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText(text)
        // The toast uses the application context, so it does not depend on this activity's window.
        Toast.makeText(applicationContext, "Successfully Copied", Toast.LENGTH_SHORT).show()

    }

    companion object {
        const val INITIAL_STATE = 0

        // Disables the view for a moment, then hides the soft keyboard
        @JvmStatic @JvmOverloads
        fun hideKeyboard(activity: SymetoLinkActivity, view: View, delay: Long = 300){

            // With a delay of zero or less, the view stays clickable and only the keyboard is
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

            // The window token of the given view selects which window's keyboard is hidden. The
            // flags value of 0 requests no special behaviour.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

}
