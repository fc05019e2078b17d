/*
 * A lite protobuf message with a name string, a byte payload and an int-coded format. It registers
 * one shared default instance and answers the runtime's dynamicMethod requests. It can be parsed
 * from bytes or built through a builder, and the static setters change fields directly.
 */
package app.core;

public final class ConfigMessage extends LiteMessage implements ProtoMessage {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int format;
    private String name;
    private ByteBlock payload;

    static {
        // The default instance is registered once, when the class loads, so that parsing and
        // building can find it.
        DEFAULT_INSTANCE = new ConfigMessage();
        LiteMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * New messages start with a blank name and the empty byte block rather than null.
     */
    public ConfigMessage() {
        this.name = "";
        this.payload = ByteBlock.EMPTY;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getName() {
        return name;
    }

    public final ByteBlock getPayload() {
        return payload;
    }

    public final int getFormat() {
        int decoded = androidx.fragment.app.a1_2.d(format);
        // A decoded value of 0 is returned as 6.
        return decoded == 0 ? 6 : decoded;
    }

    public static ConfigMessage parseFrom(byte[] data, ExtensionSet extensionRegistry) throws ProtoParseException {
        LiteMessage message = LiteMessage.parse(DEFAULT_INSTANCE, data, 0, data.length, extensionRegistry);
        // Parsed messages are checked for initialization before being cast and returned.
        LiteMessage.ensureInitialized(message);
        return (ConfigMessage) message;
    }

    @Override
    public final Object dynamicMethod(int method, Object first, Object second) {
        // The operation number is shifted down by one. Number 1 returns the initialized byte 1, 3
        // the message info, 4 a new instance, 5 a builder, 6 the default instance, and 2 or any
        // other number returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectsArr = {"", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objectsArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 1:
            default:
                return null;
        }
    }

    /**
     * These static setters change the given message in place, with no null check.
     */
    public static void setName(ConfigMessage config, String value) {
        config.name = value;
    }

    public static void setPayload(ConfigMessage config, ByteBlock value) {
        config.payload = value;
    }

    public static void setFormat(ConfigMessage config, int value) {
        config.format = androidx.fragment.app.a1_2.c(value);
    }

    public static ConfigMessageBuilder newBuilder() {
        // Builders start from the shared default instance.
        return (ConfigMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }
}
