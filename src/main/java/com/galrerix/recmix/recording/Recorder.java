/*
 * Base class for the format-specific recorders: holds the state (recording flag, timestamps,
 * createdAt) that subclasses and their callback listeners write, reads recording settings from
 * preferences and Utils, starts and stops MainService, and passes events to ProgressListeners.
 * Subclasses override start and stop, calling super first, and supply getOutputFile. Events map as
 * notifyStarted to onStart, notifyStopped to onComplete, notifyMaxReached to onCancel and
 * notifyError to onStatus.
 */
package com.galrerix.recmix.recording;

import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.galrerix.recmix.MainService;
import com.galrerix.recmix.listener.ProgressListener;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Recorder {
  /**
   * Raw list created on the first addListener; each element is cast to ProgressListener when
   * notified.
   */
  private CopyOnWriteArrayList listeners;
  /**
   * Wall-clock milliseconds used to name the output file, while startTime and stopTime use uptime,
   * so the two kinds must not be compared.
   */
  protected long createdAt;
  protected boolean recording = false;
  protected Application application;
  protected long startTime;
  protected long stopTime;
  
  public Recorder(Application application) {
    this.application = application;
  }

  /**
   * Does nothing here; subclasses call it first in their own start.
   */
  public void start() {}

  /**
   * The code is not passed on. Listeners receive only the message, through onStatus.
   */
  protected final void notifyError(int code, String message) {
    if (this.listeners != null && this.listeners.size() > 0) {
      Iterator it = this.listeners.iterator();
      while (it.hasNext()) {
        ((ProgressListener) it.next()).onStatus(message);
      }
    }
  }

  public final void addListener(ProgressListener progressListener) {
    if (this.listeners == null) {
      this.listeners = new CopyOnWriteArrayList();
    }
    this.listeners.add(progressListener);
  }

  public void stop() {}

  public final void removeListener(ProgressListener progressListener) {
    if (this.listeners != null) {
      this.listeners.remove(progressListener);
    }
  }

  public abstract File getOutputFile();

  public final boolean isRecording() {
    return this.recording;
  }

  /**
   * Meant for a running recording: with startTime 5000 and uptime now 8000 it gives 3000. Before
   * any start, startTime is 0 and this returns the whole uptime.
   */
  public final long getElapsedTime() {
    return SystemClock.uptimeMillis() - this.startTime;
  }

  /**
   * For a run started at uptime 5000 and stopped at 65000 this gives 60000 ms.
   */
  public final long getDuration() {
    return this.stopTime - this.startTime;
  }

  public final long getCreatedAt() {
    return this.createdAt;
  }

  /**
   * A Utils value of 1 selects CAMCORDER; any other value gives DEFAULT.
   */
  protected final int getAudioSource() {
    switch (android.support.v4.app.Utils.getAudioSource(this.application)) {
      case 1:
        return MediaRecorder.AudioSource.CAMCORDER;
      default:
        return MediaRecorder.AudioSource.DEFAULT;
    }
  }

  /**
   * The pref_audio_channel setting being true gives 2 (stereo); false or missing gives 1 (mono).
   */
  protected final int getChannelCount() {
    if (PreferenceManager.getDefaultSharedPreferences(this.application.getApplicationContext()).getBoolean("pref_audio_channel", false)) {
      return 2;
    }
    return 1;
  }

  protected final int getSampleRate() {
    return android.support.v4.app.Utils.getSampleRate(this.application);
  }

  protected final int getBitRate() {
    return android.support.v4.app.Utils.getBitRate(this.application);
  }

  /**
   * Starts the service only when notifications are enabled and it is not already running, so
   * repeated calls send no second start intent.
   */
  protected final void startService() {
    if (android.support.v4.app.Utils.isNotificationEnabled(this.application) && !android.support.v4.app.Utils.isServiceRunning(this.application, MainService.class)) {
      this.application.startService(new Intent(this.application, MainService.class));
    }
  }

  /**
   * Sends the stop intent only when notifications are enabled and the service is running.
   */
  protected final void stopService() {
    if (android.support.v4.app.Utils.isNotificationEnabled(this.application) && android.support.v4.app.Utils.isServiceRunning(this.application, MainService.class)) {
      this.application.stopService(new Intent(this.application, MainService.class));
    }
  }

  protected final void notifyStarted() {
    if (this.listeners != null && this.listeners.size() > 0) {
      Iterator it = this.listeners.iterator();
      while (it.hasNext()) {
        ((ProgressListener) it.next()).onStart();
      }
    }
  }

  protected final void notifyStopped() {
    if (this.listeners != null && this.listeners.size() > 0) {
      Iterator it = this.listeners.iterator();
      while (it.hasNext()) {
        ((ProgressListener) it.next()).onComplete();
      }
    }
  }

  /**
   * Also used by OggStopListener when a recording finishes on its own; listeners see it as
   * onCancel.
   */
  protected final void notifyMaxReached() {
    if (this.listeners != null && this.listeners.size() > 0) {
      Iterator it = this.listeners.iterator();
      while (it.hasNext()) {
        ((ProgressListener) it.next()).onCancel();
      }
    }
  }
}
