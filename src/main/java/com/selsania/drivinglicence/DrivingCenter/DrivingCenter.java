/*
 * Builds a screen with a toolbar whose up arrow finishes the activity, above a vertical list
 * filled from one asynchronous Retrofit call made in onCreate. The callback hands the whole
 * returned list to DrivingCenterAdapter, which draws the rows. Until the response arrives, the
 * RecyclerView has a layout manager but no adapter.
 */
package com.selsania.drivinglicence.DrivingCenter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsania.drivinglicence.R;
import com.selsania.drivinglicence.adapter.DrivingCenterAdapter;
import com.selsania.drivinglicence.helper.RetrofitAPI;
import com.selsania.drivinglicence.model.DrivingCenterModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the driving centres; a tap on a row dials its number.
 */
public class DrivingCenter extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.driving_center);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Final so that the anonymous callback below can still reach it when the response arrives
        // later.
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RetrofitAPI.getService().getDrivingCenterList().enqueue(new Callback<List<DrivingCenterModel>>() {
            @Override
            public void onResponse(Call<List<DrivingCenterModel>> call, Response<List<DrivingCenterModel>> response) {
                // Retrofit gives a null body for a non-2xx response, and then the list is left
                // without an adapter.
                if (response.body() == null) return;
                recyclerView.setAdapter(new DrivingCenterAdapter(response.body()));
            }

            @Override
            public void onFailure(Call<List<DrivingCenterModel>> call, Throwable t) {
            }
        });
    }
}
