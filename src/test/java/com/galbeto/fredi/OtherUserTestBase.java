/*
 * Extends AppTestBase with a second party that talks to the test server through plain OkHttp,
 * apart from the app's Retrofit client and stored token. tokenOf logs a seeded user in, post sends
 * JSON or a prebuilt body, and say posts a chat message. deliver feeds a push the server queued
 * into a freshly built MessagingService, while chatWith and assertOpensChat build and check the
 * three extras the chat screen uses.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galbeto.fredi.models.Message;
import com.galbeto.fredi.models.User;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Lets another user act over HTTP, and hands the server's pushes to the app's messaging service.
 */
public abstract class OtherUserTestBase extends AppTestBase {
    protected final Gson gson = new Gson();

    /** Seeds the user, logs in over HTTP and answers the token. */
    protected String tokenOf(String name, String email) throws IOException {
        server.addUser(name, email, "secret", 31);
        User user = new User();
        user.setEmail(email);
        user.setPassword("secret");
        return post(null, "login", user);
    }

    /** Answers the reply's token header when there is one, else its body. */
    protected String post(String token, String path, Object body) throws IOException {
        // A RequestBody such as a multipart form is sent as given; anything else is serialized to
        // JSON with Gson.
        RequestBody content = body instanceof RequestBody ? (RequestBody) body
                : RequestBody.create(MediaType.parse("application/json"), gson.toJson(body));
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).post(content);
        if (token != null) request.header("token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // Any reply other than 200 fails the test here, so callers only ever get a success.
            assertEquals(200, response.code());
            String header = response.header("token");
            // Login returns its token in a header, which is how tokenOf gets it; other paths
            // return the body, such as the edited profile JSON.
            return header != null ? header : response.body().string();
        }
    }

    protected void say(String token, int from, int to, String text) throws IOException {
        Message m = new Message();
        m.setUuid(UUID.randomUUID().toString());
        m.setSender_id(from);
        // The names come from the server's user records, so both ids must already have been added.
        m.setSender_name(server.user(from).getName());
        m.setSender_profile("profile/" + from + ".jpg");
        m.setReceiver_id(to);
        m.setReceiver_name(server.user(to).getName());
        m.setMessage(text);
        m.setTime(System.currentTimeMillis());
        m.setStatus(1);
        post(token, "messages", m);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected SingleChatActivity chatWith(int id, String name) {
        return start(SingleChatActivity.class, new Intent(app, SingleChatActivity.class).putExtra("sender_id", id)
                .putExtra("sender_name", name).putExtra("sender_profile", "profile/" + id + ".jpg"));
    }

    protected void assertOpensChat(Intent intent, int id, String name) {
        assertEquals(SingleChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("sender_id", 0));
        assertEquals(name, intent.getStringExtra("sender_name"));
        assertEquals("profile/" + id + ".jpg", intent.getStringExtra("sender_profile"));
    }

    protected MessagingService deliver(int to, int index) {
        // Each delivery builds a new service through create only; index picks the push by the
        // order the server queued them for that user.
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(server.pushesFor(to).get(index)));
        return service;
    }
}
