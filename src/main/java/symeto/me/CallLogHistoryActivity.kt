/*
 * Shows the phone's most recent calls, up to 50, once call-log permission is granted, and dials a
 * call when its row is tapped. onCreate wires the buttons and checks the permission. If the
 * permission is held, it shows the list and banner and posts loadCallLogs; otherwise
 * onRequestPermissionsResult does the same after a grant. loadCallLogs fills the view model's
 * entries from a cursor kept in a field, marks numbers found in the remote-config scam list and
 * installs the adapter. The tap handler rewrites numbers without a leading plus into E.164 form
 * when the entry's country is known, and onDestroy closes the cursor.
 */
package symeto.me

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.MobileAds

import com.google.android.gms.ads.AdRequest

import base.BaseActivity

import app.helpers.ActivityHelper
import app.helpers.DialogHelper
import app.helpers.LinkUtils
import app.helpers.PermissionHelper
import app.helpers.PrefsStore
import app.listeners.ClickableRestorer
import app.listeners.CountryPickerClickListener
import app.listeners.ActionClickListener
import app.listeners.SendOrSaveClickListener
import app.listeners.MenuClickListener
import app.listeners.PermissionRationaleClickListener
import app.listeners.PermissionRequestClickListener
import app.ui.binding.CallLogHistoryBinding

import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.phone.CallLogEntry
import app.phone.CountryRepository
import app.phone.RemoteConfigRepository

import adapters.CallLogAdapter

import utils.StatusBarHelper

import app.viewmodel.CallLogViewModel

class CallLogHistoryActivity : BaseActivity() {

	/**
	 * The view model owns the entries list that backs the adapter, and loadCallLogs clears and
	 * refills that list in place.
	 */
	lateinit var viewModel: CallLogViewModel
	lateinit var linkUtils: LinkUtils
	lateinit var myFirebaseRemoteConfig: RemoteConfigRepository
	lateinit var dialog: DialogHelper
	lateinit var countryRepository: CountryRepository
	lateinit var binding: CallLogHistoryBinding
	
	/**
	 * Holds the call-log query result, which is left open after reading and closed in onDestroy;
	 * it stays null if the query returned null or never ran.
	 */
	var cursor: Cursor? = null

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		this.binding = DataBindingUtil.setContentView(this, R.layout.activity_call_log_history)

        StatusBarHelper.setup(this, 0, false)
        
        viewModel = ViewModelProvider(this).get(
            CallLogViewModel::class.java)
        
        linkUtils = LinkUtils()
        
        val memory = PrefsStore(this)
        dialog = DialogHelper(this)
        myFirebaseRemoteConfig = RemoteConfigRepository(memory)
        // Tapped entries are later looked up by country code in this repository to find their
        // region for formatting.
        countryRepository = CountryRepository(this.application)
        countryRepository.loadCountries()

		binding.countryButton.setOnClickListener(CountryPickerClickListener(
			this, 0))
		binding.sendButton.setOnClickListener(SendOrSaveClickListener(
			this, 0))
		binding.actionButton.setOnClickListener(ActionClickListener(
			this, 0))
		binding.menuButton.setOnClickListener(MenuClickListener(
			this, 0))
		binding.rationaleButton.setOnClickListener(PermissionRationaleClickListener(
			this))
		binding.permissionButton.setOnClickListener(PermissionRequestClickListener(
			this))

