package com.galrerix.recmix.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.galrerix.recmix.R;
import com.galrerix.recmix.activity.FileBrowserActivity;
import com.galrerix.recmix.dialog.MessageDialogFragment;
import com.galrerix.recmix.dialog.TextInputDialogFragment;
import com.galrerix.recmix.model.AudioFile;
import com.galrerix.recmix.model.Category;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class AudioFileMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    private AudioFileFragment _this;

    AudioFileMultiChoiceListener(AudioFileFragment _this) {
        this._this = _this;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Respond to clicks on the actions in the CAB
        List selectedItems;
        switch (item.getItemId()) {
            case R.id.action_delete:
                // The dialog gets the selection count for its message, and its result goes to the
                // fragment under the tag "delete".
                DeleteConfirmDialogFragment dialog = new DeleteConfirmDialogFragment();
                dialog.setTargetFragment(_this, 0);
                Bundle args = new Bundle();
                args.putInt("countSelectedItems", _this.fileAdapter.getSelectedItems().size());
                dialog.setArguments(args);
                dialog.show(_this.getFragmentManager(), "delete");
                break;
            case R.id.action_share:
                ArrayList<Uri> uris = new ArrayList<Uri>();
                // Get selected files from list model
                for (Integer filterIndex : (Set<Integer>) _this.fileAdapter.getSelectedPositions()) {
                    // Selected positions index into _this.files, so they must match the list the
                    // adapter shows.
                    AudioFile item2 = (AudioFile) _this.files.get(filterIndex);
                    File file = new File(item2.getPath());
                    // Missing files are skipped silently; the error dialog appears only when none
                    // of them exist.
                    if (file.exists()) {
                        // Add if file exists
                        uris.add(Uri.fromFile(file));
                    }
                }
                // If any of the files in the list exist:
                if (uris.size() > 0) {
                    Intent sendIntent;
                    // If only one file:
                    if (uris.size() == 1) {
                        // share single file
                        sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("audio/*");
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                    } else {
                        // share multiple files
                        sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        sendIntent.setType("audio/*");
                        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    }
                    _this.startActivity(Intent.createChooser(sendIntent, _this.getString(R.string.dialog_share_title)));
                } else {
                    // Show error dialog
                    MessageDialogFragment.newInstance(_this.getString(R.string.dialog_generic_title_error),
                            _this.getString(R.string.dialog_error_share_message))
                            .showDialog(_this.getFragmentManager(), "error_dialog");
                }
                break;
            case R.id.action_rename:
                Iterator i = _this.fileAdapter.getSelectedItems().listIterator();
                // Should only be one item selected if in action mode
                if (i.hasNext()) {
                    AudioFile item2 = (AudioFile) i.next();
                    TextInputDialogFragment renameDialog = TextInputDialogFragment.newInstance(_this.getString(R.string.dialog_edit_rename),
                            item2.getName(), "");
                    renameDialog.setTargetFragment(_this, 0);
                    renameDialog.show(_this.getFragmentManager(), "dialog_rename");
                }
                break;
            case R.id.action_move:
                ArrayList<Category> otherCategories = new ArrayList<Category>();
                // Collect every category except the current one
                for (Category category : (List<Category>) _this.categoryRepo.getItems()) {
                    // The current category is excluded, so the picker offers only real moves.
                    if (_this.categoryId != category.getId()) {
                        otherCategories.add(category);
                    }
                }
                int numChoices = otherCategories.size();
                if (numChoices > 0) {
                    // catIds and catNames are parallel arrays: index i names and identifies the
                    // same category.
                    final long[] catIds = new long[numChoices];
                    final CharSequence[] catNames = new CharSequence[numChoices];
                    for (int i2 = 0; i2 < numChoices; i2++) {
                        catIds[i2] = otherCategories.get(i2).getId();
                        catNames[i2] = android.support.v4.app.Utils.getCategoryName(_this.getActivity(), otherCategories.get(i2));
                    }
                    MoveCategoryDialogFragment moveToDialog = new MoveCategoryDialogFragment();
                    moveToDialog.setTargetFragment(_this, 0);
                    args = new Bundle();
                    args.putLongArray("catIds", catIds);
                    args.putCharSequenceArray("catNames", catNames);
                    moveToDialog.setArguments(args);
                    moveToDialog.show(_this.getFragmentManager(), "move");
                } else {
                    MoveNoCategoryDialogFragment moveNoDialog = new MoveNoCategoryDialogFragment();
                    moveNoDialog.setTargetFragment(_this, 0);
                    moveNoDialog.show(_this.getFragmentManager(), "create_first_category");
                }
                break;
            case R.id.action_looping:
                selectedItems = _this.fileAdapter.getSelectedItems();
                // Toggles the selection as a whole. Example: two of three looping, so all three
                // are set to loop; if all three loop, all are turned off.
                boolean setLooping = AudioFileFragment.anyNotLooping(selectedItems);
                Iterator i4 = selectedItems.listIterator();
                while (i4.hasNext()) {
                    AudioFile item2 = (AudioFile) i4.next();
                    item2.setLooping(setLooping);
                    _this.itemStore.update(item2);
                }
                // Clear the selection
                _this.fileAdapter.clearSelection();
                mode.finish();
                break;
            case R.id.action_export:
                Intent i2 = new Intent(_this.getActivity(), FileBrowserActivity.class);
                i2.putExtra("extra.PICK_ACTION", 2);
                // The result comes back to AudioFileFragment with this request code. Action mode
                // is not finished here, so the selection survives for the export.
                _this.startActivityForResult(i2, 1002);
                break;
            case R.id.action_open:
                Iterator i3 = _this.fileAdapter.getSelectedItems().listIterator();
                // Should only be one item selected if in action mode
                if (i3.hasNext()) {
                    AudioFile item2 = (AudioFile) i3.next();
                    File file = new File(item2.getPath());
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        // Set intent to start activity using the default audio activity on the system
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "audio/*");
                        // Open audio file using default viewer outside app
                        _this.startActivity(intent);
                    } else {
                        MessageDialogFragment.newInstance(_this.getString(R.string.dialog_generic_title_error),
                                _this.getString(R.string.dialog_error_open_with_message))
                                .showDialog(_this.getFragmentManager(), "error_dialog");
                    }
                }
                // Selection and action mode end even when the file was missing.
                _this.fileAdapter.clearSelection();
                mode.finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Notify the host that the action mode started
        _this.host.onStarted();
        // Get the action mode to control it later
        _this.actionMode = mode;
        // Set the default message to the number of checked items
        mode.setTitle(String.valueOf(_this.listView.getCheckedItemCount()));
        // Positions already checked when the mode starts are copied into the adapter, whose
        // selection is kept apart from the list's checked state.
        SparseBooleanArray selectedItems = _this.listView.getCheckedItemPositions();
        int n = selectedItems.size();
        // Mark every checked position as selected in the adapter
        for (int i = 0; i < n; i++) {
            // The sparse array can hold positions whose value is false; those are not selected.
            if (selectedItems.valueAt(i)) {
                int checkedPosition = selectedItems.keyAt(i);
                _this.fileAdapter.select(checkedPosition);
            }
        }
        // Inflate the menu for the CAB
        MenuInflater inflater = _this.getActivity().getMenuInflater();
        inflater.inflate(R.menu.contextual_item_list_menu, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Clear the checked items
        _this.fileAdapter.clearSelection();
        // Clearing the field makes finishActionMode a no-op until the next mode starts.
        _this.actionMode = null;
        // Notify the host that the action mode ended
        _this.host.onStopped();
    }

    @Override
    public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // Keep a local copy of the selected items
        if (checked) {
            // Keeps the adapter's selection in step with the list's checked state one position at
            // a time.
            _this.fileAdapter.select(position);
        } else {
            _this.fileAdapter.deselect(position);
        }
        // Show the number of checked items
        mode.setTitle(String.valueOf(_this.listView.getCheckedItemCount()));
        // Prepare the menu again for the new selection
        mode.invalidate();
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        MenuItem looping = menu.findItem(R.id.action_looping);
        MenuItem rename = menu.findItem(R.id.action_rename);
        MenuItem openWith = menu.findItem(R.id.action_open);
        // If any item is not looping
        if (AudioFileFragment.anyNotLooping(_this.fileAdapter.getSelectedItems())) {
            looping.setChecked(false);
        } else {
            // All are looping
            looping.setChecked(true);
        }
        // If more than one item is checked
        if (_this.fileAdapter.getSelectedPositions().size() > 1) {
            rename.setVisible(false);
            openWith.setVisible(false);
        } else {
            rename.setVisible(true);
            openWith.setVisible(true);
        }
        return false;
    }
}
