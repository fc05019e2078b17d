package app.core;

/**
 * Delivers a timeline change with the stored index to a PlaybackListener.
 */
public class ResultConsumerAdapter
implements ListenerEvent {
    public final int index;
    public final Object target;

	public ResultConsumerAdapter(int index, PlaybackSnapshot target) {
       this.index = index;
   	   this.target = target;
   }

	public ResultConsumerAdapter(PlaybackSnapshot aVec, int count2) {
        this.target = aVec;
		this.index = count2;
    }

    @Override
    public void accept(Object resultConsumer) {
        PlaybackSnapshot aVec = (PlaybackSnapshot)this.target;
		int count2 = this.index;
		int eventIndex = PlayerEngine.EVENT_INDEX;
        ((PlaybackListener)resultConsumer).onTimelineChanged(aVec.timeline, count2);
    }
}
