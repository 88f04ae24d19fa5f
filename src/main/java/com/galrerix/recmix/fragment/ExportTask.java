/*
 * Copies each chosen audio item's file into an export folder off the main thread, then reports the
 * outcome on the main thread. exportFiles tries every item and returns false if any source was
 * missing or any copy threw. onPostExecute always ends the action mode and shows an error dialog
 * only on failure.
 */
package com.galrerix.recmix.fragment;

import android.app.Activity;
import android.util.Log;

import com.galrerix.recmix.R;
import com.galrerix.recmix.dialog.MessageDialogFragment;
import com.galrerix.recmix.model.AudioFile;
import com.galrerix.recmix.ui.ProgressTask;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class ExportTask extends ProgressTask {

    private AudioFileFragment fragment;
    private List items;
    private String exportFolder;

    ExportTask(AudioFileFragment audioFileFragment, Activity activity, String title, String message, List items, String exportFolder) {
        super(activity, title, message);
        fragment = audioFileFragment;
        this.items = items;
        this.exportFolder = exportFolder;
    }

    private Boolean exportFiles() {
        boolean success = true;
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            AudioFile file = (AudioFile) iterator.next();
            File srcFile = new File(file.getPath());
            // A missing source file is skipped and marks the whole export as failed.
            if (srcFile.exists()) {
                // Replace characters that are not safe in file names
                String dstName = file.getName().replaceAll("[^\\w .-]+", "_");
                String dstExtension = android.support.v4.app.Utils.getExtension(file.getPath());
                // Each run of disallowed characters becomes one underscore, so "a/b?" becomes
                // "a_b_". The name can be empty here only if it was empty before, and then the
                // timestamp becomes the name.
                if (dstName.isEmpty()) {
                    dstName = String.valueOf(file.getTimestamp());
                }

                // The destination is exportFolder/name.extension, so two items with the same
                // cleaned name and extension map to the same path.
                File dstFile = new File(exportFolder, dstName + "." + dstExtension);

                try {
                    android.support.v4.app.Utils.copyFile(srcFile, dstFile);
                } catch (Exception exception) {
                    Log.e(AudioFileFragment.TAG, "Exception", exception);
                    success = false;
                }
            } else {
                success = false;
            }
        }

        return success;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return exportFiles();
    }

    @Override
    protected void onPostExecute(Object value) {
        Boolean result = (Boolean) value;
        // The action mode ends whether or not the export succeeded.
        fragment.finishActionMode();
        if (!result) {
            MessageDialogFragment dlg = MessageDialogFragment.newInstance(fragment.getString(R.string.dialog_generic_title_error), fragment.getString(R.string.dialog_error_export_message));
            dlg.showDialog(fragment.getFragmentManager(), "error_dialog");
        }

        super.onPostExecute(result);
    }
}
