package com.galrerix.recmix.fragment;

import com.galrerix.recmix.listener.ItemActionListener;
import com.galrerix.recmix.model.AudioFile;

/**
 * Keeps the adapter's playing ids in step with playback events and redraws the list after each
 * change.
 */
final class AdapterListListener implements ItemActionListener {

    private AudioFileFragment fragment;

    AdapterListListener(AudioFileFragment audioFileFragment) {
        this.fragment = audioFileFragment;
    }

    @Override
    public void onRefresh() {
        // A refresh drops every playing mark, so the list is redrawn with nothing marked as playing.
        fragment.fileAdapter.playingIds.clear();
        fragment.fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemAdded(AudioFile audioFile) {
        fragment.fileAdapter.playingIds.add(audioFile.getId());
        fragment.fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(AudioFile audioFile) {
        fragment.fileAdapter.playingIds.remove(audioFile.getId());
        fragment.fileAdapter.notifyDataSetChanged();
    }
}
