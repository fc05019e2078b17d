/*
 * Message type holding an enabled flag and a count. The static setters mark a field as present by
 * setting a bit in bitField0_: bit 1 for enabled and bit 2 for count. The shared default instance
 * is created and registered when the class loads.
 */
package app.core;

public final class BooleanFlagMessage extends ProtoMessage
    implements ProtoMessageOrBuilder {
  private static final BooleanFlagMessage DEFAULT_INSTANCE;
  private int bitField0_;
  private boolean enabled_;
  private int count_;

  public static BooleanFlagMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int m, Object o, Object o2) {
    switch (m - 1) {
      case 0: return (byte) 1;
      case 2: {
        Object[] objects = new Object[]{
            "", "", ""
        };
        return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new BooleanFlagMessage();
      }
      case 4: {
        return new BooleanFlagBuilder(null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: return null;
    }
  }

  static {
    BooleanFlagMessage defaultInstance = new BooleanFlagMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Registration runs once at class load, so DEFAULT_INSTANCE is already set before
    // getDefaultInstance or newBuilder can run.
    ProtoMessage.registerDefaultInstance(BooleanFlagMessage.class, DEFAULT_INSTANCE);
  }
  public static void setEnabled(BooleanFlagMessage message, boolean value) {
    message.bitField0_ |= 1;
    message.enabled_ = value;
  }

  public static void setCount(BooleanFlagMessage message, int value) {
    message.bitField0_ |= 2;
    message.count_ = value;
  }

  public static BooleanFlagBuilder newBuilder() {
    // The builder comes from the default instance's createBuilder and is cast to the concrete
    // builder type.
    return (BooleanFlagBuilder) DEFAULT_INSTANCE.createBuilder();
  }


  public final boolean isEnabled() {return enabled_;}


}
