/*
 * Lists visits to the user's profile from a local database and marks them as seen when the screen
 * is left. onCreate sets up the toolbar and a vertical list backed by VisitorAdapter, then
 * observes the DAO's getAllVisits result and passes each emission to updateUi. onPause sets status
 * 1 on the entries in visitors and writes them back through the DAO before calling super.onPause.
 */
package com.galbeto.fredi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbeto.fredi.adapter.VisitorAdapter;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.ProfileVisitDao;
import com.galbeto.fredi.models.ProfileVisitor;

import java.util.ArrayList;
import java.util.List;

public class VisitToProfileActivity extends AppCompatActivity {

    @BindView(R.id.visitor_recycler)RecyclerView recyclerView;
    @BindView(R.id.no_visits)TextView no_visits;
    /**
     * The list handed to VisitorAdapter, and the same list onPause walks when marking visits.
     */
    List<ProfileVisitor> visitors = new ArrayList<>();
    VisitorAdapter adapter;
    ProfileVisitDao visitDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_to_profile);
        ButterKnife.bind(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("Visits to my profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        adapter = new VisitorAdapter(visitors, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        visitDao = AppDatabase.getInstance(getApplicationContext()).visit();
        // Observing with this activity as owner delivers updates only while it is started, and
        // stops them on destroy.
        visitDao.getAllVisits().observe(this, list -> updateUi(list));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-empty list replaces the adapter's contents and hides the empty-state text. An empty
     * list only shows that text and leaves any earlier rows in the adapter.
     */
    public void updateUi(List<ProfileVisitor> list){
        if (list.size() > 0 ) {
            no_visits.setVisibility(View.GONE);
            adapter.clear();
            adapter.addAll(list);
        }else{
            no_visits.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // Mark every shown visit as seen before leaving
        for(ProfileVisitor visitor : visitors){
            visitor.setStatus(1);
        }
        visitDao.insert(visitors);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
