package com.galrerix.recmix.fragment;

import android.os.AsyncTask;

import java.util.List;

/**
 * Deletes the given items and their files off the main thread and returns no result.
 */
final class DeleteItemsTask extends AsyncTask {

    private AudioFileFragment fragment;
    private List items;

    DeleteItemsTask(AudioFileFragment audioFileFragment, List items) {
        fragment = audioFileFragment;
        this.items = items;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        fragment.itemStore.delete(items);
        return null;
    }
}
