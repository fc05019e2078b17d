/*
 * Both constructors hand SettingsRecord's default instance to LiteMessageBuilder as the builder's
 * starting message.
 */
package app.core;

public final class SettingsMessageBuilder extends LiteMessageBuilder implements LiteMessageContract {
    public SettingsMessageBuilder()
    {
        super(SettingsRecord.getDefaultInstance());
    }

    public SettingsMessageBuilder(MediaUtils marker)
    {
        super(SettingsRecord.getDefaultInstance());
    }
}
