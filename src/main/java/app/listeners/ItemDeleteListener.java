/*
 * A dialog callback that, on confirmation, deletes the SavedContact held by the given ContactItem
 * through the send screen's repository and then rebuilds that screen's list; declining does
 * nothing.
 */
package app.listeners;

import app.db.entity.SavedContact;
import app.helpers.DialogHelper;
import app.model.ContactItem;
import app.viewmodel.SendViewModel;

import kotlin.jvm.internal.Intrinsics;
import symeto.me.SendWithMessageActivity;

public final class ItemDeleteListener implements DialogHelper.DialogCallback {


    public final SendWithMessageActivity activity;
    public final ContactItem itemHolder;

    public ItemDeleteListener(SendWithMessageActivity activity, ContactItem itemHolder) {
        this.activity = activity;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onPositive() {
        SendViewModel viewModel = activity.viewModel;
        if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        SavedContact item = itemHolder.contact;
        // Throws if the item holds no contact, before the repository is touched.
        Intrinsics.checkNotNullParameter(item, "item");
        viewModel.repository.delete(item);
        // The list is rebuilt right after the delete so that it reflects the removal.
        activity.setupRecyclerView();
    }

    @Override
    public void onNegative() {

    }
}
