/*
 * When the reminder broadcast arrives, this receiver posts a notification using the app's reminder
 * strings. Tapping the notification opens MainActivity and dismisses the notification.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reminder alarm and shows a notification that opens the main screen.
 */

public class AlarmReceiver extends BroadcastReceiver {

    private void showNotification(Context context, String notificationTitle, String notificationText, String notificationTicker) {
        Intent resultIntent = new Intent(context, MainActivity.class);
        // Request code 0 with no flags; the tap launches MainActivity from the notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        androidx.core.app.NotificationCompat.Builder mBuilder = new androidx.core.app.NotificationCompat.Builder(context)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setTicker(notificationTicker)
                .setSmallIcon(R.drawable.reminder_small_icon);
        mBuilder.setContentIntent(pendingIntent);

        // Uses the device's default sound and lights, without default vibration.
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        // Removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means a new reminder replaces any earlier one still shown, rather than
        // stacking.
        mNotificationManager.notify(1, mBuilder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The app name serves as the ticker text.
        showNotification(context, context.getString(R.string.reminder_title), context.getString(R.string.reminder_text),
                context.getString(R.string.app_name));
    }
}
