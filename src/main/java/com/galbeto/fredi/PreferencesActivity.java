/*
 * Edits one user's match preferences held in a single in-memory Preferences object. onCreate looks
 * the object up in the DAO by the user id from Settings. If none is stored, the defaults are
 * filled in and inserted; otherwise the stored object replaces the in-memory one and
 * onPreferenceChange copies its fields into the labels. Five single-choice dialogs and an age
 * range seekbar each write a choice both to the model and to the matching label. onPause writes
 * the model back to the DAO, so changes are saved whenever the screen is left. Choices are stored
 * as the display strings from the option arrays.
 */
package com.galbeto.fredi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.PreferenceDao;
import com.galbeto.fredi.models.Preferences;

public class PreferencesActivity extends AppCompatActivity {

    /**
     * Its listener copies the selected bounds into preferences and into the min and max labels.
     */
    @BindView(R.id.age_range)
    CrystalRangeSeekbar age_range;


    @BindView(R.id.min)
    TextView min;

    @BindView(R.id.max)
    TextView max;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.distance)
    TextView distance;
    /**
     * A click on it opens ChangeGender.
     */
    @BindView(R.id.gender_icon)
    ImageView gender_icon;
    /**
     * A click on it opens ChoseDistance.
     */
    @BindView(R.id.distance_icon)
    ImageView distance_icon;

    @BindView(R.id.marital)
    TextView marital;
    @BindView(R.id.looking)
    TextView lookings;
    @BindView(R.id.children)
    TextView child;
   /**
    * Starts as an empty object and is replaced by the stored one when the observer delivers it, so
    * later edits go to that stored instance.
    */
   Preferences  preferences = new Preferences();
 /**
  * The option arrays are both the dialog items and the stored values, because each dialog saves
  * the chosen text verbatim.
  */
 private    String[] genders = new String[]{"Male","Female","Any"};
 private   String[] distances = new String[]{"Up to 50 Km","Up to 200 Km","Up to 500 Km","Up to Any Distance"};
 private   String[] maritals = new String[]{"Single","Divorced","Widowed","Any"};
 private   String[] looking = new String[]{"Stable Relationship and marriage", "Friendship and meet people","Fun","i'd rather not specify"};
 private   String[] children = new String[]{"Yes","No","Any"};


    Settings settings;

    PreferenceDao preferenceDao;

    /**
     * Opens with nothing preselected (index -1). The null check skips the update when no text
     * arrives, and returning true accepts the choice.
     */
    @OnClick(R.id.marital_icon)
    public void ChoseMarital() {

        new MaterialDialog.Builder(this)
                .title("Choose Status")
                .items(maritals)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (text != null) {
                            preferences.setMarital_status(text.toString());
                            marital.setText(text);

                        }
                        return true;
                    }
                })
                .positiveText("Ok")
                .show();
    }

    /**
     * Same pattern as ChoseMarital, writing to children and the child label.
     */
    @OnClick(R.id.children_icon)
    public void ChoseChildren() {

        new MaterialDialog.Builder(this)
                .title("Children")
                .items(children)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (text != null) {
                            preferences.setChildren(text.toString());
                            child.setText(text);

                        }
                        return true;
                    }
                })
                .positiveText("Ok")
                .show();


    }

    /**
     * Same pattern, writing to looking_for and the lookings label.
     */
    @OnClick(R.id.looking_icon)
    public void ChoseLooking() {

        new MaterialDialog.Builder(this)
                .title("Looking For This")
                .items(looking)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (text != null) {
                            preferences.setLooking_for(text.toString());
                            lookings.setText(text);

                        }
                        return true;
                    }
                })
                .positiveText("Ok")
                .show();


    }

    /**
     * Same pattern, writing to distance and the distance label.
     */
    @OnClick(R.id.distance_icon)
    public void ChoseDistance() {

        new MaterialDialog.Builder(this)
                .title("Choose Distance")
                .items(distances)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (text != null) {
                            preferences.setDistance(text.toString());
                            distance.setText(text);

                        }
                        return true;
                    }
                })
                .positiveText("Ok")
                .show();
    }

    /**
     * Same pattern, writing to gender and the gender label.
     */
    @OnClick(R.id.gender_icon)
    public void ChangeGender() {
        new MaterialDialog.Builder(this)
                .title("Gender")
                .items(genders)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (text != null) {
                            preferences.setGender(text.toString());
                            gender.setText(text);

                        }
                        return true;
                    }
                })
                .positiveText("Ok")
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        settings = new Settings(this);

        preferenceDao = AppDatabase.getInstance(getApplicationContext()).preference();


        // Keyed on the current user's id; settings.getUser() must return a user before this screen
        // opens.
        preferenceDao.getPreference(settings.getUser().getId()).observe(this, storedPreferences -> {

            if (storedPreferences != null) {
                preferences =   storedPreferences;
                // Writes into the bound TextViews, so it relies on ButterKnife.bind having run by
                // the time the observer fires.
                onPreferenceChange();
            } else {
                // No stored preferences yet: save the defaults
                preferences.setUser_id(settings.getUser().getId());
                // Each default is the last option of its array, for example genders[2] "Any",
                // distances[3] "Up to Any Distance" and looking[3] "i'd rather not specify".
                preferences.setGender(genders[2]);
                preferences.setDistance(distances[3]);
                preferences.setLooking_for(looking[3]);
                preferences.setChildren(children[2]);
                // The default age window is 18 to 24.
                preferences.setMin_age(18);
                preferences.setMax_age(24);
                preferences.setMarital_status(maritals[3]);
                preferenceDao.insertNewPreference(preferences);

            }
        });


        Toolbar toolbar = findViewById(R.id.toolbar);
        // Sets the id on the initial object too, so a save in onPause before any stored object
        // arrives still carries the user id.
        preferences.setUser_id(settings.getUser().getId());
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        age_range.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    // The seekbar reports Numbers; intValue() turns them into the int ages the
                    // model stores.
                    preferences.setMin_age(minValue.intValue());
                    preferences.setMax_age(maxValue.intValue());
                    min.setText(String.valueOf(minValue));
                    max.setText(String.valueOf(maxValue));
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

    /**
     * Copies model to labels in one direction only; the seekbar's thumb positions are not set
     * here.
     */
    public void onPreferenceChange(){
        gender.setText(preferences.getGender());
        distance.setText(preferences.getDistance());
        marital.setText(preferences.getMarital_status());
        lookings.setText(preferences.getLooking_for());
        child.setText(preferences.getChildren());
        min.setText(String.valueOf(preferences.getMin_age()));
        max.setText(String.valueOf(preferences.getMax_age()));

    }

    @Override
    protected void onPause() {
        // Saves before super.onPause() using the same insert call as the defaults, so every pause
        // persists the current in-memory state.
        preferenceDao.insertNewPreference(preferences);
        super.onPause();
    }
}
