package app.listeners;

import results.Result;
import results.ResultListener;

/**
 * Result listener that ignores every result.
 */
public final class SendEmptyListener implements ResultListener {
    public static final SendEmptyListener INSTANCE = new SendEmptyListener();

    @Override
    public final void onResult(Result result) {
    }
}
