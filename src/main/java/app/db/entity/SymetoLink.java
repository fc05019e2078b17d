package app.db.entity;

/**
 * A saved link, one row of DB_SymetoLink. Every text column is NOT NULL, so the fields start as "".
 */
public class SymetoLink {
    public int uid;
    /**
     * Kept without a leading +; LinkItem puts one in front when it shows the number.
     */
    public String whatsappPhone = "";
    /**
     * Base64 text that LinkItem decodes as UTF-8 for display.
     */
    public String whatsappText = "";
    public String whatsappLink = "";
    /** The short form that the link backend made; "" until it answers. */
    public String symetoLink = "";

    public void setWhatsappPhone(String whatsappPhone) {
        this.whatsappPhone = whatsappPhone;
    }

    public void setWhatsappText(String whatsappText) {
        this.whatsappText = whatsappText;
    }

    public void setWhatsappLink(String whatsappLink) {
        this.whatsappLink = whatsappLink;
    }

    public void setSymetoLink(String symetoLink) {
        this.symetoLink = symetoLink;
    }
}
