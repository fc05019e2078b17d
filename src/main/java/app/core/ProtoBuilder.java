/*
 * Builder for ProtoRecord messages; both constructors start the parent builder from ProtoRecord's
 * default instance.
 */
package app.core;

import app.proto.BuilderMarker;

public final class ProtoBuilder extends MessageBuilder implements MessageSource
{
    public ProtoBuilder() {
        super(ProtoRecord.getDefaultInstance());
    }

    public ProtoBuilder(final BuilderMarker marker) {
        super(ProtoRecord.getDefaultInstance());
    }
}
