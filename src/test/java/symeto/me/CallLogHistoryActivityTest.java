/*
 * Drives the recent-calls screen under Robolectric against a fake call-log provider. Each test
 * opens the activity, lets the main looper run and lays out the list so rows exist. It then checks
 * the permission flow, the 50-row list with names and scam marks, or the sheet that dials or opens
 * a chat for a row's number in international form.
 */
package symeto.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallLogHistoryActivityTest {
    /** Stands in for the phone's call log: 60 calls, call i made at minute i, so the last is the newest. */
    public static class CallLogProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the columns the tests depend on; query ignores projection, selection and sort
            // order and returns these 60 rows every time.
            MatrixCursor cursor = new MatrixCursor(new String[] {"number", "name", "date", "type", "geocoded_location", "countryiso"});
            // Rows are added from i = 59 down, so the cursor already runs newest first: row 0 is i
            // = 59 with number 01001234059 and the only name, row 1 is 01001234058, row 2 is
            // 01001234057.
            for (int i = 59; i >= 0; i--) {
                // The type cycles through 1, 2 and 3, which CallLog.Calls defines as incoming,
                // outgoing and missed; i = 59 gives 1 + 59 % 3 = 3.
                cursor.addRow(new Object[] {"0100123" + (4000 + i), i == 59 ? "Mona" : null, String.valueOf(i * 60000L), 1 + i % 3, "Egypt", "eg"});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        // Registering under CallLog.AUTHORITY routes the activity's call-log queries to the fake
        // provider.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
    }

    @After
    public void tearDown() {
        System.clearProperty("symeto.remoteconfig.file");
    }

    private static CallLogHistoryActivity open() {
        CallLogHistoryActivity activity = Robolectric.buildActivity(CallLogHistoryActivity.class).setup().get();
        // Advances the main looper 150 ms so work the activity posted, including short delays, has
        // run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        RecyclerView list = activity.binding.callLogList;
        // A RecyclerView creates no view holders until it is measured and laid out; the tall
        // 4000-pixel box lets the rows the tests read exist, so findViewHolderForAdapterPosition
        // does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return activity;
    }

    private static TextView row(CallLogHistoryActivity activity, int position, int id) {
        return activity.binding.callLogList.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void withoutThePermissionItExplainsAndAsksForIt() {
        CallLogHistoryActivity activity = open();
        assertEquals(View.VISIBLE, activity.binding.permissionLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.callLogList.getVisibility());

        activity.binding.rationaleButton.performClick();
        assertEquals(activity.getString(R.string.app_privacy), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        activity.binding.permissionButton.performClick();
        assertEquals(Manifest.permission.READ_CALL_LOG, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // Robolectric does not deliver this callback by itself, so the test calls it; 0 is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CALL_LOG}, new int[] {0});
        assertEquals(View.GONE, activity.binding.permissionLayout.getVisibility());
        assertEquals(50, activity.binding.callLogList.getAdapter().getItemCount());
    }

    @Test
    public void listsTheLast50CallsNewestFirstWithScamMarks() throws Exception {
        File values = File.createTempFile("remote", ".json");
        // app_scam_phone holds a JSON string that itself holds a scam_phone array, hence the
        // double escaping; the listed number is row 1's.
        Files.writeString(values.toPath(), "{\"app_scam_phone\": \"{\\\"scam_phone\\\": [\\\"01001234058\\\"]}\"}");
        System.setProperty("symeto.remoteconfig.file", values.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        CallLogHistoryActivity activity = open();

        assertEquals(View.VISIBLE, activity.binding.callLogList.getVisibility());
        assertEquals(50, activity.binding.callLogList.getAdapter().getItemCount());
        assertEquals("Mona", row(activity, 0, R.id.item_tv_message).getText().toString());
        assertEquals("01001234058", row(activity, 1, R.id.item_tv_message).getText().toString());
        // Row 1's number is on the scam list, so its title gains the suffix; row 2's is not.
        assertTrue(row(activity, 1, R.id.item_tv_title).getText().toString().endsWith(" | Scam or Spam"));
        assertEquals("01001234057", row(activity, 2, R.id.item_tv_message).getText().toString());
        assertTrue(!row(activity, 2, R.id.item_tv_title).getText().toString().contains("Scam"));
        assertTrue(row(activity, 0, R.id.item_tv_title).getCompoundDrawables()[0] != null);
    }

    @Test
    public void tappingACallOffersToCallOrMessageTheInternationalNumber() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        CallLogHistoryActivity activity = open();

        activity.binding.callLogList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The local number 01001234058 is shown in international form: +20 with the leading 0
        // dropped.
        assertEquals("+201001234058", ((TextView) sheet.findViewById(R.id.tv_number)).getText().toString());
        sheet.findViewById(R.id.ly_message).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat link carries the digits without the plus and an empty text parameter.
        assertEquals("https://shortlinks.example/201001234058?text=", chat.getDataString());

        activity.binding.callLogList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_call).performClick();
        // getNextStartedActivity already consumed the chat intent, so this reads the dial intent
        // from the second tap.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Uri encoding turns the plus into %2B in the tel: data string.
        assertEquals("tel:%2B201001234058", dial.getDataString());
    }
}
