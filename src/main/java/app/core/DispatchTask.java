/*
 * Runnable that reports a bandwidth sample to an event collector. It finds the last period in the
 * collector's period queue and builds an event time for that period. It then stores the event time
 * under key 1006, and queues and flushes a BandwidthEvent carrying index, startTime and endTime
 * under the same key.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class DispatchTask implements Runnable {
    public final EventSource target;
    public final int index;
    public final long startTime;
    public final long endTime;

    public DispatchTask(EventSource target, int index, long startTime, long endTime) {
        this.target = target;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    @Override
    public final void run() {
        EventCollector collector = (EventCollector) this.target.collector;
        PeriodQueue queue = collector.periodQueue;
        PeriodId lastPeriod;
        // If the queue is empty, the period is null, and null is passed on to createEventTime as
        // it is.
        if(queue.periods.isEmpty()){
            lastPeriod = null;
        }else {
            FrozenList periods = queue.periods;

            // A List gives its last element by index. Any other collection is walked to the end,
            // keeping the last element seen.
            if (periods instanceof List)

            {
                if (periods.isEmpty())
                    throw new NoSuchElementException();

                lastPeriod = (PeriodId) periods.get(periods.size() - 1);

            } else {

                lastPeriod = null;

                for (Iterator iterator = periods.iterator(); iterator.hasNext(); ) {

                    lastPeriod = (PeriodId) iterator.next();

                }

            }
        }
        EventTime eventTime = collector.createEventTime(lastPeriod);
        collector.eventTimes.put(1006, eventTime);
        EventQueue events = collector.eventQueue;
        events.queue(1006, new BandwidthEvent(eventTime, this.index, this.startTime, this.endTime));
        // Flushing right after queueing sends the event out in this same run.
        events.flush();
    }

}
