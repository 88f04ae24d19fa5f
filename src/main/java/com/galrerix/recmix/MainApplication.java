/*
 * Builds the app-wide objects once, in onCreate: one DatabaseManager shared by the recordings and
 * category DAOs, the AudioFileStore over the recordings DAO, the ControlManager over the category
 * DAO, the AudioPool and a recorder picked from the encoder preference. Activities reach these
 * through the getters by casting getApplication(). onAudioEncoderChanged replaces the recorder
 * object outright, and HomeActivity fetches it through getRecorder each time it needs it.
 */
package com.galrerix.recmix;

import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.b.AudioFileStore;

import app.audio.codec.ControlManager;

import com.galrerix.recmix.model.db.AudioFileDao;
import com.galrerix.recmix.model.db.CategoryDao;
import com.galrerix.recmix.model.db.DatabaseManager;
import com.galrerix.recmix.recording.AudioPool;
import com.galrerix.recmix.recording.M4aRecorder;
import com.galrerix.recmix.recording.OggRecorder;
import com.galrerix.recmix.recording.Recorder;

/**
 * Holds the session's recorder, stores and audio pool.
 */
public class MainApplication extends Application {
  public static String versionName;
  private Recorder recorder;
  private AudioFileStore itemStore;
  private ControlManager categoryManager;
  private AudioPool audioPool;

  @Override
  public void onCreate() {
    super.onCreate();
    try {
      // Static, so it can be read without the application instance; if the package can't be found
      // it becomes the empty string.
      versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      versionName = "";
    }
    DatabaseManager manager = new DatabaseManager(this);
    AudioFileDao audioFileDao = new AudioFileDao();
    audioFileDao.setManager(manager);
    CategoryDao categoryDao = new CategoryDao();
    categoryDao.setManager(manager);
    itemStore = new AudioFileStore(audioFileDao);
    categoryManager = new ControlManager();
    categoryManager.setSource(categoryDao);
    audioPool = new AudioPool(this);
    // Runs last, so a recorder exists from the first moment any activity asks for one.
    onAudioEncoderChanged();
  }

  /**
   * The next recording uses the encoder the preference names: 0 Ogg Vorbis, else AAC.
   */
  public void onAudioEncoderChanged() {
    // Any stored value other than 0 selects M4aRecorder; with no value stored the default "1"
    // gives AAC.
    if (android.support.v4.app.Utils.getAudioEncoder(this) == 0) {
      recorder = new OggRecorder(this);
    } else {
      recorder = new M4aRecorder(this);
    }
  }

  public Recorder getRecorder() {
    return recorder;
  }

  public AudioFileStore getItemStore() {
    return itemStore;
  }

  public ControlManager getCategoryManager() {
    return categoryManager;
  }

  public AudioPool getAudioPool() {
    return audioPool;
  }
}
