package com.galrerix.recmix.fragment;

/**
 * Unselects the record button through the listener's fragment; touches a view, so it must run on
 * the UI thread.
 */
final class RecordButtonDeselectorA implements Runnable {
    private RecorderStateListener _this;

    RecordButtonDeselectorA(RecorderStateListener _this) {
        this._this = _this;
    }

    @Override
    public final void run() {
        _this.fragment.recordButton.setSelected(false);
    }
}
