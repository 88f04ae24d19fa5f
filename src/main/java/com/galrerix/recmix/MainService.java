/*
 * Started service that turns itself into a foreground service with one recording notification on
 * each start command, drops that notification when destroyed, and can't be bound, since onBind
 * returns null.
 */
package com.galrerix.recmix;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app in the foreground, with a notification, while a recording runs.
 */
public class MainService extends Service {

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Notification notification = new Notification.Builder(this)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(getString(R.string.app_name))
        .setContentText(getString(R.string.notification_recording))
        .build();
    // The notification id must be nonzero for startForeground; a later start reuses id 1 and so
    // replaces the notification.
    startForeground(1, notification);
    // If the system kills the process, the service isn't recreated until something starts it
    // again.
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    stopForeground(true);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
