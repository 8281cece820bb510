/*
 * Plays pushes from the test server into MessagingService. Bob posts over HTTP, then deliver hands
 * the push queued for Ann to the service. The tests check that a message shows in the open chat
 * and notifies with the ringtone chosen in shared preferences, that a visit is stored without
 * notifying, and that conversation rows count unread messages.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.fredi.adapter.ChatsAdapter;
import com.galbeto.fredi.models.ProfileVisitor;

import org.junit.Test;

import java.util.List;

public class MessagingTest extends OtherUserTestBase {
    private String bob;

    private void annAndBob() throws Exception {
        logIn("Ann", "ann@example.com");
        bob = tokenOf("Bob", "bob@example.com");
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushedMessageShowsInOpenChatAndIsNotifiedWithTheChosenSound() throws Exception {
        annAndBob();
        Uri ring = Uri.parse("content://media/internal/audio/media/7");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifications_new_message", true)
                .putString("notifications_new_message_ringtone", ring.toString()).commit();
        SingleChatActivity chat = chatWith(2, "Bob");
        say(bob, 2, 1, "Hi Ann");
        // Gives Ann (user 1) the first push the server queued for her.
        deliver(1, 0);
        RecyclerView rows = chat.chats_recycler;
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Hi Ann", text(rows.getChildAt(0), R.id.chats));
        assertEquals(ChatsAdapter.TYPE_OTHERS, rows.getAdapter().getItemViewType(0));
        // Bob posted the message with status 1, but it is stored with status 0, the status the
        // unread count counts.
        assertEquals(0, chat.my_message.get(0).getStatus());
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Bob", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The sound is read from the notification's channel, which must carry the ringtone Uri
        // saved above.
        assertEquals(ring, notifications().getNotificationChannel(posted.get(0).getChannelId()).getSound());
    }

    @Test
    public void pushedVisitIsStoredUnseenWithoutNotificationAndNewTokenIsKept() throws Exception {
        annAndBob();
        ProfileVisitor visitor = new ProfileVisitor();
        visitor.setName("Bob");
        visitor.setStatus(1);
        post(bob, "visits/1", visitor);
        // The same service instance then takes onNewToken, which must save the new token in
        // Settings.
        deliver(1, 0).onNewToken("fcm-9");
        assertEquals("fcm-9", settings.getFcmToken());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        VisitToProfileActivity visits = start(VisitToProfileActivity.class);
        waitFor(() -> visits.recyclerView.getChildCount() == 1);
        assertEquals("Bob", text(visits.recyclerView.getChildAt(0), R.id.name));
        // The visit, posted with status 1, is kept with status 0 and shows in the visits list.
        assertEquals(0, visits.visitors.get(0).getStatus());
    }

    @Test
    public void conversationsShowTheSenderWithUnreadCountAndOpenTheChat() throws Exception {
        annAndBob();
        say(bob, 2, 1, "Hi Ann");
        say(bob, 2, 1, "Hello?");
        deliver(1, 0);
        // Both pushes are delivered, so Bob's single conversation row shows a visible count of 2.
        deliver(1, 1);
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.message_recycler.getChildCount() == 1);
        View row = main.message_recycler.getChildAt(0);
        assertEquals("Bob", text(row, R.id.name));
        assertEquals("2", text(row, R.id.count));
        assertEquals(View.VISIBLE, row.findViewById(R.id.count).getVisibility());
        row.performClick();
        assertOpensChat(nextStarted(main), 2, "Bob");
    }
}
