/*
 * Runs the home screen's user flows against recordings seeded through the helper. These are
 * browsing by category, deleting, sharing, moving, toggling looping, opening in another app and
 * renaming. Each test seeds the store and categories before start() so the first list load
 * includes them. It then acts on list rows and checks the result in the item store, the files on
 * disk or the intents the activity started.
 */
package com.galrerix.recmix.fragment;

import static com.galrerix.recmix.fragment.Home.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrerix.recmix.R;
import com.galrerix.recmix.activity.HomeActivity;
import com.galrerix.recmix.activity.PreferenceCategoryActivity;
import com.galrerix.recmix.model.AudioFile;
import com.galrerix.recmix.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

  @Test
  public void browseByCategoryWithTheDropDown() throws Exception {
    Category other = new Category();
    other.setName("Drums");
    app().getCategoryManager().addItem(other);
    addRecording("beat", other.getId());
    HomeActivity activity = start();
    activity.findViewById(R.id.layoutCategory).performClick();
    ListView menu = (ListView) activity.findViewById(R.id.listCategories);
    assertEquals(View.VISIBLE, menu.getVisibility());
    // The test expects the new category at position 1 of the drop-down, and picking it hides the
    // menu and reloads the page with that category's recordings.
    menu.performItemClick(null, 1, 1);
    idle();
    assertEquals(View.GONE, menu.getVisibility());
    assertEquals("Drums", ((TextView) activity.findViewById(R.id.txtCategory)).getText().toString());
    assertEquals("beat", ((AudioFile) page(activity).files.get(0)).getName());
  }

  @Test
  public void deleteSelectedAfterConfirming() throws Exception {
    AudioFile keep = addRecording("keep", 1);
    AudioFile gone = addRecording("gone", 1);
    HomeActivity activity = start();
    AudioFileFragment page = page(activity);
    // Rows are found by position in the page's list, so the row is looked up with indexOf rather
    // than assumed from insertion order.
    act(page, R.id.action_delete, page.files.indexOf(gone));
    ok(dialog(activity, "delete"));
    idle();
    assertFalse(new File(gone.getPath()).exists());
    // The comparison relies on AudioFile equality between the seeded object and the one read back
    // from the store.
    assertEquals(List.of(keep), app().getItemStore().getByCategory(1));
  }

  @Test
  public void shareSelectedSendsEveryFile() throws Exception {
    addRecording("a", 1);
    addRecording("b", 1);
    HomeActivity activity = start();
    act(page(activity), R.id.action_share, 0, 1);
    // Sharing goes through a chooser, so the SEND_MULTIPLE intent is unwrapped from the chooser's
    // EXTRA_INTENT and must carry both selected files as streams.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
    assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
  }

  @Test
  public void moveSelectedToAnotherCategory() throws Exception {
    Category other = new Category();
    other.setName("Vocals");
    app().getCategoryManager().addItem(other);
    AudioFile take = addRecording("take", 1);
    HomeActivity activity = start();
    AudioFileFragment page = page(activity);
    act(page, R.id.action_move, 0);
    AlertDialog dialog = dialog(activity, "move");
    // The test expects position 0 of the move dialog to be the only other category. After the move
    // the current page is empty and the store lists the recording under the new category.
    dialog.getListView().performItemClick(null, 0, 0);
    idle();
    assertTrue(page.files.isEmpty());
    assertEquals(take.getId(), ((AudioFile) app().getItemStore().getByCategory(other.getId()).get(0)).getId());
  }

  @Test
  public void moveWithNoOtherCategoryLeadsToCategories() throws Exception {
    addRecording("take", 1);
    HomeActivity activity = start();
    act(page(activity), R.id.action_move, 0);
    // With only the seeded category present, a move opens a prompt instead of a category list, and
    // confirming it opens the category settings screen.
    ok(dialog(activity, "create_first_category"));
    assertEquals(PreferenceCategoryActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void loopingToggleIsStored() throws Exception {
    AudioFile loop = addRecording("loop", 1);
    addRecording("other", 1);
    HomeActivity activity = start();
    AudioFileFragment page = page(activity);
    int row = page.files.indexOf(loop);
    page.listView.setItemChecked(row, true);
    assertFalse(page.actionMode.getMenu().findItem(R.id.action_looping).isChecked());
    assertTrue(page.actionMode.getMenu().findItem(R.id.action_rename).isVisible());
    // With exactly two rows, 1 - row is the other one. Once two rows are checked, rename and open
    // are hidden because they act on a single file.
    page.listView.setItemChecked(1 - row, true);
    assertFalse(page.actionMode.getMenu().findItem(R.id.action_rename).isVisible());
    assertFalse(page.actionMode.getMenu().findItem(R.id.action_open).isVisible());
    // Ending the action mode clears the checks, so the next act() starts from a fresh single
    // selection.
    page.actionMode.finish();
    act(page, R.id.action_looping, row);
    assertTrue(looping(loop));
    // Checking the row again must show the looping item ticked, read from the stored state. The
    // act() call after it passes no rows, so it runs on this checked row and toggles looping back
    // off.
    page.listView.setItemChecked(row, true);
    assertTrue(page.actionMode.getMenu().findItem(R.id.action_looping).isChecked());
    act(page, R.id.action_looping);
    assertFalse(looping(loop));
  }

  /**
   * Reads the stored copy that equals the given file, so the flag comes from the store and not
   * from the test's own object.
   */
  private static boolean looping(AudioFile file) {
    List stored = app().getItemStore().getByCategory(1);
    return ((AudioFile) stored.get(stored.indexOf(file))).isLooping();
  }

  @Test
  public void openWithAnotherApp() throws Exception {
    AudioFile take = addRecording("take", 1);
    HomeActivity activity = start();
    act(page(activity), R.id.action_open, 0);
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    // The VIEW intent must point at the recording's file through a file URI built from its stored
    // path.
    assertEquals(Uri.fromFile(new File(take.getPath())), view.getData());
  }

  @Test
  public void renameRefusesAnEmptyName() throws Exception {
    addRecording("old", 1);
    HomeActivity activity = start();
    act(page(activity), R.id.action_rename, 0);
    AlertDialog dialog = dialog(activity, "dialog_rename");
    EditText input = editText(dialog.getWindow().getDecorView());
    input.setText("  ");
    // A name of only spaces counts as empty, and the positive button stays disabled.
    assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    input.setText("new");
    ok(dialog);
    assertEquals("new", ((AudioFile) app().getItemStore().getByCategory(1).get(0)).getName());
  }
}
