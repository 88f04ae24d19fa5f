package com.galrerix.recmix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.galrerix.recmix.MainApplication;
import com.galrerix.recmix.R;
import com.galrerix.recmix.activity.PreferenceCategoryActivity;
import com.galrerix.recmix.adapter.AudioFileAdapter;
import com.galrerix.recmix.dialog.TextInputListener;
import com.galrerix.recmix.listener.ItemActionListener;
import com.galrerix.recmix.listener.PlaylistListener;
import com.galrerix.recmix.model.AudioFile;
import com.galrerix.recmix.recording.AudioPool;

import app.audio.codec.ControlManager;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AudioFileFragment extends Fragment implements TextInputListener {

  static final String TAG = AudioFileFragment.class.getSimpleName();
  /** Category whose files are listed */
  long categoryId;
  ActionMode actionMode;
  ControlManager categoryRepo;
  AudioPool playback;
  android.support.v4.b.AudioFileStore itemStore;
  List files;
  AudioFileAdapter fileAdapter;
  ListView listView;
  RecorderCallbacks host;
  /**
   * ActionMode callback. Defines actions for the context menu that appears on selecting items
   */
  private AbsListView.MultiChoiceModeListener multiChoiceListener = new AudioFileMultiChoiceListener(this);
  private ItemActionListener fileChangeListener = new AdapterListListener(this);
  private PlaylistListener itemChangeListener = new FilteredListListener(this);
  private LinearLayout emptyView;

  public static AudioFileFragment newInstance(long categoryId) {
    AudioFileFragment fragment = new AudioFileFragment();
    Bundle args = new Bundle();
    // Read back in onCreate under the same key, where a missing value falls back to category 1.
    args.putLong("extra_category_id", categoryId);
    fragment.setArguments(args);
    return fragment;
  }

    /**
     * Delete the selected files in the background and remove them from the list.
     */
    public final void deleteSelected() {
        List fileList = fileAdapter.getSelectedItems();
        // An empty selection does nothing, and action mode stays open.
        if (fileList.size() > 0) {
            // The rows leave the list right away while the task runs in the background; ending
            // action mode then clears the selection.
            new DeleteItemsTask(this, fileList).execute();
            files.removeAll(fileList);
            fileAdapter.notifyDataSetChanged();
            finishActionMode();
        }
    }

  /**
   * Move the selected items to a category
   *
   * @param targetCategoryId category to move the items to
   */
  public final void moveSelectedTo(long targetCategoryId) {
    List selectedItems = fileAdapter.getSelectedItems();
    // Taken out of this category's list before being handed to the store with the target id.
    files.removeAll(selectedItems);
    itemStore.moveToCategory(targetCategoryId, selectedItems);
    finishActionMode();
  }

    /**
     * Check the list of items to see if any item is not looping.
     *
     * @return whether any item is not looped
     */
    static boolean anyNotLooping(List mixedItemList) {
        // An empty list counts as all looping and returns false. Example: three items, two looping
        // gives 2 != 3, so true.
        int loopedItems = 0;
        for (AudioFile item : (List<AudioFile>) mixedItemList) {
            if (item.isLooping())
                loopedItems++;
        }
        if (loopedItems != mixedItemList.size())
            return true;
        return false;
    }

  /**
   * Turn off contextual action mode. This will itself call the listener to turn off the record controls
   */
  public final void finishActionMode() {
    // actionMode is non-null only between onCreateActionMode and onDestroyActionMode, so outside
    // action mode this does nothing.
    if (actionMode != null)
      actionMode.finish();
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_audio_file, container, false);
    emptyView = (LinearLayout) rootView.findViewById(R.id.layoutEmpty);
    listView = (ListView) rootView.findViewById(R.id.list);
    // files must already be set, which happens in onCreate.
    fileAdapter = new AudioFileAdapter(getActivity(), files);
    listView.setAdapter(fileAdapter);
    listView.setEmptyView(emptyView);
    listView.setOnItemClickListener(new AudioFileItemClickListener(this));
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
    listView.setMultiChoiceModeListener(multiChoiceListener);
    // Mark the files of this category that are currently playing
    HashSet playingIds = fileAdapter.playingIds;
    List playingAudioFiles = playback.getPlayingSounds();
    for (AudioFile playingAudioFile : (List<AudioFile>) playingAudioFiles) {
      // The pool may report files of other categories; only this category's are marked as playing.
      if (playingAudioFile.getCategoryId() == categoryId) {
        playingIds.add(playingAudioFile.getId());
      }
    }
    return rootView;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // 1002 is the request code the export action starts the folder picker with. That action
      // leaves action mode open, so the selection still holds here.
      case 1002:
        if (resultCode == android.app.Activity.RESULT_OK) {
          if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
              String path = uri.getPath();
              // The chosen folder must exist as a writable path; otherwise a toast is shown. A
              // missing result or uri is ignored without feedback.
              if (path != null && new java.io.File(path).canWrite()) {
                List selectedItems = fileAdapter.getSelectedItems();
                new ExportTask(this, getActivity(),
                        getString(R.string.dialog_progress_export_title),
                        getString(R.string.dialog_progress_export_message),
                        selectedItems, path).execute();
              } else {
                Toast.makeText(getActivity(), getString(R.string.text_no_folder_access), Toast.LENGTH_LONG).show();
              }
            }
          }
        }
        break;
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity must implement RecorderCallbacks; the action mode listener calls it on
      // start and stop.
      host = (RecorderCallbacks) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement RecorderCallbacks");
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Get the category for the instance of this fragment
    categoryId = getArguments().getLong("extra_category_id", 1L);
    // Get the item store for this session
    itemStore = ((MainApplication) getActivity().getApplication()).getItemStore();
    // Both listeners registered here are removed in onDestroy(); keep the pairs in step.
    itemStore.addListener(itemChangeListener);
    // Get the category store for this session
    categoryRepo = ((MainApplication) getActivity().getApplication()).getCategoryManager();
    // Filtered items to display in this category view
    files = itemStore.getByCategory(categoryId);
    // Get the playback object for this session
    playback = ((MainApplication) getActivity().getApplicationContext()).getAudioPool();
    playback.addListener(fileChangeListener);
  }

  @Override
  public final void onConfirm(String returnVal, String dialogTag) {
    if (dialogTag.equals("dialog_rename")) {
      // Only the first selected item is renamed; the rename action is hidden while more than one
      // is selected.
      Iterator i = fileAdapter.getSelectedItems().listIterator();
      // Should only be for one item if in action mode
      if (i.hasNext()) {
        AudioFile item = (AudioFile) i.next();
        item.setName(returnVal);
        itemStore.update(item);
      }
      // Action mode ends whether or not anything was renamed.
      finishActionMode();
    }
  }

  @Override
  public final void onCancel(String id) {
    // Cancelling the rename also leaves action mode, matching the confirm path.
    if (id.equals("dialog_rename"))
      finishActionMode();
  }

  @Override
  public final void onDestroy() {
    // Undoes the registrations made in onCreate before the superclass call.
    itemStore.removeListener(itemChangeListener);
    playback.removeListener(fileChangeListener);
    super.onDestroy();
  }

  /**
   * Open the category preferences and leave the action mode
   */
  public final void showCategoryPreferences() {
    startActivity(new Intent(getActivity(), PreferenceCategoryActivity.class));
    finishActionMode();
  }
}
