/*
 * Shows one match in a pager with two tabs: one renders the match write-up as HTML, the other
 * lists expert teams. A custom action bar carries the title and a countdown to the match start.
 * onCreate reads the match ID from the intent, builds both tabs, then posts a MatchDetailsLoader
 * request to the pager; showMatchDetails takes a ResponseModel and fills the action bar and both
 * fragments' views. The response is kept in the static matchResponse, which PrimeTeamActivity
 * reads. The pro team row is unlocked by finding the match ID in the string list stored under
 * "Team".
 */
package com.zalrelin.exprt.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.zalrelin.exprt.R;
import com.zalrelin.exprt.model.RequestModel;
import com.zalrelin.exprt.model.ResponseModel;
import com.zalrelin.exprt.util.font.CustomTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExpertTeamFragment;
import unnamed.MatchCountDownTimer;
import unnamed.MatchDetailsFragment;
import unnamed.MatchDetailsLoader;
import unnamed.MatchInterstitialAdListener;
import unnamed.RewardedAdListener;
import unnamed.TeamListAdapter;
import unnamed.ViewProTeamListener;
import unnamed.WatchVideoListener;

import static unnamed.AppUtils.getStringList;
import static unnamed.AppUtils.getTotalOpenApp;
import static unnamed.AppUtils.interstitialAd;
import static unnamed.AppUtils.parseDateToMillis;

/**
 * Displays the match details, expert team list, and a live countdown timer.
 * Supports actionbar with a navigation back icon.
 */
