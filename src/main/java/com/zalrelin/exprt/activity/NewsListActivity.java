package com.zalrelin.exprt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrelin.exprt.R;
import com.zalrelin.exprt.model.NewsModel;
import com.zalrelin.exprt.model.RequestModel;
import com.zalrelin.exprt.model.ResponseModel;

import java.util.ArrayList;

import unnamed.NewsAdapter;
import unnamed.NewsPageLoader;
import unnamed.NewsRefreshListener;

import static unnamed.AppUtils.getTotalOpenApp;
import static unnamed.AppUtils.showBannerAd;

/**
 * Displays list of news items on UI using RecyclerView.
 * Supports actionbar with a navigation back icon.
 */
public class NewsListActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ProgressBar progressBar, loader;
    public TextView noDataView;
    public RecyclerView recyclerView;
    public static int currentPage;
    public static int totalItems;
    public ArrayList<NewsModel> newsList;
    public NewsAdapter newsAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Requests the given page of news items.
     */
    public void loadPage(int page) {

        loader.setVisibility(View.GONE);
        if (page == 1) {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            loader.setVisibility(View.VISIBLE);
        }
        RequestModel requestModel = new RequestModel();
        requestModel.PAGE_NO = page + "";
        new NewsPageLoader(this, requestModel);

    }

    /**
     * Displays the list of news items and stops the swipe refresh indicator.
     *
     * @param newsactivity activity used for the list's layout manager and adapter.
     * @param model        response holding the news items.
     */
    public void showNews(Activity newsactivity, ResponseModel model) {

        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (model.newsList != null && model.newsList.size() > 0) {
            progressBar.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            loader.setVisibility(View.GONE);

            currentPage = Integer.parseInt(model.currentPage);
            totalItems = Integer.parseInt(model.totalIteam);

            if (currentPage == 1) {
                newsList = new ArrayList<>();
                newsList.addAll(model.newsList);

                recyclerView.setLayoutManager(new LinearLayoutManager(newsactivity, LinearLayoutManager.VERTICAL, false));
                newsAdapter = new NewsAdapter(newsactivity, newsList);
                recyclerView.setAdapter(newsAdapter);

            } else {
                newsList.addAll(model.newsList);
                newsAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Displays the error message if received any.
     */
    public void showError(ResponseModel model) {
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setText(model.message);
        recyclerView.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
    }

    /**
     * Initiate required classes and define layouts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        // Setting the actionBar to toolbar object
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Inflate the action bar. xml
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);

        // Find the TextView in the action. xml by its id
        TextView actionBarTitle = view.findViewById(R.id.action_bar_title);
        actionBarTitle.setText("Latest News");

        ImageView imgNavigation = view.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);

        getSupportActionBar().setCustomView(view);

        // Action to places which perform when user press the actionbar left corner image
        imgNavigation.setOnClickListener(v -> finish());

        // Define all view objects which present on the screen
        progressBar = findViewById(R.id.probrMain);
        loader = findViewById(R.id.loder);
        swipeRefreshLayout = findViewById(R.id.swipetoRefresh);
        noDataView = findViewById(R.id.txtNoData);
        recyclerView = findViewById(R.id.rcList);

        loadPage(1);

        loader.setVisibility(View.GONE);

        // Show the banner ad, or hide its container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        if (getTotalOpenApp(this) >= 1) {
            showBannerAd(this, adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        //Called callback when user swap on the swipeRefreshLayout on phone screen
        swipeRefreshLayout.setOnRefreshListener(new NewsRefreshListener(NewsListActivity.this));

    }

}
