/*
 * Wraps the recordings DAO: reads go straight through to it, and each write reaches the DAO before
 * the registered PlaylistListeners hear of it. Listeners sit in a CopyOnWriteArrayList, so a
 * listener may add or remove listeners during a notification loop without a
 * ConcurrentModificationException. The delete path tells no listener, and an insert is announced
 * only when the DAO reports success.
 */
package android.support.v4.b;

import com.galrerix.recmix.listener.PlaylistListener;
import com.galrerix.recmix.model.AudioFile;
import com.galrerix.recmix.model.db.AudioFileDao;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store of recordings: writes each change to the database and tells the listeners.
 */
public final class AudioFileStore {
  private final AudioFileDao source;
  private final CopyOnWriteArrayList<PlaylistListener> listeners = new CopyOnWriteArrayList<PlaylistListener>();

  public AudioFileStore(AudioFileDao source) {
    this.source = source;
  }

  public final void addListener(PlaylistListener listener) {
    listeners.add(listener);
  }

  public final void removeListener(PlaylistListener listener) {
    listeners.remove(listener);
  }

  public final List getByCategory(long categoryId) {
    return source.getByCategory(categoryId);
  }

  /**
   * Moves the items to a category; the listeners of that category receive them.
   */
  public final void moveToCategory(long categoryId, List items) {
    // The raw List is cast element by element, and each item's category id is changed in memory
    // before updateFile writes that item.
    for (AudioFile item : (List<AudioFile>) items) {
      item.setCategoryId(categoryId);
      source.updateFile(item);
    }
    // Listeners are told once, after every row is written, and receive the same list that was
    // passed in.
    for (PlaylistListener listener : listeners) {
      listener.onItemsMoved(categoryId, items);
    }
  }

  public final void update(AudioFile item) {
    source.updateFile(item);
    for (PlaylistListener listener : listeners) {
      listener.onUpdate();
    }
  }

  /**
   * Deletes the items with their files.
   */
  public final void delete(List items) {
    // Each row is removed from the database before its file, one item at a time.
    for (AudioFile item : (List<AudioFile>) items) {
      source.deleteFile(item);
      new File(item.getPath()).delete();
    }
  }

  public final void addAudioFile(AudioFile item) {
    // insertFile returning false means no listener hears of the item.
    if (source.insertFile(item)) {
      for (PlaylistListener listener : listeners) {
        listener.onItemAdded(item);
      }
    }
  }
}
