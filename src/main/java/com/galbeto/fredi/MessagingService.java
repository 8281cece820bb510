package com.galbeto.fredi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.Message;
import com.galbeto.fredi.models.ProfileVisitor;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Receives pushes: a message from another user ("message") or a visit to the user's profile
 * ("visit"), each as JSON. Both are stored unread, and notified when the user allows it.
 */
public class MessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "messages";

    @Override
    public void onNewToken(String token) {
        new Settings(this).setFcmToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        AppDatabase database = AppDatabase.getInstance(getApplicationContext());
        Gson gson = new Gson();
        if (data.containsKey("message")) {
            Message message = gson.fromJson(data.get("message"), Message.class);
            message.setStatus(0);
            database.message().insertNewMessage(message);
            notify(message.getSender_name(), message.getType() == 0 ? message.getMessage() : "Image");
        } else if (data.containsKey("visit")) {
            ProfileVisitor visitor = gson.fromJson(data.get("visit"), ProfileVisitor.class);
            visitor.setStatus(0);
            database.visit().insertNewProfile(visitor);
            notify(visitor.getName(), "Visited your profile");
        }
    }

    void notify(String title, String text) {
        Settings settings = new Settings(this);
        if (!settings.allowNotifications()) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String sound = settings.getNotificationSound();
        Uri uri = "DEFAULT_SOUND".equals(sound) ? android.provider.Settings.System.DEFAULT_NOTIFICATION_URI
                : TextUtils.isEmpty(sound) ? null : Uri.parse(sound);
        // From Android O the channel's sound is played, and a channel keeps its first sound: one channel per sound.
        String channel = CHANNEL_ID + " " + uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel messages = new NotificationChannel(channel, "Messages", NotificationManager.IMPORTANCE_DEFAULT);
            messages.setSound(uri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            manager.createNotificationChannel(messages);
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, LoginActivity.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setSound(uri)
                .setAutoCancel(true);
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
