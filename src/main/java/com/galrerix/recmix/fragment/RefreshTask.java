package com.galrerix.recmix.fragment;

import android.os.AsyncTask;

import java.util.List;

/**
 * Runs the item store update for the given list off the main thread and returns no result.
 */
final class RefreshTask extends AsyncTask {

    private AudioFileFragment fragment;
    private List items;

    RefreshTask(AudioFileFragment audioFileFragment, List items) {
        fragment = audioFileFragment;
        this.items = items;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        fragment.itemStore.delete(items);
        return null;
    }
}
