/*
 * Plays audio files on separate MediaPlayer instances, at most 20 at a time, and keeps one
 * PlayingSound record per active player in the playing list. play creates, prepares and starts a
 * player, then appends its record. stop, stopAll and PoolCompletionListener (which reads playing
 * and listeners directly) take records out again. Registered ItemActionListener objects hear about
 * each added or removed sound, or get onRefresh after stopAll. While the application's recorder
 * reports it is recording, new players get a volume taken from preferences instead of the default.
 */
package com.galrerix.recmix.recording;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galrerix.recmix.MainApplication;
import com.galrerix.recmix.listener.ItemActionListener;
import com.galrerix.recmix.model.AudioFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AudioPool {
  /**
   * One shared instance is set on every player, so each completion reaches PoolCompletionListener,
   * which finds the record by matching the player object.
   */
  private MediaPlayer.OnCompletionListener completionListener;
  private Application application;
  /**
   * Created on the first addListener call, so it is null until then and every notify loop checks
   * for null first; copy-on-write lets those loops iterate a snapshot while listeners are added or
   * removed.
   */
  CopyOnWriteArrayList<ItemActionListener> listeners;
  /**
   * Package-private so PoolCompletionListener can remove records; a plain ArrayList with no
   * locking, in order of start.
   */
  List<PlayingSound> playing;

  public AudioPool(Application application) {
    this.completionListener = new PoolCompletionListener(this);
    this.application = application;
    this.playing = new ArrayList<>();
  }

  /**
   * Returns the AudioFile of each record in start order, in a new list; a file started twice
   * appears twice.
   */
  public final List getPlayingSounds() {
    List list = new ArrayList();
    for (Iterator iterator = this.playing.iterator(); iterator.hasNext();) {
      list.add(((PlayingSound) iterator.next()).sound);
    }
    return list;
  }

  public final void addListener(ItemActionListener itemActionListener) {
    if (this.listeners == null) {
      this.listeners = new CopyOnWriteArrayList<>();
    }
    this.listeners.add(itemActionListener);
  }

  public final void play(AudioFile audioFile) {
    // at most 20 sounds play at the same time
    if (this.playing.size() < 20) {
      MediaPlayer mediaPlayer = new MediaPlayer();
      FileInputStream fileInputStream = null;
      try {
        fileInputStream = new FileInputStream(new File(audioFile.getPath()));
        // The player reads through the stream's file descriptor, which must stay open until
        // prepare has run; the finally block closes it only after that.
        mediaPlayer.setDataSource(fileInputStream.getFD());
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this.completionListener);
        // The cast requires the Application passed in to be a MainApplication.
        if (((MainApplication) this.application).getRecorder().isRecording()) {
          int volume = PreferenceManager.getDefaultSharedPreferences(this.application.getApplicationContext()).getInt("pref_audio_volume", 5);
          // a stored volume of 0 still plays at the lowest step
          if (volume == 0) {
            volume = 1;
          }
          // Worked values: a stored 5 gives gain 0.5, 10 gives 1.0, and 0 becomes 1 and so 0.1.
          float gain = ((float) volume) / 10.0f;
          mediaPlayer.setVolume(gain, gain);
        }
        // prepare is synchronous; if it or any earlier step throws, the catch releases the player,
        // so nothing is added to playing and no listener is called.
        mediaPlayer.prepare();
        mediaPlayer.start();
        PlayingSound playingSound = new PlayingSound(this, audioFile, mediaPlayer);
        // Taken after start succeeds; getPlayTime measures from this value.
        playingSound.startTime = SystemClock.uptimeMillis();
        this.playing.add(playingSound);
        if (this.listeners != null && this.listeners.size() > 0) {
          Iterator it = this.listeners.iterator();
          while (it.hasNext()) {
            ((ItemActionListener) it.next()).onItemAdded(playingSound.sound);
          }
        }
      } catch (IllegalArgumentException e) {
        Log.e("AudioPool", "IllegalArgumentException", e);
        mediaPlayer.release();
      } catch (IllegalStateException e) {
        Log.e("AudioPool", "IllegalStateException", e);
        mediaPlayer.release();
      } catch (IOException e) {
        Log.e("AudioPool", "IOException", e);
        mediaPlayer.release();
      } finally {
        if (fileInputStream != null) {
          try {
            fileInputStream.close();
          } catch (IOException e) {
          }
        }
      }
    } else {
      // Over the limit the file is neither played nor reported to listeners.
      Log.w("AudioPool", "exceeding max playing sounds!");
    }
  }

  /**
   * Only players whose isPlaying is true are stopped and released, but the list is cleared in
   * every case; listeners then get one onRefresh instead of a removal per sound.
   */
  public final void stopAll() {
    for (PlayingSound playingSound : this.playing) {
      if (playingSound.player.isPlaying()) {
        playingSound.player.stop();
        playingSound.player.reset();
        playingSound.player.release();
      }
    }
    this.playing.clear();
    if (this.listeners != null && this.listeners.size() > 0) {
      Iterator it = this.listeners.iterator();
      while (it.hasNext()) {
        ((ItemActionListener) it.next()).onRefresh();
      }
    }
  }

  public final void removeListener(ItemActionListener itemActionListener) {
    if (this.listeners != null) {
      this.listeners.remove(itemActionListener);
    }
  }

  /**
   * Acts on the first record whose sound equals the argument, so with a file playing twice only
   * the earliest start stops. The list is changed inside the for-each, and the return right after
   * keeps the iterator from advancing again.
   */
  public final void stop(AudioFile audioFile) {
    for (PlayingSound playingSound : this.playing) {
      if (playingSound.sound.equals(audioFile)) {
        playingSound.player.stop();
        playingSound.player.reset();
        playingSound.player.release();
        this.playing.remove(playingSound);
        if (this.listeners != null && this.listeners.size() > 0) {
          Iterator it = this.listeners.iterator();
          while (it.hasNext()) {
            ((ItemActionListener) it.next()).onItemRemoved(playingSound.sound);
          }
          return;
        }
        return;
      }
    }
  }

  public final boolean isPlaying(AudioFile audioFile) {
    for (PlayingSound playingSound : this.playing) {
      if (playingSound.sound.equals(audioFile)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Milliseconds since the first matching record started, or 0 when none matches; a start at
   * uptime 10000 read at 12500 gives 2500.
   */
  public final long getPlayTime(AudioFile audioFile) {
    for (PlayingSound playingSound : this.playing) {
      if (playingSound.sound.equals(audioFile)) {
        return SystemClock.uptimeMillis() - playingSound.startTime;
      }
    }
    return 0;
  }
}
