/*
 * Sends FCM messages straight into MessageReceiverService and checks the notification it posts,
 * how a second message replaces it, and where a tap leads when only the stored user is left.
 * message() builds a RemoteMessage from a Bundle with the gcm.n.* keys that carry the title and
 * body. The service comes from Robolectric, so it has a context for getSystemService.
 */
package tech.melsavio.qldttmhaichau;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.FCM.MessageReceiverService;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification that opens MainActivity for the stored user. */
public class PushMessageTest extends AppTestBase {

    private static RemoteMessage message(String title, String body) {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", title);
        b.putString("gcm.n.body", body);
        return new RemoteMessage(b);
    }

    @Test
    public void aMessageBecomesANotificationThatOpensMain() throws Exception {
        MessageReceiverService service = Robolectric.buildService(MessageReceiverService.class).create().get();
        service.onMessageReceived(message("Phản ánh mới", "Phản ánh #101 chờ duyệt"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        // The service posts with id 0 and no tag, which is what getNotification(0) looks up.
        Notification shown = shadow.getNotification(0);
        assertEquals("Phản ánh mới", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Phản ánh #101 chờ duyệt", shown.extras.getString(Notification.EXTRA_TEXT));
        PendingIntent open = shown.contentIntent;
        // The tap target must be an activity intent for MainActivity; its saved intent is reused
        // below.
        assertTrue(shadowOf(open).isActivityIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());

        // the next message replaces it; the channel keeps the name the first one gave it
        service.onMessageReceived(message("Nhắc việc", "Phản ánh #102 sắp trễ hạn"));
        // The second message uses the same id, so it replaces the first instead of adding a second
        // notification.
        assertEquals(1, shadow.size());
        assertEquals("Nhắc việc", shadow.getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Phản ánh mới", manager.getNotificationChannel("114").getName());

        // a tap after the process ended, with only the stored user left, opens the user's issue list
        int leader = signIn(LEADER).getId();
        GlobalVariable.user_global = new User();
        // MainActivity is built from the notification's own saved intent, as a tap would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(open).getSavedIntent()).setup().get();
        settle(1100);
        // After settling, the screen must have restored the global user from storage and filled
        // the issue list.
        assertEquals(leader, GlobalVariable.user_global.getId());
        assertTrue(((ListView) main.findViewById(R.id.lv_issues)).getAdapter().getCount() > 0);
    }
}
