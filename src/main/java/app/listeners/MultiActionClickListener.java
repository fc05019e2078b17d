/*
 * Handles three click actions picked by code. Code 0 hides the HomeActivity keyboard, passing 300,
 * and passes a fixed privacy-policy address to linkUtils.openCustomTab. Code 1 only hides the
 * SendWithMessageActivity keyboard. Any other code builds a short link from the SymetoLinkActivity
 * form: it validates the form, checks a length limit, reuses a saved link with the same URL or
 * inserts a new one, and then sends the new one to the server through AQuery. Every outcome goes
 * into a fresh MutableLiveData, which a ResultObserver on the activity observes at the end of the
 * click.
 */
package app.listeners;

import android.net.Uri;
import android.util.Base64;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import app.helpers.LinkUtils;
import app.helpers.PrefsStore;
import app.db.entity.SymetoLink;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import observers.ResultObserver;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import resource.Resource;
import viewmodels.CreateUrlRequest;
import app.viewmodel.SymetoLinkViewModel;
import symeto.me.HomeActivity;
import symeto.me.SendWithMessageActivity;
import symeto.me.SymetoLinkActivity;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int code;
    public final Object target;

    public MultiActionClickListener(AppCompatActivity target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.code) {
            case 0:
                HomeActivity homeActivity = ((HomeActivity) this.target);
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                homeActivity.hideKeyboard(view, 300);
                LinkUtils linkUtils = homeActivity.linkUtils;
                if (linkUtils != null) {
                    linkUtils.openCustomTab(homeActivity, "https://shortlinks.example/privacy-policy/");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("linkUtils");
                    throw null;
                }
            case 1:
                SendWithMessageActivity sendWithMessageActivity = (SendWithMessageActivity) this.target;
                Intrinsics.checkNotNullParameter(sendWithMessageActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SendWithMessageActivity.hideKeyboard(sendWithMessageActivity, view);
                return;
            default:
                SymetoLinkActivity activity = (SymetoLinkActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SymetoLinkActivity.hideKeyboard(activity, view);
                // The view model, AQuery and prefs store must all be set before a link is
                // built; each missing one throws at once.
                SymetoLinkViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                AQuery aQuery = activity.aQuery;
                if (aQuery == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aQuery");
                    throw null;
                }
                PrefsStore memory = activity.memory;
                if (memory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("memory");
                    throw null;
                }

                // A new LiveData is made for each click. Values set before observe() at the end
                // are held, and when the observer attaches, LiveData delivers only the latest one,
                // once the activity is at least started.
                MutableLiveData<Resource<?>> source = new MutableLiveData<>();

                // The phone is reduced with LinkUtils.extractDigits, and that result is used in
                // the URL, the saved entity and the request parameters alike.
                String phone = new LinkUtils().extractDigits(viewModel.form.getPhone());

                String text = viewModel.form.getMessage();
                // text64 stays empty when the message is null, empty or the literal string "null",
                // so such links are saved with no Base64 text.
                String text64 = "";

                if (text != null && !Intrinsics.areEqual(text, "null") && !Intrinsics.areEqual(text, "")) {
                    byte[] bytes = text.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
                    Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(s.toByteArray(), Base64.DEFAULT)");
                    // Base64.DEFAULT breaks its output into lines of 76 characters, so carriage
                    // returns and newlines are stripped to leave one line. For example, a
                    // 100-character encoding comes back split after character 76 and is rejoined
                    // here.
                    text64 = StringsKt.replace(StringsKt.replace(encoded, "\r", "", false), "\n", "", false);
                }

                // encodedText, not text64, is what goes into the URL, the length check and the
                // server's text parameter.
                String encodedText = Uri.encode(viewModel.form.getMessage(), "UTF-8");
                Resource<Object> result;
                String url;
                SymetoLink link;
                // The checks run in order: invalid form, then length limit, then lookup. Either
                // error skips storage and networking entirely.
                if (!viewModel.form.isValid()) {
                    result = new Resource<>(Resource.ERROR, "Invalid");
                    source.setValue(result);
                } else if (45 + phone.length() + encodedText.length() > 1500) {
                    result = new Resource<>(Resource.ERROR, "You are limited to a maximum of 1,500 characters.");
                    source.setValue(result);
                } else {
                    url = "https://shortlinks.example/" + phone + "?text=" + encodedText;
                    // A link already stored under the same URL is returned as SUCCESS with no
                    // insert and no request, so repeating the same phone and message creates no
                    // duplicate.
                    link = viewModel.repository.findByLink(url);
                    if (link != null) {
                        source.setValue(new Resource<>(Resource.SUCCESS, link));
                    } else {
                        link = new SymetoLink();
                        link.setWhatsappPhone(phone);
                        link.setWhatsappText(text64);
                        link.setWhatsappLink(url);
                        // The new link is inserted locally before the server call, and it stays
                        // saved even when the domain check below fails.
                        viewModel.repository.insert(link);
                        String request = memory.readString("api_domain") + "app/createUrl";
                        // startsWith with ignoreCase false is case-sensitive, so a domain
                        // beginning with "HTTP" takes the Server busy branch.
                        if (StringsKt.startsWith(request, "http", false)) {
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/x-www-form-urlencoded");
                            headers.put("package", "symeto.me");
                            HashMap<String, String> params = new HashMap<>();
                            String encodedPhone = Uri.encode(phone, "UTF-8");
                            Intrinsics.checkNotNullExpressionValue(encodedPhone, "encode(phone, \"UTF-8\")");
                            // The phone is percent-encoded for the form body, while the text
                            // reuses encodedText from the URL.
                            params.put("phone", encodedPhone);
                            params.put("text", encodedText);
                            // LOADING is posted before the request starts, so the observer sees
                            // it before any reply.
                            source.setValue(new Resource<>(Resource.LOADING, null));
                            // CreateUrlRequest receives the same LiveData, the view model and the
                            // URL built above.
                            AjaxCallback<JSONObject> ax = new CreateUrlRequest(source, viewModel, url);
                            ax.url(request).type(JSONObject.class).params(params).timeout(0);
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                ax.header(header.getKey(), header.getValue());
                            }
                            // AQuery runs the request bound to its activity and calls back on the main thread.
                            aQuery.ajax(ax);
                        } else {
                            result = new Resource<>(Resource.ERROR, "Server busy, please try later.");
                            source.setValue(result);
                        }
                    }
                }
                // Each click adds another observer, tied to the activity's lifecycle, on its own
                // new LiveData.
                source.observe(activity, new ResultObserver(activity));
                return;
        }
    }
}
