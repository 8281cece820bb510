package com.galbeto.fredi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galbeto.fredi.fragments.LoginFragment;
import com.galbeto.fredi.fragments.SignUpFragment;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.RetrofitConfig;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A signed-in user goes straight to MainActivity; anyone else gets the login form,
 * from which create account opens the sign-up form in the same container.
 */
public class LoginActivity extends AppCompatActivity implements LoginFragment.OnCreateListener {
    Settings settings;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new Settings(this);
        if (settings.isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        apiInterface = RetrofitConfig.getClient(this).create(ApiInterface.class);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, LoginFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Sends the stored push token for the stored user. The answer is not needed.
     */
    public void send_token() {
        apiInterface.send_token(settings.getUser().getId(), settings.getFcmToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public void onCreateClick() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new SignUpFragment())
                .addToBackStack(null)
                .commit();
    }
}
