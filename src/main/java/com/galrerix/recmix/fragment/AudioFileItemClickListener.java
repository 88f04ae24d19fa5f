/*
 * Turns a tap on a list row into starting or stopping playback of that row's audio file through
 * the fragment's shared audio pool, and shows an error dialog instead when the file no longer
 * exists on storage.
 */
package com.galrerix.recmix.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.galrerix.recmix.R;
import com.galrerix.recmix.dialog.MessageDialogFragment;
import com.galrerix.recmix.model.AudioFile;

import java.io.File;

final class AudioFileItemClickListener implements AdapterView.OnItemClickListener {
    private AudioFileFragment fragment;

    AudioFileItemClickListener(AudioFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter at the tapped position, so it is the file shown in
        // that row.
        AudioFile item = (AudioFile) parent.getAdapter().getItem(position);
        // Ensure the path exists
        if (!new File(item.getPath()).exists()) {
            MessageDialogFragment.newInstance(fragment.getString(R.string.dialog_generic_title_error),
                    fragment.getString(R.string.dialog_error_playback_message))
                    .showDialog(fragment.getFragmentManager(), "error_dialog");
        } else {
            // Each tap flips the file's state: a playing file is stopped, any other file is
            // started.
            if (fragment.playback.isPlaying(item)) {
                fragment.playback.stop(item);
            } else {
                fragment.playback.play(item);
            }
        }
    }
}
