/*
 * Drives the home screen for the tests. Recordings are first written to storage and the item
 * store, then the activity is started with the first-run flag cleared. The visible list page is
 * fetched, rows are checked to open the contextual menu, and dialogs are found by fragment tag and
 * confirmed. Nearly every step ends by draining the main looper, because actions, dialogs and list
 * refreshes are posted there. Background AsyncTasks run inline on the calling thread.
 */
package com.galrerix.recmix.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.galrerix.recmix.MainApplication;
import com.galrerix.recmix.R;
import com.galrerix.recmix.activity.HomeActivity;
import com.galrerix.recmix.model.AudioFile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/** Test helper: the home screen with recordings in the store. */
public final class Home {
  /**
   * Each call sets the AsyncTask executor to run tasks inline, so work the app posts to a
   * background task is finished before the call that posted it returns.
   */
  public static MainApplication app() {
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    return (MainApplication) RuntimeEnvironment.getApplication();
  }

  /**
   * Writes a three-byte ".m4a" file into the storage directory and registers it under the given
   * category. The file only needs to exist, for example so a delete test can check it is gone.
   * Call this before start() if the list should show the recording when it first loads.
   */
  public static AudioFile addRecording(String name, long categoryId) throws Exception {
    File dir = android.support.v4.app.Utils.getStorageDir(app());
    dir.mkdirs();
    File file = new File(dir, name + ".m4a");
    try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[] {1, 2, 3}); }
    AudioFile audioFile = new AudioFile();
    audioFile.setPath(file.getPath());
    audioFile.setName(name);
    audioFile.setTimestamp(System.currentTimeMillis());
    audioFile.setCategoryId(categoryId);
    app().getItemStore().addAudioFile(audioFile);
    return audioFile;
  }

  public static HomeActivity start() {
    // The flag is committed synchronously so the activity built on the next line already sees that
    // this is not the first run.
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("pref_first_run", false).commit();
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Lets posted work, such as loading the list, finish before the caller looks at the activity.
    idle();
    return activity;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * For a FragmentStatePagerAdapter, instantiateItem returns the fragment already attached at that
   * position, so this gives the page on screen without creating a new one.
   */
  public static AudioFileFragment page(HomeActivity activity) {
    ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
    return (AudioFileFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
        .instantiateItem(pager, pager.getCurrentItem());
  }

  /** Checks the rows and runs one contextual action on them. */
  public static void act(AudioFileFragment page, int action, int... rows) {
    // Checking a row starts or updates the contextual action mode. With no rows given, the action
    // runs on whatever rows are already checked.
    for (int row : rows) page.listView.setItemChecked(row, true);
    // The action mode's menu is prepared through posted work, so the looper is drained before the
    // menu item is invoked.
    idle();
    page.actionMode.getMenu().performIdentifierAction(action, 0);
    idle();
  }

  public static AlertDialog dialog(FragmentActivity activity, String tag) {
    // Drains first so a dialog fragment shown by the previous action is committed and can be
    // found. An unknown tag gives a null fragment, and the call then throws.
    idle();
    return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
  }

  /**
   * Depth-first search that returns the first EditText under the view, or null if there is none.
   */
  public static android.widget.EditText editText(android.view.View view) {
    if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        android.widget.EditText found = editText(group.getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  public static void ok(AlertDialog dialog) {
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }
}
