/*
 * Message type with a state, a name, a description and a payload. The static setters mark presence
 * in bitField0_: bit 1 for state, 2 for name and 8 for payload. Name and description start as
 * empty strings rather than null.
 */
package app.core;

import java.util.Objects;

public final class RequestInfoMessage extends ProtoMessage implements ProtoMessageOrBuilder {
  private static final RequestInfoMessage DEFAULT_INSTANCE;
  private int bitField0_;
  private int state_;
  private String name_ = "";
  private String description_ = "";
  private RequestPayload payload_;

  public static RequestInfoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int m, Object o, Object o2) {
    // Dispatches on m - 1. Case 0 gives the byte 1, 2 gives message info whose objects include the
    // state verifier, 3 a new message, 4 a new builder and 5 the default instance. Every other
    // value gives null.
    switch (m - 1) {
      case 0: return (byte) 1;
      case 2: {
        Object[] objects = new Object[]{
            "", "", RequestStateVerifier.INSTANCE, "", "", ""
        };
        return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new RequestInfoMessage();
      }
      case 4: {
        return new RequestInfoBuilder(null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: return null;
    }
  }

  static {
    RequestInfoMessage defaultInstance = new RequestInfoMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Registration runs once at class load, so DEFAULT_INSTANCE is set before any accessor runs.
    ProtoMessage.registerDefaultInstance(RequestInfoMessage.class, DEFAULT_INSTANCE);
  }

  public static void setName(RequestInfoMessage message, String value) {
    // A null name throws here, before the presence bit is touched.
    Objects.requireNonNull(value);
    message.bitField0_ |= 2;
    message.name_ = value;
  }

  public static void setPayload(RequestInfoMessage message, RequestPayload value) {
    // Unlike setName, this setter accepts null.
    message.payload_ = value;
    message.bitField0_ |= 8;
  }

  public static void setStateReady(RequestInfoMessage message) {
    // Sets state to the value 1 and marks state as present with bit 1.
    message.state_ = 1;
    message.bitField0_ |= 1;
  }

  public static RequestInfoBuilder newBuilder() {
    return (RequestInfoBuilder) DEFAULT_INSTANCE.createBuilder();
  }
}
