package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public Context con;

    public PrefsStore(Context con) {
        this.con = con;
    }

    /**
     * The method will read data from shared preference file
     */
    public String readString(String key) {
        try {
            // Reads the private file "save", the same file writeString uses.
            SharedPreferences settings = con.getSharedPreferences("save", Context.MODE_PRIVATE);
            return settings.getString(key, "");
        } catch (Exception e) {
            // On any failure a fixed text is returned instead of a value, so callers cannot tell
            // it from stored data.
            return "Loading Fail";
        }

    }

    /**
     * The method will write data to shared preference file
     */
    public void writeString(String key, String value) {
        SharedPreferences settings = con.getSharedPreferences("save", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the write finishes.
        editor.commit();
    }

}
