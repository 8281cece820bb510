/*
 * Keeps a conversation row's views and a click handler that works out the other party from the
 * stored user and opens their chat.
 */
package com.galbeto.fredi.viewholders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.fredi.R;
import com.galbeto.fredi.Settings;
import com.galbeto.fredi.SingleChatActivity;
import com.galbeto.fredi.models.Message;

import java.util.List;

/**
 * One conversation; a tap opens the chat with the other party: the receiver when the stored user
 * sent the message, else the sender.
 */
public class MessagesHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView profile_image;
    public TextView message;
    public TextView count;

    public MessagesHolder(View itemView, final Context context, final List<Message> messages) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        profile_image = itemView.findViewById(R.id.profile_image);
        message = itemView.findViewById(R.id.message);
        count = itemView.findViewById(R.id.count);
        itemView.setOnClickListener(view -> {
            // The position is read at tap time, so the list passed in must be the one the adapter
            // is showing.
            Message chat = messages.get(getAdapterPosition());
            // Example: stored user 7 taps a row with sender 7 and receiver 12, so mine is true and
            // the extras carry user 12's id, name and photo.
            boolean mine = chat.getSender_id() == new Settings(context).getUser().getId();
            Intent intent = new Intent(context, SingleChatActivity.class);
            // The extras are named sender_* but always hold the other party's details.
            intent.putExtra("sender_id", mine ? chat.getReceiver_id() : chat.getSender_id());
            intent.putExtra("sender_name", mine ? chat.getReceiver_name() : chat.getSender_name());
            intent.putExtra("sender_profile", mine ? chat.getReceiver_profile() : chat.getSender_profile());
            context.startActivity(intent);
        });
    }
}
