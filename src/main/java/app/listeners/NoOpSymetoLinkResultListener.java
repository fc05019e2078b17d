package app.listeners;

import symeto.me.SymetoLinkActivity;

/**
 * Shared activity-result callback that ignores the result.
 */
public final class NoOpSymetoLinkResultListener implements n3.b_2 {
    public static final NoOpSymetoLinkResultListener instance = new NoOpSymetoLinkResultListener();

    @Override
    public final void a(n3.a_2 activityResult) {
        int i = SymetoLinkActivity.INITIAL_STATE;
    }
}
