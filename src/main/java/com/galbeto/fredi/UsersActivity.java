package com.galbeto.fredi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbeto.fredi.adapter.UsersAdapter;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored users; a row opens that user's profile.
 */
public class UsersActivity extends AppCompatActivity {
    @BindView(R.id.user_recyler)
    RecyclerView user_recycler;
    List<User> users = new ArrayList<>();
    UsersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        adapter = new UsersAdapter(users, this);
        user_recycler.setAdapter(adapter);
        user_recycler.setLayoutManager(new LinearLayoutManager(this));
        AppDatabase.getInstance(getApplicationContext()).users().getAllUsers().observe(this, list -> {
            adapter.clear();
            adapter.addAll(list);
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
