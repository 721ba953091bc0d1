/*
 * Robolectric tests of the match details screen, its expert and pro team tabs, the rewarded-video
 * unlock and the interstitial. Each test first clears the static
 * MatchDetailsActivity.matchResponse and AppUtils.interstitialAd, so an earlier test's values are
 * not reused. Match ids pick the case: 101 is a full match, 102 has started, 201 is a day away,
 * 202 has teams only, 103 is empty and 999 is unknown. Unlocked matches are kept as a JSON list of
 * ids under the "Team" preference.
 */
package com.zalrelin.exprt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.zalrelin.exprt.activity.MatchDetailsActivity;
import com.zalrelin.exprt.activity.PrimeTeamActivity;
import com.zalrelin.exprt.model.CategoryModel;
import com.zalrelin.exprt.model.RequestModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AppUtils;
import unnamed.ExpertTeamFragment;
import unnamed.MatchDetailsLoader;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    @Before
    public void setUp() throws Exception {
        // loaded() waits for matchResponse to become non-null, so it must start null for each
        // test.
        MatchDetailsActivity.matchResponse = null;
        AppUtils.interstitialAd = null;
        AppHost.start();
    }

    @Test
    public void matchDetailsShowTitleCountdownAndHtml() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Country", Context.MODE_PRIVATE).edit().putString("Country", "IN").commit();
        // A bare activity serves as the launcher, so openScreen's routing is checked apart from
        // the home screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryModel slide = new CategoryModel();
        // screenNo "2" routes to match details, carrying matchId as the match extra.
        slide.screenNo = "2";
        slide.matchId = "101";
        AppUtils.openScreen(home, slide);
        MatchDetailsActivity a = AppHost.follow(home, MatchDetailsActivity.class);
        loaded(a);
        assertEquals("Red Hawks vs Blue Lions", a.actionBarTitle.getText().toString());
        String before = a.matchTimeView.getText().toString();
        assertTrue(before, before.matches("01h 29m \\d\\ds"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        String after = a.matchTimeView.getText().toString();
        // One second of looper time must change the text while staying within 01h 29m, which shows
        // the countdown ticks.
        assertTrue(after, after.matches("01h 29m \\d\\ds") && !after.equals(before));
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(View.VISIBLE, a.matchDetailsFragment.webMatchDetails.getVisibility());
        // The notes are loaded as HTML data, so the bold markup arrives as written.
        assertTrue(shadowOf(a.matchDetailsFragment.webMatchDetails).getLastLoadDataWithBaseURL().data
                .contains("<b>Flat pitch.</b>"));
        View web = a.matchDetailsFragment.webMatchDetails;
        // The listener returns true, so long presses on the page are consumed.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
    }

    @Test
    public void expertTeamTabListsTeamsWithTitleAndImage() throws Exception {
        ExpertTeamFragment f = loaded(open("101")).expertTeamFragment;
        RecyclerView rows = f.teamRecyclerView;
        // Picasso sets images after the rows are bound, so the wait covers both rows and both
        // drawables.
        AppHost.waitFor(() -> rows.getChildCount() == 2 && image(rows, 0) != null && image(rows, 1) != null);
        assertEquals("Expert Team 1", title(rows, 0));
        assertEquals("Expert Team 2", title(rows, 1));
        assertEquals(View.GONE, f.txtNoData.getVisibility());
    }

    @Test
    public void unlockedProTeamOpensPrimeTeams() throws Exception {
        // Marks 101 as unlocked before the screen opens.
        storeTeams("[\"101\"]");
        MatchDetailsActivity a = loaded(open("101"));
        ExpertTeamFragment f = a.expertTeamFragment;
        assertEquals("Pro Team enabled, click to view", f.txtProTeamStatus.getText().toString());
        assertEquals("2 ProTeam", f.txtProTeamCount.getText().toString());
        f.proTeamLayout.performClick();
        assertPrimeTeams(AppHost.follow(a, PrimeTeamActivity.class));
    }

    @Test
    public void lockedProTeamUnlocksByRewardedVideo() throws Exception {
        MatchDetailsActivity a = loaded(open("101"));
        assertEquals("Watch full video and get Pro Team", a.expertTeamFragment.txtProTeamStatus.getText().toString());
        a.expertTeamFragment.proTeamLayout.performClick();
        assertTrue(MatchDetailsActivity.progressDialog.isShowing());
        // The wait covers the video's load and completion, after which the listener has dismissed
        // the dialog and opened pro teams.
        AppHost.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertFalse(MatchDetailsActivity.progressDialog.isShowing());
        assertPrimeTeams(AppHost.follow(a, PrimeTeamActivity.class));
        // Reopening 101 shows it unlocked because PrimeTeamActivity recorded it.
        MatchDetailsActivity again = loaded(open("101"));
        assertEquals("Pro Team enabled, click to view", again.expertTeamFragment.txtProTeamStatus.getText().toString());

        loaded(open("201")).expertTeamFragment.proTeamLayout.performClick();
        assertTrue(MatchDetailsActivity.progressDialog.isShowing());
        // Calls the listener's error path directly with a no-fill error.
        MatchDetailsActivity.rewardedAdListener.onError(MatchDetailsActivity.rewardedAd, new AdError(1001, "No fill"));
        assertFalse(MatchDetailsActivity.progressDialog.isShowing());
        assertEquals("The video is not available now. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void primeTeamsWithoutMatchFinish() {
        // setUp left matchResponse null, so there is no match to show and the screen finishes at
        // once.
        assertTrue(AppHost.launch(PrimeTeamActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void interstitialShownOnceLoadedUnlessClosing() throws Exception {
        // The activity is only created and then finished, so the interstitial it began loading
        // stays loaded and is not shown.
        MatchDetailsActivity closing = Robolectric.buildActivity(MatchDetailsActivity.class, row("101")).create().get();
        InterstitialAd kept = AppUtils.interstitialAd;
        closing.finish();
        shadowOf(getMainLooper()).idle();
        assertTrue(kept.isAdLoaded());
        // A fully opened screen puts a new ad in AppUtils.interstitialAd. Once that ad is shown it
        // is no longer loaded, so showing it again returns false.
        loaded(open("101"));
        InterstitialAd shown = AppUtils.interstitialAd;
        assertNotSame(kept, shown);
        shadowOf(getMainLooper()).idle();
        assertFalse(shown.isAdLoaded());
        assertFalse(shown.show());
    }

    @Test
    public void countdownReadsTimesUpOnceStartedAndDaysWhenFar() throws Exception {
        assertEquals("Time's up!!", loaded(open("102")).matchTimeView.getText().toString());
        assertEquals("01 days left", loaded(open("201")).matchTimeView.getText().toString());

        MatchDetailsActivity.matchResponse = null;
        // Destroys the screen after it has loaded; the unchanged text two seconds later shows the
        // ticker stops with the activity.
        ActivityController<MatchDetailsActivity> closed = Robolectric.buildActivity(MatchDetailsActivity.class, row("101")).setup();
        String left = loaded(closed.get()).matchTimeView.getText().toString();
        closed.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, closed.get().matchTimeView.getText().toString());
    }

    @Test
    public void emptyUnknownOrFailedMatchShowsEmptyStatesAndStopsSpinner() throws Exception {
        // An empty match and an unknown id must both end with the spinner hidden and both tabs
        // showing their no-data text.
        for (String id : new String[] {"103", "999"}) {
            MatchDetailsActivity a = loaded(open(id));
            assertEquals(id, View.GONE, a.progressBar.getVisibility());
            assertEquals(View.GONE, a.matchDetailsFragment.webMatchDetails.getVisibility());
            assertEquals("No data found.", a.matchDetailsFragment.txtNoData.getText().toString());
            assertEquals(View.GONE, a.expertTeamFragment.teamRecyclerView.getVisibility());
            assertEquals("To Be Updated!", a.expertTeamFragment.txtNoData.getText().toString());
        }
        // Match 202 has teams but no details and no pro teams, so the pro row is hidden.
        MatchDetailsActivity teamsOnly = loaded(open("202"));
        assertEquals("No data found.", teamsOnly.matchDetailsFragment.txtNoData.getText().toString());
        assertEquals(View.VISIBLE, teamsOnly.expertTeamFragment.teamRecyclerView.getVisibility());
        assertEquals(View.GONE, teamsOnly.expertTeamFragment.proTeamLayout.getVisibility());

        // The activity is only created, so the spinner is still up when onResponse(null) takes the
        // failure path.
        MatchDetailsActivity failed = Robolectric.buildActivity(MatchDetailsActivity.class, row("101")).create().get();
        assertEquals(View.VISIBLE, failed.progressBar.getVisibility());
        MatchDetailsLoader loader = new MatchDetailsLoader(failed, new RequestModel());
        loader.cancel(true); // the stand-in's own answer is dropped, so it can't land in a later test
        loader.onResponse(null);
        assertEquals(View.GONE, failed.progressBar.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Could not load the match. Please try again.",
                ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void unlockingOneMatchKeepsOthersUnlocked() throws Exception {
        // Both matches start unlocked; rewriting the list after unlocking 101 must keep 201.
        storeTeams("[\"101\",\"201\"]");
        MatchDetailsActivity a = loaded(open("101"));
        a.expertTeamFragment.proTeamLayout.performClick();
        AppHost.follow(a, PrimeTeamActivity.class);
        assertEquals("Pro Team enabled, click to view",
                loaded(open("201")).expertTeamFragment.txtProTeamStatus.getText().toString());
    }

    /**
     * The intent a match row sends, with short placeholder team names.
     */
    private static Intent row(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("matchID", id).putExtra("team1Name", "A").putExtra("team2Name", "B");
    }

    private static MatchDetailsActivity open(String id) {
        MatchDetailsActivity.matchResponse = null;
        return AppHost.launch(MatchDetailsActivity.class, row(id));
    }

    private static MatchDetailsActivity loaded(MatchDetailsActivity a) throws Exception {
        AppHost.waitFor(() -> MatchDetailsActivity.matchResponse != null);
        return a;
    }

    private static void storeTeams(String json) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("Team", json).commit();
    }

    /**
     * Checks that PrimeTeamActivity stayed open, listed both pro teams, loaded the note HTML and
     * holds 101 in the unlocked list.
     */
    private static void assertPrimeTeams(PrimeTeamActivity p) throws Exception {
        assertFalse(p.isFinishing());
        AppHost.waitFor(() -> p.teamRecyclerView.getChildCount() == 2);
        assertEquals("Pro Team 1", title(p.teamRecyclerView, 0));
        assertEquals("Pro Team 2", title(p.teamRecyclerView, 1));
        assertTrue(shadowOf(p.teamNoteView).getLastLoadDataWithBaseURL().data.contains("Captain the in-form opener."));
        assertTrue(AppUtils.getStringList(p, "Team").contains("101"));
    }

    private static String title(RecyclerView rows, int i) {
        return AppHost.text(rows.getChildAt(i), R.id.txtTitle);
    }

    /**
     * Null until Picasso has set the row's image.
     */
    private static Object image(RecyclerView rows, int i) {
        return ((ImageView) rows.getChildAt(i).findViewById(R.id.imgTeam)).getDrawable();
    }
}
