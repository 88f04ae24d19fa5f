/*
 * Runs recording and playback end to end under Robolectric. These tests record with the default
 * AAC recorder and then save and list the take, and check a stop that fails straight after start.
 * They also check the Ogg quality display values, run an Ogg take that its own record thread ends,
 * and play two recordings at once with one looping. External storage is marked mounted before
 * recording, and the recorder is chosen from preferences before the activity starts.
 */
package com.galrerix.recmix.fragment;

import static com.galrerix.recmix.fragment.Home.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.galrerix.recmix.MainService;
import com.galrerix.recmix.R;
import com.galrerix.recmix.activity.HomeActivity;
import com.galrerix.recmix.model.AudioFile;
import com.galrerix.recmix.recording.M4aRecorder;
import com.galrerix.recmix.recording.OggRecorder;

import app.audio.codec.ControlManager;
import audio.core.AudioEncoding;
import audio.core.AudioFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

  @Test
  public void recordAacWithTimerAndServiceThenListIt() {
    // Recording is expected to need mounted external storage, so the state is set before the
    // activity starts.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    HomeActivity activity = start();
    assertTrue(app().getRecorder() instanceof M4aRecorder);
    View button = page(activity).getActivity().findViewById(R.id.btnRecording);
    button.performClick();
    idle();
    assertTrue(button.isSelected());
    // Starting a take is expected to also start the service, so the take is not tied to the
    // activity alone.
    assertEquals(MainService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    // Advancing the looper clock 2.5 s gives a timer of "00:02", since the shown time counts whole
    // seconds only.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    assertEquals("00:02", ((TextView) activity.findViewById(R.id.txtTimer)).getText().toString());
    // Stopping a take that went well opens the save dialog, and the name typed there becomes the
    // listed name. The file keeps the recorder's ".m4a" extension and is stored under category 1.
    button.performClick();
    assertFalse(button.isSelected());
    android.app.AlertDialog save = dialog(activity, "dialog_save_recording");
    editText(save.getWindow().getDecorView()).setText("First take");
    ok(save);
    AudioFile listed = (AudioFile) page(activity).files.get(0);
    assertEquals("First take", listed.getName());
    assertTrue(listed.getPath().endsWith(".m4a"));
    assertEquals(listed, app().getItemStore().getByCategory(1).get(0));
  }

  /** MediaRecorder refuses to stop a take that holds no audio yet */
  @Implements(android.media.MediaRecorder.class)
  public static class StopWithoutData extends ShadowMediaRecorder {
    /**
     * Replaces MediaRecorder.stop for tests that use this shadow, so every stop fails as it does
     * when no audio was written.
     */
    @Implementation
    protected void stop() {
      throw new RuntimeException("stop failed");
    }
  }

  @Test
  @Config(shadows = StopWithoutData.class)
  public void aacStopRightAfterStartIsReportedAndReleased() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    HomeActivity activity = start();
    View button = activity.findViewById(R.id.btnRecording);
    button.performClick();
    idle();
    // The second click stops at once. The failing stop must leave the button unselected, the
    // recorder stopped and no save dialog shown.
    button.performClick();
    idle();
    assertFalse(button.isSelected());
    assertFalse(app().getRecorder().isRecording());
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_save_recording"));
  }

  @Test
  public void oggQualityFollowsTheBitRateSteps() {
    // One format object is reused, and only its bit rate changes between the two checks, so each
    // created control reflects the current rate.
    AudioFormat format = new AudioFormat();
    format.encoding = AudioEncoding.OGG_VORBIS;
    format.bitRate = 72000;
    assertEquals("0.5", ControlManager.createControl(format).getDisplayValue());
    format.bitRate = 200000;
    assertEquals("6.142857", ControlManager.createControl(format).getDisplayValue());
  }

  @Test
  public void oggRecordingRunsUntilTheEncoderFails() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // The encoder preference is committed and the app is notified before start(). The test then
    // expects getRecorder() to return an OggRecorder.
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_audio_encoder", "0").commit();
    app().onAudioEncoderChanged();
    HomeActivity activity = start();
    assertTrue(app().getRecorder() instanceof OggRecorder);
    activity.findViewById(R.id.btnRecording).performClick();
    // The sox binary is missing here, so the record thread stops the take itself
    long end = System.currentTimeMillis() + 10000;
    while (activity.getSupportFragmentManager().findFragmentByTag("dialog_save_recording") == null
        && System.currentTimeMillis() < end) {
      SystemClock.sleep(50);
      idle();
    }
    assertFalse(app().getRecorder().isRecording());
    assertNotNull(dialog(activity, "dialog_save_recording"));
    // Even a take that ended this way keeps an output file with the ".ogg" extension.
    assertTrue(app().getRecorder().getOutputFile().getName().endsWith(".ogg"));
  }

  @Test
  public void playTwoAtOnceAndLoop() throws Exception {
    // Every media source reports a 1000 ms duration, so the 1500 ms advance below carries both
    // players past their end.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    AudioFile a = addRecording("a", 1);
    AudioFile b = addRecording("b", 1);
    a.setLooping(true);
    // Looping is saved to the store before start(), so the list loads the recording with the flag
    // already set.
    app().getItemStore().update(a);
    HomeActivity activity = start();
    AudioFileFragment page = page(activity);
    // Plain clicks, not checks, start playback, and a second click adds a player rather than
    // replacing the first. Both show up in the pool and in the adapter's playing ids.
    page.listView.performItemClick(null, page.files.indexOf(a), 0);
    page.listView.performItemClick(null, page.files.indexOf(b), 0);
    idle();
    List playing = app().getAudioPool().getPlayingSounds();
    assertEquals(2, playing.size());
    assertTrue(page.fileAdapter.playingIds.contains(a.getId()));
    assertTrue(page.fileAdapter.playingIds.contains(b.getId()));
    // Both reach their end: the looping one plays again, the other stops
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertEquals(1, app().getAudioPool().getPlayingSounds().size());
    assertEquals(a.getId(), ((AudioFile) app().getAudioPool().getPlayingSounds().get(0)).getId());
    assertFalse(page.fileAdapter.playingIds.contains(b.getId()));
  }
}
