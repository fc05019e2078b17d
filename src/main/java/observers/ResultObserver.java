package observers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.db.entity.SymetoLink;
import app.model.LinkItem;
import resource.Resource;
import symeto.me.SymetoLinkActivity;

/**
 * Shows each state of a link request on the link screen and refreshes its list.
 */
public final class ResultObserver implements Observer<Resource<?>> {
    public final SymetoLinkActivity activity;

    public ResultObserver(SymetoLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Resource<?> resource) {
        // LOADING only shows a toast. SUCCESS and the default branch both reload the list.
        switch (resource.status) {
            case Resource.LOADING:
                Toast.makeText(activity, "Creating link...", Toast.LENGTH_SHORT).show();
                break;
            case Resource.SUCCESS:
                activity.setupRecyclerView();
                // On SUCCESS the data is always the saved SymetoLink, as CreateUrlRequest posts
                // it.
                activity.showLinkDialog(new LinkItem((SymetoLink) resource.data));
                break;
            // Covers ERROR and any unknown status. String.valueOf turns a null message into "null"
            // instead of throwing.
            default:
                // The link may have been saved before the request failed, so the list is refreshed too.
                Toast.makeText(activity, String.valueOf(resource.data), Toast.LENGTH_SHORT).show();
                activity.getBinding().lyCountryPhone.startAnimation(activity.shakeAnimation);
                activity.setupRecyclerView();
                break;
        }
    }
}
