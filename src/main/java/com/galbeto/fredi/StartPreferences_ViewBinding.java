/*
 * A ButterKnife binding that copies the views of StartPreferences into its fields and wires the
 * continue button to addPreferences; unbind reverses both.
 */
package com.galbeto.fredi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

public class StartPreferences_ViewBinding implements Unbinder {
    private StartPreferences target;

    private View continueHereView;

    @UiThread
    public StartPreferences_ViewBinding(StartPreferences target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartPreferences_ViewBinding(final StartPreferences target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted text names the field in that error.
        target.age_range = Utils.findRequiredViewAsType(source, R.id.age_range, "field 'age_range'", CrystalRangeSeekbar.class);
        target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", TextView.class);
        target.max = Utils.findRequiredViewAsType(source, R.id.max, "field 'max'", TextView.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", RadioGroup.class);
        target.relationship = Utils.findRequiredViewAsType(source, R.id.relationship, "field 'relationship'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.continue_here, "method 'addPreferences'");
        // Kept so that unbind can detach the click listener.
        continueHereView = view;
        // The debouncing listener ignores further clicks until it re-enables itself after the
        // current one, which cuts down repeated addPreferences calls from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPreferences();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StartPreferences target = this.target;
        // target is cleared on the first call, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.age_range = null;
        target.min = null;
        target.max = null;
        target.gender = null;
        target.relationship = null;

        continueHereView.setOnClickListener(null);
        continueHereView = null;
    }
}
