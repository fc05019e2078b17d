package app.model;

import android.util.Base64;

import androidx.databinding.BaseObservable;

import java.nio.charset.StandardCharsets;

import app.db.entity.SavedContact;

/**
 * A row of the saved-messages list: the template and its readable text.
 */
public class ContactItem extends BaseObservable {
    public final SavedContact contact;
    public String text;

    public ContactItem(SavedContact contact) {
        this.contact = contact;
        // Templates are stored as Base64, so the row shows and hands on the decoded message.
        this.text = new String(Base64.decode(contact.text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
