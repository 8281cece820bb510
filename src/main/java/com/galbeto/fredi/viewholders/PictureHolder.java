/*
 * Finds the image view once, when the holder is created, so an adapter can set a user photo on it
 * each time it binds a row.
 */
package com.galbeto.fredi.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galbeto.fredi.R;
import com.galbeto.fredi.models.Photos;

import java.util.List;

/**
 * One photo of a photo grid.
 */
public class PictureHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public PictureHolder(View itemView, List<Photos> photos, Context context) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
    }
}
