/*
 * An ArrayAdapter of AudioFile rows, each showing the name, the length as minutes and seconds, and
 * a playing icon when the item's id is in playingIds. The selection is kept as positions, not
 * items, so it refers to whatever sits at those positions when read. select and deselect don't
 * redraw the list, but clearSelection does.
 */
package com.galrerix.recmix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrerix.recmix.R;
import com.galrerix.recmix.model.AudioFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lists recordings with their length, marks those playing and keeps the selected positions.
 */
public final class AudioFileAdapter extends ArrayAdapter {
  /** Ids of the recordings that are playing */
  public HashSet playingIds = new HashSet();
  /**
   * Sorted ascending, so getSelectedItems returns items in list order whatever order select was
   * called in.
   */
  private TreeSet<Integer> selectedPositions = new TreeSet<Integer>();
  private LayoutInflater inflater;

  public AudioFileAdapter(Activity activity, List files) {
    super(activity, R.layout.item_audio_file, files);
    inflater = activity.getLayoutInflater();
  }

  public final List getSelectedItems() {
    List items = new ArrayList();
    for (Integer position : selectedPositions) {
      items.add(getItem(position));
    }
    return items;
  }

  public final Set getSelectedPositions() {
    return selectedPositions;
  }

  public final void select(int position) {
    // Selecting a position twice keeps it once.
    selectedPositions.add(position);
  }

  public final void deselect(int position) {
    // Set.remove takes an Object, so the int is boxed and removed by value, not by index.
    selectedPositions.remove(position);
  }

  public final void clearSelection() {
    selectedPositions.clear();
    notifyDataSetChanged();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;
    // A recycled row is reused and every field of it is set again below.
    if (rowView == null) {
      rowView = inflater.inflate(R.layout.item_audio_file, parent, false);
    }
    AudioFile audioFile = (AudioFile) getItem(position);
    ((TextView) rowView.findViewById(R.id.txtName)).setText(audioFile.getName());
    ((TextView) rowView.findViewById(R.id.txtLength)).setText(android.support.v4.app.Utils.formatTime(audioFile.getLength()));
    rowView.findViewById(R.id.icPlaying).setVisibility(playingIds.contains(audioFile.getId()) ? View.VISIBLE : View.GONE);
    return rowView;
  }
}
