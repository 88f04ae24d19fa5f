/*
 * Ties an AudioFile to the MediaPlayer playing it and the uptime when play started, so AudioPool
 * can find, time and stop it.
 */
package com.galrerix.recmix.recording;

import android.media.MediaPlayer;

import com.galrerix.recmix.model.AudioFile;

final class PlayingSound {
  public long startTime;
  public final AudioFile sound;
  public final MediaPlayer player;
  public PlayingSound(AudioPool audioPool, AudioFile audioFile, MediaPlayer mediaPlayer) {
    this.sound = audioFile;
    this.player = mediaPlayer;
  }

}
