package com.galrerix.recmix.fragment;

import com.galrerix.recmix.listener.ItemActionListener;
import com.galrerix.recmix.model.AudioFile;

/**
 * Keeps the adapter's selected ids in step with selection events and redraws the list after each
 * change.
 */
final class AdapterListListener implements ItemActionListener {

    private AudioFileFragment fragment;

    AdapterListListener(AudioFileFragment audioFileFragment) {
        this.fragment = audioFileFragment;
    }

    @Override
    public void onRefresh() {
        // A refresh drops every selection, so the list is redrawn with nothing checked.
        fragment.fileAdapter.selectedIds.clear();
        fragment.fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemAdded(AudioFile audioFile) {
        fragment.fileAdapter.selectedIds.add(audioFile.getId());
        fragment.fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(AudioFile audioFile) {
        fragment.fileAdapter.selectedIds.remove(audioFile.getId());
        fragment.fileAdapter.notifyDataSetChanged();
    }
}
