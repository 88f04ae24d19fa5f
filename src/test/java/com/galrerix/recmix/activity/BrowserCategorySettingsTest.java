/*
 * End-to-end Robolectric tests driven through the real activities: export, import, the error
 * dialogs, category add, rename and delete, and settings. Pickers are handled by browse, which
 * builds a FileBrowserActivity from the intent the caller started for a result and clicks the
 * named row, then returnResult delivers the browser's result back to the caller. popup opens a
 * row's overflow menu and fires one action. Fixture helpers such as start, addRecording and dialog
 * come from the static import of Home.
 */
package com.galrerix.recmix.activity;

import static com.galrerix.recmix.fragment.Home.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.galrerix.recmix.R;
import com.galrerix.recmix.model.AudioFile;
import com.galrerix.recmix.model.Category;
import com.galrerix.recmix.recording.OggRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserCategorySettingsTest {

  /** Opens the file browser the activity asked for, lets it pick a row, and hands back its result. */
  private static FileBrowserActivity browse(Activity caller, String row) {
    // Peeked so the intent stays queued; returnResult later takes it with getNext.
    Intent pick = shadowOf(caller).peekNextStartedActivityForResult().intent;
    // A copy, because the browser calls setData on its own intent and would otherwise change the
    // caller's queued one.
    FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, new Intent(pick)).setup().get();
    ListView list = (ListView) browser.findViewById(R.id.list);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Clicks every row whose name matches; if none matches, nothing is clicked.
      if (((BrowserItem) list.getAdapter().getItem(i)).getName().equals(row)) list.performItemClick(null, i, i);
    }
    return browser;
  }

  /** Hands the browser's choice back to the activity that asked for it. */
  private static void returnResult(Activity caller, FileBrowserActivity browser) {
    // A finishing browser shows it has set a result.
    assertTrue(browser.isFinishing());
    // The started intent carries the request code, so the caller matches the result as in a real
    // return.
    shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
    idle();
  }

  @Test
  public void exportSelectedToAChosenFolder() throws Exception {
    addRecording("Take: 1", 1);
    File exports = new File(Environment.getExternalStorageDirectory(), "exports");
    exports.mkdirs();
    HomeActivity home = start();
    act(page(home), R.id.action_export, 0);
    FileBrowserActivity browser = browse(home, "exports");
    // Clicking a folder row opens that folder in the browser rather than returning it.
    assertEquals(exports, browser.currentDirectory);
    browser.findViewById(R.id.btnSelect).performClick();
    returnResult(home, browser);
    // "Take: 1" is exported as "Take_ 1.m4a": the colon becomes an underscore and the AAC default
    // adds .m4a.
    assertTrue(new File(exports, "Take_ 1.m4a").exists());
  }

  @Test
  public void importAFileIntoStorageAndTheList() throws Exception {
    // Every source reports a 4000 ms duration, which is then expected as the stored length.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    File folder = new File(Environment.getExternalStorageDirectory(), "downloads");
    folder.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(folder, "song.wav"))) { out.write(new byte[] {7, 8}); }
    // Mode 1 starts in this folder, so song.wav is listed at once.
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_directory_import", folder.getPath()).commit();
    HomeActivity home = start();
    shadowOf(home).clickMenuItem(R.id.action_import);
    FileBrowserActivity browser = browse(home, "song.wav");
    // No select click: in mode 1 clicking a file row alone finishes the browser.
    returnResult(home, browser);
    AudioFile imported = (AudioFile) app().getItemStore().getByCategory(1).get(0);
    // The stored name drops the extension of song.wav.
    assertEquals("song", imported.getName());
    assertEquals(4000, imported.getLength());
    assertEquals(android.support.v4.app.Utils.getStorageDir(app()), new File(imported.getPath()).getParentFile());
    // The 2 written bytes must arrive in the copy inside the storage folder.
    assertEquals(2, new File(imported.getPath()).length());
  }

  @Test
  public void importOfAFileWithoutExtensionAndExportOfAMissingFileReportErrors() throws Exception {
    File folder = new File(Environment.getExternalStorageDirectory(), "downloads");
    folder.mkdirs();
    new File(folder, "README").createNewFile();
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_directory_import", folder.getPath()).commit();
    AudioFile missing = addRecording("missing", 1);
    // The row stays in the database while its file is gone, so the later export fails.
    new File(missing.getPath()).delete();
    HomeActivity home = start();
    shadowOf(home).clickMenuItem(R.id.action_import);
    returnResult(home, browse(home, "README"));
    assertNotNull(dialog(home, "error_dialog"));
    // The failed import adds nothing; the one row is "missing".
    assertEquals(1, app().getItemStore().getByCategory(1).size());

    // The first error dialog is removed so that the later lookup by the same tag finds a new one.
    home.getSupportFragmentManager().beginTransaction().remove(home.getSupportFragmentManager().findFragmentByTag("error_dialog")).commit();
    act(page(home), R.id.action_export, 0);
    FileBrowserActivity browser = browse(home, "downloads");
    browser.findViewById(R.id.btnSelect).performClick();
    returnResult(home, browser);
    assertNotNull(dialog(home, "error_dialog"));
  }

  private static void popup(Fragment fragment, int row, int action) {
    ListView list = (ListView) fragment.getView().findViewById(R.id.list);
    // getChildAt counts from the first visible row, not from the list start.
    list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.btnMore).performClick();
    idle();
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    MenuItem item = menu.getMenu().findItem(action);
    // Fires the menu's listener directly with the item found by id.
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
    idle();
  }

  @Test
  public void addRenameAndDeleteCategories() throws Exception {
    HomeActivity home = start();
    shadowOf(home).clickMenuItem(R.id.action_categories);
    PreferenceCategoryActivity activity =
        Robolectric.buildActivity(PreferenceCategoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    shadowOf(activity).clickMenuItem(R.id.action_add);
    AlertDialog add = dialog(activity, "dialog_add_category");
    // OK stays disabled while the name is empty.
    assertFalse(add.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    editText(add.getWindow().getDecorView()).setText("Drums");
    ok(add);
    List categories = app().getCategoryManager().getItems();
    Category drums = (Category) categories.get(categories.size() - 1);
    assertEquals("Drums", drums.getName());
    // The home activity, still alive behind, now has a second page through its category listener.
    assertEquals(2, home.pagerAdapter.getCount());

    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
    // The last row is the category just added.
    int row = ((ListView) fragment.getView().findViewById(R.id.list)).getAdapter().getCount() - 1;
    popup(fragment, row, R.id.action_rename);
    AlertDialog rename = dialog(activity, "dialog_rename_category");
    editText(rename.getWindow().getDecorView()).setText("Beats");
    ok(rename);
    assertEquals("Beats", ((Category) app().getCategoryManager().getSelected().get(row)).getName());

    AudioFile beat = addRecording("beat", drums.getId());
    popup(fragment, row, R.id.action_delete);
    ok(dialog(activity, "dialog_confirm_delete"));
    idle();
    assertFalse(app().getCategoryManager().getItems().contains(drums));
    // Deleting a category deletes its recordings' files as well.
    assertFalse(new File(beat.getPath()).exists());
    assertEquals(1, home.pagerAdapter.getCount());
  }

  @Test
  public void settingsChangeEncoderThemeAndStorage() throws Exception {
    HomeActivity home = start();
    shadowOf(home).clickMenuItem(R.id.action_settings);
    Intent open = shadowOf(home).getNextStartedActivity();
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
    PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);

    // Writing the preference alone, with no click, is enough to swap the recorder.
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_audio_encoder", "0").commit();
    assertTrue(app().getRecorder() instanceof OggRecorder);
    assertEquals("OGG", fragment.findPreference("pref_audio_encoder").getSummary());
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_audio_sample_rate", "22050").commit();
    // The summary shows 22050 as "22 kHz".
    assertEquals("22 kHz", fragment.findPreference("pref_audio_sample_rate").getSummary());

    File music = new File(Environment.getExternalStorageDirectory(), "music");
    music.mkdirs();
    Preference storage = fragment.findPreference("pref_file_storage");
    storage.getOnPreferenceClickListener().onPreferenceClick(storage);
    FileBrowserActivity browser = browse(settings, "music");
    browser.findViewById(R.id.btnSelect).performClick();
    returnResult(settings, browser);
    assertEquals(music.getPath(), storage.getSummary());
    // The recorder's output folder follows the new storage folder.
    assertEquals(music, app().getRecorder().getOutputFile().getParentFile());

    PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_theme", "1").commit();
    // A theme change finishes SettingsActivity and starts it again.
    assertTrue(settings.isFinishing());
    assertEquals(SettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_theme_color", "#0000FF").commit();
    // Drains every queued start so the next check sees only what home starts.
    while (shadowOf(settings).getNextStartedActivity() != null) { }
    new android.app.Instrumentation().callActivityOnResume(home);
    assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    // Home restarts exactly once after resuming.
    assertNull(shadowOf(home).getNextStartedActivity());
  }
}
