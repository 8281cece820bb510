/*
 * Shows another member's profile, received as a Serializable User extra, and reports the visit to
 * the server. onCreate binds the views and builds the API client. It then reads the user and
 * starts two independent async calls: get_photos fills a two-column photo grid, and sendVisit
 * posts a timestamped visit record. The rest of the screen is filled straight from the User
 * fields. The message button opens a chat with this user, and the toolbar's up arrow acts as back.
 */
package com.galbeto.fredi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galbeto.fredi.adapter.PictureAdapter;
import com.galbeto.fredi.models.Photos;
import com.galbeto.fredi.models.ProfileVisitor;
import com.galbeto.fredi.models.User;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.RetrofitConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileActivity extends AppCompatActivity {

    /**
     * The viewed profile, set once in onCreate from the intent; message, sendVisit and get_photos
     * all read it, so none of them may run before onCreate.
     */
    User user;
    Settings settings;
    @BindView(R.id.photo_recycler) RecyclerView recyclerView;
    @BindView(R.id.profile_image) ImageView profile_image;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.online) TextView online;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.marital_status) TextView marital_status;
    @BindView(R.id.looking_for) TextView looking_for;
    @BindView(R.id.children) TextView children;
    List<Photos> photos = new ArrayList<>();
    PictureAdapter adapter;
    ApiInterface apiInterface;

    @OnClick(R.id.follow)
    void follow(){
        Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.message)
    void message(){
        // Passes the viewed user's id, name and photo path to the chat screen under the sender_*
        // keys.
        Intent intent = new Intent(this, SingleChatActivity.class);
        intent.putExtra("sender_id", user.getId());
        intent.putExtra("sender_name", user.getName());
        intent.putExtra("sender_profile", user.getProfile_photo());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Must run before any annotated view field is touched, because those fields stay null
        // until bound.
        ButterKnife.bind(this);
        settings = new Settings(this);
        apiInterface = RetrofitConfig.getClient(this).create(ApiInterface.class);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // Assumes the launching intent carries a User under the key user, since every later step
        // dereferences it.
        user = (User) getIntent().getSerializableExtra("user");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(user.getName());
        // The adapter is attached before get_photos is enqueued, so the async result has a list to
        // land in.
        adapter = new PictureAdapter(this, photos);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setNestedScrollingEnabled(false);
        get_photos();
        sendVisit();
        // Caches the fetched source data on disk, shows the placeholder while loading and on
        // error, crops to fill, and loads ahead of lower-priority requests.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().placeholder(R.drawable.placeholder)
                .centerCrop().error(R.drawable.placeholder).priority(Priority.HIGH);
        // The stored photo value is a relative path appended to the image base URL.
        Glide.with(this).load(AppConfig.ImageBaseUrl +user.getProfile_photo()).apply(options).into(profile_image);
        // Joins name and age with a semicolon, so name N with age 30 shows as N;30.
        name.setText(user.getName()+";"+user.getAge());
       if (!TextUtils.isEmpty(user.getAbout())){
           description.setVisibility(View.VISIBLE);
           description.setText(user.getAbout());
       }else{
           description.setVisibility(View.GONE);
       }
        looking_for.setText(user.getOccupation());
        // The view bound as online is used for education here, with a label in front, and is
        // hidden when education is null or empty.
        if (!TextUtils.isEmpty(user.getEducation())){
            online.setVisibility(View.VISIBLE);
            online.setText("Education: "+user.getEducation());
        }else{
            online.setVisibility(View.GONE);
        }

        marital_status.setText(user.getMarital_status());
        children.setText(user.getChildren());
    }

    /**
     * Copies the stored signed-in user into a ProfileVisitor through a Gson JSON round trip, so
     * only fields with matching JSON names carry over. It then stamps the current epoch
     * milliseconds, sends the record against the viewed user's id, and ignores both the response
     * and any failure.
     */
    public void sendVisit(){
        Gson gson = new Gson();
        ProfileVisitor visitor = gson.fromJson(gson.toJson(settings.getUser()), ProfileVisitor.class);
        visitor.setTime(Calendar.getInstance().getTimeInMillis());
        apiInterface.profile_visit(user.getId(), visitor).enqueue(new Callback<ProfileVisitor>() {
            @Override
            public void onResponse(Call<ProfileVisitor> call, Response<ProfileVisitor> response) {

            }

            @Override
            public void onFailure(Call<ProfileVisitor> call, Throwable t) {

            }
        });
    }

    /**
     * Only HTTP 200 with a non-null body fills the grid; any other status, even another 2xx, and
     * any network failure show the same toast.
     */
    public void get_photos(){
        apiInterface.get_photos(user.getId()).enqueue(new Callback<List<Photos>>() {
            @Override
            public void onResponse(Call<List<Photos>> call, Response<List<Photos>> response) {
                if(response.code() == 200  && response.body() !=null){
                    adapter.addAll(response.body());
                }else{
                    Toast.makeText(UserProfileActivity.this, "Could Not Fetch Photos", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Photos>> call, Throwable t) {
                Toast.makeText(UserProfileActivity.this, "Could Not Fetch Photos", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow behaves like back, and returning true marks the event handled.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
