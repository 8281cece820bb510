/*
 * Finds the row's image view once, when the holder is created, so an adapter can set a photo on it
 * each time it binds a message.
 */
package com.galbeto.fredi.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galbeto.fredi.R;
import com.galbeto.fredi.models.Message;

import java.util.List;

/**
 * A photo row of a chat.
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView profile_image;

    public ImageHolder(View itemView, List<Message> messages, Context context) {
        super(itemView);
        profile_image = itemView.findViewById(R.id.profile_image);
    }
}
