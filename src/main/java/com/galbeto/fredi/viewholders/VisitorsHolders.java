/*
 * Holds the name, time and picture views of one row in a recycler list, so an adapter can fill
 * them without searching the row again.
 */
package com.galbeto.fredi.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.fredi.R;
import com.galbeto.fredi.models.ProfileVisitor;

import java.util.List;

/**
 * One visit to the user's profile: who and when.
 */
public class VisitorsHolders extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView time;
    public ImageView profile_image;

    /**
     * Looks each view up by id once, when the row is created; a layout lacking one of these ids
     * leaves that field null.
     */
    public VisitorsHolders(View itemView, Context context, List<ProfileVisitor> visitors) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        time = itemView.findViewById(R.id.time);
        profile_image = itemView.findViewById(R.id.profile_image);
    }
}
