/*
 * Turns each incoming push message into one local notification. onMessageReceived takes the
 * "title" and "content" extras, and sendNotification parses each as a Translatable JSON object. If
 * both parse, it posts a high-priority notification showing their Russian texts that opens
 * MainTabs when tapped. Android O and later need a notification channel, created here first; older
 * versions set the priority on the builder instead.
 */
package am.rocket.driver.taxi.driver.service.rocket.gcm;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.taxi.driver.service.rocket.model.Translatable;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

public class GCMListenerService extends GcmListenerService {
    private static final String TAG = "___GCMListener";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Either extra may be absent and come back null; that case is handled by the parse check
        // in sendNotification rather than here.
        String title = data.getString("title");
        String content = data.getString("content");
        sendNotification(title, content);
    }

    private void sendNotification(String titleText, String contentText) {
        Log.e(TAG, "sendNotification: " + titleText);
        Log.e(TAG, "sendNotification: " + contentText);

        // Each text must be a JSON object such as {"ru":"..."}; plain text fails to parse and
        // yields null.
        Translatable title = Translatable.fromString(titleText);
        Translatable content = Translatable.fromString(contentText);

        // If either part fails to parse, the message is dropped silently and no notification
        // appears.
        if (title == null || content == null) {
            return;
        }

        // The app_brand string serves as both the channel ID and its visible name, so the channel
        // stays stable only while that resource text is unchanged.
        String channelId = getText(R.string.app_brand).toString();

        NotificationManager notificationManager;
        NotificationCompat.Builder notificationBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android, creating a channel whose ID already exists does not replace it, so
            // repeating this call for every message is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelId);
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder = new NotificationCompat.Builder(this, channelId);
            Intent intent = new Intent(this, MainTabs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 and no flags mean every notification shares one PendingIntent for
            // MainTabs.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notificationBuilder
                    .setContentTitle(title.getRu())
                    .setContentText(content.getRu())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
        } else {
            // Below Android O there are no channels; the channel ID passed to the builder below is
            // ignored, and setPriority sets the urgency instead.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(this, channelId);
            Intent intent = new Intent(this, MainTabs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notificationBuilder
                    .setContentTitle(title.getRu())
                    .setContentText(content.getRu())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        // The fixed notification ID 0 means each new message replaces any notification from this
        // service that is still showing.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
