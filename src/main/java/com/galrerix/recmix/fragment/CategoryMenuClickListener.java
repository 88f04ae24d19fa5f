/*
 * Handles the popup menu of one category row by opening a dialog aimed at the preference fragment:
 * a confirm dialog for delete and a text input dialog for rename. setTargetFragment lets each
 * dialog report its answer back to that fragment.
 */
package com.galrerix.recmix.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.galrerix.recmix.R;
import com.galrerix.recmix.dialog.ConfirmDialogFragment;
import com.galrerix.recmix.dialog.TextInputDialogFragment;
import com.galrerix.recmix.model.Category;

final class CategoryMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    private PreferenceCategoryFragment fragment;
    private Category category;

    CategoryMenuClickListener(PreferenceCategoryFragment preferenceCategoryFragment, Category category) {
        this.fragment = preferenceCategoryFragment;
        this.category = category;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ConfirmDialogFragment dlg;
        switch (menuItem.getItemId()) {
            case R.id.action_delete:
                // The title is null and the message is filled with the category's name.
                dlg = ConfirmDialogFragment.newInstance(null, this.fragment.getString(R.string.dialog_delete_category_message, this.category.getName()));
                dlg.setTargetFragment(this.fragment, 0);
                dlg.show(this.fragment.getFragmentManager(), "dialog_confirm_delete");
                break;
            case R.id.action_rename:
                // The text field starts out holding the current category name.
                TextInputDialogFragment txtDlg = TextInputDialogFragment.newInstance(this.fragment.getString(R.string.dialog_edit_rename_category), this.category.getName(), "");
                txtDlg.setTargetFragment(this.fragment, 0);
                txtDlg.show(this.fragment.getFragmentManager(), "dialog_rename_category");
        }

        // Returns false for every item, whether or not it matched a case.
        return false;
    }
}
