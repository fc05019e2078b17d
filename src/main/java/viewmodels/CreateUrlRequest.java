/*
 * Finishes a short-link request. The saved link row is found again by its chat link and gets the
 * backend's short link written into it, and the outcome goes to the LiveData the link screen
 * observes. Every kind of failure posts the same message.
 */
package viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import app.db.entity.SymetoLink;
import app.viewmodel.SymetoLinkViewModel;
import resource.Resource;

/**
 * Takes the link backend's answer: stores the short link in the saved link and posts the result.
 */
public class CreateUrlRequest extends AjaxCallback<JSONObject> {
    public final MutableLiveData<Resource<?>> source;
    public final SymetoLinkViewModel viewModel;
    /** The chat link that was saved before the request. */
    public final String link;

    public CreateUrlRequest(MutableLiveData<Resource<?>> source, SymetoLinkViewModel viewModel, String link) {
        this.source = source;
        this.viewModel = viewModel;
        this.link = link;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus status) {
        SymetoLink saved = viewModel.repository.findByLink(link);
        // All four must hold: a parsed response, a true status flag, a non-empty short_link, and a
        // row still stored under the link; a null json goes to the error branch.
        if (json != null && json.optBoolean("status") && json.optString("short_link").length() > 0 && saved != null) {
            saved.setSymetoLink(json.optString("short_link"));
            viewModel.repository.update(saved);
            source.setValue(new Resource<>(Resource.SUCCESS, saved));
        } else {
            source.setValue(new Resource<>(Resource.ERROR, "Server busy, please try later."));
        }
    }
}
