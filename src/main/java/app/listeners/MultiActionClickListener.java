package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

import ajax.AjaxRequest;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import app.helpers.LinkUtils;
import app.helpers.PrefsStore;
import data.SavedLink;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import logging.Logger;
import observers.ResultObserver;
import query.AdManager;
import resource.Resource;
import viewmodels.CreateUrlRequest;
import viewmodels.WaappLinkViewModel;
import symeto.me.HomeActivity;
import symeto.me.SendWithMessageActivity;
import symeto.me.SymetoLinkActivity;

/**
 * Click listener for three screens selected by code: 0 opens the privacy page, 1 hides the
 * keyboard, anything else builds and saves a short link.
 */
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
                LinkUtils linkUtils = homeActivity.utils;
                if (linkUtils != null) {
                    linkUtils.openCustomTab(homeActivity, "https://shortlinks.example/privacy-policy/");
                    return;
                } else {
                    // Throws when the home screen's utils were never set, rather than opening
                    // nothing.
                    Intrinsics.throwUninitializedPropertyAccessException("utils");
                    throw null;
                }
            case 1:
                SendWithMessageActivity sendWithMessageActivity = (SendWithMessageActivity) this.target;
                Intrinsics.checkNotNullParameter(sendWithMessageActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SendWithMessageActivity.hideKeyboard$default(sendWithMessageActivity, view, 0L, 2);
                return;
            default:
                SymetoLinkActivity mulActListener = (SymetoLinkActivity) this.target;
                Intrinsics.checkNotNullParameter(mulActListener, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SymetoLinkActivity.hideKeyboard$default(mulActListener, view, 0L, 2);
                // The view model, ad manager and prefs store must all be set before a link is
                // built; each missing one throws at once.
                WaappLinkViewModel viewModel = mulActListener.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                AdManager ads = mulActListener.aq;
                if (ads == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aq");
                    throw null;
                }
                PrefsStore memory = mulActListener.memory;
                if (memory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("memory");
                    throw null;
                }

                MutableLiveData<Resource<?>> source = new MutableLiveData<>();

                // Only the digits of the phone input go into the link and the request.
                String phone = new LinkUtils().extractDigits(viewModel.input.getPhone());

                String text = viewModel.input.getText();
                String text64 = "";

                // Empty text and the literal string "null" both leave text64 empty, so a link
                // without a message stores no text.
                if (text != null && !Intrinsics.areEqual(text, "null") && !Intrinsics.areEqual(text, "")) {
                    byte[] bytes = text.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    String encoded = Base64.encodeToString(bytes, 0);
                    Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(s.toByteArray(), Base64.DEFAULT)");
                    // Base64 DEFAULT wraps lines, so the line breaks are stripped to keep the
                    // stored text on one line.
                    text64 = StringsKt.replace(StringsKt.replace(encoded, "\r", "", false), "\n", "", false);
                }

                String encodedText = Uri.encode(viewModel.input.getText(), "UTF-8");
                Resource<Object> result;
                String url;
                SavedLink link;
                if (!viewModel.input.isValid()) {
                    result = new Resource<>(3, "Invalid");
                    source.setValue(result);
                } else if (45 + phone.length() + encodedText.length() > 1500) {
                    result = new Resource<>(3, "You are limited to a maximum of 1,500 characters.");
                    source.setValue(result);
                } else {
                    url = "https://shortlinks.example/" + phone + "?text=" + encodedText;
                    // A link already saved with the same URL is reported as it is; no second copy
                    // is saved and no request is sent.
                    link = viewModel.links.findByUrl(url);
                    if (link != null) {
                        source.setValue(new Resource<>(2, link));
                    } else {
                        link = new SavedLink();
                        link.setPhone(phone);
                        link.setText(text64);
                        link.setUrl(url);
                        // The link is saved locally before the server is asked, so it stays stored
                        // even if the request fails or is never sent.
                        viewModel.links.save(link);
                        String request = memory.readString("api_domain") + "app/createUrl";
                        // A missing or non-http api_domain yields a non-http address; the user
                        // then sees a busy message and nothing is sent.
                        if (StringsKt.startsWith(request, "http", false)) {
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/x-www-form-urlencoded");
                            headers.put("package", "symeto.me");
                            HashMap<String, String> params = new HashMap<>();
                            String encodedPhone = Uri.encode(phone, "UTF-8");
                            Intrinsics.checkNotNullExpressionValue(encodedPhone, "encode(phone, \"UTF-8\")");
                            params.put("phone", encodedPhone);
                            params.put("text", encodedText);
                            // Status 5 is posted before the request starts, so the observer sees
                            // it before any reply.
                            source.setValue(new Resource<>(5, null));
                            AjaxRequest ax = new CreateUrlRequest(source, viewModel, url);
                            ax.headers = headers;
                            ax.responseType = JSONObject.class;
                            ax.url = request;
                            ax.params = params;
                            ax.timeout = 0;
                            // Send the request bound to the activity if there is one, else with the stored context
                            Activity activity = ads.activity;
                            Context context = activity;
                            if (context != null) {
                                if (activity.isFinishing()) {
                                    Logger.warn("Warning",
                                            "Possible memory leak. Calling ajax with a terminated activity.");
                                }
                                // responseType was set just above, so this branch only runs the
                                // request with a weak reference to the activity.
                                if (ax.responseType == null) {
                                    Logger.warn("Warning", "type() is not called with response type.");
                                } else {
                                    ax.contextRef = new WeakReference<>(context);
                                    ax.execute(context);
                                }
                            } else {
                                // No activity is bound, so the request runs with the ad manager's
                                // stored context.
                                ax.execute(context == null ? ads.context : context);
                            }
                        } else {
                            result = new Resource<>(3, "Server busy, please try later.");
                            source.setValue(result);
                        }
                    }
                }
                // Every branch has posted a value by now; the observer is attached last and gets
                // the latest one on attach.
                source.observe(mulActListener, new ResultObserver(mulActListener));
                return;
        }
    }
}
