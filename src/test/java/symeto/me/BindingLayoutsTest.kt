/*
 * Inflates every data-binding layout in a bare activity and checks two things. Each public View
 * field of each binding must be filled. One ContactFormViewModel bound to the home, send and link
 * bindings must drive their phone and country views and take typed message text back.
 */
package symeto.me

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.model.ContactFormViewModel
import app.ui.binding.ActivityBinding
import app.ui.binding.CallLogHistoryBinding
import app.ui.binding.FormBaseBinding
import app.ui.binding.ItemBaseBinding
import app.ui.binding.SendWithMessageBinding
import app.ui.binding.SingleTextBaseBinding
import app.ui.binding.TwoTextBaseBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    @Test
    fun layoutsGiveTheirBindingsEveryViewAndTheFormReachesThem() {
        // A plain AppCompatActivity runs none of the app's screen code, so only the layouts and
        // bindings are exercised.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = DataBindingUtil.setContentView<ActivityBinding>(activity, R.layout.activity_home)
        // Inflates with no parent, which is enough for each binding to find its views.
        fun <T : ViewDataBinding> inflate(layout: Int) = DataBindingUtil.inflate<T>(activity.layoutInflater, layout, null, false)
        val send = inflate<SendWithMessageBinding>(R.layout.activity_send_with_message)
        val link = inflate<FormBaseBinding>(R.layout.activity_symeto_link)
        val bindings = listOf(home, send, link, inflate<CallLogHistoryBinding>(R.layout.activity_call_log_history),
            inflate<ItemBaseBinding>(R.layout.item_call_log_history), inflate<SingleTextBaseBinding>(R.layout.item_send_message),
            inflate<TwoTextBaseBinding>(R.layout.item_symeto_link))
        for (binding in bindings) {
            // Reflection over public fields, inherited ones included, picks out the views; the
            // protected viewModel field is not among them.
            for (field in binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }) {
                assertNotNull(binding.javaClass.simpleName + "." + field.name, field.get(binding))
            }
        }

        val form = ContactFormViewModel()
        home.setFormViewModel(form)
        // As the activities (outside the binding package) write it: this must reach setViewModel.
        send.viewModel = form
        link.viewModel = form
        bindings.forEach { it.executePendingBindings() }
        // Later changes reach the views only through the form's registration.
        form.phone = "123"
        form.countryCode = "EG"
        form.countryDialCode = "+20"
        bindings.forEach { it.executePendingBindings() }
        // The link layout shows the country on tvStatus, which is why it pairs with etPhone here.
        for ((phone, code) in listOf(home.phoneInput to home.countryButton, send.etPhone to send.etCode, link.etPhone to link.tvStatus)) {
            assertEquals("123", phone.text.toString())
            // The country text joins countryCode and countryDialCode with a space: "EG" and "+20"
            // give "EG +20".
            assertEquals("EG +20", code.text.toString())
        }
        // Typing the message goes back into the form.
        send.etName.setText("hello")
        assertEquals("hello", form.message)
    }
}
