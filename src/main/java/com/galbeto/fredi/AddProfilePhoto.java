package com.galbeto.fredi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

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
 * Last step of signing up: the first profile photo. Once it is uploaded the user is logged in and
 * MainActivity opens.
 */
public class AddProfilePhoto extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {
    Settings settings;
    ApiInterface apiInterface;
    ProgressBarDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_profile_photo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        settings = new Settings(this);
        apiInterface = RetrofitConfig.getClient(this).create(ApiInterface.class);
        progressBar = new ProgressBarDialog(this);
        findViewById(R.id.add_photo).setOnClickListener(view -> CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAutoZoomEnabled(false)
                .start(AddProfilePhoto.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri uri = CropImage.getActivityResult(data).getUri();
            if (uri != null) {
                addPhoto(uri);
            }
        }
    }

    public void addPhoto(Uri path) {
        File file = new File(path.getPath());
        progressBar.show();
        ProgressRequestBody requestBody = new ProgressRequestBody(file, this);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        apiInterface.uploadImage(settings.getUser().getId(), photo).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                progressBar.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    settings.setUser(response.body());
                    settings.setLoggedIn(true);
                    startActivity(new Intent(AddProfilePhoto.this, MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(AddProfilePhoto.this, "Failed to upload photo", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                progressBar.dismiss();
                Toast.makeText(AddProfilePhoto.this, "Failed to upload photo", Toast.LENGTH_SHORT).show();
            }
        });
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
        progressBar.setProgress(100);
    }
}
