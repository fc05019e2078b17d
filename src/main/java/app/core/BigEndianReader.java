/*
 * Holds the state for reading big-endian elements from media input: a tag stack, a current tag, a
 * length reader and an 8-byte scratch buffer. readBytes decodes unsigned integers up to 8 bytes
 * long.
 */
package app.core;

import java.util.ArrayDeque;

public final class BigEndianReader implements ElementReader {
    public final ArrayDeque pendingTags;
    public final byte[] scratch;
    public final LengthReader buffer;
    public int state;
    public long timestamp;
    public ConfigHolder currentTag;
    public int bytesNeeded;

    public BigEndianReader() {
        scratch = new byte[8];
        pendingTags = new ArrayDeque();
        buffer = new LengthReader();
    }

    /**
     * Reads count bytes fully and shifts them together, most significant first. For example, bytes
     * 01 02 give 258. The count must be at most 8, the scratch size.
     */
    public final long readBytes(MediaInput input, int count) {
        ((DefaultMediaInput)input).readFully(scratch, 0, count, false);
        long value = 0L;
        for (int i = 0; i < count; ++i) {
            value = value << 8 | scratch[i] & 255;
        }
        return value;
    }
}
