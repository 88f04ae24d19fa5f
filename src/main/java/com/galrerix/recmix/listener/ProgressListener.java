package com.galrerix.recmix.listener;

/**
 * Callback for an observer of progress.
 */
public interface ProgressListener {

    /**
     * Notify the observer that the task has started.
     */
    void onStart();

    /**
     * Notify the observer of a status change.
     *
     * @param status A status message
     */
    void onStatus(String status);

    /**
     * Notify the observer that the task has completed.
     */
    void onComplete();

    /**
     * Notify the observer that the task has been cancelled.
     */
    void onCancel();

}
