package com.galbeto.fredi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, LoginActivity.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setAutoCancel(true);
        String sound = settings.getNotificationSound();
        if ("DEFAULT_SOUND".equals(sound)) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else if (!TextUtils.isEmpty(sound)) {
            builder.setSound(Uri.parse(sound));
        }
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
