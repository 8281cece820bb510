/*
 * Lists profile visitors with their name, a time text and a profile photo, using the same
 * view_item layout that UsersAdapter inflates. The visit time becomes display text through
 * Helper.TimeDifference, with one Helper built in the constructor. Photos load through Glide from
 * AppConfig.ImageBaseUrl plus the visitor's photo path. clear and addAll change the caller's list
 * object in place and then redraw every row.
 */
package com.galbeto.fredi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galbeto.fredi.AppConfig;
import com.galbeto.fredi.Helper;
import com.galbeto.fredi.R;
import com.galbeto.fredi.models.ProfileVisitor;
import com.galbeto.fredi.viewholders.VisitorsHolders;

import java.util.List;

public class VisitorAdapter extends RecyclerView.Adapter<VisitorsHolders>  {

    private List<ProfileVisitor> visitors;
    private Context context;
    Helper helper;

    public VisitorAdapter(List<ProfileVisitor> visitors, Context context) {
        this.visitors = visitors;
        this.context=context;
    helper=new Helper(context);
    }



    @NonNull
    @Override
    public VisitorsHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_item, parent, false);
        return new VisitorsHolders(view, context, visitors);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorsHolders holder, int position) {
        ProfileVisitor visitor = visitors.get(position);
        holder.name.setText(visitor.getName());
        // The raw time goes through Helper.TimeDifference on every bind, so the text is worked out
        // again each time a row is rebound rather than stored.
        holder.time.setText(helper.TimeDifference(visitor.getTime()));

        // Same options as the other adapters: placeholder while loading and on error, center crop,
        // no animation, high priority, original data cached on disk.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);

        Glide.with(context).load(AppConfig.ImageBaseUrl + visitor.getProfile_photo())

                .apply(requestOptions).into(holder.profile_image);
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    /* Clean all elements of the recycler */
    public void clear() {
        visitors.clear();
        notifyDataSetChanged();
    }

    /* Add a list of items */
    public void addAll(List<ProfileVisitor> list) {
        visitors.addAll(list);
        notifyDataSetChanged();
    }
}
