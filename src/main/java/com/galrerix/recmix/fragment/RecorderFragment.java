package com.galrerix.recmix.fragment;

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
  public final View a(LayoutInflater layoutInflater, ViewGroup container) {
    ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_recorder, container,
            false);
    recordButton = (ImageView) rootView.findViewById(R.id.btnRecording);
    // Its selected state mirrors the recorder only from this point on; later changes arrive
    // through recorderListener.
    recordButton.setOnClickListener(new RecordButtonListener(this));

    // Check state of recorder
    if (((MainApplication) h().getApplication()).getRecorder().isRecording())
      recordButton.setSelected(true);
    else
      recordButton.setSelected(false);

    return rootView;
  }

  @Override
  public final void o() {
    // Registered here and removed in p(), so only the window between them receives recorder
    // updates; the initial state is read at view creation instead.
    super.o();
    // Recorder
    ((MainApplication) h().getApplication()).getRecorder().addListener(recorderListener);
  }

  @Override
  public final void p() {
    // Recorder
    ((MainApplication) h().getApplication()).getRecorder().removeListener(recorderListener);
    super.p();
  }
}
