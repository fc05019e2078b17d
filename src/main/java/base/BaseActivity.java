package base;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.helpers.PrefsStore;

/**
 * The base of the home and recent-calls screens. A screen launched with a tel: link stores the
 * number, which the home screen hands to its form once.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // Only tel: links are kept. The scheme-specific part is the number, e.g. tel:+201001234567
        // stores +201001234567.
        if (data != null && "tel".equals(data.getScheme())) {
            new PrefsStore(this).writeString("KEY_SCHEME_TEL", data.getSchemeSpecificPart());
        }
    }
}
