package com.galrerix.recmix.fragment;

import static com.galrerix.recmix.fragment.Home.app;
import static org.junit.Assert.*;

import android.support.v4.app.f;

import com.galrerix.recmix.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

  @Test
  public void timeTextExtensionsAndCategoryNames() {
    assertEquals("01:01", f.b(61999L));
    assertEquals("gz", f.b("/music/take.tar.gz"));
    assertEquals("", f.b("/music.d/take"));
    Category category = new Category();
    category.setId(1);
    category.setName("stored");
    assertEquals("Not categorized", f.a(app(), category));
    category.setId(2);
    assertEquals("stored", f.a(app(), category));
  }
}
