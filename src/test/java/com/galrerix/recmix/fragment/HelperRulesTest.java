/*
 * Pins the text helpers: time formatting, file extensions and category names. The category with id
 * 1 gets a fixed label whatever its stored name, and any other id shows its own name.
 */
package com.galrerix.recmix.fragment;

import static com.galrerix.recmix.fragment.Home.app;
import static org.junit.Assert.*;

import android.support.v4.app.Utils;

import com.galrerix.recmix.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

  @Test
  public void timeTextExtensionsAndCategoryNames() {
    // 61999 ms is 61 whole seconds, so the expected "01:01" shows the leftover 999 ms are dropped
    // rather than rounded up to 01:02.
    assertEquals("01:01", Utils.formatTime(61999L));
    // Only the text after the last dot counts, so "tar.gz" yields "gz", and a dot in a directory
    // name gives no extension.
    assertEquals("gz", Utils.getExtension("/music/take.tar.gz"));
    assertEquals("", Utils.getExtension("/music.d/take"));
    Category category = new Category();
    category.setId(1);
    category.setName("stored");
    assertEquals("Not categorized", Utils.getCategoryName(app(), category));
    category.setId(2);
    assertEquals("stored", Utils.getCategoryName(app(), category));
  }
}
