/*
 * Shows a set of photos, each loaded by Glide from AppConfig.ImageBaseUrl plus the photo's image
 * path into a photo_item row. Each PictureHolder gets the shared photo list and the context.
 * addImage, addAll and clear change the caller's list object in place and then redraw the whole
 * list, not only the changed rows.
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
import com.galbeto.fredi.R;
import com.galbeto.fredi.models.Photos;
import com.galbeto.fredi.viewholders.PictureHolder;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {
    List<Photos> photos;
    Context context;

    public PictureAdapter(Context context, List<Photos> photos) {
        this.context = context;
        this.photos = photos;
    }

    @NonNull
    @Override
    public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.photo_item, parent, false);
        return new PictureHolder(view, photos, context);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
        Photos photo = photos.get(position);
        // The placeholder shows during loading and when the load fails; the image is
        // center-cropped, not animated, loaded at high priority, and its original data is cached
        // on disk.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);

        Glide.with(context).load(AppConfig.ImageBaseUrl + photo.getImages())

                .apply(requestOptions).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Appends one photo at the end: with three photos already shown, the new one becomes position
     * 3.
     */
    public void addImage(Photos item) {
        photos.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<Photos> list) {
        photos.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        photos.clear();
        notifyDataSetChanged();
    }
}
