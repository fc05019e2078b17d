/*
 * Defines a message type with one shared default instance, created and registered with LiteMessage
 * in the static initializer, plus a dispatch method that maps an integer code to a value such as a
 * new instance, a builder or that default.
 */
package app.core;

public final class EnvelopeMessage extends LiteMessage implements MessageContract {
    private static final EnvelopeMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private HeaderMessage header_;
    private BodyMessage body_;

    static {
        EnvelopeMessage defaultInstance = new EnvelopeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(EnvelopeMessage.class, defaultInstance);
    }

    public static EnvelopeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int i, Object obj, Object obj2) {
        // Codes are shifted down by one before the switch. For example, dispatch(1, ...) returns
        // byte 1 and dispatch(6, ...) returns the default instance. dispatch(2, ...) and any code
        // outside 1 and 3 to 6 return null.
        int operation = i - 1;
        switch (operation) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(EnvelopeMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new EnvelopeMessage();
            case 4:
                return new EnvelopeMessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
