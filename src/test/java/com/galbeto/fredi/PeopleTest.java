/*
 * Tests the people screens with Ann logged in and Bob and Cid on the server: MainActivity's swipe
 * deck of other users and its menu, UsersActivity's list, and UserProfileActivity. drag fakes a
 * swipe by sending four touch events across the deck. The profile test sets up Bob's details and a
 * photo over HTTP before opening his profile.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galbeto.fredi.models.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PeopleTest extends OtherUserTestBase {

    private MainActivity mainWithBobAndCid() throws Exception {
        logIn("Ann", "ann@example.com");
        server.addUser("Bob", "bob@example.com", "secret", 31);
        server.addUser("Cid", "cid@example.com", "secret", 27);
        MainActivity main = start(MainActivity.class);
        // Two cards for three users means Ann herself is left out of the deck.
        waitFor(() -> main.swipeView.getChildCount() == 2);
        return main;
    }

    private View top(View deck) {
        // The card drawn last, the highest child, is the one on top.
        return ((android.view.ViewGroup) deck).getChildAt(((android.view.ViewGroup) deck).getChildCount() - 1);
    }

    private String nameOnTop(View deck) {
        return text(top(deck), R.id.nameAgeTxt);
    }

    private void drag(View deck, float by) {
        float x = deck.getWidth() / 2f;
        // Presses at the middle, moves a quarter and then the full offset, and lifts there; the
        // events are 10 ms apart at y 100.
        float[] xs = {x, x + by / 4, x + by, x + by};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent event = MotionEvent.obtain(0, i * 10, actions[i], xs[i], 100, 0);
            deck.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private String userOf(Intent intent) {
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        return ((User) intent.getSerializableExtra("user")).getName();
    }

    @Test
    public void cardsShowOtherUsersSwipeOffAndTapOpensProfile() throws Exception {
        MainActivity main = mainWithBobAndCid();
        View deck = main.swipeView;
        // Bob, added before Cid, is on top, and the label joins name and age.
        assertEquals("Bob, 31", nameOnTop(deck));
        top(deck).findViewById(R.id.tinder_card).performClick();
        assertEquals("Bob", userOf(nextStarted(main)));

        // A leftward drag of 60% of the width removes the top card and leaves Cid; a rightward
        // drag of the same length removes the last one.
        drag(deck, -deck.getWidth() * 0.6f);
        assertEquals(1, main.swipeView.getChildCount());
        assertEquals("Cid, 27", nameOnTop(deck));
        drag(deck, deck.getWidth() * 0.6f);
        assertEquals(0, main.swipeView.getChildCount());
        List<String> events = ShadowLog.getLogsForTag("EVENT").stream().map(l -> l.msg).collect(Collectors.toList());
        // The EVENT log tag records a left swipe as swipe-out and a right swipe as swipe-in, with
        // each state event before its done event.
        assertEquals(List.of("onSwipeOutState", "onSwipedOut", "onSwipeInState", "onSwipedIn"), events);
    }

    @Test
    public void menuOpensItsFourScreens() throws Exception {
        logIn("Ann", "ann@example.com");
        MainActivity main = start(MainActivity.class);
        int[] items = {R.id.profile, R.id.photos, R.id.preference, R.id.users};
        Class<?>[] screens = {ProfileActivity.class, MyPhotosActivity.class, PreferencesActivity.class, UsersActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each menu item must be handled and must start its matching screen, in this order.
            assertTrue(shadowOf(main).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void usersListsStoredUsersAndRowOpensProfile() throws Exception {
        mainWithBobAndCid();
        UsersActivity users = start(UsersActivity.class);
        RecyclerView list = users.user_recycler;
        waitFor(() -> list.getChildCount() == 2);
        // Cid is in the second row, after Bob.
        assertEquals("Cid", text(list.getChildAt(1), R.id.name));
        list.getChildAt(1).performClick();
        assertEquals("Cid", userOf(nextStarted(users)));
    }

    @Test
    public void profileShowsDetailsPhotosPostsVisitAndAnswersButtons() throws Exception {
        logIn("Ann", "ann@example.com");
        String token = tokenOf("Bob", "bob@example.com");
        User edit = new User();
        edit.setName("Bob");
        edit.setAge(31);
        edit.setAbout("Likes hiking");
        edit.setEducation("College");
        // Editing Bob's profile returns his updated record, which goes to the profile screen as
        // the serializable user extra.
        User bob = gson.fromJson(post(token, "profile/2", edit), User.class);
        post(token, "photos/2", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build());

        UserProfileActivity profile = start(UserProfileActivity.class, new Intent(app, UserProfileActivity.class).putExtra("user", bob));
        // The screen joins name and age with a semicolon and shows the education in the online
        // view.
        assertEquals("Bob;31", profile.name.getText().toString());
        assertEquals("Likes hiking", profile.description.getText().toString());
        assertEquals("Education: College", profile.online.getText().toString());
        // Opening the profile loads Bob's one photo and records a visit from Ann on the server.
        waitFor(() -> profile.recyclerView.getChildCount() == 1 && server.visitsOf(2).size() == 1);
        assertEquals("Ann", server.visitsOf(2).get(0).getName());

        profile.findViewById(R.id.follow).performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        // The follow button only toasts; the idle lets that settle before the message button
        // starts a chat with Bob's id and name.
        waitFor(() -> true);
        profile.findViewById(R.id.message).performClick();
        Intent chat = nextStarted(profile);
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("sender_id", 0));
        assertEquals("Bob", chat.getStringExtra("sender_name"));
    }
}
