/*
 * Robolectric tests check the app's packaged resources against the generated R class. They cover
 * the manifest label, icon and theme, name and id round-trips for every R field, fixed string and
 * integer values, and that colours, drawables and mipmaps load. They also check that the raw icon
 * font starts with the TrueType tag and that the splash theme points at app colours. All tests
 * read through one application Context per test instance.
 */
package com.privilia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void applicationStartsWithLabelIconAndTheme() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals("Privilia", info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyFieldOfRResolvesToItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Style field names use underscores where resource names have dots, so
        // Theme_App_SplashScreen becomes Theme.App.SplashScreen before comparing.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        // getResourceName returns package:type/name, and splitting on the colon keeps only
        // type/name.
        assertEquals(type.getSimpleName() + "/" + name, res.getResourceName(id).split(":")[1]);
        // The reverse lookup by name must yield the same id, so two resources can't share one
        // name.
        assertEquals(id, res.getIdentifier(name, type.getSimpleName(), context.getPackageName()));
      }
    }
  }

  @Test
  public void stringsAndIntegerHaveTheirValues() {
    assertEquals("Privilia", res.getString(R.string.app_name));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void coloursDrawablesAndMipmapsLoad() throws Exception {
    for (Field field : R.color.class.getFields()) {
      // There is no assertion here; the test fails only if getColor throws for an id that doesn't
      // resolve.
      res.getColor(field.getInt(null), null);
    }
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
      }
    }
  }

  @Test
  public void rawFontOpensAsTrueType() throws Exception {
    try (InputStream in = res.openRawResource(
        R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons)) {
      // A TrueType font begins with the version bytes 00 01 00 00.
      assertArrayEquals(new byte[] {0, 1, 0, 0}, in.readNBytes(4));
    }
  }

  @Test
  public void splashScreenThemeResolvesToAppColours() {
    context.setTheme(R.style.Theme_App_SplashScreen);
    TypedArray a = context.obtainStyledAttributes(
        new int[] {android.R.attr.windowBackground, android.R.attr.colorPrimary});
    // A default of 0 means a value that is not a resource reference fails the comparison.
    assertEquals(R.color.splashscreen_background, a.getResourceId(0, 0));
    assertEquals(R.color.colorPrimary, a.getResourceId(1, 0));
    a.recycle();
  }
}
