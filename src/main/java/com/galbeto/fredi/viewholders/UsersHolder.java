/*
 * Keeps a user row's name view and opens that user's profile on tap.
 */
package com.galbeto.fredi.viewholders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbeto.fredi.R;
import com.galbeto.fredi.UserProfileActivity;
import com.galbeto.fredi.models.User;

import java.util.List;

/**
 * One user; a tap opens that user's profile.
 */
public class UsersHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public UsersHolder(View itemView, final List<User> users, final Context context) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, UserProfileActivity.class);
            // User is Serializable, so the whole object travels as the extra; the position is read
            // at tap time from the list given here.
            intent.putExtra("user", users.get(getAdapterPosition()));
            context.startActivity(intent);
        });
    }
}
