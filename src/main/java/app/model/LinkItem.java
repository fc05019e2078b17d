package app.model;

import android.util.Base64;

import androidx.databinding.BaseObservable;

import java.nio.charset.StandardCharsets;

import app.db.entity.SymetoLink;

/**
 * A row of the saved-links list: the number and the message, with the link and its short form.
 */
public class LinkItem extends BaseObservable {
    public final SymetoLink savedLink;
    /** The chat link with its ?text= part. */
    public final String link;
    /** The short link that the backend made; "" until it answered. */
    public final String altLink;
    public String first;
    public String second;

    public LinkItem(SymetoLink savedLink) {
        this.savedLink = savedLink;
        this.link = savedLink.whatsappLink;
        this.altLink = savedLink.symetoLink;
        // Adds the + that the stored number is kept without.
        this.first = "+" + savedLink.whatsappPhone;
        // Same decoding as ContactItem: invalid Base64 throws IllegalArgumentException here.
        this.second = new String(Base64.decode(savedLink.whatsappText, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
