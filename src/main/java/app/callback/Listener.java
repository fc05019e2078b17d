package app.callback;

public interface Listener<T> {

    /**
     * Callers receive each event wrapped in a ValueProvider rather than as a bare value.
     */
    interface Callback<T> {
        void accept(ValueProvider<T> event);
    }
}
