package app.listeners;

import symeto.me.CallLogHistoryActivity;

/**
 * Shared activity-result callback for the call log screen that ignores the result.
 */
public final class NoOpCallLogResultListener implements n3.b_2 {
    public static final NoOpCallLogResultListener instance = new NoOpCallLogResultListener();

    @Override
    public final void a(n3.a_2 activityResult) {
        int i = CallLogHistoryActivity.INITIAL_STATE;
    }
}
