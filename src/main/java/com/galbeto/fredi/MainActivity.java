package com.galbeto.fredi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.galbeto.fredi.adapter.MessageAdapter;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.Message;
import com.galbeto.fredi.models.User;
import com.galbeto.fredi.models.UserDao;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.RetrofitConfig;
import com.mindorks.placeholderview.SwipePlaceHolderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: a deck of cards, one per other user, and the conversations. Both fill from the
 * database; the server's users are stored there as they arrive.
 */
public class MainActivity extends AppCompatActivity {
    SwipePlaceHolderView swipeView;
    RecyclerView message_recycler;
    ApiInterface apiInterface;
    UserDao userDao;
    MessageAdapter adapter;
    List<Message> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        apiInterface = RetrofitConfig.getClient(this).create(ApiInterface.class);
        AppDatabase database = AppDatabase.getInstance(getApplicationContext());
        userDao = database.users();
        swipeView = findViewById(R.id.swipeView);
        message_recycler = findViewById(R.id.message_recycler);
        adapter = new MessageAdapter(messages, this);
        message_recycler.setAdapter(adapter);
        message_recycler.setLayoutManager(new LinearLayoutManager(this));

        userDao.getAllUsers().observe(this, this::showCards);
        database.message().UserChats().observe(this, list -> {
            adapter.clear();
            adapter.addAll(list);
        });
        get_users();
    }

    public void showCards(List<User> users) {
        swipeView.removeAllViews();
        for (User user : users) {
            swipeView.addView(new TinderCard(this, user, swipeView));
        }
    }

    public void get_users() {
        apiInterface.get_users().enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                if (response.code() == 200 && response.body() != null) {
                    userDao.insert(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
            case R.id.photos:
                startActivity(new Intent(this, MyPhotosActivity.class));
                return true;
            case R.id.preference:
                startActivity(new Intent(this, PreferencesActivity.class));
                return true;
            case R.id.users:
                startActivity(new Intent(this, UsersActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
