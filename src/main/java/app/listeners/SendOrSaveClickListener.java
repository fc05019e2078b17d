/*
 * Handles the main action button for three screens chosen by caseId, with target holding the host
 * activity. Case 0 only hides the keyboard on the call log screen. Case 1, on the home screen,
 * sends the form's phone and message through ActivityHelper when a phone is present, and otherwise
 * shows a toast and shakes the phone layout. Any other value, on the send screen, encodes the
 * form's message and stores it as a SavedContact unless it is empty or already stored, then
 * reports the outcome in a toast. target is cast without a check, so caseId must match the
 * activity type.
 */
package app.listeners;

import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.nio.charset.Charset;

import app.db.entity.SavedContact;
import app.helpers.ActivityHelper;
import app.ui.binding.ActivityBinding;
import app.viewmodel.HomeViewModel;
import app.viewmodel.SendViewModel;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.CallLogHistoryActivity;
import symeto.me.HomeActivity;
import symeto.me.SendWithMessageActivity;

public final class SendOrSaveClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public SendOrSaveClickListener(androidx.appcompat.app.AppCompatActivity host, int caseId) {
        this.caseId = caseId;
        this.target = host;
    }

    @Override
    public final void onClick(View view) {
        // Starts true and is cleared only in case 1, when the phone is empty.
        boolean hasPhone = true;
        switch (this.caseId) {
            case 0: {
                CallLogHistoryActivity activity = (CallLogHistoryActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                CallLogHistoryActivity.hideKeyboard(activity, view);

                break;
            }
            case 1: {
                HomeActivity homeActivity = (HomeActivity) this.target;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                homeActivity.hideKeyboard(view, 300);
                HomeViewModel viewModel = homeActivity.viewModel;
                if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                // A phone of "" has length 0 and takes the error branch; any non-empty text, even
                // spaces, counts as present.
                if (viewModel.form.getPhone().length() <= 0) hasPhone = false;
                if (hasPhone) {
                    ActivityHelper activityHelper = homeActivity.activityHelper;
                    if (activityHelper == null) Intrinsics.throwUninitializedPropertyAccessException("activityHelper");
                    String phone = viewModel.form.getPhone();
                    activityHelper.sendMessage(phone, viewModel.form.getMessage());
                } else {
                    Toast.makeText(homeActivity, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                    ActivityBinding binding = homeActivity.binding;
                    if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                    LinearLayout linearLayout = binding.layoutPhone;
                    // Both the binding and the shake animation must be set before a click, or the
                    // error branch throws instead of animating.
                    Animation animation = homeActivity.shakeAnimation;
                    if (animation == null) Intrinsics.throwUninitializedPropertyAccessException("shakeAnimation");
                    linearLayout.startAnimation(animation);
                }
                break;
            }
            default: {
                SendWithMessageActivity activity = (SendWithMessageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SendWithMessageActivity.hideKeyboard(activity, view);
                SendViewModel viewModel = activity.viewModel;
                if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                String message = viewModel.form.getMessage();
                // A null message, the literal text "null" and the empty string all count as no
                // message and become "", which leads to the "Cannot be empty" toast.
                if (message == null || Intrinsics.areEqual(message, "null") || Intrinsics.areEqual(message, "")) {
                    message = "";
                } else {
                    // The message is stored as single-line Base64
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    byte[] bytes = message.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    // DEFAULT output ends with a line break. For example, "hi" encodes to "aGk="
                    // plus a newline, and stripping \r and \n next stores "aGk=".
                    String encodeToString = Base64.encodeToString(bytes, Base64.DEFAULT);
                    Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(s.toByteArray(), Base64.DEFAULT)");
                    message = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(encodeToString, "\r", "", false), "\n", "", false);
                }
                // result carries the outcome into the switch below and stays "empty" when the
                // message is empty.
                String result = "empty";
                if (!(message.length() == 0)) {
                    SavedContact savedContact = new SavedContact();
                    savedContact.setText(message);
                    // The lookup uses the encoded text, so typing the same message again finds the
                    // stored row, and it is not inserted a second time.
                    if (viewModel.repository.findByText(message) != null) {
                        result = "already save";
                    } else {
                        viewModel.repository.insert(savedContact);
                        result = "save";
                    }
                }
                switch (result) {
                    case "already save": {
                        Toast.makeText(activity, "Already Saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    case "save": {
                        Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();
                        // Only a new save clears the form's message and rebuilds the list, so a
                        // duplicate leaves the typed text in place.
                        viewModel.form.setMessage("");
                        activity.setupRecyclerView();
                        return;
                    }
                    case "empty": {
                        Toast.makeText(activity, "Cannot be empty", Toast.LENGTH_SHORT).show();
                        // An empty message shakes the etName field, not the phone layout, and this
                        // path needs shakeAnimation to be set.
                        EditText editText = activity.getBinding().etName;
                        Animation animation = activity.shakeAnimation;
                        if (animation == null) Intrinsics.throwUninitializedPropertyAccessException("shakeAnimation");
                        editText.startAnimation(animation);
                        return;
                    }
                    default: {
                        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

        }
    }
}
