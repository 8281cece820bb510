/*
 * Lists conversations, one row per message, with the other person's name and photo, a preview of
 * the message and an unread badge. It finds the other person by comparing the sender id with the
 * logged-in user from Settings, built once in the constructor. Every row uses the chat_item
 * layout, and each MessagesHolder gets the same list and context. clear and addAll change the
 * caller's list object in place and then redraw all rows.
 */
package com.galbeto.fredi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galbeto.fredi.AppConfig;
import com.galbeto.fredi.R;
import com.galbeto.fredi.Settings;
import com.galbeto.fredi.models.Message;
import com.galbeto.fredi.viewholders.MessagesHolder;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessagesHolder> {
    private List<Message> messages;
    private Context context;
    Settings settings;

    public MessageAdapter(List<Message> messages, Context context) {
        this.messages = messages;
        this.context = context;
        settings = new Settings(context);
    }


    @NonNull
    @Override
    public MessagesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.chat_item, parent, false);
        return new MessagesHolder(view, context, messages);
    }

    @Override
    public void onBindViewHolder(@NonNull MessagesHolder holder, int position) {
        Message message = messages.get(position);
        // One set of Glide options serves both photo branches: placeholder while loading and on
        // error, center crop, no animation, high priority, original data cached on disk.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);
        Log.e("sender_id", String.valueOf(message.getSender_id()));
        Log.e("receiver_id", String.valueOf(message.getReceiver_id()));
        Log.e("receiver_name", message.getReceiver_name());
        Log.e("sender_name", message.getSender_name());
        // When the current user sent the message the row shows the receiver's name and photo,
        // otherwise the sender's, so the user's own name is not what the row shows.
        if (message.getSender_id() == settings.getUser().getId()) {
            holder.name.setText(message.getReceiver_name());

            Glide.with(context).load(AppConfig.ImageBaseUrl + message.getReceiver_profile())

                    .apply(requestOptions).into(holder.profile_image);

        } else {
            holder.name.setText(message.getSender_name());
            Glide.with(context).load(AppConfig.ImageBaseUrl + message.getSender_profile())

                    .apply(requestOptions).into(holder.profile_image);
        }
        // Only type 0 shows its text; any other type, such as an image message, shows the word
        // "Image" as the preview.
        if(message.getType()==0)  holder.message.setText(message.getMessage());
      else   holder.message.setText("Image");
        // Example: unread 3 makes the badge visible with the text "3"; unread 0 sets it GONE,
        // which also clears a badge left on a recycled row.
        if (message.getUnread() > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(message.getUnread()));
        } else holder.count.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /* Clean all elements of the recycler */
    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    /* Add a list of items */
    public void addAll(List<Message> list) {
        messages.addAll(list);
        notifyDataSetChanged();
    }

}
