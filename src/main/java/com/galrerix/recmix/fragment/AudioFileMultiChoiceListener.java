/*
 * Drives the contextual action bar of the audio file list: it copies the list's checked positions
 * into the adapter's selection, adjusts the menu to that selection, and runs delete, share,
 * rename, move, loop, export and open on the selected files. Delete, rename, move and export only
 * open a dialog or activity whose answer reaches the fragment later through its target-fragment
 * callbacks or onActivityResult, so they leave the mode open. Looping and open act at once and
 * then finish the mode. Ending the mode clears the adapter selection, drops the fragment's
 * reference to the mode and tells the host it stopped.
 */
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
    private AudioFileFragment fragment;

    AudioFileMultiChoiceListener(AudioFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Respond to clicks on the actions in the CAB
        List selectedItems;
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Deleting waits for this dialog; it gets the fragment as its target and only the
                // number of selected items as an argument.
                DeleteConfirmDialogFragment dialog = new DeleteConfirmDialogFragment();
                dialog.setTargetFragment(fragment, 0);
                Bundle args = new Bundle();
                args.putInt("countSelectedItems", fragment.fileAdapter.getSelectedItems().size());
                dialog.setArguments(args);
                dialog.show(fragment.getFragmentManager(), "delete");
                break;
            case R.id.action_share:
                // Each selected file that still exists becomes a file URI and missing files are
                // skipped, so three selected files with one deleted share as two.
                ArrayList<Uri> uris = new ArrayList<Uri>();
                // Get selected files from list model
                for (Integer filterIndex : (Set<Integer>) fragment.fileAdapter.getSelectedPositions()) {
                    // Selected positions index into fragment.files, so they must match the list the
                    // adapter shows.
                    AudioFile audioFile = (AudioFile) fragment.files.get(filterIndex);
                    File file = new File(audioFile.getPath());
                    if (file.exists()) {
                        // Add if file exists
                        uris.add(Uri.fromFile(file));
                    }
                }
                // If any of the files in the list exist:
                if (uris.size() > 0) {
                    // Exactly one URI uses a single send carrying that stream; two or more use one
                    // multiple send carrying the whole list, both typed as generic audio.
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
                    // A chooser is shown every time, even when one app could take the intent.
                    fragment.startActivity(Intent.createChooser(sendIntent, fragment.getString(R.string.dialog_share_title)));
                } else {
                    // Show error dialog
                    MessageDialogFragment.newInstance(fragment.getString(R.string.dialog_generic_title_error),
                            fragment.getString(R.string.dialog_error_share_message))
                            .showDialog(fragment.getFragmentManager(), "error_dialog");
                }
                break;
            case R.id.action_rename:
                // Only the first selected item is renamed; onPrepareActionMode hides this action
                // when more than one is selected. The tag dialog_rename is what the fragment's
                // onConfirm and onCancel match on.
                Iterator i = fragment.fileAdapter.getSelectedItems().listIterator();
                // Should only be one item selected if in action mode
                if (i.hasNext()) {
                    AudioFile audioFile = (AudioFile) i.next();
                    TextInputDialogFragment renameDialog = TextInputDialogFragment.newInstance(fragment.getString(R.string.dialog_edit_rename),
                            audioFile.getName(), "");
                    renameDialog.setTargetFragment(fragment, 0);
                    renameDialog.show(fragment.getFragmentManager(), "dialog_rename");
                }
                break;
            case R.id.action_move:
                // Every category except the one this list shows is a move target; with three
                // categories that leaves two choices.
                ArrayList<Category> otherCategories = new ArrayList<Category>();
                // Collect every category except the current one
                for (Category category : (List<Category>) fragment.categoryRepo.getItems()) {
                    if (fragment.categoryId != category.getId()) {
                        otherCategories.add(category);
                    }
                }
                int numChoices = otherCategories.size();
                if (numChoices > 0) {
                    // Ids and display names fill parallel arrays in the same order, so index k in
                    // one array describes the same category as index k in the other.
                    final long[] catIds = new long[numChoices];
                    final CharSequence[] catNames = new CharSequence[numChoices];
                    for (int index = 0; index < numChoices; index++) {
                        catIds[index] = otherCategories.get(index).getId();
                        catNames[index] = android.support.v4.app.Utils.getCategoryName(fragment.getActivity(), otherCategories.get(index));
                    }
                    MoveCategoryDialogFragment moveToDialog = new MoveCategoryDialogFragment();
                    moveToDialog.setTargetFragment(fragment, 0);
                    args = new Bundle();
                    args.putLongArray("catIds", catIds);
                    args.putCharSequenceArray("catNames", catNames);
                    moveToDialog.setArguments(args);
                    moveToDialog.show(fragment.getFragmentManager(), "move");
                } else {
                    // With no other category there is nowhere to move the files, so a different
                    // dialog is shown under its own tag.
                    MoveNoCategoryDialogFragment moveNoDialog = new MoveNoCategoryDialogFragment();
                    moveNoDialog.setTargetFragment(fragment, 0);
                    moveNoDialog.show(fragment.getFragmentManager(), "create_first_category");
                }
                break;
            case R.id.action_looping:
                // One value is chosen for the whole selection: if at least one selected file is
                // not looping, all are set to loop; only when all already loop are all switched
                // off. Two looping files and one not gives looping on for all three.
                selectedItems = fragment.fileAdapter.getSelectedItems();
                boolean setLooping = AudioFileFragment.anyNotLooping(selectedItems);
                Iterator toLoop = selectedItems.listIterator();
                while (toLoop.hasNext()) {
                    AudioFile audioFile = (AudioFile) toLoop.next();
                    audioFile.setLooping(setLooping);
                    // Each changed file is written back to the item store one at a time.
                    fragment.itemStore.update(audioFile);
                }
                // Clear the selection
                fragment.fileAdapter.clearSelection();
                // Finishing the mode runs onDestroyActionMode, which also tells the host the mode
                // stopped.
                mode.finish();
                break;
            case R.id.action_export:
                // Export only opens the file browser; the chosen folder returns to the fragment's
                // onActivityResult under request code 1002, which reads the selected items again,
                // so the mode is not finished here.
                Intent browserIntent = new Intent(fragment.getActivity(), FileBrowserActivity.class);
                browserIntent.putExtra("extra.PICK_ACTION", 2);
                fragment.startActivityForResult(browserIntent, 1002);
                break;
            case R.id.action_open:
                Iterator toOpen = fragment.fileAdapter.getSelectedItems().listIterator();
                // Should only be one item selected if in action mode
                if (toOpen.hasNext()) {
                    AudioFile audioFile = (AudioFile) toOpen.next();
                    File file = new File(audioFile.getPath());
                    // An existing file is handed to whatever app views audio, otherwise an error
                    // is shown; in both cases the selection is cleared and the mode ends.
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        // Set intent to start activity using the default audio activity on the system
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "audio/*");
                        // Open audio file using default viewer outside app
                        fragment.startActivity(intent);
                    } else {
                        MessageDialogFragment.newInstance(fragment.getString(R.string.dialog_generic_title_error),
                                fragment.getString(R.string.dialog_error_open_with_message))
                                .showDialog(fragment.getFragmentManager(), "error_dialog");
                    }
                }
                fragment.fileAdapter.clearSelection();
                mode.finish();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The host is told first, then the mode is kept so the fragment's finishActionMode can end it
     * later.
     */
    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Notify the host that the action mode started
        fragment.host.onStarted();
        // Get the action mode to control it later
        fragment.actionMode = mode;
        // Set the default message to the number of checked items
        mode.setTitle(String.valueOf(fragment.listView.getCheckedItemCount()));
        // Positions already checked in the list are copied into the adapter, because the actions
        // read the adapter's selection; the array may hold entries whose value is false, hence the
        // value test.
        SparseBooleanArray selectedItems = fragment.listView.getCheckedItemPositions();
        int n = selectedItems.size();
        // Mark every checked position as selected in the adapter
        for (int i = 0; i < n; i++) {
            if (selectedItems.valueAt(i)) {
                int checkedPosition = selectedItems.keyAt(i);
                fragment.fileAdapter.select(checkedPosition);
            }
        }
        // Inflate the menu for the CAB
        MenuInflater inflater = fragment.getActivity().getMenuInflater();
        inflater.inflate(R.menu.contextual_item_list_menu, menu);
        return true;
    }

    /**
     * Runs however the mode ends, including the finish calls above and the fragment's
     * finishActionMode.
     */
    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Clear the checked items
        fragment.fileAdapter.clearSelection();
        fragment.actionMode = null;
        // Notify the host that the action mode ended
        fragment.host.onStopped();
    }

    /**
     * Keeps the adapter selection in step with the list's checks; invalidate makes
     * onPrepareActionMode run again, so the looping check and the visibility of rename and open
     * follow the new selection.
     */
    @Override
    public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // Keep a local copy of the selected items
        if (checked) {
            fragment.fileAdapter.select(position);
        } else {
            fragment.fileAdapter.deselect(position);
        }
        // Show the number of checked items
        mode.setTitle(String.valueOf(fragment.listView.getCheckedItemCount()));
        // Prepare the menu again for the new selection
        mode.invalidate();
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The looping item shows checked only when no selected file is non-looping; with an empty
        // selection anyNotLooping returns false, so it shows checked.
        MenuItem looping = menu.findItem(R.id.action_looping);
        MenuItem rename = menu.findItem(R.id.action_rename);
        MenuItem openWith = menu.findItem(R.id.action_open);
        // If any item is not looping
        if (AudioFileFragment.anyNotLooping(fragment.fileAdapter.getSelectedItems())) {
            looping.setChecked(false);
        } else {
            // All are looping
            looping.setChecked(true);
        }
        // If more than one item is checked
        if (fragment.fileAdapter.getSelectedPositions().size() > 1) {
            // Rename and open work on a single file, so both are hidden once two or more are
            // selected.
            rename.setVisible(false);
            openWith.setVisible(false);
        } else {
            rename.setVisible(true);
            openWith.setVisible(true);
        }
        return false;
    }
}
