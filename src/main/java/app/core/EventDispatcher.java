/*
 * Listener registry that turns ad and request events into callbacks and dispatches them to every
 * registered listener through that listener's executor. The ad path passes 5 and the request path
 * passes 4 when building the callback.
 */
package app.core;

import app.ads.util.CallbackAdapter;
import java.util.Set;

public final class EventDispatcher extends ListenerRegistry implements EventSubscriber {

    public EventDispatcher(Set set) {
        super(set);
    }

    @Override
    public final void onAdEvent(AdEvent event) {
        dispatch(new CallbackAdapter(event, 5));
    }

    @Override
    public final void onRequestEvent(RequestEvent event) {
        dispatch(new IndexedCallback(event, 4));
    }
}
