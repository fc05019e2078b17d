package app.db.entity;

/**
 * A saved message template, one row of DB_SendMessage; text holds the message as single-line Base64.
 */
public class SavedContact {
    public int uid;
    /**
     * Starts non-null. ContactItem decodes this as Base64 when a row is built.
     */
    public String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
