/*
 * Deletes the file on disk for each audio item in one category off the main thread, then removes
 * the category from the fragment's categories on the main thread. It runs as a ProgressTask built
 * with the given title and message.
 */
package com.galrerix.recmix.fragment;

import android.app.Activity;
import android.util.Log;

import com.galrerix.recmix.model.AudioFile;
import com.galrerix.recmix.model.Category;
import com.galrerix.recmix.ui.ProgressTask;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class DeleteCategoryTask extends ProgressTask {

    private PreferenceCategoryFragment fragment;
    private Category category;

    DeleteCategoryTask(PreferenceCategoryFragment preferenceCategoryFragment, Activity activity, String title, String message, Category category) {
        super(activity, title, message);
        this.fragment = preferenceCategoryFragment;
        this.category = category;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        List files = this.fragment.itemStore.getByCategory(this.category.getId());
        Iterator iterator = files.iterator();

        while (iterator.hasNext()) {
            AudioFile file = (AudioFile) iterator.next();
            File f = new File(file.getPath());
            // A failed delete is only logged; the loop goes on, and the category is still removed
            // afterwards.
            if (!f.delete()) {
                Log.e(PreferenceCategoryFragment.TAG, "Couldn't delete file: " + f.getPath());
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object value) {
        // Runs after doInBackground returns, so the category is removed only after a delete was
        // tried for every file.
        this.fragment.categories.removeItem(this.category);
        super.onPostExecute(value);
    }
}
