package com.galbeto.fredi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.galbeto.fredi.models.User;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.RetrofitConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the stored user's details. Save sends them to the server and keeps the user it answers.
 */
public class EditProfileActivity extends AppCompatActivity {
    Settings settings;
    ApiInterface apiInterface;
    LoadingBar loadingBar;
    EditText name, age, about, occupation, education, marital_status, children;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        settings = new Settings(this);
        apiInterface = RetrofitConfig.getClient(this).create(ApiInterface.class);
        loadingBar = new LoadingBar(this);
        name = findViewById(R.id.name);
        age = findViewById(R.id.age);
        about = findViewById(R.id.about);
        occupation = findViewById(R.id.occupation);
        education = findViewById(R.id.education);
        marital_status = findViewById(R.id.marital_status);
        children = findViewById(R.id.children);

        User user = settings.getUser();
        name.setText(user.getName());
        age.setText(String.valueOf(user.getAge()));
        about.setText(user.getAbout());
        occupation.setText(user.getOccupation());
        education.setText(user.getEducation());
        marital_status.setText(user.getMarital_status());
        children.setText(user.getChildren());
        findViewById(R.id.save).setOnClickListener(view -> save());
    }

    void save() {
        User user = settings.getUser();
        user.setName(name.getText().toString());
        if (!TextUtils.isEmpty(age.getText())) {
            user.setAge(Integer.parseInt(age.getText().toString()));
        }
        user.setAbout(about.getText().toString());
        user.setOccupation(occupation.getText().toString());
        user.setEducation(education.getText().toString());
        user.setMarital_status(marital_status.getText().toString());
        user.setChildren(children.getText().toString());
        loadingBar.show();
        apiInterface.update_profile(user.getId(), user).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                loadingBar.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    settings.setUser(response.body());
                    finish();
                } else {
                    Toast.makeText(EditProfileActivity.this, "Failed to Update profile", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                loadingBar.dismiss();
                Toast.makeText(EditProfileActivity.this, "Failed to Update profile", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
