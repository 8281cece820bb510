/*
 * One user's card for a PlaceHolderView. A binder fills the public view fields from photo_card and
 * then calls onResolved. onResolved makes a click on the card open UserProfileActivity with the
 * user, loads the profile photo with Glide and writes the name and age. The placeholder layout is
 * hidden once the photo load ends, whether it succeeds or fails. The swipe callbacks only write
 * log lines under the tag EVENT.
 */
package com.galbeto.fredi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galbeto.fredi.models.User;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;

@Layout(R.layout.photo_card)
public class TinderCard {
    /**
     * Set by the binders' bindViews and nulled by their unbind, so these fields are only usable
     * between those calls.
     */
    public ImageView profileImageView;
    public TextView nameAgeTxt;
    public LinearLayout tinder_card;
    LinearLayout place_holder;
    ProgressBar progressbar;
    private Context mContext;
    private SwipePlaceHolderView mSwipeView;

    private User user;

    public TinderCard(Context context, User user, SwipePlaceHolderView swipeView) {
        mContext = context;
        mSwipeView = swipeView;
        this.user = user;

    }

    protected void onResolved() {
        tinder_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                // putExtra has no Object overload, so User must be Parcelable or Serializable for
                // this call to compile.
                intent.putExtra("user", user);
                // Starting an activity from a context that is not an Activity requires this flag,
                // so the click works with whatever context the card was given.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // Started here and stopped in both Glide outcomes below.
        CircularProgressDrawable circularProgressDrawable =
                new CircularProgressDrawable(mContext);
        circularProgressDrawable.start();

        // DATA caches the downloaded bytes on disk. The placeholder drawable shows while loading
        // and again on error, and centerCrop fills the view by cutting off the overflow.
        RequestOptions cropOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);

        // The URL is the base plus the photo name; for example, base B/ and photo p.jpg give
        // B/p.jpg.
        Glide.with(mContext).load(AppConfig.ImageBaseUrl + user.getProfile_photo())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        place_holder.setVisibility(View.GONE);
                        circularProgressDrawable.stop();
                        // Returning false lets Glide go on to set the error drawable on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The progress bar jumps to 100 only on success, while both outcomes hide
                        // the placeholder layout.
                        progressbar.setProgress(100);
                        place_holder.setVisibility(View.GONE);
                        circularProgressDrawable.stop();
                        return false;
                    }
                })
                .apply(cropOptions)

                .into(profileImageView);
        // A name N and an age of 24 give the text "N, 24".
        nameAgeTxt.setText(user.getName() + ", " + user.getAge());
    }

    protected void onSwipedOut() {
        Log.d("EVENT", "onSwipedOut");

    }

    protected void onSwipeCancelState() {
        Log.d("EVENT", "onSwipeCancelState");
    }

    protected void onSwipeIn() {
        // Logs onSwipedIn rather than the method's own name, so log searches must use that text.
        Log.d("EVENT", "onSwipedIn");

    }

    protected void onSwipeInState() {
        Log.d("EVENT", "onSwipeInState");
    }

    protected void onSwipeOutState() {
        Log.d("EVENT", "onSwipeOutState");
    }

}
