/*
 * Shows the category list for editing and handles adding, renaming and deleting categories through
 * dialogs that report back to this fragment by tag. A click on the more button posts a popup menu
 * for its row; the row's position goes into selectedPosition, which the confirm callbacks later
 * use to find the category and which survives recreation through the saved state. Changes go to
 * the category manager, whose listener is added in onCreate and removed in onDestroy.
 */
package com.galrerix.recmix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galrerix.recmix.MainApplication;
import com.galrerix.recmix.R;
import com.galrerix.recmix.dialog.ConfirmListener;
import com.galrerix.recmix.dialog.TextInputDialogFragment;
import com.galrerix.recmix.dialog.TextInputListener;
import com.galrerix.recmix.listener.ModelListener;
import com.galrerix.recmix.model.Category;

import app.audio.codec.ControlManager;

import java.util.List;

public class PreferenceCategoryFragment extends Fragment implements View.OnClickListener, ConfirmListener,
    TextInputListener {
  static final String TAG = PreferenceCategoryFragment.class.getSimpleName();
  CategoryAdapter adapter;
  List categoryList;
  ControlManager categories;
  int selectedPosition;
  PopupMenu popupMenu;
  android.support.v4.b.AudioFileStore itemStore;
  private ModelListener categoryListener = new CategoryListListener(this);
  private ListView listView;

  /**
   * Show the popup menu for the category whose position is stored in the view's tag
   */
  void showPopupMenu(View view) {
    // The view's tag must hold an Integer position into categoryList; the same index is used later
    // by onConfirm, so it must still point at the same category when the dialog answers.
    selectedPosition = (Integer) view.getTag();
    Category category = (Category) categoryList.get(selectedPosition);
    // Kept in a field so onDestroy can dismiss a popup that is still open.
    popupMenu = new PopupMenu(getActivity(), view);
    popupMenu.getMenuInflater().inflate(R.menu.popup_category_menu, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new CategoryMenuClickListener(this, category));
    popupMenu.show();
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_preference_category,
            container, false);
    listView = (ListView) rootView.findViewById(R.id.list);
    TextView emptyView = (TextView) rootView.findViewById(R.id.empty);
    listView.setEmptyView(emptyView);
    adapter = new CategoryAdapter(this);
    listView.setAdapter(adapter);
    return rootView;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    if (savedInstanceState != null) {
      // Restores the position saved in onSaveInstanceState so a pending delete or rename still targets the
      // same category after recreation.
      selectedPosition = savedInstanceState.getInt("categoryPosition");
    }
    categories = ((MainApplication) getActivity().getApplication()).getCategoryManager();
    // Pairs with removeListener in onDestroy(); both must stay in place, or the manager keeps calling back
    // into a dead fragment.
    categories.addListener(categoryListener);
    itemStore = ((MainApplication) getActivity().getApplication()).getItemStore();
    // Read once here; the confirm callbacks index into this list with selectedPosition.
    categoryList = categories.getSelected();
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.activity_preference_category_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }


  @Override
  public final void onConfirm(String confirmTag) {
    if (confirmTag.equals("dialog_confirm_delete")) {
      // The category is found by the position stored when its popup opened; deletion runs as a
      // progress task with its own dialog.
      Category category = (Category) categoryList.get(selectedPosition);
      if (category != null) {
        new DeleteCategoryTask(this, getActivity(),
                getString(R.string.dialog_progress_delete_category_title),
                getString(R.string.dialog_progress_delete_category_message), category).execute();
      }
    }
  }

  /**
   * Text dialogs are told apart by tag: an add creates a new category with the typed name, while a
   * rename edits the category at selectedPosition.
   */
  @Override
  public final void onConfirm(String returnVal, String dialogTag) {
    if (dialogTag.equals("dialog_add_category")) {
      Category item = new Category();
      item.setName(returnVal);
      categories.addItem(item);
    } else if (dialogTag.equals("dialog_rename_category")) {
      Category category = (Category) categoryList.get(selectedPosition);
      if (category != null) {
        // A copy holding the old id and name is built before the name changes, so replaceItem gets
        // the old state and the renamed object as a pair; renaming A to B leaves A in the copy and
        // B in the category.
        Category mutatedCategory = new Category();
        mutatedCategory.setId(category.getId());
        mutatedCategory.setName(category.getName());
        category.setName(String.valueOf(returnVal));
        categories.replaceItem(mutatedCategory, category);
      }
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_add:
        // Add category dialog
        TextInputDialogFragment addCategoryDialog = TextInputDialogFragment.newInstance(getString(R.string.dialog_edit_add_category), "", "");
        addCategoryDialog.setTargetFragment(this, 0);
        // The tag dialog_add_category is what onConfirm matches to create the category.
        addCategoryDialog.show(getFragmentManager(), "dialog_add_category");
        return true;
      // The home button closes the whole activity.
      case android.R.id.home:
        getActivity().finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onCancel(String id) {
    // Not needed here but must be implemented to satisfy TextInputListener interface
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keep the selected category across recreation
    outState.putInt("categoryPosition", selectedPosition);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnMore:
        // Posting delays showing the popup until the current click handling has finished.
        view.post(new ShowPopupMenuRunnable(this, view));
        break;
    }
  }

  @Override
  public final void onDestroy() {
    // Stop listening for category changes and close any open popup menu
    categories.removeListener(categoryListener);
    // The field is null until a popup has first been shown, hence the check.
    if (popupMenu != null) {
      popupMenu.dismiss();
    }
    super.onDestroy();
  }
}
