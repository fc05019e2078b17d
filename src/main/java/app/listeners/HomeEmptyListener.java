package app.listeners;

import results.Result;
import results.ResultListener;

/**
 * Result listener that ignores every result.
 */
public final class HomeEmptyListener implements ResultListener {
    public static final HomeEmptyListener INSTANCE = new HomeEmptyListener();

    @Override
    public final void onResult(Result result) {
    }
}
