/*
 * Shows recorder progress events on the record button: onStart selects it, while status,
 * completion and cancel all deselect it. Each update is posted with runOnUiThread, so the button
 * is changed only on the UI thread.
 */
package com.galrerix.recmix.fragment;

import com.galrerix.recmix.listener.ProgressListener;

final class RecorderStateListener implements ProgressListener {

    /**
     * Package-visible so the posted runnables can reach fragment.recordButton.
     */
    final RecorderFragment fragment;

    RecorderStateListener(RecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.getActivity().runOnUiThread(new SetSelectedRunnable(this));
    }

    @Override
    public void onStatus(String i) {
        fragment.getActivity().runOnUiThread(new RecordButtonDeselector(this));
    }

    @Override
    public void onComplete() {
        fragment.getActivity().runOnUiThread(new RecordButtonDeselector(this));
    }

    @Override
    public void onCancel() {
        fragment.getActivity().runOnUiThread(new RecordButtonDeselector(this));
    }
}
