/*
 * Runs the login screen: it checks the email and password fields, sends them to the login API, and
 * on success saves the user and token in Settings before downloading the user's preferences. Only
 * once the preferences arrive and are stored through PreferenceDao does it mark the user logged
 * in, open MainActivity and finish the current activity. A failed preference download shows a
 * retry dialog that repeats the request with the stored user id. The host must implement
 * OnCreateListener for the create-account tap and must be a LoginActivity, since a successful
 * login calls its send_token.
 */
package com.galbeto.fredi.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galbeto.fredi.LoadingBar;
import com.galbeto.fredi.LoginActivity;
import com.galbeto.fredi.MainActivity;
import com.galbeto.fredi.R;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.PreferenceDao;
import com.galbeto.fredi.models.Preferences;
import com.galbeto.fredi.models.User;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends AbstractFragment implements View.OnClickListener {

    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.create_account)
    TextView create_account;
    LoadingBar loadingBar;
    PreferenceDao preferenceDao;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes any views already in the container before inflating, so earlier content does not
        // stay under the login layout.
        if (container != null) {
            container.removeAllViews();
        }
        View view = inflater.inflate(R.layout.login, container, false);
        // Binding must come before the listeners are set, since login and create_account stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        login.setOnClickListener(this);
        create_account.setOnClickListener(this);
        loadingBar = new LoadingBar(getActivity());
        // The DAO is taken from AppDatabase with the application context; get_preferences later
        // stores the downloaded preferences through it.
        preferenceDao = AppDatabase.getInstance(getActivity().getApplicationContext()).preference();
        return view;

    }

    /**
     * Set in onAttach; receives the create-account tap.
     */
    OnCreateListener listener;

    public interface OnCreateListener {
        void onCreateClick();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnCreateListener, or this cast throws ClassCastException
        // when the fragment attaches.
        listener = (OnCreateListener) context;


    }


    @Override
    public void onClick(View v) {
        if (v == login) {
            // The first failing check decides the message: an email not matching
            // Patterns.EMAIL_ADDRESS gets "Invalid Email Address", and the empty-password error
            // appears only when the email passes.
            if (isValidEmail(email.getText()) && !TextUtils.isEmpty(email.getText()) && !TextUtils.isEmpty(password.getText())) {
                User user = new User();

                user.setEmail(email.getText().toString());
                user.setPassword(password.getText().toString());
                logins(user);

            } else if (!isValidEmail(email.getText())) email.setError("Invalid Email Address");
            else if (TextUtils.isEmpty(email.getText()))
                email.setError("Email Address cannot be Empty");
            else if (TextUtils.isEmpty(password.getText()))
                password.setError("PassWord Cannot Be Empty");

        } else if (v == create_account) {
            listener.onCreateClick();
        }

    }

    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the loading bar until the call ends; it runs after a successful login and again from
     * the retry dialog.
     */
    public void get_preferences(int id) {
        loadingBar.show();
        apiInterface.get_preferences(id).enqueue(new Callback<Preferences>() {
            @Override
            public void onResponse(Call<Preferences> call, Response<Preferences> response) {
                loadingBar.dismiss();
                // Only a 200 with a body counts as success; the flags are set and the preferences
                // stored before MainActivity opens, and finishing the activity means back does not
                // return to the login screen.
                if (response.code() == 200 && response.body() != null) {
                    settings.setLoggedIn(true);
                    settings.setPref(true);
                    preferenceDao.insertNewPreference(response.body());
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();

                } else showDialog();
            }

            @Override
            public void onFailure(Call<Preferences> call, Throwable t) {
                loadingBar.dismiss();
                showDialog();

            }
        });
    }

    public void showDialog() {
        // The dialog can't be closed with back or an outside tap, so the user must choose Retry or
        // Cancel.
        new MaterialDialog.Builder(getActivity())
                .title("Error Occurred Getting Preferences ")
                .content("We have encountered while tying to download your preference.Retry again. ")
                .positiveText("Retry")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Retry uses the id that logins saved in Settings, and a new failure shows
                        // this dialog again, so retries repeat until success or Cancel.
                        get_preferences(settings.getUser().getId());
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            // Cancel runs no code of its own; setLoggedIn is never called, so the user stays on
            // the login screen.
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        }).show();
    }

    public void logins(User user) {
        loadingBar.show();
        // Hides the error left from the previous attempt before sending the new request.
        error.setVisibility(View.GONE);
        apiInterface.login(user).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                error.setVisibility(View.GONE);
                loadingBar.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    settings.setUser(response.body());
                    // The access token comes from the "token" response header and is null when
                    // that header is absent.
                    settings.setAccessToken(response.headers().get("token"));
                    // The id is read back from Settings, so setUser must run first; send_token
                    // then needs the host to be a LoginActivity.
                    get_preferences(settings.getUser().getId());
                   ((LoginActivity)getActivity()).send_token();

                } else if (response.code() == 404 && response.errorBody() != null) {

                    // For a 404, the server's error body text is shown as is; if reading it throws
                    // IOException, the generic network message is shown.
                    try {
                        error.setVisibility(View.VISIBLE);
                        error.setText(response.errorBody().string());
                    } catch (IOException e) {
                        error.setVisibility(View.VISIBLE);
                        error.setText("NETWORK ERROR TRYING TO LOGIN.RETRY");
                    }

                } else {
                    // Any other status, or a 200 without a body, shows the generic network
                    // message.
                    error.setVisibility(View.VISIBLE);
                    error.setText("NETWORK ERROR TRYING TO LOGIN.RETRY");

                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // Transport or conversion failures land here and show the same generic message as
                // other failed attempts.
                loadingBar.dismiss();
                error.setVisibility(View.VISIBLE);
                error.setText("NETWORK ERROR TRYING TO LOGIN.RETRY");

            }
        });
    }

    /**
     * Null gives false; otherwise the whole text must match Android's Patterns.EMAIL_ADDRESS.
     */
    public boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
