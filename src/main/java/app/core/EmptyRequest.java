/*
 * A builder for an empty params message, starting from that message's default instance.
 */
package app.core;

import app.context.AccessMarker;

public final class EmptyRequest extends ProtoBuilder implements ProtoMessage {
    public EmptyRequest() {
        super(EmptyParams.getDefaultInstance());
    }

    /**
     * The marker argument is ignored; this constructor matches the no-argument one.
     */
    public EmptyRequest(AccessMarker marker) {
        super(EmptyParams.getDefaultInstance());
    }
}
