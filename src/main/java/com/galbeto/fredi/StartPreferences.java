/*
 * Lets a user pick match preferences, keeps them in one Preferences object, stores it locally and
 * uploads it, then moves on to AddProfilePhoto. onCreate fills that object with defaults. From
 * then on the two radio groups and the age range seekbar overwrite its fields as the user changes
 * them. Distance, marital status and children keep their defaults, as nothing in this class
 * changes them. Pressing continue stores the object through the DAO and then calls
 * send_preferences. Each failed upload opens a retry dialog that calls send_preferences again with
 * the same object.
 */
package com.galbeto.fredi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.PreferenceDao;
import com.galbeto.fredi.models.Preferences;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.RetrofitConfig;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One onCheckedChanged serves both radio groups, so the ids of all their buttons are told apart in
 * a single switch.
 */
public class StartPreferences extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.age_range)
    CrystalRangeSeekbar age_range;
    @BindView(R.id.min)
    TextView min;
    @BindView(R.id.max)
    TextView max;
    @BindView(R.id.gender)
    RadioGroup gender;
    @BindView(R.id.relationship)
    RadioGroup relationship;
    /**
     * A single object shared by onCreate, every listener and each upload; an upload sends whatever
     * the object holds at that moment.
     */
    Preferences preferences;
    ApiInterface apiInterface;
    Settings settings;
    LoadingBar loadingBar;
    PreferenceDao preferenceDao;
    /**
     * Values are stored as text: index 0 is Male, 1 is Female and 2 is Any, matching the gender
     * cases in onCheckedChanged.
     */
    private String[] genders = new String[]{
            "Male",
            "Female",
            "Any"
    };
    private String[] distances = new String[]{"Up to 50 Km",
            "Up to 200 Km",
            "Up to 500 Km",
            "Up to Any Distance"};
    private String[] maritals = new String[]{
            "Single",
            "Divorced",
            "Widowed",
            "Any"
    };
    /**
     * Index 3 is both the default set in onCreate and the value the specify button picks.
     */
    private String[] looking = new String[]{
            "Stable Relationship and marriage",
            "Friendship and meet people",
            "Fun",
            "i'd rather not specify"};

    private String[] children = new String[]{
            "Yes",
            "No",
            "Any"
    };

    /**
     * The generated binding calls this when the continue button is clicked. The local insert
     * happens before the upload and whatever its result, so a failed upload still leaves this copy
     * stored.
     */
    @OnClick(R.id.continue_here)
    void addPreferences() {
        preferenceDao.insertNewPreference(preferences);
        send_preferences();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_preferences);
        // Binding must come after setContentView, since the generated binding looks the views up
        // in the window that layout fills.
        ButterKnife.bind(this);
        settings = new Settings(this);
        apiInterface = RetrofitConfig.getClient(this).create(ApiInterface.class);
        loadingBar = new LoadingBar(this);
        preferences = new Preferences();
        preferenceDao = AppDatabase.getInstance(getApplicationContext()).preference();
        // Needs settings to hold a logged-in user; a null user here throws before any listener is
        // set.
        preferences.setUser_id(settings.getUser().getId());
        preferences.setGender(genders[2]);
        preferences.setDistance(distances[3]);
        preferences.setLooking_for(looking[3]);
        preferences.setChildren(children[2]);
        // The defaults of 18 to 24 stay until the seekbar reports a change; the min and max labels
        // are not set here.
        preferences.setMin_age(18);
        preferences.setMax_age(24);
        preferences.setMarital_status(maritals[3]);
        gender.setOnCheckedChangeListener(this);
        relationship.setOnCheckedChangeListener(this);
        // Numbers from the seekbar are cut to int for the preferences, while the labels show the
        // values as reported.
        age_range.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                preferences.setMin_age(minValue.intValue());
                preferences.setMax_age(maxValue.intValue());
                min.setText(String.valueOf(minValue));
                max.setText(String.valueOf(maxValue));
            }
        });
    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        RadioButton rb = (RadioButton) view;
        boolean checked = rb.isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.female:
                if (checked)
                    break;
        }
    }

    /**
     * checkedId is the button just checked. The gender ids (any, female, male) set the gender, and
     * the relationship ids (friendship, fun, specify, stable) set looking_for. An id outside these
     * cases leaves preferences as they are.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = findViewById(checkedId);
        boolean checked = rb.isChecked();
        switch (checkedId) {
            case R.id.any:
                if (checked) {
                    preferences.setGender(genders[2]);

                }

                break;
            case R.id.female:
                if (checked) {
                    preferences.setGender(genders[1]);

                }

                break;

            case R.id.friendship:
                if (checked)
                    preferences.setLooking_for(looking[1]);
                break;
            case R.id.fun:
                if (checked)
                    preferences.setLooking_for(looking[2]);
                break;
            case R.id.male:
                if (checked)
                    preferences.setGender(genders[0]);
                break;
            case R.id.specify:
                if (checked)
                    preferences.setLooking_for(looking[3]);
                break;
            case R.id.stable:
                if (checked)
                    preferences.setLooking_for(looking[0]);
                break;
        }

    }

    /**
     * Back and outside touches cannot dismiss the dialog, so the user must pick Retry or Cancel.
     * Retry closes it and sends the current preferences again. Cancel only closes it, leaving the
     * user here to press continue, which stores and sends once more.
     */
    public void showDialog() {
        new MaterialDialog.Builder(StartPreferences.this)
                .title("Error Occurred Sending Preferences ")
                .content("We have encountered an error while tying to upload your preference." +
                        "Retry again. ")
                .positiveText("Retry")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText("Cancel")

                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                        send_preferences();


                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();

    }

    /**
     * Only HTTP 200 with a non-null body counts as success. Any other code, an empty body or a
     * network failure shows the retry dialog instead. A reply that comes after the screen is
     * destroyed is dropped, as its windows are gone.
     */
    public void send_preferences() {
        // The bar is shown before the request is queued and dismissed in both callbacks, unless
        // the screen is gone by then.
        loadingBar.show();
        apiInterface.send_preferences(preferences).enqueue(new retrofit2.Callback<Preferences>() {
            @Override
            public void onResponse(Call<Preferences> call, Response<Preferences> response) {
                if (isDestroyed()) return;
                loadingBar.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    // The server's returned copy is stored in addition to the one inserted in
                    // addPreferences.
                    preferenceDao.insertNewPreference(response.body());
                    settings.setPref(true);
                    startActivity(new Intent(StartPreferences.this, AddProfilePhoto.class));
                    // Finishing removes this screen, so back from AddProfilePhoto does not return
                    // here.
                    finish();

                } else {
                    showDialog();
                }
            }

            @Override
            public void onFailure(Call<Preferences> call, Throwable t) {
                if (isDestroyed()) return;
                showDialog();
                loadingBar.dismiss();
            }
        });

    }
}
