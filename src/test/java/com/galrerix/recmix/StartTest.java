/*
 * Robolectric check of a first launch of HomeActivity with default preferences: after the main
 * looper idles, the first-run dialog is found by its tag, the pager has one page and the title
 * shows the default category's translated name.
 */
package com.galrerix.recmix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galrerix.recmix.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void launcherShowsFirstRunDialogAndCategoryPages() {
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Idling runs the fragment transactions that commit() only queued, such as the dialog's.
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("first_run");
    assertNotNull(dialog);
    ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
    // One page means only the default category, id 1, exists.
    assertEquals(1, pager.getAdapter().getCount());
    assertEquals("Not categorized", ((TextView) activity.findViewById(R.id.txtCategory)).getText().toString());
  }
}
