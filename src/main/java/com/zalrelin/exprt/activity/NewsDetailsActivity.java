/*
 * Shows one news item, passed as a Serializable "data" extra, with a custom action bar carrying
 * its title, an optional banner image, a short description and an HTML description in a WebView.
 * The news type decides the image area. Type "1" wires the banner, preview and count views to open
 * ImagePreviewActivity with the item's image array. Any other type hides those and wires a play
 * button to open the item's URL in another app. When getTotalOpenApp is at least 1, a rewarded ad
 * is loaded and a banner ad shown, and a loaded rewarded ad is played on back before the screen
 * closes.
 */
package com.zalrelin.exprt.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.facebook.ads.RewardedVideoAd;
import com.squareup.picasso.Picasso;
import com.zalrelin.exprt.R;
import com.zalrelin.exprt.model.NewsModel;

import unnamed.BannerImageListener;
import unnamed.NewsAdListener;
import unnamed.ThumbnailImageListener;

import static unnamed.AppUtils.getTotalOpenApp;
import static unnamed.AppUtils.isBlank;
import static unnamed.AppUtils.showBannerAd;

/**
 * Displays the selected news item's details on UI.
 * Supports actionbar with a navigation back icon.
 */
public class NewsDetailsActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ImageView previewImage, bannerImage, playButton;
    public TextView shortDescView, countText;
    public WebView descWebView;
    public ProgressBar bannerProgress;
    /**
     * Read once in onCreate; every click handler reads from it.
     */
    public NewsModel newsItem;
    public RelativeLayout imageContainer;

    /**
     * Stays null unless onCreate loads an ad, which onBackPressed checks.
     */
    public RewardedVideoAd rewardedAd;

    /**
     * Opens the news images in ImagePreviewActivity when the banner image is clicked.
     */
    public void openBannerPreview(View view) {

        // Passes the whole image array under "image". The three open methods send identical
        // intents and differ only in which view is bound to them.
        Intent intent = new Intent(NewsDetailsActivity.this, ImagePreviewActivity.class);
        intent.putExtra("image", newsItem.imagearr);
        startActivity(intent);
    }

    /**
     * Opens the news images in ImagePreviewActivity when the preview image is clicked.
     */
    public void openPreviewImage(View view) {

        Intent intent = new Intent(NewsDetailsActivity.this, ImagePreviewActivity.class);
        intent.putExtra("image", newsItem.imagearr);
        startActivity(intent);

    }

    /**
     * Opens the news images in ImagePreviewActivity when the image count is clicked.
     */
    public void openThumbnailImage(View view) {

        Intent intent = new Intent(NewsDetailsActivity.this, ImagePreviewActivity.class);
        intent.putExtra("image", newsItem.imagearr);
        startActivity(intent);

    }

    /**
     * Opens the news url in an external app by using Intent.ACTION_VIEW.
     */
    public void openNewsUrl(View view) {

        final Uri uri = Uri.parse(newsItem.url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened screen out of the history stack once the user leaves it.
        // NEW_DOCUMENT with MULTIPLE_TASK starts it in a new task each time.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Initiate required classes and define layouts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        // get item details
        newsItem = (NewsModel) getIntent().getSerializableExtra("data");

        // Setting the actionBar to toolbar object
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        String newsTitle = newsItem.title;

        //Inflate the custom actionBar.xml
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_news, null);

        // Find the TextView in the actionbar.xml by its id
        TextView actionBarTitle = view.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(newsTitle);

        ImageView imgNavigation = view.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);

        getSupportActionBar().setCustomView(view);

        // Action to places which perform when user press the actionbar left back icon
        imgNavigation.setOnClickListener(v -> finish());

        NestedScrollView scrollView = findViewById(R.id.scrollView);
        imageContainer = findViewById(R.id.loutImage);
        bannerProgress = findViewById(R.id.probrBanner);
        bannerImage = findViewById(R.id.imgBanner);
        previewImage = findViewById(R.id.imgPreview);
        countText = findViewById(R.id.txtCount);
        playButton = findViewById(R.id.imgPlay);
        CardView mCardMain = findViewById(R.id.cardMain);
        shortDescView = findViewById(R.id.txtShortDesc);
        descWebView = findViewById(R.id.webDesc);

        // News type "1" opens the image preview; other types show a play button that opens the news url
        if (newsItem.newsType.equals("1")) {
            playButton.setVisibility(View.GONE);
            // With a blank image URL the whole container is hidden and Picasso is not called.
            if (!isBlank(newsItem.image)) {
                imageContainer.setVisibility(View.VISIBLE);
                bannerProgress.setVisibility(View.VISIBLE);
                // BannerImageListener is the Picasso callback, told when the load into bannerImage
                // succeeds or fails; the spinner is shown just before.
                Picasso.get().load(newsItem.image).into(bannerImage, new BannerImageListener(NewsDetailsActivity.this));
            } else {
                imageContainer.setVisibility(View.GONE);
            }
            bannerImage.setOnClickListener(this::openBannerPreview);
            previewImage.setOnClickListener(this::openPreviewImage);
            countText.setOnClickListener(this::openThumbnailImage);
        } else {
            countText.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
            if (!isBlank(newsItem.image)) {
                imageContainer.setVisibility(View.VISIBLE);
                bannerProgress.setVisibility(View.VISIBLE);
                // Same load as the type "1" branch, but with ThumbnailImageListener as the
                // callback.
                Picasso.get().load(newsItem.image).into(bannerImage, new ThumbnailImageListener(NewsDetailsActivity.this));
            } else {
                imageContainer.setVisibility(View.GONE);
            }
            playButton.setOnClickListener(this::openNewsUrl);
        }

        if (!isBlank(newsItem.shortDescription)) {
            shortDescView.setVisibility(View.VISIBLE);
            shortDescView.setText(newsItem.shortDescription);
        } else {
            shortDescView.setVisibility(View.GONE);
        }

        // Check for description and show on webView
        if (!isBlank(newsItem.description)) {
            descWebView.setVisibility(View.VISIBLE);
            // JavaScript is enabled so scripts in the description HTML can run. The HTML is loaded
            // as given, without a font wrapper.
            descWebView.getSettings().setJavaScriptEnabled(true);
            descWebView.loadDataWithBaseURL(null, newsItem.description, "text/html", "UTF-8", null);
        } else {
            descWebView.setVisibility(View.GONE);
        }

        // Both ad blocks use the same getTotalOpenApp check. Below 1, rewardedAd stays null and
        // the banner container is hidden.
        if (getTotalOpenApp(this) >= 1) {
            rewardedAd = new RewardedVideoAd(this, getResources().getString(R.string.fbReaward));
            NewsAdListener newsAdListener = new NewsAdListener(NewsDetailsActivity.this);
            //FB RewardedAdListener
            rewardedAd.loadAd(rewardedAd.buildLoadAdConfig().withAdListener(newsAdListener).build());
        }

        LinearLayout adContainer = findViewById(R.id.banner_container);
        if (getTotalOpenApp(this) >= 1) {
            showBannerAd(this, adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {

        // Shows the ad only if it finished loading; super.onBackPressed then closes this screen
        // either way.
        if (rewardedAd != null && rewardedAd.isAdLoaded()){
            rewardedAd.show();
        }
        super.onBackPressed();
    }
}
