/*
 * Dispatches a click to one of three screen actions chosen by caseId, with target holding the
 * activity that built the listener. Case 0 hides the keyboard and closes the call log screen. Case
 * 1 hides the keyboard and opens the send-with-message screen, passing the typed phone number. Any
 * other value checks the phone in the send view model, then either sends it with the message or
 * shows a toast and shakes the phone row. The caller must pair each caseId with the matching
 * activity type, because target is cast without a check and a mismatch throws ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.helpers.ActivityHelper;
import app.ui.binding.ActivityBinding;
import app.viewmodel.SendViewModel;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.CallLogHistoryActivity;
import symeto.me.HomeActivity;
import symeto.me.R;
import symeto.me.SendWithMessageActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    /**
     * The host is kept as a plain Object and cast to its concrete screen type only when a click
     * arrives.
     */
    public ActionClickListener(androidx.appcompat.app.AppCompatActivity host, int caseId) {
        this.caseId = caseId;
        this.target = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                CallLogHistoryActivity activity = (CallLogHistoryActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                CallLogHistoryActivity.hideKeyboard(activity, view);

                activity.finish();
                break;
            }
            case 1: {
                HomeActivity homeActivity = (HomeActivity) this.target;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                homeActivity.hideKeyboard(view, 300);
                Intent intent = new Intent(homeActivity, SendWithMessageActivity.class);
                Bundle bundle = new Bundle();
                ActivityBinding binding = homeActivity.binding;
                // The binding must be assigned before any click, or this throws instead of opening
                // the screen.
                if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                // The text is read at click time and is not validated here, so an empty field
                // sends an empty "phone" extra.
                bundle.putString("phone", binding.phoneInput.getText().toString());
                intent.putExtras(bundle);
                homeActivity.startActivity(intent);
                // The new screen fades in while the current one stays still underneath.
                homeActivity.overridePendingTransition(R.anim.fade_in, R.anim.no_anim);
                break;
            }
            default: {
                SendWithMessageActivity activity = (SendWithMessageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SendWithMessageActivity.hideKeyboard(activity, view);
                SendViewModel viewModel = activity.viewModel;
                if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                // Only emptiness is checked, so any non-empty text, such as "0", is handed to
                // sendMessage together with the form's message.
                if (viewModel.form.getPhone().length() > 0) {
                    ActivityHelper activityHelper = activity.activityHelper;
                    if (activityHelper == null) Intrinsics.throwUninitializedPropertyAccessException("activityHelper");
                    String phone = viewModel.form.getPhone();
                    activityHelper.sendMessage(phone, viewModel.form.getMessage());
                } else {
                    // For an empty phone, a toast plus a shake of the country/phone layout is the
                    // only feedback, and nothing is sent.
                    Toast.makeText(activity, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                    LinearLayout linearLayout = activity.getBinding().lyCountryPhone;
                    Animation animation = activity.shakeAnimation;
                    if (animation == null) Intrinsics.throwUninitializedPropertyAccessException("shakeAnimation");
                    linearLayout.startAnimation(animation);
                }
                break;
            }

        }
    }
}
