/*
 * Checks the two messaging services. A received message becomes notification 0, whose text is the
 * body and whose content intent opens SplashActivity with the body as the "Message" extra. A token
 * refresh stores the instance's current token in the service's static token field.
 */
package com.renvanor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.renvanor.Activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification that opens the app; the refreshed token is kept. */
public class PushTest extends AppHarness {

    @Test
    public void messageBodyBecomesNotificationOpeningSplash() {
        // The service is set up through Robolectric and handed the message directly, with no
        // messaging connection.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("New papers added"));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New papers added", notification.extras.getString(Notification.EXTRA_TEXT));
        // The pending intent's saved intent shows which screen the notification opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("New papers added", opens.getStringExtra("Message"));
    }

    @Test
    public void refreshedTokenIsKept() {
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        // The stored token is compared with the one the instance reports when the assert runs.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), MyFirebaseInstanceIdService.token);
    }
}
