package app.callback;

import com.google.firebase.inject.Provider;

public interface Listener<T> {

    /**
     * Callers receive each event wrapped in a Provider rather than as a bare value.
     */
    interface Callback<T> {
        void accept(Provider<T> event);
    }
}
