/*
 * Watches the HomeActivity phone input and, after each edit, swaps the input's end icon: the paste
 * icon when the field is empty, the cancel icon otherwise. When text is present and the view
 * model's form reports valid, it also plays the activity's bounce animation on the action button.
 * Only afterTextChanged does work; the other two callbacks just null-check their text argument.
 * The activity's binding, viewModel and bounceAnimation must all be set before the first edit,
 * because each missing one throws UninitializedPropertyAccessException.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.widget.ImageButton;

import app.ui.binding.ActivityBinding;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.HomeViewModel;
import symeto.me.HomeActivity;
import symeto.me.R;

public final class HomeSearchTextWatcher implements TextWatcher {
    public final HomeActivity activity;

    public HomeSearchTextWatcher(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        // Emptiness is judged on length alone, so a field holding only spaces counts as non-empty
        // and gets the cancel icon.
        boolean isEmpty = editable.length() == 0;
        if (isEmpty) {
            ActivityBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_paste, 0);
        } else {
            ActivityBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
            HomeViewModel viewModel = this.activity.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The check runs after every non-empty edit, so while the form stays valid each
            // further keystroke starts the bounce again.
            if (viewModel.form.isValid()) {
                HomeActivity homeActivity = this.activity;
                ActivityBinding activityBinding = homeActivity.binding;
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageButton actionButton = activityBinding.actionButton;
                Animation animation = homeActivity.bounceAnimation;
                if (animation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bounceAnimation");
                    throw null;
                }
                actionButton.startAnimation(animation);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }
}
