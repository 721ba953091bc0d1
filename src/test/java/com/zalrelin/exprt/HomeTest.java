/*
 * Robolectric tests of the launch and home screens. Before each test, AppHost.start brings up the
 * apistub API server and the manifest's providers. Each test then drives SplashScreenActivity or
 * MainActivity through its views and checks started intents, shown dialogs and the
 * SharedPreferences files those screens write. Most tests begin with AppHost.home, which waits
 * until the home request has set MainActivity.responseData. Several tests pass an edited Gson copy
 * of that data back through showHomeData to reach branches the loaded data does not take.
 */
package com.zalrelin.exprt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zalrelin.exprt.AppHost.home;
import static com.zalrelin.exprt.AppHost.pull;
import static com.zalrelin.exprt.AppHost.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.gson.Gson;
import com.zalrelin.exprt.activity.MainActivity;
import com.zalrelin.exprt.activity.MatchDetailsActivity;
import com.zalrelin.exprt.activity.NewsListActivity;
import com.zalrelin.exprt.activity.SplashScreenActivity;
import com.zalrelin.exprt.activity.WebActivity;
import com.zalrelin.exprt.model.ResponseModel;
import com.zalrelin.exprt.util.LoopingViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.MatchListFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Robolectric application, fetched again before each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs first so the API server and the content providers exist before any activity
        // launches.
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Each value lives in a preferences file named after its own key, e.g. prefs("Country") holds
     * the "Country" string.
     */
    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A copy of the loaded home data, to change and show again. */
    private static ResponseModel copy() {
        // The JSON round trip builds new objects, so edits to the copy leave
        // MainActivity.responseData as it was loaded.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(MainActivity.responseData), ResponseModel.class);
    }

    @Test
    public void launchStoresItsStateAndOpensHome() throws Exception {
        // Seeds a popup id that this first launch is expected to blank once it records today's
        // open date.
        prefs("HomePopID").edit().putString("HomePopID", "popup-1").commit();
        // This extra is the notification payload, which the splash is expected to store under
        // NDATA with the IsFromnotification flag set.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("bundle", "{\"screenNo\":\"7\"}");
        // Attaches dynamic-link data in the extra the Firebase library reads, so the splash finds
        // a link whose query carries a referral code and a first name.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null,
                        "https://example.com/join?referralCode=R42&firstName=Ann+Lee", 0, 0, null, null),
                intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class, intent);
        // The splash hands off to MainActivity later on the looper, so the test idles until a
        // started intent is queued.
        AppHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("{\"screenNo\":\"7\"}", PreferenceManager.getDefaultSharedPreferences(app).getString("NDATA", null));
        assertTrue(prefs("IsFromnotification").getBoolean("IsFromnotification", false));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()),
                prefs("AppOpenDate").getString("AppOpenDate", null));
        assertEquals("", prefs("HomePopID").getString("HomePopID", null));
        assertEquals(2, prefs("TotalOpenApp").getInt("TotalOpenApp", 0));
        assertEquals("1.0", prefs("AppVersion").getString("AppVersion", null));
        assertEquals("R42", prefs("ReferCode").getString("ReferCode", null));
        // The "+" in the link's query decodes to a space in the stored name.
        assertEquals("Ann Lee", prefs("ReferName").getString("ReferName", null));

        // The same day again: the popup id stays, the count grows by one, and no bundle clears the flag.
        prefs("HomePopID").edit().putString("HomePopID", "popup-1").commit();
        AppHost.launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("popup-1", prefs("HomePopID").getString("HomePopID", null));
        assertEquals(3, prefs("TotalOpenApp").getInt("TotalOpenApp", 0));
        assertFalse(prefs("IsFromnotification").getBoolean("IsFromnotification", true));
    }

    @Test
    public void launchOfflineShowsTheDialogAndStays() {
        // With no active network the splash sees no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        // Two seconds of looper time let any delayed handoff run before the test checks that none
        // happened.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.txtMessage).contains("internet connection"));
        // No started intent means the splash stayed on the dialog instead of opening home.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeShowsTheFlaggedTabsInOrder() throws Exception {
        MainActivity main = home();
        assertEquals(View.GONE, main.progressBar.getVisibility());
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            titles.add(main.tabLayout.getTabAt(i).getText().toString());
        }
        // Titles are compared exactly, spacing and case included, and in this order.
        assertEquals(Arrays.asList(" Cricket ", "football", "kabaddi", "Basketball", "hockey"), titles);
        // Five tabs make the strip scrollable; the three-tab case below checks for fixed mode.
        assertEquals(TabLayout.MODE_SCROLLABLE, main.tabLayout.getTabMode());
        assertEquals("IN", prefs("Country").getString("Country", null));
        assertEquals("Version: 1.0", main.versionText.getText().toString());

        // Three tabs stay fixed, and a flag other than "1" adds no tab.
        ResponseModel response = copy();
        // Neither "0" nor "yes" equals "1", so kabaddi and hockey drop out and three of the five
        // tabs remain.
        response.isKabaddi = "0";
        response.isHockey = "yes";
        main.showHomeData(main, response);
        assertEquals(3, main.tabLayout.getTabCount());
        assertEquals(TabLayout.MODE_FIXED, main.tabLayout.getTabMode());
    }

    @Test
    public void sportTabsListTheirMatchesAndOpenDetails() throws Exception {
        MainActivity main = home();
        ResponseModel response = copy();
        // Turning volleyball on adds a sixth tab, which the loop expects to show the no-data text.
        response.isVolleyball = "1";
        main.showHomeData(main, response);
        ViewPager pager = main.contentPager;
        // Expected row counts in tab order, cricket first and volleyball last; 0 means the no-data
        // text is expected instead.
        int[] sizes = {3, 2, 1, 1, 1, 0};
        for (int i = 0; i < sizes.length; i++) {
            // Selecting the page and idling lets the pager create that fragment's views before
            // they are read.
            pager.setCurrentItem(i);
            shadowOf(getMainLooper()).idle();
            MatchListFragment tab = (MatchListFragment) ((MainActivity.TabPagerAdapter) pager.getAdapter()).getItem(i);
            if (sizes[i] == 0) {
                assertEquals("No matches found.", tab.txtNoData.getText().toString());
                assertEquals(View.VISIBLE, tab.txtNoData.getVisibility());
            } else {
                assertEquals(sizes[i], tab.matchRecyclerView.getAdapter().getItemCount());
            }
        }
        pager.setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        View row = main.cricketFragment.matchRecyclerView.getChildAt(0);
        assertEquals("Red Hawks", text(row, R.id.txtTeam1));
        // Allows 29 or 30 minutes because seconds pass between loading the data and reading the
        // countdown.
        assertTrue(text(row, R.id.txtTime).matches("01h (29|30)m \\d\\ds"));
        // The second cricket row has a start time already past, so it reads like
        // formatTimeLeft(0).
        assertEquals("Time's up!!", text(main.cricketFragment.matchRecyclerView.getChildAt(1), R.id.txtTime));
        // A row tap opens match details with the match id and team names as extras.
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("matchID"));
        assertEquals("Blue Lions", intent.getStringExtra("team2Name"));
    }

    /** Runs the pager's scroll frames, as drawing does, until it rests. */
    private static void settle(LoopingViewPager pager) {
        // Robolectric never draws, so computeScroll runs by hand every 16 ms of looper time. The
        // cap of 100 frames keeps a pager that never reaches idle from hanging the test.
        for (int i = 0; i < 100 && pager.scrollState != ViewPager.SCROLL_STATE_IDLE; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // A last idle runs callbacks queued when the scroll ended, such as page-change listeners.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void sliderLoopsMovesOnAndRoutesATap() throws Exception {
        MainActivity main = home();
        LoopingViewPager slider = main.sliderPager;
        // Three slides plus the two looping copies make 5 pages, and the pager starts on page 1,
        // the first real slide.
        assertEquals(5, slider.getAdapter().getCount());
        assertEquals(1, slider.getCurrentItem());
        assertEquals(3, main.sliderIndicator.count);

        // Five seconds of looper time let the auto-advance run; landing on page 2 shows it moved
        // exactly one page.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle(slider);
        assertEquals(2, slider.getCurrentItem());

        // A swipe to the left moves the indicator along with it, and on to slide 2 once it settles.
        slider.beginFakeDrag();
        // Half a page to the left is enough for the release to settle on the next page.
        slider.fakeDragBy(-slider.getWidth() / 2f);
        assertTrue(main.sliderIndicator.moving);
        slider.endFakeDrag();
        settle(slider);
        assertEquals(3, slider.getCurrentItem());
        // Page 3 is the third real slide, which the indicator counts from zero as 2.
        assertEquals(2, main.sliderIndicator.selectedPosition);

        // Past the last slide comes the first again.
        slider.setCurrentItem(4, true);
        // Page 4 is the copy of the first slide. After settling, the pager is back on page 1 and
        // the indicator is back on 0.
        settle(slider);
        assertEquals(1, slider.getCurrentItem());
        assertEquals(0, main.sliderIndicator.selectedPosition);

        // The page on screen is the child whose left edge equals the current scroll offset, and
        // only that child gets the click.
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i).getLeft() == slider.getScrollX()) {
                slider.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("matchID"));
    }

    @Test
    public void popupAndUpdateDialogFollowTheData() throws Exception {
        MainActivity main = home();
        // The first home load shows the welcome popup and stores its id.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Welcome", text(popup.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals("popup-1", prefs("HomePopID").getString("HomePopID", null));

        ResponseModel response = copy();
        // Showing the same data again opens no new dialog, because the popup id is already stored.
        main.showHomeData(main, response);
        assertSame(popup, ShadowDialog.getLatestDialog());
        // A new id with this app's own package name still opens no new dialog.
        response.homeDiloage.id = "popup-2";
        response.homeDiloage.packagename = app.getPackageName();
        main.showHomeData(main, response);
        assertSame(popup, ShadowDialog.getLatestDialog());
        response.homeDiloage.id = "popup-1";
        // The show-every-time and force flags bring the stored popup back with cancel hidden, and
        // its submit button routes to the news list.
        response.homeDiloage.isShowEverytime = "1";
        response.homeDiloage.isForce = "1";
        main.showHomeData(main, response);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.btnCancel).getVisibility());
        forced.findViewById(R.id.btnSubmit).performClick();
        assertEquals(NewsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With no popup and a version newer than the installed 1.0, the update dialog shows, and
        // the force flag makes it uncancelable.
        response.homeDiloage = null;
        response.appVersion = "2.0";
        response.isForupdate = "1";
        main.showHomeData(main, response);
        Dialog update = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.findViewById(R.id.btnCancel).getVisibility());
        update.findViewById(R.id.btnUpdate).performClick();
        // The forced dialog stays up after its button opens the update link.
        assertTrue(update.isShowing());
        assertEquals(Uri.parse("https://example.com/app"), shadowOf(main).getNextStartedActivity().getData());
        // Without the force flag the same update dialog can be cancelled.
        response.isForupdate = "0";
        main.showHomeData(main, response);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void pullToRefreshReloadsTheHomeData() throws Exception {
        MainActivity main = home();
        ResponseModel first = MainActivity.responseData;
        pull(main.swipeRefresh);
        assertTrue(main.refreshing);
        // Waits for both a new responseData object and refreshing being cleared, so the spinner
        // and tabs are checked after the reload finished.
        AppHost.waitFor(() -> MainActivity.responseData != first && !main.refreshing);
        assertFalse(main.swipeRefresh.isRefreshing());
        assertEquals(5, main.tabLayout.getTabCount());
    }

    @Test
    public void drawerMenusOpenTheirScreensAndClose() throws Exception {
        MainActivity main = home();
        View[] menus = {main.privacyPolicyMenu, main.fantasyTipsMenu, main.termsMenu, main.aboutUsMenu};
        String[] titles = {"Privacy Policy", "Fantasy Tips", "Terms & Conditions", "About Us"};
        for (int i = 0; i < menus.length; i++) {
            // Opening without animation makes isDrawerOpen true at once.
            main.drawerLayout.openDrawer(GravityCompat.START, false);
            menus[i].performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("title"));
            assertTrue(intent.getStringExtra("url").startsWith("https://"));
            // The drawer is still open right after the tap; the close is posted with a delay and
            // has run after one second of looper time.
            assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        main.newsMenu.performClick();
        assertEquals(NewsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.contactUsMenu.performClick();
        // Contact goes out through a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("contact@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void shareSendsTheImageOrTheText() throws Exception {
        MainActivity main = home();
        main.shareAppMenu.performClick();
        // Without storage permission, sharing first asks for it, which Robolectric records as a
        // started request-permissions intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.shareAppMenu.performClick();
        // Once permission is granted, the image is saved before the chooser starts, so the test
        // waits for a queued intent.
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out through the app's FileProvider, whose authority equals the package
        // name.
        assertEquals("com.zalrelin.exprt", image.getAuthority());
        assertEquals("image/*", share.getType());
        assertEquals(MainActivity.responseData.shareMessage, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "Fantasy11/slide.png").length() > 0);

        ResponseModel response = copy();
        // A blank shareUrl takes the text-only branch, which needs no image.
        response.shareUrl = "";
        main.onShareClicked(response, main.shareAppMenu);
        Intent text = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertNotNull(text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationLaunchRoutesThePayloadInIndiaOnly() throws Exception {
        // Stores the payload and flag the way the splash does, with the country set to IN.
        AppUtils.saveData(app, "{\"screenNo\":\"7\"}");
        prefs("IsFromnotification").edit().putBoolean("IsFromnotification", true).commit();
        prefs("Country").edit().putString("Country", "IN").commit();
        MainActivity main = home();
        // In IN, home routes the payload at once and clears the flag.
        assertEquals(NewsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs("IsFromnotification").getBoolean("IsFromnotification", true));

        prefs("IsFromnotification").edit().putBoolean("IsFromnotification", true).commit();
        // With any other country, the same payload starts nothing.
        prefs("Country").edit().putString("Country", "US").commit();
        MainActivity elsewhere = home();
        assertNull(shadowOf(elsewhere).getNextStartedActivity());
    }

    @Test
    public void timeLeftAndLinkQueryRules() throws Exception {
        // 90061000 ms is 1 day, 1 h, 1 min and 1 s and is shown as days only; 3723000 ms is 1 h, 2
        // min and 3 s.
        assertEquals("Time's up!!", AppUtils.formatTimeLeft(0));
        assertEquals("01 days left", AppUtils.formatTimeLeft(90061000L));
        assertEquals("01h 02m 03s", AppUtils.formatTimeLeft(3723000L));
        // Each pair splits at its first "=", an empty value is kept, a name without "=" is
        // dropped, and "+" decodes to a space.
        assertEquals("{a=b=c, d=, e=f g}", SplashScreenActivity.parseQueryParams(
                new java.net.URL("https://x.example/?a=b=c&d=&skip&e=f+g")).toString());
    }
}
