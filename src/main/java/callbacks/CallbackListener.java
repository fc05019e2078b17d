package callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

/**
 * Hands a task's failure on to a Kotlin callback, which takes no argument from it.
 */
public final class CallbackListener implements OnFailureListener {
    public final Function1<Void, ?> callback;

    public CallbackListener(Function1<Void, ?> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
        // Void allows only null here. The exception is dropped, so the callback learns only that
        // the task failed.
        callback.invoke(null);
    }
}
