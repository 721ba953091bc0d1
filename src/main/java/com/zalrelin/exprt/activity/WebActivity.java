/*
 * Shows a page in a WebView, taking its address and toolbar title from the launching intent's url
 * and title extras, under a custom toolbar whose back icon closes the screen. JavaScript is
 * enabled, page events go to ContentWebViewClient, and long presses are consumed. When the stored
 * open count is at least one, it also creates an interstitial ad in the shared
 * AppUtils.interstitialAd field and starts loading it, with WebInterstitialListener receiving its
 * events.
 */
package com.zalrelin.exprt.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.InterstitialAd;
import com.zalrelin.exprt.R;

import unnamed.AppUtils;
import unnamed.ContentWebViewClient;
import unnamed.WebInterstitialListener;

public class WebActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public WebView webView;
    /**
     * onCreate overwrites these defaults with the extras, which are null when absent.
     */
    public String url = "", title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Inflated without a parent, so the title and back icon live in this view, not in the
        // toolbar's own title.
        View customView = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        ((TextView) customView.findViewById(R.id.action_bar_title)).setText(title);
        ImageView imgNavigation = customView.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(customView);
        imgNavigation.setOnClickListener(v -> finish());

        progressBar = findViewById(R.id.probrMain);
        progressBar.setVisibility(View.VISIBLE);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ContentWebViewClient(WebActivity.this));
        webView.loadUrl(url);
        // Returning true consumes the long press, and setLongClickable(false) turns long clicks
        // off as well.
        webView.setOnLongClickListener(view -> true);
        webView.setLongClickable(false);
        if (AppUtils.getTotalOpenApp(WebActivity.this)>=1) {
            // Replaces any interstitial created earlier, since the field is static and shared.
            AppUtils.interstitialAd = new InterstitialAd(WebActivity.this, getResources().getString(R.string.fbindstrial));
            WebInterstitialListener adListener = new WebInterstitialListener(WebActivity.this);
            AppUtils.interstitialAd.loadAd(AppUtils.interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        }

    }
}
