/*
 * Drives SingleChatActivity as Ann (user 1) chatting with Bob (user 2) against the test server. A
 * text shows at once and is marked sent when the server copy returns. An unsent text still gets a
 * row, a message of another type renders as text, and a cropped photo uploads and shows as an
 * image row.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.Message;
import com.galbeto.fredi.viewholders.ImageHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends OtherUserTestBase {

    private SingleChatActivity chatWithBob() throws Exception {
        logIn("Ann", "ann@example.com");
        server.addUser("Bob", "bob@example.com", "secret", 31);
        return chatWith(2, "Bob");
    }

    private void send(SingleChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.comment)).setText(text);
        chat.findViewById(R.id.send).performClick();
        // A condition that is already true just idles the main looper once, so work posted by the
        // click runs.
        waitFor(() -> true);
    }

    @Test
    public void textShowsAtOnceThenServerCopyMarksItSent() throws Exception {
        SingleChatActivity chat = chatWithBob();
        RecyclerView rows = chat.chats_recycler;
        // An empty text is refused with a toast and adds no row, which the later child count of 1
        // confirms.
        send(chat, "");
        assertEquals("Write a message", ShadowToast.getTextOfLatestToast());
        send(chat, "Hello Bob");
        assertEquals("", chat.comment.getText().toString());
        // The row appears before the reply, and is_sent becomes 1 only after the server copy comes
        // back, so both are awaited together.
        waitFor(() -> rows.getChildCount() == 1 && chat.my_message.get(0).getIs_sent() == 1);
        assertEquals("Hello Bob", text(rows.getChildAt(0), R.id.chats));
        Message kept = server.messagesBetween(1, 2).get(0);
        // The uuid and thread id match the server's stored message, so the local row was replaced
        // by the server copy rather than duplicated.
        assertEquals(kept.getUuid(), chat.my_message.get(0).getUuid());
        assertEquals(kept.getThread_id(), chat.my_message.get(0).getThread_id());

        // With the server down, the send fails with a toast but still adds a second row, with
        // is_sent left at 0.
        server.stop();
        send(chat, "Still there?");
        waitFor(() -> "Failed to send Message ".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Still there?", text(rows.getChildAt(1), R.id.chats));
        assertEquals(0, chat.my_message.get(1).getIs_sent());

        // MainActivity's conversation list shows one row for Bob despite two messages, and tapping
        // it reopens the chat with Bob's extras.
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.message_recycler.getChildCount() == 1);
        assertEquals("Bob", text(main.message_recycler.getChildAt(0), R.id.name));
        main.message_recycler.getChildAt(0).performClick();
        assertOpensChat(nextStarted(main), 2, "Bob");
    }

    @Test
    public void aMessageOfAnotherTypeShowsAsText() throws Exception {
        logIn("Ann", "ann@example.com");
        Message other = new Message();
        other.setUuid("u-2");
        other.setSender_id(2);
        other.setReceiver_id(1);
        other.setSender_name("Bob");
        other.setReceiver_name("Ann");
        other.setMessage("Hi");
        // A message inserted straight into the database with type 2 must still render through the
        // text row.
        other.setType(2);
        AppDatabase.getInstance(app).message().insertNewMessage(other);
        SingleChatActivity chat = chatWith(2, "Bob");
        waitFor(() -> chat.chats_recycler.getChildCount() == 1);
        assertEquals("Hi", text(chat.chats_recycler.getChildAt(0), R.id.chats));
    }

    @Test
    public void photoIsCroppedUploadedAndShownAsImageRow() throws Exception {
        SingleChatActivity chat = chatWithBob();
        RecyclerView rows = chat.chats_recycler;
        chat.findViewById(R.id.camera).performClick();
        cropPhoto(chat);
        waitFor(() -> rows.getChildCount() == 1);
        // The photo row uses ImageHolder, and its message is the upload's server path, beginning
        // messages/1_ for sender 1; the progress bar is closed by then.
        assertTrue(rows.getChildViewHolder(rows.getChildAt(0)) instanceof ImageHolder);
        Message shown = chat.my_message.get(0);
        assertEquals(1, shown.getIs_sent());
        assertEquals(server.messagesBetween(1, 2).get(0).getMessage(), shown.getMessage());
        assertTrue(shown.getMessage().startsWith("messages/1_"));
        assertFalse(chat.progressBar.isShowing());

        // After the server stops, a second photo only toasts the failure; unlike a text, it adds
        // no row, so the count stays 1.
        server.stop();
        waitFor(() -> true);
        chat.findViewById(R.id.camera).performClick();
        cropPhoto(chat);
        waitFor(() -> "Failed to send Message ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows.getChildCount());
    }
}