		val loadCallLogsHandler = Handler(Looper.getMainLooper())
		// Loading is posted 100 ms later on the main looper rather than run inline, so onCreate
		// returns first; the query and the adapter setup still run on the main thread.
		// The calls are read only with the permission; without it the layout keeps the permission view.
		if (PermissionHelper.checkPermissions(this, binding.root, PermissionHelper.CALL_LOG_PERMISSIONS, false)) {
			setAdsVisible(true)
			loadCallLogsHandler.postDelayed({ loadCallLogs() }, 100L)
		}
	}
	
	/**
	 * Besides the layout swap, a true value makes the banner visible, initializes the ads SDK and
	 * requests an ad, and this happens on every call; a false value leaves the ad view as it was.
	 */
	fun setAdsVisible (isVisible: Boolean) {
		// When true, the permission layout is removed and the list is shown. When false, the list
		// is removed but the rationale button keeps its space.
		binding.permissionLayout.setVisibility(if (isVisible) View.GONE else View.VISIBLE)
		binding.rationaleButton.setVisibility(if (isVisible) View.VISIBLE else View.INVISIBLE)
		binding.callLogList.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
		
		if (isVisible) {
			binding.adView.setVisibility(View.VISIBLE)
			MobileAds.initialize(this) {}
			binding.adView.loadAd(AdRequest.Builder().build())
		}
	}

	fun loadCallLogs() {
		// load once
		if (binding.callLogList.adapter == null) {
			// A null projection and selection fetch every column of every call, and sorting by
			// date descending puts the newest call first.
			cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null,
				null, null, "date DESC")

			val cursorInstance = cursor
			if (cursorInstance != null) {
				if (!cursorInstance.isClosed) {
					var maxItems = 0
					// Clearing first means a repeated load replaces the entries instead of
					// appending duplicates.
					viewModel.entries.clear()
					// moveToNext is evaluated before the count test, so with 120 rows the loop
					// adds rows 1 to 50 and stops after advancing to row 51 without adding it;
					// with 0 rows the list stays empty.
					while (cursorInstance.moveToNext() && maxItems < 50) {
						maxItems += 1
						viewModel.entries.add(CallLogEntry(cursorInstance))
					}

					// Each entry's number, reduced by extractDigits, must equal a scam-list string
					// exactly to be marked; entries are new objects on each load, so no old mark
					// carries over.
					val scamPhoneList = myFirebaseRemoteConfig.scamPhones

					val numberFormatter = LinkUtils()
					for (entry in viewModel.entries) {
						val officialNumber = numberFormatter.extractDigits(entry.number)
						if (scamPhoneList.any(({ s: String ->
							officialNumber == s }))) {
							entry.marked = true
						}
					}

					// Setting the adapter is what makes the adapter-null check at the top skip
					// later loads.
					binding.callLogList.setAdapter(CallLogAdapter(viewModel.entries, object : CallLogAdapter.CallLogItemListener {
						override fun onItemClick(
							entry: CallLogEntry) {
							// The number is dialed as stored when it already starts with a plus or
							// its country code is not found. Otherwise it is reduced to digits
							// and, if formatting succeeds, replaced by the E.164 form. A null,
							// empty or throwing format result leaves the digits-only number to be
							// dialed.
							try {
								var number =
									entry.number

								val country = this@CallLogHistoryActivity.countryRepository.findCountry(entry.countryCode)
								if (country != null) {
									if (!number.startsWith("+")) {
										val regionCode = country.code

										// strip
										number = LinkUtils().extractDigits(number)

										// formatNumberToE164 needs API level 21, so older devices
										// dial the digits-only number.
										if (regionCode.length != 0 && number.length != 0 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
											try {
												// format to e164 number
												val e164 = PhoneNumberUtils.formatNumberToE164(number,
													regionCode)
												if (e164 != null && e164.length != 0) {
													number = e164
												}
											} catch (ignored: Exception) {
											}
										}
									}
								}

								ActivityHelper(this@CallLogHistoryActivity).dial(
									number, (""))
							} catch (exception: Exception) {
								// Any other failure while building the number is reported and the
								// stored number is dialed unchanged, so a tap still places a call.
								FirebaseCrashlytics.getInstance().recordException(exception)
								ActivityHelper(
									this@CallLogHistoryActivity).dial(
									entry.number, (""))
							}
						}

						// Long presses are accepted but do nothing.
						override fun onItemLongClick(
							entry: CallLogEntry) {

						}
					}))
				}
			}
		} else {
			val retryLoadCallLogsHandler = Handler(Looper.getMainLooper())
			retryLoadCallLogsHandler.postDelayed({ loadCallLogs() }, 100)
		}
	}

	override fun finish() {
		// The exit animation is applied only when the activity is really finishing.
		super.finish()

		if (isFinishing)
			overridePendingTransition(R.anim.no_anim, R.anim.fade_out)
	}

	/**
	 * The cursor is closed here rather than after the loop because the field keeps it for the
	 * activity's lifetime.
	 */
	override fun onDestroy() {
		super.onDestroy()
		
        val cursorInstance = this@CallLogHistoryActivity.cursor
		if (cursorInstance != null) {
			if (!cursorInstance.isClosed) {
		        cursorInstance.close()
			}
		}
	}

	/**
	 * Only request code 1 and the first grant result are checked. An empty result array throws
	 * inside the try and is reported, and a denial leaves the permission layout in place.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)

		val PERMISSIONS_REQUEST_READ_CALL_LOG = 1

		if (requestCode == PERMISSIONS_REQUEST_READ_CALL_LOG) {
			try {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAdsVisible(true)
					loadCallLogs()
				}
			} catch (exception: Exception) {
				FirebaseCrashlytics.getInstance().recordException(exception)
			}
		}
	}

	companion object {
		/**
		 * Disables the view for delay milliseconds, 300 by default, before ClickableRestorer runs;
		 * a delay of 0 or less skips that and only hides the keyboard. JvmOverloads gives Java
		 * callers a form without the delay.
		 */
		@JvmStatic @JvmOverloads
		fun hideKeyboard(
			localActivity: CallLogHistoryActivity,
			view: View,
			delay: Long = 300) {
			if (delay > 0) {
				view.setClickable(false)
				view.postDelayed(ClickableRestorer(view), delay)
			}
			val imm = localActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			imm.hideSoftInputFromWindow(view.windowToken, 0)
		}
	}
}
