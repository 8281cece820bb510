package com.galbeto.fredi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.fredi.LoadingBar;
import com.galbeto.fredi.LoginActivity;
import com.galbeto.fredi.R;
import com.galbeto.fredi.StartPreferences;
import com.galbeto.fredi.models.User;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up form. The server's new user and its "token" header are stored as on login, then the
 * user chooses preferences in StartPreferences.
 */
public class SignUpFragment extends AbstractFragment {
    EditText name;
    EditText email;
    EditText password;
    EditText age;
    TextView error;
    LoadingBar loadingBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container != null) {
            container.removeAllViews();
        }
        View view = inflater.inflate(R.layout.sign_up, container, false);
        name = view.findViewById(R.id.name);
        email = view.findViewById(R.id.email);
        password = view.findViewById(R.id.password);
        age = view.findViewById(R.id.age);
        error = view.findViewById(R.id.error);
        loadingBar = new LoadingBar(getActivity());
        view.findViewById(R.id.sign_up).setOnClickListener(v -> signUp());
        return view;
    }

    void signUp() {
        if (TextUtils.isEmpty(name.getText())) name.setError("Name cannot be Empty");
        else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches())
            email.setError("Invalid Email Address");
        else if (TextUtils.isEmpty(password.getText()))
            password.setError("PassWord Cannot Be Empty");
        else if (TextUtils.isEmpty(age.getText())) age.setError("Age cannot be Empty");
        else {
            User user = new User();
            user.setName(name.getText().toString());
            user.setEmail(email.getText().toString());
            user.setPassword(password.getText().toString());
            user.setAge(Integer.parseInt(age.getText().toString()));
            register(user);
        }
    }

    void register(User user) {
        loadingBar.show();
        error.setVisibility(View.GONE);
        apiInterface.register(user).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                loadingBar.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    settings.setUser(response.body());
                    settings.setAccessToken(response.headers().get("token"));
                    ((LoginActivity) getActivity()).send_token();
                    startActivity(new Intent(getActivity(), StartPreferences.class));
                    getActivity().finish();
                } else {
                    error.setVisibility(View.VISIBLE);
                    try {
                        error.setText(response.errorBody().string());
                    } catch (IOException | NullPointerException e) {
                        error.setText("NETWORK ERROR TRYING TO SIGN UP.RETRY");
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                loadingBar.dismiss();
                error.setVisibility(View.VISIBLE);
                error.setText("NETWORK ERROR TRYING TO SIGN UP.RETRY");
            }
        });
    }
}
