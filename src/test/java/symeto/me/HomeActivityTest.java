/*
 * Drives the home screen under Robolectric. Each test launches HomeActivity with or without an
 * intent and idles the main looper, then clicks buttons or types and checks the started intents,
 * toasts, dialogs and stored country. The cases cover sending to a chat link, picking and keeping
 * a country, the other screens with share and rate, the paste-or-clear end icon, tel: links, and a
 * remote-config update notice read from a JSON file named by a system property.
 */
package symeto.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import app.helpers.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @After
    public void tearDown() {
        // Clears the remote-config file property so the update notice cannot reach later tests.
        System.clearProperty("symeto.remoteconfig.file");
    }

    /**
     * A null intent launches without data; setup runs the whole start-up, and idling lets work
     * posted to the main looper finish.
     */
    private static HomeActivity launch(Intent intent) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sendOpensTheChatForTheInternationalNumber() {
        HomeActivity home = launch(null);
        // Robolectric's locale is en-US and there is no SIM, so the country is detected from the locale.
        assertEquals("US", new PrefsStore(home).readString("saveCountryCode"));
        assertEquals("US +1", home.binding.countryButton.getText().toString());

        // The number is cut to digits and the dial code's digits go in front: 1 and 5551234567
        // give 15551234567.
        home.binding.phoneInput.setText("(555) 123-4567");
        home.binding.sendButton.performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://shortlinks.example/15551234567?text=", chat.getDataString());

        // A number starting with + keeps its own country code; the selected US code is not
        // prepended, giving 201001234567.
        home.binding.phoneInput.setText("+20 100 123 4567");
        home.binding.sendButton.performClick();
        assertEquals("https://shortlinks.example/201001234567?text=", shadowOf(home).getNextStartedActivity().getDataString());

        home.binding.phoneInput.setText("");
        // An empty number shows a toast, shakes the phone layout and starts nothing.
        home.binding.sendButton.performClick();
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
        assertNotNull(home.binding.layoutPhone.getAnimation());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pickedCountryIsKeptAcrossScreensAndLaunches() {
        HomeActivity home = launch(null);
        home.binding.countryButton.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.lv_countries);
        int all = list.getAdapter().getCount();
        ((EditText) picker.findViewById(R.id.et_search)).setText("Egy");
        // The adapter's filter finishes asynchronously, so the test polls up to 100 times,
        // sleeping 20 ms and idling the main looper, until the count changes.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == all; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        assertEquals("EG +20", home.binding.countryButton.getText().toString());

        // A fresh launch shows the picked country, so it was saved and not just kept in memory.
        assertEquals("EG +20", launch(null).binding.countryButton.getText().toString());
        SendWithMessageActivity send = Robolectric.buildActivity(SendWithMessageActivity.class).setup().get();
        // The send screen's form starts with the same dial code.
        assertEquals("+20", send.viewModel.form.getCountryDialCode());
    }

    @Test
    public void buttonsOpenTheOtherScreensAndApps() {
        HomeActivity home = launch(null);
        home.binding.phoneInput.setText("5551234567");
        home.binding.actionButton.performClick();
        Intent send = shadowOf(home).getNextStartedActivity();
        assertEquals(SendWithMessageActivity.class.getName(), send.getComponent().getClassName());
        // The typed number goes to the send screen unchanged as the phone extra.
        assertEquals("5551234567", send.getStringExtra("phone"));

        home.binding.navigationButton.performClick();
        assertEquals(SymetoLinkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.binding.menuButton.performClick();
        assertEquals(CallLogHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.binding.multiActionButton.performClick();
        assertEquals("https://shortlinks.example/privacy-policy/", shadowOf(home).getNextStartedActivity().getDataString());

        home.binding.shareButton.performClick();
        // Sharing goes through a chooser, which carries the actual ACTION_SEND intent in
        // EXTRA_INTENT; its text is the app's store listing.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=symeto.me", share.getStringExtra(Intent.EXTRA_TEXT));

        // Without the Play Store the review request fails; the app stays as it was.
        home.binding.rateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
    }

    @Test
    public void endIconPastesIntoAnEmptyFieldAndClearsAFilledOne() {
        HomeActivity home = launch(null);
        ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "01001234567"));
        EditText input = home.binding.phoneInput;
        // An ACTION_UP at the field's right edge lands on the end icon: with the field empty it
        // pastes the clipboard, and with text it clears the field.
        float end = input.getRight();
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, end, 1, 0));
        assertEquals("01001234567", input.getText().toString());
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, end, 1, 0));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void telLinkFillsTheNumber() {
        // BaseActivity stores the tel: link's scheme-specific part, +201001234567, and the home
        // screen puts it in the phone field.
        HomeActivity home = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+201001234567")));
        assertEquals("+201001234567", home.binding.phoneInput.getText().toString());
        // The number applies to that launch only.
        assertEquals("", launch(null).binding.phoneInput.getText().toString());
    }

    @Test
    public void remoteConfigUpdateNoticeOpensTheStore() throws Exception {
        File values = File.createTempFile("remote", ".json");
        // app_config holds a JSON string keyed by the package id, with version bounds, the force
        // flag off and the notice text the dialog is expected to show.
        Files.writeString(values.toPath(), "{\"app_config\": \"{\\\"symeto.me\\\": {\\\"api_domain\\\": \\\"\\\", "
                + "\\\"functions_invocations\\\": false, \\\"version_force_update\\\": false, \\\"version_min\\\": \\\"2.1.0.0\\\", "
                + "\\\"version_max\\\": \\\"2.1.5.0\\\", \\\"version_notice\\\": \\\"A new version is out\\\", "
                + "\\\"google_play_url\\\": \\\"https://play.google.com/store/apps/details?id=symeto.me\\\", \\\"api_interval\\\": 5}}\"}");
        System.setProperty("symeto.remoteconfig.file", values.getPath());
        HomeActivity home = launch(null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version is out", shadowOf(notice).getMessage().toString());
        // The positive button opens the store through a market: details URI for the package, not
        // the web address in the config.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=symeto.me", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
