/*
 * Message type holding an enabled flag, a flagged flag and a count. The static setters mark
 * presence in bitField0_ with bits 1, 2 and 4 in that order. The shared default instance is
 * created and registered when the class loads.
 */
package app.core;

public  final class EngagementFlagsMessage extends ProtoMessage
        implements ProtoMessageOrBuilder {
    private static final EngagementFlagsMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean enabled_;
    private boolean flagged_;
    private int count_;

    public static EngagementFlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object o, Object o2) {
        Object result;
        switch (method - 1) {
            case 0:
                result = (byte) 1;
                break;
            case 1:
                result = null;
                break;
            case 2:
                result = new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
                break;
            case 3:
                result = new EngagementFlagsMessage();
                break;
            case 4:
                result = new EngagementFlagsBuilder(null);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = null;
                break;
            case 7:
                result = null;
                break;
            default:
                result = null;
                break;
        }

        return result;
    }

    static {
        EngagementFlagsMessage defaultInstance = new EngagementFlagsMessage();

        DEFAULT_INSTANCE = defaultInstance;
        // Registration runs once at class load, before any caller can reach DEFAULT_INSTANCE.
        ProtoMessage.registerDefaultInstance(EngagementFlagsMessage.class, DEFAULT_INSTANCE);
    }

    public static  void setEnabled(EngagementFlagsMessage message, boolean value) {
        message.bitField0_ |= 1;
        message.enabled_ = value;
    }

    public static  void setFlagged(EngagementFlagsMessage message, boolean value) {
        message.bitField0_ |= 2;
        message.flagged_ = value;
    }

    public static  void setCount(EngagementFlagsMessage message, int value) {
        // Bit 4 is the third presence bit, after 1 for enabled and 2 for flagged.
        message.bitField0_ |= 4;
        message.count_ = value;
    }

    public static EngagementFlagsBuilder newBuilder() {
        // The builder comes from the default instance's createBuilder and is cast to the concrete
        // builder type.
        return (EngagementFlagsBuilder) DEFAULT_INSTANCE.createBuilder();
    }
}
