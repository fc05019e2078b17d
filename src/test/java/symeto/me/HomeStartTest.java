/*
 * Starts the app the way the launcher does and checks its first screen. The package manager
 * resolves the manifest's launch intent for symeto.me, and the activity class named in it is
 * loaded by reflection and driven through setup. describe then walks the window's view tree into
 * lines such as "field: ...", "button: Send" or "text: Links", which are printed and asserted on.
 * describe is static so the other screen tests can reuse it on their own windows, lists and
 * dialogs.
 */
package symeto.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: Home launched through the manifest's launcher intent, as Android launches it. It prints
 * what the screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    @Test
    public void launcherIntentShowsTheHomeScreen() throws Exception {
        // getLaunchIntentForPackage gives null when no activity answers the launcher category, and
        // the next line would then fail.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("symeto.me");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start and resume and makes the window visible, so the shown views
        // pass the isShown check in describe.
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();

        List<String> screen = new ArrayList<>();
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println("== " + activity.getTitle() + " (" + start.getSimpleName() + ") shows:");
        for (String line : screen) System.out.println("  " + line);

        assertEquals(HomeActivity.class, start);
        assertTrue(screen.toString(), screen.stream().anyMatch(line -> line.startsWith("field")));
        assertTrue(screen.toString(), screen.contains("button: Send"));
        // Each image button shows its word on screen, not only to a screen reader.
        for (String word : new String[] {"Links", "Recent calls", "Share", "Rate", "Privacy", "Message", "Send"}) {
            assertTrue(screen.toString(), screen.contains("text: " + word));
        }
    }

    /** Lists the visible texts, fields and buttons of a view tree, in layout order. */
    static void describe(View view, List<String> out) {
        // isShown is false when this view or any of its ancestors is hidden, and returning before
        // the recursion skips the whole subtree.
        if (!view.isShown()) return;
        // EditText is tested first because it is also a TextView and would otherwise be listed as
        // plain text.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            // An empty field reports its hint in brackets, so an empty field with the hint Phone
            // gives "field: (Phone)".
            out.add("field: " + (field.getText().length() > 0 ? field.getText() : "(" + field.getHint() + ")"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Clickable text, a Button included, is listed as a button, and views with empty text
            // are skipped.
            out.add((view.isClickable() ? "button: " : "text: ") + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.add((view.isClickable() ? "button: " : "image: ") + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
        }
    }
}
