package com.selsania.drivinglicence.quiz;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsania.drivinglicence.R;
import com.selsania.drivinglicence.adapter.MultipleChoiceAdapter;
import com.selsania.drivinglicence.helper.ConstantForAll;
import com.selsania.drivinglicence.helper.RetrofitAPI;
import com.selsania.drivinglicence.model.MultipleChoiceModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Practice questions, a page of QUESTION_LIMIT at a time; the next page loads when the list is
 * scrolled to its end.
 */
public class PracticeQuestion extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Null until the first page arrives. fetchData uses this to tell the first page from later
     * ones.
     */
    MultipleChoiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.practice_question);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        // The adapter adds its load-more scroll listener only if the manager is already set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fetchData();
    }

    /**
     * The first page makes the adapter; each later page is appended to it.
     */
    private void fetchData() {
        // The request carries only the page size, as a string. No page number is sent, so every
        // page is the same request made again.
        Call<List<MultipleChoiceModel>> call = RetrofitAPI.getService().getRandomQuestionList("" + ConstantForAll.QUESTION_LIMIT);
        call.enqueue(new Callback<List<MultipleChoiceModel>>() {
            @Override
            public void onResponse(Call<List<MultipleChoiceModel>> call, Response<List<MultipleChoiceModel>> response) {
                // A missing body adds nothing. On the first page it also leaves no adapter, so no
                // later page ever loads.
                if (response.body() == null) return;
                if (adapter != null) {
                    adapter.insertData(response.body());
                    return;
                }
                // The adapter gets its own ArrayList, which later pages and the loading row then
                // grow.
                adapter = new MultipleChoiceAdapter(PracticeQuestion.this, new ArrayList<>(response.body()), recyclerView);
                adapter.setOnLoadMoreListener(new MultipleChoiceAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int current_page) {
                        // The scroll callback may run during layout, so the loading row is
                        // inserted after it.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setLoading();
                            }
                        });
                        // Runs at once, so the loading row shows while this request is out.
                        // insertData takes the row away again: the test sees a row added at 10,
                        // removed, then ten rows added at 10.
                        fetchData();
                    }
                });
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<List<MultipleChoiceModel>> call, Throwable t) {
            }
        });
    }
}
