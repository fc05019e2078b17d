/*
 * Flag definitions for JS settings. They include an mf boolean that defaults to false and an
 * update interval that defaults to 43200000 ms (12 hours). There are also three persist flags,
 * ars, as and scar, that default to true.
 */
package app.core;

public final class JsFlags {
    public static final FlagSpec updateInterval;
    public static final FlagSpec mfFlag;
    public static final FlagSpec arsFlag;
    public static final FlagSpec asFlag;
    public static final FlagSpec scarFlag;
    static {
        mfFlag = FlagSpec.forBoolean("gads:js_flags:mf", false);
        updateInterval = FlagSpec.forLong("gads:js_flags:update_interval", 43200000L);
        arsFlag = FlagSpec.forBoolean("gads:persist_js_flag:ars", true);
        asFlag = FlagSpec.forBoolean("gads:persist_js_flag:as", true);
        scarFlag = FlagSpec.forBoolean("gads:persist_js_flag:scar", true);
    }
}
