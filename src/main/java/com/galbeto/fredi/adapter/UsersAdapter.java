/*
 * Lists users in the view_item layout, binding only each user's name. Each UsersHolder receives
 * the shared user list and the context. The adapter keeps the caller's list object, so clear and
 * addAll change it in place and then redraw every row.
 */
package com.galbeto.fredi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.fredi.R;
import com.galbeto.fredi.models.User;
import com.galbeto.fredi.viewholders.UsersHolder;

import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<UsersHolder> {

    private List<User> users;
    private Context context;

    public UsersAdapter(List<User> users, Context context) {
        this.users = users;
        this.context = context;

    }


    @NonNull
    @Override
    public UsersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_item, parent, false);
        return new UsersHolder(view, users, context);
    }

    @Override
    public void onBindViewHolder(@NonNull UsersHolder holder, int position) {
        User user = users.get(position);
        // Only the name is set here; other views in view_item keep whatever the layout or holder
        // gives them.
        holder.name.setText(user.getName());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /* Clean all elements of the recycler */
    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    /* Add a list of items */
    public void addAll(List<User> list) {
        users.addAll(list);
        notifyDataSetChanged();
    }
}
