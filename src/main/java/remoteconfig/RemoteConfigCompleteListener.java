/*
 * Offers an app update on the home screen once the remote config fetch task finishes, whether it
 * succeeded or not. The task's own result is never read; the status comes from the activity's
 * RemoteConfigRepository, and the dialog text from its noticeMessage.
 */
package remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.listeners.UpdateAvailableListener;
import app.listeners.UpdateRequiredListener;
import app.phone.RemoteConfigRepository;
import symeto.me.HomeActivity;

/**
 * Shows the update notice once remote config is fetched: RemoteConfigListener, registered first,
 * has set updateStatus by then (1 optional, 2 forced).
 */
public final class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final HomeActivity activity;

    public RemoteConfigCompleteListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        RemoteConfigRepository config = activity.myFirebaseRemoteConfig;
        Integer status = config.updateStatus.getValue();
        // No status yet and 0 both mean no notice.
        if (status == null || status == 0) return;
        if (status == 1) {
            activity.dialog.showConfirm("Update available", config.noticeMessage, "Update", "Later",
                    new UpdateAvailableListener(activity));
        } else {
            // Reached for every status other than null, 0 and 1, so 2 or any unexpected value
            // shows the forced dialog.
            activity.dialog.showConfirm("Update required", config.noticeMessage, "Update", "Cancel",
                    new UpdateRequiredListener(activity));
        }
    }
}