public class MatchDetailsActivity extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Both point into the custom action bar view. setActionBarTitle replaces them on every
     * inflation, so they are null until it first runs.
     */
    public TextView actionBarTitle, matchTimeView;
    public ProgressBar progressBar;
    public MatchDetailsFragment matchDetailsFragment;
    public ExpertTeamFragment expertTeamFragment;
    /**
     * Static, so one dialog is shared across instances; each onCreate replaces it with a new one.
     */
    public static ProgressDialog progressDialog;
    public String team2Name = "", team1Name = "", matchId = "";
    public CustomTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Static holders for the rewarded video ad and its listener; onCreate creates both but does
     * not load the ad here.
     */
    public static RewardedVideoAd rewardedAd;
    public static RewardedVideoAdListener rewardedAdListener;

    /**
     * Only one countdown is kept: showMatchDetails cancels the previous one before starting
     * another, and onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;
    public boolean adShown = false;
    /**
     * Static so PrimeTeamActivity can read the last shown response; it keeps that value after this
     * screen closes.
     */
    public static ResponseModel matchResponse;

    /**
     * Displays match details and expert team list on UI.
     */
    public void showMatchDetails(ResponseModel model) {

        // Stored first and unconditionally, replacing any earlier response.
        matchResponse = model;
        if (model.teamName1 != null && model.teamName2 != null) {
            // Re-inflates the action bar, so matchTimeView below refers to the new view. When
            // either name is null, the title from onCreate and its matchTimeView stay in use.
            setActionBarTitle(model.teamName1 + " vs " + model.teamName2);
        }

        if (model.startDate != null && model.startDate.length() > 0) {

            // Without this, a repeat call would leave the earlier timer running alongside the new
            // one.
            if (countDownTimer != null) {
                //Cancel if any existing countDownTimer
                countDownTimer.cancel();
                countDownTimer = null;
            }
            matchTimeView.setVisibility(View.VISIBLE);
            long matchTimeStamp = parseDateToMillis("yyyy-MM-dd HH:mm:ss", model.startDate);
            long timeStamp = System.currentTimeMillis();
            // Milliseconds until the start. For example, a start at 18:00:00 with the time now
            // 17:58:30 gives 90000 ms; a start already past gives a negative value.
            long timer = matchTimeStamp - timeStamp;
            int second = 1000;

             /*
                Set a timer to match start date time.
                Timer countdown once per seconds:
                Timer stop on match start date time.
            */
            countDownTimer = new MatchCountDownTimer(this, timer, second).start();
        } else {
            matchTimeView.setVisibility(View.GONE);
        }

        progressBar.setVisibility(View.GONE);

        if (model.matchDetails != null) {
            matchDetailsFragment.webMatchDetails.setVisibility(View.VISIBLE);
            matchDetailsFragment.txtNoData.setVisibility(View.GONE);
            // Wraps the fragment HTML in a page whose @font-face loads the bundled Regular.ttf
            // from the app assets, so the text uses the app font, justified at medium size.
            String html = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/Regular.ttf\")}body {font-family: MyFont;font-size: medium;text-align: justify;}</style></head><body>" +
                    model.matchDetails.data + "</body></html>";
            matchDetailsFragment.webMatchDetails.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            // A response without matchDetails shows the fragment's no-data text in place of the
            // web view.
            matchDetailsFragment.webMatchDetails.setVisibility(View.GONE);
            matchDetailsFragment.txtNoData.setVisibility(View.VISIBLE);
            matchDetailsFragment.txtNoData.setText("No data found.");
        }

        Log.v("AAAAAA", "" + new Gson().toJson(model));

        // A null or empty team list skips all team and pro team setup and shows "To Be Updated!"
        // instead.
        if (model.teamList != null && model.teamList.size() > 0) {
            expertTeamFragment.teamRecyclerView.setVisibility(View.VISIBLE);
            expertTeamFragment.txtNoData.setVisibility(View.GONE);
            // A new layout manager and adapter are built on every call, so a repeat response
            // replaces the list rather than appending to it.
            expertTeamFragment.teamRecyclerView.setLayoutManager(new LinearLayoutManager(expertTeamFragment.getActivity(), LinearLayoutManager.VERTICAL, false));
            expertTeamFragment.teamListAdapter = new TeamListAdapter(expertTeamFragment.getActivity(), model.teamList);
            expertTeamFragment.teamRecyclerView.setAdapter(expertTeamFragment.teamListAdapter);

            if (model.teamNote != null && model.teamNote.length() > 0) {
                expertTeamFragment.txtTeamNote.setVisibility(View.VISIBLE);
                expertTeamFragment.txtTeamNote.setText(model.teamNote);
            } else {
                expertTeamFragment.txtTeamNote.setVisibility(View.GONE);
            }

            // Pro teams are offered only when the match has them enabled
            if (model.matchDetails != null && model.matchDetails.isProTeam != null && model.matchDetails.isProTeam.equals("1")) {
                // The row is shown whenever pro teams are enabled. The count text is written only
                // when teamListPrime has entries; otherwise it keeps whatever text it had.
                expertTeamFragment.proTeamLayout.setVisibility(View.VISIBLE);
                expertTeamFragment.proTeamView.setVisibility(View.VISIBLE);
                if (model.teamListPrime != null && model.teamListPrime.size() > 0) {
                    expertTeamFragment.proTeamLayout.setVisibility(View.VISIBLE);
                    expertTeamFragment.proTeamView.setVisibility(View.VISIBLE);
                    expertTeamFragment.txtProTeamCount.setText(model.teamListPrime.size() + " ProTeam");
                }

                // Fallback when nothing is stored: only match ID "1" counts as unlocked.
                ArrayList<String> defaultTeams = new ArrayList<>();
                defaultTeams.add("1");
                // Match IDs whose pro team has already been unlocked
                List<String> unlockedTeams = getStringList(expertTeamFragment.getActivity(), "Team") != null
                        && getStringList(expertTeamFragment.getActivity(), "Team").size() > 0
                        ? getStringList(expertTeamFragment.getActivity(), "Team") : defaultTeams;
                // Example: with the stored list ["1","57"], match "57" gets the green shield and
                // the view listener, while match "60" gets the video prompt.
                if (unlockedTeams.contains(model.matchDetails.matchId)) {
                    expertTeamFragment.txtProTeamStatus.setText("Pro Team enabled, click to view");
                    expertTeamFragment.imgProTeamStatus.setImageResource(R.drawable.ic_true_shild);
                    expertTeamFragment.imgProTeamStatus.setColorFilter(Color.GREEN);
                    expertTeamFragment.proTeamLayout.setOnClickListener(new ViewProTeamListener(expertTeamFragment));
                } else {
                    expertTeamFragment.imgProTeamStatus.setImageResource(R.drawable.ic_videoad);
                    expertTeamFragment.imgProTeamStatus.setColorFilter(Color.WHITE);
                    expertTeamFragment.txtProTeamStatus.setText("Watch full video and get Pro Team");
                    expertTeamFragment.proTeamLayout.setOnClickListener(new WatchVideoListener(expertTeamFragment));
                }
            } else {
                // Reached when pro teams are not enabled or matchDetails is missing, and hides the
                // pro team row.
                expertTeamFragment.proTeamLayout.setVisibility(View.GONE);
            }
        } else {
            expertTeamFragment.teamRecyclerView.setVisibility(View.GONE);
            expertTeamFragment.txtNoData.setVisibility(View.VISIBLE);
            expertTeamFragment.txtNoData.setText("To Be Updated!");
        }

    }

    /**
     * Initiate required classes and define layouts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);

        // The extras "team1Name", "team2Name" and "matchID" overwrite the empty-string defaults.
        // The names only set the initial title, and matchId goes into the request.
        team2Name = getIntent().getStringExtra("team2Name");
        team1Name = getIntent().getStringExtra("team1Name");
        matchId = getIntent().getStringExtra("matchID");

        // Configured but not shown here; setCancelable(false) means back cannot dismiss it once
        // shown.
        progressDialog = new ProgressDialog(MatchDetailsActivity.this);
        progressDialog.setTitle("Fantasy Expert");
        progressDialog.setMessage("Please Wait..");
        progressDialog.setCancelable(false);

        // Setting the actionBar to toolbar object
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Must run before showMatchDetails, since this is the call that first assigns
        // matchTimeView.
        setActionBarTitle(team1Name + " vs " + team2Name);

        progressBar = findViewById(R.id.probrMain);

        //Initiate match details and expert team fragment
        viewPager = findViewById(R.id.viewpager);
        matchDetailsFragment = new MatchDetailsFragment();
        expertTeamFragment = new ExpertTeamFragment();

        // Fragments and titles are added in pairs, so index 0 is Match Details and index 1 is
        // Expert Team.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(matchDetailsFragment);
        adapter.mFragmentTitles.add("Match Details");
        adapter.fragments.add(expertTeamFragment);
        adapter.mFragmentTitles.add("Expert Team");
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Stays visible until showMatchDetails hides it.
        progressBar.setVisibility(View.VISIBLE);

        RequestModel requestModel = new RequestModel();
        requestModel.matchId = matchId;
        // Requested once the pager has built the tabs' views, which showMatchDetails fills.
        viewPager.post(() -> new MatchDetailsLoader(this, requestModel));

        // The interstitial is created and loaded only when getTotalOpenApp returns 1 or more;
        // otherwise the shared AppUtils.interstitialAd is left as it was.
        if (getTotalOpenApp(this) >= 1) {
            interstitialAd = new InterstitialAd(MatchDetailsActivity.this, getResources().getString(R.string.fbindstrial));
            MatchInterstitialAdListener interstitialAdListener = new MatchInterstitialAdListener(MatchDetailsActivity.this);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }


        // Created on every onCreate, replacing the static instances left by any earlier screen.
        rewardedAd = new RewardedVideoAd(this, getResources().getString(R.string.fbReaward));
        rewardedAdListener = new RewardedAdListener(MatchDetailsActivity.this);
    }

    /**
     * Stops the countdown, which would otherwise go on updating this closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Inflates the custom action bar with the given title and a back icon.
     */
    public void setActionBarTitle(String title) {

        //Inflate the custom actionBar.xml
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_match_detail, null);

        // Find the TextViews in the actionbar.xml by their id
        actionBarTitle = view.findViewById(R.id.action_bar_title);
        // Re-found on every call, which is why showMatchDetails sets its visibility only after
        // calling this method.
        matchTimeView = view.findViewById(R.id.matchTime);

        actionBarTitle.setText(title);

        ImageView imgNavigation = view.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);

        // Replaces the previous custom view, so older references to its title and time views no
        // longer show on screen.
        getSupportActionBar().setCustomView(view);

        // Action to places which perform when user press the actionbar left back icon
        imgNavigation.setOnClickListener(v -> finish());
    }

    /**
     * Manage each page title and fragment.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Parallel lists: position n takes the fragment and title at index n. The count comes from
         * fragments alone, so each fragment needs a title added with it.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> mFragmentTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no fragment states are saved with the pager; the fragments are
            // held directly in the list above.
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

}
