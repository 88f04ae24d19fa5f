/*
 * When a pooled player finishes, releases it, drops its record from AudioPool.playing, and then
 * either plays the same AudioFile again through play when it is looping or tells listeners it was
 * removed. A looping sound sends no onItemRemoved; play sends onItemAdded again for its new
 * player.
 */
package com.galrerix.recmix.recording;

import android.media.MediaPlayer;

import com.galrerix.recmix.listener.ItemActionListener;

import java.util.Iterator;

final class PoolCompletionListener implements MediaPlayer.OnCompletionListener {
  private AudioPool audioPool;

  PoolCompletionListener(AudioPool audioPool) {
    this.audioPool = audioPool;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
    // Released before the lookup; the match below compares against this same player object.
    mediaPlayer.release();
    Iterator it = this.audioPool.playing.iterator();
    while (it.hasNext()) {
      PlayingSound playingSound = (PlayingSound) it.next();
      if (playingSound.player.equals(mediaPlayer)) {
        // The return on every branch after this removal keeps the iterator from moving on over the
        // changed list.
        this.audioPool.playing.remove(playingSound);
        if (playingSound.sound.isLooping()) {
          // The record was removed first, so it frees a slot under play's limit: with 20 playing,
          // removing this one leaves 19 and the restart goes ahead.
          this.audioPool.play(playingSound.sound);
          return;
        } else if (this.audioPool.listeners != null && this.audioPool.listeners.size() > 0) {
          // The variable now walks the listener list instead of the playing list.
          it = this.audioPool.listeners.iterator();
          while (it.hasNext()) {
            ((ItemActionListener) it.next()).onItemRemoved(playingSound.sound);
          }
          return;
        } else {
          return;
        }
      }
    }
  }
}
