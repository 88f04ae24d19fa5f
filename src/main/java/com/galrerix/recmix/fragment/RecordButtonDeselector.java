/*
 * Runnable that clears the selected state of the record button on the fragment reached through its
 * listener.
 */
package com.galrerix.recmix.fragment;

final class RecordButtonDeselector implements Runnable {
    private RecorderStateListener listener;

    RecordButtonDeselector(RecorderStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.recordButton.setSelected(false);
    }
}
