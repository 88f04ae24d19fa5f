package com.galrerix.recmix.listener;

import com.galrerix.recmix.model.AudioFile;
import java.util.List;

/**
 * A callback for events from a playlist.
 */
public interface PlaylistListener {

    /**
     * Notify that a playlist has been updated.
     */
    void onUpdate();

    /**
     * Notify that audio files have been moved into a playlist.
     *
     * @param playlistId The ID of the playlist
     * @param audioFiles The list of {@link AudioFile} moved into the playlist
     */
    void onItemsMoved(long playlistId, List<AudioFile> audioFiles);

    /**
     * Notify that a playlist item has been added.
     *
     * @param audioFile The added {@link AudioFile}
     */
    void onItemAdded(AudioFile audioFile);

}
