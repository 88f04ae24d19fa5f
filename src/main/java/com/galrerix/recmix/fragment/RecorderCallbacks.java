/*
 * Two recording callbacks: one for when recording starts and one for when it stops.
 */
package com.galrerix.recmix.fragment;

public interface RecorderCallbacks {

    void onStarted();

    void onStopped();
}
