/*
 * Handles the answer to a delete confirmation for one saved link. The negative answer does
 * nothing. The positive one removes the item's SymetoLink through the view model's repository and
 * then rebuilds the activity's list.
 */
package app.listeners;

import app.model.LinkItem;
import app.helpers.DialogHelper;
import app.db.entity.SymetoLink;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.SymetoLinkViewModel;
import symeto.me.SymetoLinkActivity;

public final class SymetoLinkDeleteListener implements DialogHelper.DialogCallback {
    public final SymetoLinkActivity activity;
    public final LinkItem itemHolder;

    public SymetoLinkDeleteListener(SymetoLinkActivity activity, LinkItem itemHolder) {
        this.activity = activity;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        SymetoLinkViewModel viewModel = this.activity.viewModel;
        if (viewModel != null) {
            SymetoLink savedLink = this.itemHolder.savedLink;
            Intrinsics.checkNotNullParameter(savedLink, "item");
            viewModel.repository.delete(savedLink);
            // setupRecyclerView runs after the delete call. Neither step runs when viewModel is
            // unset, because that path throws UninitializedPropertyAccessException first.
            activity.setupRecyclerView();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
