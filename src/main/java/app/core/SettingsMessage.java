/*
 * Defines a lite message with four private fields, three ints and a boolean. Its single default
 * instance is created and registered with LiteMessage when the class loads, and getDefaultInstance
 * returns it.
 */
package app.core;

public final class SettingsMessage extends LiteMessage implements LiteMessageContract {
    private int pageCount_;

    private int pageSize_;

    private boolean enabled_;

    private int timeout_;

    private static final SettingsMessage DEFAULT_INSTANCE;

    static 
    {
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int mode, Object constructorArgs, Object defaultInstance) {
        // The mode is shifted down by one: mode 1 yields byte 1, mode 3 schema info, 4 a new
        // instance, 5 a MessageBuilder and 6 the default; other modes give null.
        switch (mode - 1) {
            default:
                return null;
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] arr = { "", "", SettingsEnumCheck.INSTANCE, "", "", SettingsEnumCheck.INSTANCE };
                return new SchemaInfo(DEFAULT_INSTANCE, "", arr);
            case 3:
                return new SettingsMessage();
            case 4:
                return new MessageBuilder(3);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static SettingsMessage getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

}
