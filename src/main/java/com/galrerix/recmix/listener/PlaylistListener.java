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
     * Notify that a playlist has had all audio files loaded.
     *
     * @param playlistId The ID of the playlist
     * @param audioFiles The list of {@link AudioFile} in the playlist
     */
    void onTracksLoaded(long playlistId, List<AudioFile> audioFiles);

    /**
     * Notify that a playlist item has been selected.
     *
     * @param audioFile The selected {@link AudioFile}
     */
    void onItemSelected(AudioFile audioFile);

}
