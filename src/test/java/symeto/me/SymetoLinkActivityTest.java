/*
 * Drives the link screen as a user would: it types a number and a message, presses create, taps or
 * long-presses rows and picks dialog entries. Each test gets a fresh AppDatabase through the DAO
 * field and closeDatabase. save seeds a link row through the DAO before the screen opens, and
 * create fills the fields and clicks. rows opens the screen once, lays out the list and returns
 * its row texts. One test runs LinkBackendServer on a free local port so that shortening can
 * complete over HTTP.
 */
package symeto.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.db.dao.SymetoLinkDao;
import app.db.entity.SymetoLink;
import app.helpers.PrefsStore;
import backend.LinkBackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import symeto.me.database.AppDatabase;

/** The link screen, driven through its fields, buttons, rows and dialogs as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SymetoLinkActivityTest {
    /**
     * This is the full link the screen builds for 201001234567 with the message Hello, and the
     * tests look up the stored row by it.
     */
    private static final String LINK = "https://shortlinks.example/201001234567?text=Hello";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The database is opened at field initialisation, so each test instance works on the one that
     * closeDatabase clears afterwards.
     */
    private final SymetoLinkDao links = AppDatabase.getInstance(context).symetoLinkDao();
    private SymetoLinkActivity activity;

    @After
    public void closeDatabase() {
        AppDatabase.instance.close();
        // Nulling the singleton makes the next test's field initialiser open a new database.
        AppDatabase.instance = null;
    }

    @Test
    public void linkIsSavedShortenedStoredAndListed() throws Exception {
        // Port 0 takes any free port, and getBaseUrl then reports the port that was chosen.
        LinkBackendServer server = new LinkBackendServer(0);
        server.start();
        try {
            // api_domain is written to prefs directly, where remote config would put it.
            new PrefsStore(context).writeString("api_domain", server.getBaseUrl());
            // The spaces and the plus sign are dropped, so the row is found under LINK with
            // 201001234567.
            create("+20 100 123 4567", "Hello");
            assertEquals("Creating link...", ShadowToast.getTextOfLatestToast());
            // The request runs off the main thread. The loop polls up to 100 times at 100 ms,
            // about 10 s, and idles the looper each time so the result is stored. findByLink is
            // expected to return the row at once, with an empty short link until the answer
            // arrives.
            for (int i = 0; i < 100 && links.findByLink(LINK).symetoLink.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The server is stopped in finally so that a failed wait does not leave the port
            // bound.
            server.stop();
        }
        // The server's first code is the map size plus one written in base 36, that is "1", so the
        // short link is the base URL followed by 1.
        assertEquals(server.getBaseUrl() + "1", links.findByLink(LINK).symetoLink);
        List<String> dialog = new ArrayList<>();
        HomeStartTest.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        List<String> screen = new ArrayList<>();
        HomeStartTest.describe(activity.getWindow().getDecorView(), screen);
        System.out.println("== link screen shows: " + screen + "\n== its dialog shows: " + dialog);
        assertEquals(List.of("+201001234567", "Hello"), rows());
        assertTrue(dialog.toString(), dialog.contains("text: " + server.getBaseUrl().replace("https://", "") + "1"));
    }

    @Test
    public void sameLinkAgainIsReportedWithoutSecondCopy() {
        save("http://127.0.0.1:1/1");
        create("201001234567", "Hello");
        // Status 2 at once: the dialog offers the stored link, and no request starts ("Creating link...").
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // There is still one row: the stored link is reused, not copied.
        assertEquals(1, links.getAll().size());
        assertEquals(List.of("+201001234567", "Hello"), rows());
    }

    @Test
    public void invalidNumberIsReported() {
        create("12345", "Hello");
        assertEquals("Invalid", ShadowToast.getTextOfLatestToast());
        // An invalid number stores nothing.
        assertTrue(links.getAll().isEmpty());
    }

    @Test
    public void withoutApiDomainLinkIsSavedAndServerBusyShows() {
        create("201001234567", "Hello");
        // With no api_domain in prefs the link is still saved, with an empty short link.
        assertEquals("Server busy, please try later.", ShadowToast.getTextOfLatestToast());
        assertEquals("", links.findByLink(LINK).symetoLink);
        assertEquals(List.of("+201001234567", "Hello"), rows());
    }

    @Test
    public void tappingRowOffersThreeFormsAndCopiesTheChosenOne() {
        save("http://127.0.0.1:1/1");
        // These are the three forms in dialog order: the link without its text, the full link and
        // the short link.
        String[] forms = {"https://shortlinks.example/201001234567", LINK, "http://127.0.0.1:1/1"};
        int[] rowIds = {R.id.ly_link1, R.id.ly_link2, R.id.ly_link3};
        int[] textIds = {R.id.tv_link1, R.id.tv_link2, R.id.tv_link3};
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < 3; i++) {
            // Each copy closes the dialog, so each pass taps the row again to reopen it.
            activity.binding.rvList.getChildAt(0).performClick();
            // This dialog is the AndroidX one, unlike the platform confirm dialog that is used for
            // deleting.
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            TextView form = dialog.findViewById(textIds[i]);
            assertEquals(forms[i].replace("https://", ""), form.getText().toString());
            dialog.findViewById(rowIds[i]).performClick();
            assertEquals(forms[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void longPressAndOkDeletesTheLink() {
        // An empty short link is enough for a row that only needs to be deleted.
        save("");
        activity.binding.rvList.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the delete posts before the database and the list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(links.getAll().isEmpty());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void tapOnPhoneEndIconClearsItAndTakesAnEmptyField() {
        // Opens the screen so that the phone field exists.
        rows();
        EditText phone = activity.binding.etPhone;
        // An up event one pixel inside the right edge lands where the end icon sits.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, phone.getRight() - 1, 1, 0);
        // Before anything is typed the field has no cancel icon; the tap must not crash.
        phone.dispatchTouchEvent(up);
        phone.setText("201001234567");
        phone.dispatchTouchEvent(up);
        assertEquals("", phone.getText().toString());
    }

    /** Saves the link for 201001234567 / "Hello" with the given short link, then opens the screen. */
    private void save(String shortLink) {
        SymetoLink link = new SymetoLink();
        link.setWhatsappPhone("201001234567");
        link.setWhatsappText("SGVsbG8=");
        link.setWhatsappLink(LINK);
        link.setSymetoLink(shortLink);
        links.insert(link);
        // When the screen is not open yet, rows opens it after the insert, so the list starts with
        // this row.
        rows();
    }

    private void create(String phone, String message) {
        // Opens the screen first if no earlier call has done so.
        rows();
        activity.binding.etPhone.setText(phone);
        activity.binding.etName.setText(message);
        activity.binding.btnCreate.performClick();
        // Runs the work that create queues on the main looper, such as toasts and dialogs, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen once, gives the list a layout pass and returns the texts of its rows. */
    private List<String> rows() {
        // The activity is built once per test, and later calls reuse it.
        if (activity == null) activity = Robolectric.buildActivity(SymetoLinkActivity.class).setup().get();
        View list = activity.binding.rvList;
        // Only the list is measured and laid out, at exactly 1080x1920, so that it binds its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        HomeStartTest.describe(list, texts);
        // Drops the kind prefix up to the first ": ", so "text: Hello" becomes "Hello", and any
        // later ": " in the text is kept.
        texts.replaceAll(line -> line.substring(line.indexOf(": ") + 2));
        return texts;
    }
}
