/*
 * Exposes a single shared EventHandler through INSTANCE; its handle method first rejects a null
 * event.
 */
package app.measurement;

import java.util.Objects;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class NoOpListener implements EventHandler {

    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void handle(Event event) {
        Objects.requireNonNull(event);
        Objects.requireNonNull(null);
        throw null;
    }
}
