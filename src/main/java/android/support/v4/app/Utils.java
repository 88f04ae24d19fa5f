package android.support.v4.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.galrerix.recmix.R;
import com.galrerix.recmix.model.Category;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's static helpers: paths, file copies, time text and the stored preferences.
 */
public final class Utils {

  /**
   * The resolved path of a file, as the sox command line starts with it.
   */
  public static String getCanonicalPath(File file) throws IOException {
    return file.getCanonicalPath();
  }

  /**
   * The name a category is shown under; the default category (id 1) has a translated name.
   */
  public static String getCategoryName(Context context, Category category) {
    if (category.getId() == 1) {
      return context.getString(R.string.category_not_categorized);
    }
    return category.getName();
  }

  /**
   * Elapsed milliseconds as minutes and seconds, e.g. 61000 gives "01:01".
   */
  public static String formatTime(long millis) {
    long seconds = millis / 1000;
    return String.format("%02d:%02d", seconds / 60, seconds % 60);
  }

  /**
   * The extension of the file a path names, without the dot, or "" when it has none.
   */
  public static String getExtension(String path) {
    String name = new File(path).getName();
    int pos = indexOfExtension(name);
    return pos == -1 ? "" : name.substring(pos + 1);
  }

  /**
   * The position of the dot that starts the extension of a file name, or -1.
   */
  public static int indexOfExtension(String name) {
    return name.lastIndexOf('.');
  }

  public static void copyFile(File source, File dest) throws IOException {
    InputStream in = new FileInputStream(source);
    try {
      OutputStream out = new FileOutputStream(dest);
      try {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  /**
   * The folder recordings and imports are stored in.
   */
  public static File getStorageDir(Context context) {
    String path = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
        .getString("pref_file_storage", null);
    if (path == null) {
      return new File(Environment.getExternalStorageDirectory(), "RecMix");
    }
    return new File(path);
  }

  public static void makeStorageDir(Context context) {
    getStorageDir(context).mkdirs();
  }

  /**
   * Audio source: 0 default microphone, 1 camcorder microphone.
   */
  public static int getAudioSource(Context context) {
    return intPreference(context, "pref_audio_source", "0");
  }

  /**
   * Encoder: 0 Ogg Vorbis, 1 AAC.
   */
  public static int getAudioEncoder(Context context) {
    return intPreference(context, "pref_audio_encoder", "1");
  }

  public static int getSampleRate(Context context) {
    return intPreference(context, "pref_audio_sample_rate", "44100");
  }

  public static int getBitRate(Context context) {
    return intPreference(context, "pref_audio_bit_rate", "128000");
  }

  public static boolean isNotificationEnabled(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
        .getBoolean("pref_show_notification", true);
  }

  public static boolean isServiceRunning(Context context, Class serviceClass) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (serviceClass.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  // List preferences store their values as strings
  private static int intPreference(Context context, String key, String defaultValue) {
    return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
        .getString(key, defaultValue));
  }
}
