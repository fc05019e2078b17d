/*
 * Builder for ProtoRecord messages. Both constructors start from ProtoRecord's default instance,
 * and the second ignores its argument.
 */
package app.core;

public final class MessageBuilderImpl extends MessageBuilder implements ProtoMessageOrBuilder {
  public MessageBuilderImpl() {
    super(ProtoRecord.getDefaultInstance());
  }

  public MessageBuilderImpl(app.support.BundleUtils unused) {
    super(ProtoRecord.getDefaultInstance());
  }
}
