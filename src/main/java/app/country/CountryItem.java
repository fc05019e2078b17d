package app.country;

/**
 * One country of countries.json, with its position in the file.
 */
public class CountryItem {
    /**
     * Position in the file. The picker's callback reports the list index found by indexOf, not
     * this field.
     */
    public final int index;
    public final String name;
    public final String code;
    public final String dialCode;

    public CountryItem(int index, String name, String code, String dialCode) {
        this.index = index;
        this.name = name;
        this.code = code;
        this.dialCode = dialCode;
    }

    /** The text a picker row shows, e.g. "Egypt (+20)". */
    @Override
    public String toString() {
        // dialCode is shown as stored, so any + comes from the stored value.
        return name + " (" + dialCode + ")";
    }
}
