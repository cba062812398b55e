/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a local notification that opens
 * MainActivity. onMessageReceived takes the title and body from the message's notification payload
 * and hands them to createNotification. createNotification fetches the NotificationManager into
 * the notifManager field the first time it runs, makes sure channel "114" exists on Android O and
 * later, builds the notification and posts it. onNewToken only logs the new registration token.
 * Every notification is posted with id 0, so a new push replaces the one still showing rather than
 * stacking beside it.
 */
package tech.melsavio.qldttmhaichau.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.R;

public class MessageReceiverService extends FirebaseMessagingService {
    /**
     * Stays null until the first createNotification call fills it, and is reused after that.
     */
    private NotificationManager notifManager;

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        Log.i("fcm", "received notification");
        // Only the notification part of the message is read here; any data fields it carries are
        // not used.
        createNotification(message.getNotification().getTitle(), message.getNotification().getBody());
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i("token", s);
    }

    /**
     * Both branches build on channel id "114"; NotificationCompat ignores the channel id before
     * Android O, so the second branch still works there.
     */
    public void createNotification(String aMessageTitle, String aMessageBody) {
        if (notifManager == null) {
            notifManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder myNotification;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created once, named after the title of the first message that gets
            // here; later titles do not rename it because an existing channel is left as it is.
            if (notifManager.getNotificationChannel("114") == null) {
                NotificationChannel myChannel = new NotificationChannel("114", aMessageTitle, NotificationManager.IMPORTANCE_HIGH);
                myChannel.enableVibration(true);
                myChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notifManager.createNotificationChannel(myChannel);
            }
            myNotification = new NotificationCompat.Builder(MessageReceiverService.this, "114");
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with equal intents means every notification shares one PendingIntent.
            // SINGLE_TOP with CLEAR_TOP brings a running MainActivity forward instead of stacking
            // another copy.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
            myNotification.setContentTitle(aMessageTitle)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentText(aMessageBody)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setTicker(aMessageBody)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        } else {
            myNotification = new NotificationCompat.Builder(MessageReceiverService.this, "114");
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
            myNotification.setContentTitle(aMessageTitle)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentText(aMessageBody)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setTicker(aMessageBody)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(NotificationCompat.PRIORITY_MAX);
        }

        Notification notification = myNotification.build();
        // The fixed id 0 makes each post replace the previous notification.
        notifManager.notify(0, notification);
    }

}
