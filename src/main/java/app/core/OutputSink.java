/*
 * Event sink contract: reset, handle events, and look up tracks by id and kind.
 */
package app.core;

public interface OutputSink {
    public static final OutputSink DEFAULT = new media.DefaultSink();

    void reset();

    void handle(SinkEvent event);

    SinkTrack lookup(int id, int kind);
}
