package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public Context con;

    public PrefsStore(Context con) {
        super();
        this.con = con;
    }

    /**
     * The method will read data from shared preference file
     */
    public String readString(String key) {
        try {
            // Reads file "save" in mode 0 (private), the same file writeString uses.
            SharedPreferences settings = con.getSharedPreferences("save", 0);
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
        SharedPreferences settings = con.getSharedPreferences("save", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the write finishes.
        editor.commit();
    }

}
