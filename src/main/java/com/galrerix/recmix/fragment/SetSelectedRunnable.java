/*
 * Marks the record button as selected; RecorderStateListener posts it to the UI thread in onStart.
 */
package com.galrerix.recmix.fragment;

final class SetSelectedRunnable implements Runnable {

    private RecorderStateListener listener;

    SetSelectedRunnable(RecorderStateListener recorderStateListener) {
        this.listener = recorderStateListener;
    }

    @Override
    public final void run() {
        this.listener.fragment.recordButton.setSelected(true);
    }
}
