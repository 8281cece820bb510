package com.galbeto.fredi.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbeto.fredi.R;

/**
 * A text row of a chat, mine or the other party's.
 */
public class ChatsHolder extends RecyclerView.ViewHolder {
    public TextView chats;

    public ChatsHolder(View itemView) {
        super(itemView);
        chats = itemView.findViewById(R.id.chats);
    }
}
