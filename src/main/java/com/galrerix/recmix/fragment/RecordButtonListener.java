/*
 * Toggles recording from the record button through the Recorder held by MainApplication. A click
 * stops a recording in progress, or else starts one when external storage is mounted, and shows an
 * error dialog otherwise.
 */
package com.galrerix.recmix.fragment;

import android.os.Environment;
import android.os.SystemClock;
import android.view.View;

import com.galrerix.recmix.MainApplication;
import com.galrerix.recmix.R;
import com.galrerix.recmix.dialog.MessageDialogFragment;
import com.galrerix.recmix.recording.Recorder;

final class RecordButtonListener implements View.OnClickListener {

    private RecorderFragment fragment;

    RecordButtonListener(RecorderFragment recorderFragment) {
        this.fragment = recorderFragment;
    }

    @Override
    public final void onClick(View v) {
        Recorder recorder = ((MainApplication) this.fragment.getActivity().getApplication()).getRecorder();
        if (recorder.isRecording()) {
            recorder.stop();
        } else {
            // MEDIA_MOUNTED means external storage is mounted with read and write access; a
            // read-only mount or absent storage leads to the error dialog.
            boolean writeSupported = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (writeSupported) {
                // Blocks the thread that handles the click, the main thread for view clicks, for
                // 100 ms before starting.
                SystemClock.sleep(100L);
                recorder.start();
            } else {
                MessageDialogFragment dlg = MessageDialogFragment.newInstance(this.fragment.getString(R.string.dialog_generic_title_error), this.fragment.getString(R.string.dialog_error_storage_not_writable));
                dlg.showDialog(this.fragment.getFragmentManager(), "error_dialog");
            }

        }
    }
}
