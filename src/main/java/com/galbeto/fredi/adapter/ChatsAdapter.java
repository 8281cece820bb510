/*
 * Shows a single conversation as a RecyclerView list with three row kinds: the current user's text
 * messages, other people's text messages, and image messages. getItemViewType picks the kind for
 * each position, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills it, so all three must agree on which rows are images. The current user comes from a
 * Settings object made once in the constructor. The adapter keeps the caller's own list object, so
 * clear and addAll change that list in place and then redraw every row.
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
import com.galbeto.fredi.viewholders.ChatsHolder;
import com.galbeto.fredi.viewholders.ImageHolder;

import java.util.List;

public class ChatsAdapter extends RecyclerView.Adapter {
    List<Message> messages;
    Context context;
    /**
     * View type numbers are not the same as Message.getType values: a message of type 1 is an
     * image but maps to TYPE_IMAGE, which is 2.
     */
    public static final int TYPE_ME = 0;
    public static final int TYPE_OTHERS = 1;
    public static final int TYPE_IMAGE = 2;
    Settings settings;

    public ChatsAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
        settings = new Settings(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        if (viewType == TYPE_ME) {
            View view = inflater.inflate(R.layout.my_chat, parent, false);
            return new ChatsHolder(view);
        }
        else  if(viewType==TYPE_IMAGE){
            View view = inflater.inflate(R.layout.image_item, parent, false);
            // Unlike ChatsHolder, ImageHolder also receives the whole message list and the
            // context.
            return new ImageHolder(view,messages,context);
        }
        else {
            // Any view type other than TYPE_ME or TYPE_IMAGE, including TYPE_OTHERS, gets the
            // others layout with a plain ChatsHolder.
            View view = inflater.inflate(R.layout.others, parent, false);
            return new ChatsHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
        // Every bind writes the message's ids and names to the log at error level.
        Log.e("sender_id", String.valueOf(message.getSender_id()));
        Log.e("receiver_id", String.valueOf(message.getReceiver_id()));
        Log.e("receiver_name", message.getReceiver_name());
        Log.e("sender_name", message.getSender_name());
        // This cast depends on getItemViewType. Type-1 rows were created with the ImageHolder
        // layout, and any other type with a ChatsHolder layout.
        if (message.getType()!=1) {
            ChatsHolder holders = (ChatsHolder) holder;
            holders.chats.setText(message.getMessage());
        }
       else {
            ImageHolder holders = (ImageHolder) holder;
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .placeholder(R.drawable.placeholder)
                    .centerCrop()
                    .error(R.drawable.placeholder)
                    .priority(Priority.HIGH);

            // For image messages the message text is a path appended to AppConfig.ImageBaseUrl;
            // the placeholder shows while loading and on failure, and the original data is cached
            // on disk.
            Glide.with(context).load(AppConfig.ImageBaseUrl + message.getMessage())

                    .apply(requestOptions).into(holders.profile_image);

        }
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
    public boolean isME(int position) {
        // True when the message's sender id equals the id of the user stored in Settings; this
        // picks the my_chat layout over the others layout.
        return messages.get(position).getSender_id() ==
                settings.getUser().getId();
    }
    @Override
    public int getItemViewType(int position) {

        // Example: a message with getType() 1 returns TYPE_IMAGE (2) whoever sent it, while a text
        // message from another user returns TYPE_OTHERS (1).
        if(messages.get(position).getType()==1){
            return TYPE_IMAGE;
        }
        else    return isME(position) ? TYPE_ME : TYPE_OTHERS;
    }
}
