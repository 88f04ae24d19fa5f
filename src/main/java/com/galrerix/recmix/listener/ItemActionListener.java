package com.galrerix.recmix.listener;

import com.galrerix.recmix.model.AudioFile;

/**
 * Callback to be invoked when a user initiates an action on an item in a list.
 */
public interface ItemActionListener {

    /**
     * Called when the list needs to be refreshed.
     */
    void onRefresh();

    /**
     * Called when an item has been added on a view.
     *
     * @param audioFile The {@link AudioFile} to add
     */
    void onItemAdded(AudioFile audioFile);

    /**
     * Called when an item has been removed from a view.
     *
     * @param audioFile The {@link AudioFile} to remove
     */
    void onItemRemoved(AudioFile audioFile);
}
