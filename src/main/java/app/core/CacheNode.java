/*
 * Deprecated immutable linked-list node that pairs a millisecond timestamp and a label with the
 * next node.
 */
package app.core;

@Deprecated
public final class CacheNode {
    public final long timestampMs;
    public final String label;
    public final CacheNode next;

    public CacheNode(long timestampMs, String label, CacheNode next) {
        this.timestampMs = timestampMs;
        this.label = label;
        this.next = next;
    }
}
