package com.galrerix.recmix.fragment;

import com.galrerix.recmix.listener.PlaylistListener;
import com.galrerix.recmix.model.AudioFile;

import java.util.List;

/**
 * Feeds playlist events into the fragment's file list and ignores items from other categories.
 */
final class FilteredListListener implements PlaylistListener {

    private final AudioFileFragment fragment;

    FilteredListListener(AudioFileFragment audioFileFragment) {
        fragment = audioFileFragment;
    }

    @Override
    public void onUpdate() {
        fragment.fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemsMoved(long categoryId, List tracks) {
        // Moved tracks are appended only when they belong to the category currently shown.
        if (fragment.categoryId == categoryId) {
            fragment.files.addAll(tracks);
            fragment.fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemAdded(AudioFile audioFile) {
        if (fragment.categoryId == audioFile.getCategoryId()) {
            // A newly added file goes to the top of the list.
            fragment.files.add(0, audioFile);
            fragment.fileAdapter.notifyDataSetChanged();
        }
    }
}
