package app.listeners;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.Objects;

import callbacks.CallbackListener;
import handlers.ReviewSuccessListener;
import kotlin.jvm.internal.Intrinsics;
import review.ReviewInfo;
import review.ReviewManager;
import review.ReviewResultReceiver;
import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;
import tasks.Tasks;
import symeto.me.HomeActivity;

/**
 * Runs when the review-info request completes; on success it shows the in-app review flow, and on
 * failure does nothing.
 */
public final class ReviewFlowListener implements OnCompleteListener {

    public final ReviewManager reviewManager;
    public final HomeActivity activity;

    public ReviewFlowListener(ReviewManager reviewManager, HomeActivity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task request) {
        ReviewManager reviewManager = this.reviewManager;
        HomeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(reviewManager, "$reviewManager");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(request, "task");
        if (request.isSuccessful()) {
            Object info = request.getResult();
            // Launch the review dialog unless the review info has nothing to show
            if (((ReviewInfo) info).isNoOp())
                info = Tasks.forResult(null);
            else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", ((ReviewInfo) info).getConfirmationIntent());
                // Passes the current system UI flags so the review screen can match the host
                // window.
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<Void>();
                // The receiver completes this task when the review screen reports back, which then
                // triggers the listeners below.
                intent.putExtra("result_receiver", new ReviewResultReceiver(reviewManager.handler, taskCompletionSource));
                activity.startActivity(intent);
                info = taskCompletionSource.task;
            }
            ReviewSuccessListener successListener = ReviewSuccessListener.INSTANCE;
            Objects.requireNonNull(info);
            ((Task) info).addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
            // If the review flow fails, the callback opens the Play Store listing instead.
            CallbackListener failureListener = new CallbackListener(new HomeUtilsCallback(activity));
            ((Task) info).addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        }
    }
}
