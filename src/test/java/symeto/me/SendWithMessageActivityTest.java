/*
 * Exercises the send-with-message screen through its binding. The screen is opened with a phone
 * extra and a stored dial code, and its buttons and list rows are clicked. Each step is checked
 * through started intents, toasts, dialogs, animations and the template repository. show and row
 * depend on a layout pass, because the list binds its rows only once the window is measured and
 * laid out. closeDatabase resets the static singletons that each test leaves behind.
 */
package symeto.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.helpers.PrefsStore;
import app.ui.binding.SendWithMessageBinding;
import symeto.me.database.AppDatabase;

/** The send-with-message screen: send, save, list, use and delete templates, back. */
@RunWith(RobolectricTestRunner.class)
public class SendWithMessageActivityTest {
    private SendWithMessageActivity activity;
    private SendWithMessageBinding binding;

    @After
    public void closeDatabase() throws Exception {
        // The database is a static singleton, and closing and clearing it lets the next test open
        // one in its own Application's folder.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
        // The view-model factory keeps the first test's Application (one per process on a device),
        // and with it that test's database folder; each test gets a fresh one.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Clearing the static field makes the next ViewModelProvider lookup build a factory for
        // the current Application.
        factory.set(null, null);
    }

    /** Opens the screen as Home does: the typed number under the extra "phone". */
    private void open(String phone) {
        // The dial code is written before the activity is built so the screen finds +20 when it
        // starts, and with the number 1001234567 the chat link path becomes 201001234567.
        new PrefsStore(RuntimeEnvironment.getApplication()).writeString("saveCountryDialCode", "+20");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendWithMessageActivity.class);
        intent.putExtra("phone", phone);
        activity = Robolectric.buildActivity(SendWithMessageActivity.class, intent).setup().get();
        binding = activity.binding;
    }

    /** Runs pending work, lays the screen out (so the list binds its rows) and prints what it shows. */
    private List<String> show(String step) {
        // Pending main-looper work, such as list updates posted after a save, runs before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The exact 1080x1920 specs give the list a size, so that the layout pass binds its rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        List<String> screen = new ArrayList<>();
        HomeStartTest.describe(decor, screen);
        System.out.println("== " + step + ": " + screen);
        return screen;
    }

    private void save(String message) {
        // Pending work runs first so that the list and the repository reflect earlier saves before
        // this click.
        shadowOf(Looper.getMainLooper()).idle();
        binding.etName.setText(message);
        binding.btnSave.performClick();
    }

    private String row(int i) {
        // Row i is the i-th laid-out child, and its first child is the text view holding the
        // message, so show() must run first for the rows to exist.
        return ((TextView) ((ViewGroup) binding.rv.getChildAt(i)).getChildAt(0)).getText().toString();
    }

    @Test
    public void sendOpensTheChatWithNumberAndMessageAndRefusesAnEmptyNumber() {
        open("1001234567");
        assertTrue(show("opened with a number").contains("field: 1001234567"));

        binding.etName.setText("Hi there");
        binding.btnSend.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The space in the message is percent-encoded as %20, and the dial code digits come before
        // the typed number.
        assertEquals("https://shortlinks.example/201001234567?text=Hi%20there", chat.getDataString());

        binding.etPhone.setText("");
        binding.btnSend.performClick();
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
        // The refusal also sets an animation on the layout of the number.
        assertNotNull(binding.lyCountryPhone.getAnimation());
        show("send with no number");
        // getNextStartedActivity already consumed the chat intent, so null here means that the
        // empty number started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveStoresAMessageOnceAndRefusesAnEmptyOne() {
        open("");
        save("Hello");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        show("saved Hello");
        // A successful save clears the message field.
        assertEquals("", binding.etName.getText().toString());
        save("Hello");
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
        show("saved Hello again");
        // The second, identical save added no row.
        assertEquals(1, binding.rv.getChildCount());

        save("");
        assertEquals("Cannot be empty", ShadowToast.getTextOfLatestToast());
        assertNotNull(binding.etName.getAnimation());
        show("saved an empty message");
        // The empty message reached neither the list nor the repository, which still holds only
        // Hello.
        assertEquals(1, activity.viewModel.repository.getAll().size());
    }

    @Test
    public void listShowsSavedMessagesNewestFirstTapUsesOneLongPressDeletesIt() {
        open("");
        save("Good morning");
        // A non-ASCII message on two lines must come back unchanged in its row.
        save("Grüße\nzweite Zeile");
        show("two saved");
        assertEquals(2, binding.rv.getChildCount());
        // The list is newest first, so the second save is row 0.
        assertEquals("Grüße\nzweite Zeile", row(0));
        assertEquals("Good morning", row(1));

        // Tapping a row copies its message into the message field.
        binding.rv.getChildAt(1).performClick();
        show("tapped Good morning");
        assertEquals("Good morning", binding.etName.getText().toString());

        binding.rv.getChildAt(0).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to delete?", shadowOf(confirm).getMessage().toString());
        // The positive button confirms, and row 0, the newest, is removed from both the list and
        // the repository.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        show("deleted the newest");
        assertEquals(1, binding.rv.getChildCount());
        assertEquals("Good morning", row(0));
        assertEquals(1, activity.viewModel.repository.getAll().size());
    }

    @Test
    public void backClosesTheScreen() {
        open("");
        binding.btnBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
