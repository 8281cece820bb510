/*
 * Shows the signed-in user's photos in a two-column grid and uploads new ones. The grid is fed
 * only by the local photos DAO. onCreate subscribes to the DAO and calls get_photos, which stores
 * the server's list in the DAO, and the observer then passes each emitted list to updateUi. The
 * floating button opens the image cropper. onActivityResult hands the cropped Uri to addPhoto,
 * which uploads it as multipart while the ProgressRequestBody callbacks drive the progress dialog.
 * The photo the server returns is inserted into the DAO, so it reaches the grid by the same
 * observer path.
 */
package com.galbeto.fredi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbeto.fredi.adapter.PictureAdapter;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.Photos;
import com.galbeto.fredi.models.PhotosDao;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.ProgressRequestBody;
import com.galbeto.fredi.networking.RetrofitConfig;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements UploadCallbacks so the ProgressRequestBody built in addPhoto can report upload
 * progress back to this activity.
 */
public class MyPhotosActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {


    @BindView(R.id.photo_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.add_photos)
    TextView add_photo;
     /**
      * Set to true when get_photos finishes, whatever the outcome: a 200 with a body, any other
      * response, or a network failure.
      */
     boolean isloaded = false;
    Settings settings;
    ApiInterface apiInterface;

    /**
     * Uri of the most recent successful crop.
     */
    Uri currentPath;
    ProgressBarDialog progressBar;
    PhotosDao photosDao;
     PictureAdapter adapter;
    /**
     * Starting list handed to the adapter in onCreate; the observer's lambda parameter is a
     * separate list that arrives through updateUi.
     */
    List<Photos> photos = new ArrayList<>();

     Util util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photos);
        // Must run before recyclerView is used below and before updateUi touches add_photo,
        // because both fields are filled by this binding.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        apiInterface = RetrofitConfig.getClient(this).create(ApiInterface.class);
        settings = new Settings(this);
        progressBar = new ProgressBarDialog(this);

        photosDao = AppDatabase.getInstance(getApplicationContext()).photos();

        // Every list the DAO emits goes to updateUi, so server results and uploads appear on
        // screen only after they have been written to the database.
        photosDao.getAllPhotos().observe(this, photos -> updateUi(photos));
        adapter = new PictureAdapter(this, photos);
        recyclerView.setAdapter(adapter);
        // Two spans, so photos lay out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Asynchronous; the result is written to the DAO rather than to the adapter directly.
        get_photos();

        FloatingActionButton fab  = findViewById(R.id.fab);


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop result comes back through onActivityResult under
                // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
                        .setAutoZoomEnabled(false)
                        .start(MyPhotosActivity.this);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();


                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only CROP_IMAGE_ACTIVITY_REQUEST_CODE is read as a crop result. A cancelled crop matches
        // neither branch and is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult activityResult = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The Uri is kept in currentPath and only passed on when it is non-null.
                currentPath = activityResult.getUri();
                if (currentPath != null) {
                    addPhoto(currentPath);
                }


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Failed To upload photo", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void onProgressUpdate(int percentage) {
        progressBar.setProgress(percentage);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
        // Forces the bar to 100 before closing, so the dialog ends full whatever the last reported
        // percentage was.
        progressBar.setProgress(100);
        progressBar.dismiss();
    }


    /**
     * Treats the Uri's path as a local file path, so it only works for file-style Uris such as the
     * cropper's output.
     */
    public void addPhoto(Uri path) {
        File file = new File(path.getPath());


        progressBar.show();
        ProgressRequestBody fileBody = new ProgressRequestBody(file, this);
        // The server receives the image in the multipart field named "file", using the file's own
        // name.
        MultipartBody.Part images = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        // settings.getUser() must return a user here, since its id selects whose photos are
        // uploaded to.
        apiInterface.send_photo(settings.getUser().getId(), images).enqueue(new Callback<Photos>() {
            @Override
            public void onResponse(Call<Photos> call, Response<Photos> response) {

                // The dialog is closed before the status is checked, so it closes on every reply,
                // success or not.
                progressBar.dismiss();

                // Only an exact 200 with a body counts as success. A 201, or a 200 with an empty
                // body, takes the toast branch.
                if (response.code() == 200 && response.body() != null) {


                    // Inserting the returned photo triggers the DAO observer, which refreshes the
                    // grid.
                    photosDao.insertNewPhoto(response.body());

                } else {


                    Toast.makeText(MyPhotosActivity.this, "Failed To upload photo", Toast.LENGTH_SHORT).show();


                }

            }

            @Override
            public void onFailure(Call<Photos> call, Throwable t) {

                progressBar.dismiss();

                Toast.makeText(MyPhotosActivity.this, "Failed To upload photo", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void get_photos() {
        apiInterface.get_photos(settings.getUser().getId()).enqueue(new Callback<List<Photos>>() {
            @Override
            public void onResponse(Call<List<Photos>> call, Response<List<Photos>> response) {

                // Same success rule as the upload: status 200 and a non-null body.
                if (response.code() == 200 && response.body() != null) {

                    isloaded = true;

                    // The whole server list goes into the DAO in one call, and the observer then
                    // redraws the grid.
                    photosDao.insert(response.body());

                }else{
                    isloaded = true;

                }

            }

            @Override
            public void onFailure(Call<List<Photos>> call, Throwable t) {
                isloaded = true;

            }
        });

    }

    /**
     * On a non-empty list the placeholder is hidden and the adapter is refilled. On an empty list
     * only the placeholder is shown and the adapter's contents are left as they are.
     */
    public void updateUi(List<Photos> list) {
        if (list.size() > 0) {

            add_photo.setVisibility(View.GONE);


            // Clearing first makes the grid mirror the emitted list instead of appending it to the
            // previous one, which would duplicate every photo.
            adapter.clear();

            adapter.addAll(list);


        } else {

            add_photo.setVisibility(View.VISIBLE);

        }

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


}
