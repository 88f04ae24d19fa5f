package com.galrerix.recmix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrerix.recmix.MainApplication;
import com.galrerix.recmix.R;
import com.galrerix.recmix.listener.ProgressListener;

/**
 * Contains controls for sound recording functionality
 */
public class RecorderFragment extends Fragment {
  ImageView recordButton;
  private ProgressListener recorderListener = new RecorderStateListener(this);

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_recorder, container,
            false);
    recordButton = (ImageView) rootView.findViewById(R.id.btnRecording);
    // Its selected state mirrors the recorder only from this point on; later changes arrive
    // through recorderListener.
    recordButton.setOnClickListener(new RecordButtonListener(this));

    // Check state of recorder
    if (((MainApplication) getActivity().getApplication()).getRecorder().isRecording())
      recordButton.setSelected(true);
    else
      recordButton.setSelected(false);

    return rootView;
  }

  /**
   * Show the record button as not recording
   */
  public final void reset() {
    recordButton.setSelected(false);
  }

  @Override
  public final void onStart() {
    // Registered here and removed in onStop(), so only the window between them receives recorder
    // updates; the initial state is read at view creation instead.
    super.onStart();
    // Recorder
    ((MainApplication) getActivity().getApplication()).getRecorder().addListener(recorderListener);
  }

  @Override
  public final void onStop() {
    // Recorder
    ((MainApplication) getActivity().getApplication()).getRecorder().removeListener(recorderListener);
    super.onStop();
  }
}
