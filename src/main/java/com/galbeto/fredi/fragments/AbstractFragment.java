/*
 * Base fragment that builds the Retrofit ApiInterface, Settings and Helper from the host activity
 * in onCreate; subclasses can rely on these package-level fields only after onCreate has run, such
 * as from onCreateView onward.
 */
package com.galbeto.fredi.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.galbeto.fredi.Helper;
import com.galbeto.fredi.Settings;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.RetrofitConfig;

public class AbstractFragment extends Fragment {
    ApiInterface apiInterface;
    Helper helper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiInterface = RetrofitConfig.getClient(getActivity()).create(ApiInterface.class);
        settings = new Settings(getActivity());
       helper = new Helper(getActivity());
    }

    Settings settings;

}
