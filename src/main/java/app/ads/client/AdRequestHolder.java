/*
 * Holds a tag and a payload whose type depends on the constructor used, recorded in variant: 1 for
 * a PathBuilder payload, 2 for a string with an optional map, and 0 for an adapter info source
 * whose description becomes the tag. As a NodeTransform, apply puts a node under the tag in a copy
 * of the PathBuilder.
 */
package app.ads.client;

import android.os.RemoteException;

import java.util.Map;

import app.core.AdLog;
import builder.PathBuilder;
import v4.Node;
import v4.NodeTransform;

public final class AdRequestHolder implements NodeTransform {
    public final int variant;
    public Object payload;
    public final String tag;

    public AdRequestHolder(PathBuilder payload, String tag) {
        variant = 1;
        this.payload = payload;
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Only variant 0 prints its tag. The other variants fall back to Object's default string.
        switch (variant) {
            case 0:
                return tag;
            default:
                return super.toString();
        }
    }

    public AdRequestHolder(String tag) {
        variant = 2;
        this.tag = tag;
    }

    public AdRequestHolder(String tag, Map payload) {
        variant = 2;
        this.tag = tag;
        this.payload = payload;
    }

    public AdRequestHolder(AdapterInfoSource source) {
        variant = 0;
        this.payload = source;
        String description;
        try {
            description = source.getDescription();
        } catch (RemoteException e) {
            AdLog.logException("", e);
            description = null;
        }
        tag = description;
    }

    public String getTag() {
        return tag;
    }

    public Map getPayloadMap() {
        // The cast assumes the map constructor was used. After the string-only constructor the
        // payload is null.
        return (Map) payload;
    }

    @Override
    public PathBuilder apply(Node node) {
        // Copying first leaves the stored builder unchanged, so repeated apply calls do not build
        // on each other. The payload must come from the PathBuilder constructor.
        final PathBuilder builder = ((PathBuilder) payload).copy();
        builder.put(tag, node);
        return builder;
    }
}
