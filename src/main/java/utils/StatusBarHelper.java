package utils;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Colours the status bar and chooses light or dark icons on it.
 */
public final class StatusBarHelper {
    public static void setup(Activity activity, int color, boolean lightIcons) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        // Passing true marks the bar as light, so the system draws dark icons on it.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightIcons);
    }
}
