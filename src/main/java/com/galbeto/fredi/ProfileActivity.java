/*
 * Shows the signed-in user's profile screen: a photo header taken from the stored user, rows that
 * open other screens, a logout row, and a button that lets the user pick and crop a new photo. The
 * new photo goes from the cropper's result in onActivityResult to addPhoto. addPhoto uploads the
 * file as a multipart part and, on a 200 reply with a body, stores the returned user in Settings
 * and reloads the header from it. Settings is the shared state here: the header URL and the
 * upload's user id both come from the user it holds, and logout clears it.
 */
package com.galbeto.fredi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.User;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.ProgressRequestBody;
import com.galbeto.fredi.networking.RetrofitConfig;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three UploadCallbacks methods let ProgressRequestBody report upload progress to this
 * activity; here all three have empty bodies.
 */
public class ProfileActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks{
    Settings settings;
    ApiInterface apiInterface;
    AppDatabase database;
    ProgressBarDialog progressBar;
    ImageView profile_image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Settings, the API client, the dialog and the database are created before any listener
        // below is attached, because those listeners use them.
        settings=new Settings(this);
        apiInterface=RetrofitConfig.getClient(this).create(ApiInterface.class);
        progressBar=new ProgressBarDialog(this);
        database=AppDatabase.getInstance(getApplicationContext());

        //initialize

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls must stay after it.
        getSupportActionBar().setTitle("My profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
       // initializing  layouts
        LinearLayout edit_profile=findViewById(R.id.edit_profile);
        LinearLayout profile_visit=findViewById(R.id.profile_visit);
        LinearLayout opinion=findViewById(R.id.opinion);
        LinearLayout setting=findViewById(R.id.setting);
        LinearLayout logout=findViewById(R.id.logout);
        profile_image=findViewById(R.id.profile_image);

        opinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ProfileActivity.this, "Coming Soon", Toast.LENGTH_SHORT).show();
            }
        });
        edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this,EditProfileActivity.class));
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this,SettingsActivity.class));
            }
        });
        profile_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this,VisitToProfileActivity.class));

            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //clear database
                database.clearAllTables();
                //clear preferences
                settings.setIsPlace(false);
                settings.setLoggedIn(false);
                settings.setUser(null);
                settings.setAccessToken(null);
                settings.setPref(false);

                // CLEAR_TASK together with NEW_TASK empties the whole task before LoginActivity
                // starts, so Back from the login screen cannot return to the profile; finish()
                // also ends this instance.
                Intent intent = new Intent(ProfileActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        //load user imaghe
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);

        // The photo URL is AppConfig.ImageBaseUrl followed by the stored user's profile_photo.
        // DATA caching keeps the downloaded source bytes, and the placeholder is shown while
        // loading and again if loading fails.
        Glide.with(this)
                .load(AppConfig.ImageBaseUrl+settings.getUser().getProfile_photo())
                .apply(options)
                .into(profile_image);

        // change profile photo

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop screen returns its result to this activity, where onActivityResult
                // receives it under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(ProfileActivity.this);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow behaves like Back; returning true marks the item as
                // handled.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Holds the URI of the last cropped image and is set only when the crop returns RESULT_OK.
     */
    Uri currentPath ;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only crop results are handled here. A cancelled crop matches neither branch below and
        // does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
             if (resultCode == RESULT_OK) {
                currentPath = result.getUri();
                if(currentPath!=null){
                    addPhoto(currentPath);
                }
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Failed to Update profile", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Builds a File from the URI's path and uploads it under the stored user's id. The dialog is
     * shown before the call is enqueued, and every outcome below dismisses it.
     */
    public void addPhoto(Uri path) {
        File file = new File(path.getPath());
        progressBar.show();
       // Wrapping the file in ProgressRequestBody routes progress to this activity's callbacks.
       ProgressRequestBody requestBody = new ProgressRequestBody(file, this);
       // The server receives the image in a form field named "file", with the local file's name as
       // the filename.
       MultipartBody.Part photo= MultipartBody.Part.createFormData("file",file.getName(),requestBody);
       apiInterface.uploadImage(settings.getUser().getId(),photo).enqueue(new Callback<User>() {
           @Override
           public void onResponse(Call<User> call, Response<User> response) {
               // Only status 200 with a parsed body counts as success; for example, a 201 or a 500
               // reply goes to the failure toast.
               if (response.code() == 200 && response.body() != null) {
                   progressBar.dismiss();
                   // The server's user replaces the stored one, so the reload below and later
                   // screens use the new photo path.
                   settings.setUser(response.body());
                   //load user imaghe
                   RequestOptions options = new RequestOptions()
                           .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                           .dontAnimate()
                           .placeholder(R.drawable.placeholder)
                           .centerCrop()
                           .error(R.drawable.placeholder)
                           .priority(Priority.HIGH);

                   // RESOURCE caching stores the decoded, center-cropped result instead of the
                   // source bytes.
                   Glide.with(ProfileActivity.this)
                           .load(AppConfig.ImageBaseUrl+settings.getUser().getProfile_photo())
                           .apply(options)
                           .into(profile_image);
               }
               else {
                   progressBar.dismiss();
                   Toast.makeText(ProfileActivity.this, "Failed to Update profile", Toast.LENGTH_SHORT).show();

               }
           }

           @Override
           public void onFailure(Call<User> call, Throwable t) {
               // Network errors and exceptions thrown while handling the call arrive here, and
               // they get the same dismissal and toast as a rejected reply.
               progressBar.dismiss();
               Toast.makeText(ProfileActivity.this, "Failed to Update profile", Toast.LENGTH_SHORT).show();

           }
       });
    }
    @Override
    public void onProgressUpdate(int percentage) {
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }
}
