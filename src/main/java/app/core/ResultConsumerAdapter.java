/*
 * Turns a playback snapshot and an index into an event that passes the snapshot's timeline and the
 * index to a consumer's onTimelineChanged.
 */
package app.core;

public class ResultConsumerAdapter
implements ListenerEvent {
    public final int index;
    public final Object target;

	public ResultConsumerAdapter(int index, PlaybackSnapshot target) {
       this.index = index;
   	   this.target = target;
   }

	/**
	 * Sets the same fields as the other constructor in the other parameter order.
	 */
	public ResultConsumerAdapter(PlaybackSnapshot target, int index) {
        this.target = target;
		this.index = index;
    }

    @Override
    public void accept(Object resultConsumer) {
        PlaybackSnapshot snapshot = (PlaybackSnapshot)this.target;
		int index = this.index;
		int eventIndex = PlayerEngine.EVENT_INDEX;
        ((PlaybackListener)resultConsumer).onTimelineChanged(snapshot.timeline, index);
    }
}
