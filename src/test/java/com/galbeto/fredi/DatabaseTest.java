/*
 * Checks the Room DAOs directly, reading each LiveData result through read, which observes forever
 * and pumps the main looper until the first value arrives. The tests cover which key makes an
 * insert replace an existing row, the per-thread grouping and unread count of UserChats, and
 * clearAllTables emptying all five tables.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.arch.lifecycle.LiveData;

import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.Message;
import com.galbeto.fredi.models.Photos;
import com.galbeto.fredi.models.Preferences;
import com.galbeto.fredi.models.ProfileVisitor;
import com.galbeto.fredi.models.User;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class DatabaseTest extends AppTestBase {

    /**
     * The seen flag separates "no value yet" from a delivered null, so a query that answers null,
     * like a missing preference, still ends the wait.
     */
    private <T> T read(LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        boolean[] seen = {false};
        data.observeForever(v -> {
            value.set(v);
            seen[0] = true;
        });
        waitFor(() -> seen[0]);
        return value.get();
    }

    private Message message(String uuid, int thread, int status) {
        Message message = new Message();
        message.setUuid(uuid);
        message.setThread_id(thread);
        message.setStatus(status);
        message.setMessage(uuid);
        // The id is derived from the uuid's hash, so two messages with the same uuid also share an
        // id.
        message.setId(uuid.hashCode());
        return message;
    }

    @Test
    public void keysDecideWhatReplacesWhat() {
        AppDatabase database = AppDatabase.getInstance(app);
        Photos photo = new Photos();
        photo.setId(7);
        photo.setImages("a.jpg");
        // Inserting the same id twice leaves one photo holding the second image, so this insert
        // replaces on a conflicting id.
        database.photos().insertNewPhoto(photo);
        photo.setImages("b.jpg");
        database.photos().insertNewPhoto(photo);
        List<Photos> photos = read(database.photos().getAllPhotos());
        assertEquals(1, photos.size());
        assertEquals("b.jpg", photos.get(0).getImages());

        Preferences first = new Preferences();
        first.setUser_id(1);
        database.preference().insertNewPreference(first);
        Preferences other = new Preferences();
        other.setUser_id(2);
        database.preference().insertNewPreference(other);
        Preferences stored = read(database.preference().getPreference(2));
        // The second preference gets id 2 although no id was set. Saving the stored row again by
        // that id replaces its gender, and user 3 has no row, so it reads as null.
        assertEquals(2, stored.getId());
        stored.setGender("Any");
        database.preference().insertNewPreference(stored);
        assertEquals("Any", read(database.preference().getPreference(2)).getGender());
        assertNull(read(database.preference().getPreference(3)));

        Message local = message("u-1", 0, 1);
        database.message().insertNewMessage(local);
        // The same uuid arrives with a new thread id and is_sent set. The single row afterwards
        // carries these values, as when a server copy replaces the local one.
        Message sent = message("u-1", 4, 1);
        sent.setIs_sent(1);
        database.message().insertNewMessage(sent);
        List<Message> all = read(database.message().getAllMessage());
        assertEquals(1, all.size());
        assertEquals(1, all.get(0).getIs_sent());
        assertEquals(4, all.get(0).getThread_id());
    }

    @Test
    public void chatsGiveOneRowPerThreadWithItsUnreadCount() {
        AppDatabase database = AppDatabase.getInstance(app);
        // Thread 1 has a, b and c with statuses 0, 1 and 0, and thread 2 has d with status 1.
        // UserChats gives one row per thread: unread 2 for thread 1 (its two status-0 rows) and 0
        // for thread 2.
        database.message().insert(Arrays.asList(message("a", 1, 0), message("b", 1, 1),
                message("c", 1, 0), message("d", 2, 1)));
        List<Message> chats = read(database.message().UserChats());
        assertEquals(2, chats.size());
        for (Message chat : chats) {
            assertEquals(chat.getThread_id() == 1 ? 2 : 0, chat.getUnread());
        }
    }

    @Test
    public void clearAllTablesEmptiesEveryTable() {
        AppDatabase database = AppDatabase.getInstance(app);
        Photos photo = new Photos();
        photo.setId(1);
        database.photos().insertNewPhoto(photo);
        Preferences preferences = new Preferences();
        preferences.setUser_id(1);
        database.preference().insertNewPreference(preferences);
        database.message().insertNewMessage(message("x", 1, 0));
        ProfileVisitor visitor = new ProfileVisitor();
        visitor.setId(1);
        database.visit().insertNewProfile(visitor);
        User user = new User();
        user.setId(1);
        database.users().insertNewUser(user);

        database.clearAllTables();

        assertEquals(0, (int) read(database.photos().getCount()));
        assertNull(read(database.preference().getPreference(1)));
        assertEquals(0, read(database.message().getAllMessage()).size());
        assertEquals(0, read(database.visit().getAllVisits()).size());
        assertEquals(0, (int) read(database.users().getCount()));
    }
}
