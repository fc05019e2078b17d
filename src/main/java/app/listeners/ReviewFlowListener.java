/*
 * Continues the in-app review sequence. When the review-info task succeeds, it launches the review
 * flow for HomeActivity, and if that launch fails it falls back to OpenPlayStoreCallback. A failed
 * info task is ignored, so nothing is shown and no fallback runs.
 */
package app.listeners;

import callbacks.CallbackListener;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import symeto.me.HomeActivity;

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
            // Launch the review dialog; the library completes at once when there is nothing to show
            Task info = reviewManager.launchReviewFlow(activity, (ReviewInfo) request.getResult());
            CallbackListener failureListener = new CallbackListener(new OpenPlayStoreCallback(activity));
            // TaskExecutors.MAIN_THREAD delivers the failure on the main thread, where the
            // fallback works with the activity. A successful launch gets no handler.
            info.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        }
    }
}
