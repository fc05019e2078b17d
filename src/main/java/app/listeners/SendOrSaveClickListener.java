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

/**
 * caseId 0 only hides the keyboard, 1 sends from home, any other value saves a message on the send
 * screen.
 */
public final class SendOrSaveClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public SendOrSaveClickListener(androidx.appcompat.app.AppCompatActivity host, int i) {
        this.caseId = i;
        this.target = host;
    }

    @Override
    public final void onClick(View view) {
        int i = this.caseId;
        boolean hasPhone = true;
        switch (i) {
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
                // Only the length is checked; any non-empty phone counts as valid.
                if (viewModel.contactForm.getPhone().length() <= 0) hasPhone = false;
                if (hasPhone) {
                    ActivityHelper activityHelper = homeActivity.activityHelper;
                    if (activityHelper == null) Intrinsics.throwUninitializedPropertyAccessException("activityHelper");
                    HomeViewModel viewModel2 = homeActivity.viewModel;
                    if (viewModel2 == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    String phone = viewModel2.contactForm.getPhone();
                    HomeViewModel viewModel3 = homeActivity.viewModel;
                    if (viewModel3 == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    // Phone and message are read fresh from the form at click time.
                    activityHelper.sendMessage(phone, viewModel3.contactForm.getMessage());
                } else {
                    Toast.makeText(homeActivity, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                    ActivityBinding binding = homeActivity.binding;
                    if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                    LinearLayout linearLayout = binding.layoutPhone;
                    Animation animation = homeActivity.shakeAnimation;
                    if (animation == null) Intrinsics.throwUninitializedPropertyAccessException("shakeAnimation");
                    linearLayout.startAnimation(animation);
                }
                break;
            }
            default: {
                SendWithMessageActivity activity2 = (SendWithMessageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                SendWithMessageActivity.hideKeyboard(activity2, view);
                SendViewModel viewModel4 = activity2.viewModel;
                if (viewModel4 == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                String message = viewModel4.form.getMessage();
                // Null, the literal text "null" and the empty string all count as no message and
                // lead to the "empty" result.
                if (message == null || Intrinsics.areEqual(message, "null") || Intrinsics.areEqual(message, "")) {
                    message = "";
                } else {
                    // The message is stored as single-line Base64
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    byte[] bytes = message.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    // Base64.DEFAULT breaks lines, so the CR and LF characters are stripped to
                    // keep one line; "hi" encodes to "aGk=".
                    String encodeToString = Base64.encodeToString(bytes, 0);
                    Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(s.toByteArray(), Base64.DEFAULT)");
                    message = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(encodeToString, "\r", "", false), "\n", "", false);
                }
                String str = "empty";
                if (!(message.length() == 0)) {
                    SavedContact savedContact = new SavedContact();
                    savedContact.setText(message);
                    // Lookup is by the encoded message, so saving the same text twice reports
                    // "already save".
                    if (viewModel4.repository.findByText(message) != null) {
                        str = "already save";
                    } else {
                        viewModel4.repository.insert(savedContact);
                        str = "save";
                    }
                }
                // Switch on hashCode then equals; each case keeps an equals check because
                // different strings can share a hash.
                switch (str.hashCode()) {
                    case -650938299: {
                        if (str.equals("already save")) {
                            Toast.makeText(activity2, "Already Saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(activity2, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    case 3522941: {
                        if (str.equals("save")) {
                            Toast.makeText(activity2, "Saved", Toast.LENGTH_SHORT).show();
                            SendViewModel viewModel5 = activity2.viewModel;
                            if (viewModel5 == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            // Clear the input and reload the list only after a successful save.
                            viewModel5.form.setMessage("");
                            activity2.setupRecyclerView();
                            return;
                        }
                        Toast.makeText(activity2, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    case 96634189: {
                        if (str.equals("empty")) {
                            Toast.makeText(activity2, "Cannot be empty", Toast.LENGTH_SHORT).show();
                            EditText editText = activity2.getBinding().etName;
                            Animation animation2 = activity2.shakeAnimation;
                            if (animation2 == null) Intrinsics.throwUninitializedPropertyAccessException("shakeAnimation");
                            editText.startAnimation(animation2);
                            return;
                        }
                        Toast.makeText(activity2, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    default: {
                        Toast.makeText(activity2, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

        }
    }
}
