/*
 * Turns each incoming Firebase message into a system notification. The notification shows the
 * message body as both its title and its text. Tapping it opens SplashActivity, with the body
 * passed under the "Message" extra.
 */
package com.renvanor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renvanor.Activities.SplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Intent intent= new Intent(this, SplashActivity.class);
        Bundle bundle = new Bundle();

        //put the message into this key.
        bundle.putString("Message", remoteMessage.getNotification().getBody());

//put the bundle here
        intent.putExtras(bundle);
        // CLEAR_TOP means that if SplashActivity is already in the task, the activities above it
        // are closed rather than a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be used only once. Request code 0 is the same for
        // every message.
        PendingIntent pendingIntent=PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder= new NotificationCompat.Builder(this);

        notificationBuilder.setContentTitle(remoteMessage.getNotification().getBody());
        notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
        // Auto-cancel removes the notification once it is tapped.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.iconmed);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconmed));
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is fixed at 0, so each new message replaces the notification that is showing
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());


    }

}
