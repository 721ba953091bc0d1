/*
 * Lists the pro teams from the response MatchDetailsActivity left in its static matchResponse and
 * shows the match's team note as styled HTML. It then records the match as unlocked in the string
 * list stored under "Team". MatchDetailsActivity reads that list to choose between the view and
 * watch-video states of its pro team row. With no stored response the screen closes at once.
 */
package com.zalrelin.exprt.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.exprt.R;

import java.util.ArrayList;

import unnamed.TeamListAdapter;

import static unnamed.AppUtils.getStringList;
import static unnamed.AppUtils.saveStringList;

/**
 * Displays the pro teams for a match and saves the match ID to the unlocked team list.
 */
public class PrimeTeamActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView teamRecyclerView;
    public WebView teamNoteView;

    /**
     * Initiate required classes and define layouts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_team);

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
        actionBarTitle.setText("Pro Teams");

        ImageView imgNavigation = view.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);

        getSupportActionBar().setCustomView(view);

        // Action to places which perform when user press the actionbar left corner image
        imgNavigation.setOnClickListener(v -> finish());

        teamRecyclerView = findViewById(R.id.rcTeamList);
        teamNoteView = findViewById(R.id.webView);

        // Set before the null check, so the list has a layout manager even when no adapter is
        // attached.
        teamRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        if (MatchDetailsActivity.matchResponse != null) {
            // Show the pro team list
            if (MatchDetailsActivity.matchResponse.teamListPrime != null &&
                    MatchDetailsActivity.matchResponse.teamListPrime.size() > 0) {
                TeamListAdapter teamListAdapter = new TeamListAdapter(
                        PrimeTeamActivity.this,
                        MatchDetailsActivity.matchResponse.teamListPrime);
                teamRecyclerView.setAdapter(teamListAdapter);
            }

            // Reads the note from matchDetails, not the teamNote shown on the expert tab, and
            // wraps it in the same asset-font page.
            if ((MatchDetailsActivity.matchResponse.matchDetails.teamNote != null) &&
                    (MatchDetailsActivity.matchResponse.matchDetails.teamNote.length() > 0)) {
                // Show the team note in the web view
                String html = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/Regular.ttf\")}body {font-family: MyFont;font-size: medium;text-align: justify;}</style></head><body>" +
                        MatchDetailsActivity.matchResponse.matchDetails.teamNote + "</body></html>";
                teamNoteView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }

        } else {
            // Returning here skips the preference update, so no match is recorded when there is no
            // response.
            finish();
            return;
        }

        //Update SharePreference Team list
        ArrayList<String> stringList = getStringList(this, "Team");
        if (stringList == null) {
            stringList = new ArrayList<>();
        }

        // Bounds the list: once it holds more than 20 entries it is emptied. For example, 21
        // entries become just ["1", matchId] after the adds below.
        if (stringList.size() > 20) {
            stringList.clear();
        }

        // Appended on every visit even when already present, so the list grows by one each time
        // until the size check clears it.
        stringList.add("1");

        // The match ID itself is added only once.
        if (!stringList.contains(MatchDetailsActivity.matchResponse.matchDetails.matchId)) {
            stringList.add(MatchDetailsActivity.matchResponse.matchDetails.matchId);
        }
        saveStringList(this, stringList, "Team");

    }
}
