/*
 * Drives the news screens under Robolectric against the local API server. Each test opens the news
 * list, from the home drawer or by launching it directly, then checks paging, refresh, the failure
 * and empty messages, the details screen, image preview, the rewarded ad on back, and the drawer's
 * web page. The helpers chain: list waits for the first rows, row brings a position into view and
 * returns its item view, and details uses both to tap a row and follow to NewsDetailsActivity.
 */
package com.zalrelin.exprt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalrelin.exprt.AppHost.home;
import static com.zalrelin.exprt.AppHost.pull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelin.exprt.activity.ImagePreviewActivity;
import com.zalrelin.exprt.activity.MainActivity;
import com.zalrelin.exprt.activity.NewsDetailsActivity;
import com.zalrelin.exprt.activity.NewsListActivity;
import com.zalrelin.exprt.activity.WebActivity;
import com.zalrelin.exprt.model.NewsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import apistub.ApiServer;
import unnamed.AppUtils;
import unnamed.NewsAdapter;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // currentPage, totalItems and the interstitial are static, so an earlier test could leave
        // them set; zeroing them keeps asserts such as currentPage == 2 independent of test order.
        NewsListActivity.currentPage = 0;
        NewsListActivity.totalItems = 0;
        AppUtils.interstitialAd = null;
    }

    static NewsListActivity list(NewsListActivity a) throws Exception {
        // The list counts as ready only once the adapter exists and at least one row is laid out,
        // so later counts do not race the page-one request.
        AppHost.waitFor(() -> a.newsAdapter != null && a.recyclerView.getChildCount() > 0);
        return a;
    }

    static View row(NewsListActivity a, int pos) throws Exception {
        a.recyclerView.scrollToPosition(pos);
        // scrollToPosition only requests a scroll, and the holder appears after a later layout, so
        // the wait must end before the holder can be dereferenced.
        AppHost.waitFor(() -> a.recyclerView.findViewHolderForAdapterPosition(pos) != null);
        return a.recyclerView.findViewHolderForAdapterPosition(pos).itemView;
    }

    static NewsDetailsActivity details(int pos) throws Exception {
        NewsListActivity a = list(AppHost.launch(NewsListActivity.class, new Intent()));
        // Positions 10 and up are on page two, and the tests rely on showing row 9, the last of
        // page one, to fetch it. For example, details(10) shows row 9, waits for 12 items (ten
        // plus two), then clicks row 10.
        if (pos >= 10) {
            row(a, 9);
            AppHost.waitFor(() -> a.newsList.size() == 12);
        }
        row(a, pos).performClick();
        return AppHost.follow(a, NewsDetailsActivity.class);
    }

    static String title(AppCompatActivity a) {
        // The action bar uses a custom view, so the title is read from its action_bar_title text.
        return AppHost.text(a.getSupportActionBar().getCustomView(), R.id.action_bar_title);
    }

    static void assertShown(int visibility, View... views) {
        for (View v : views) assertEquals(visibility, v.getVisibility());
    }

    @Test
    public void newsListLoadsPagesInOrderFromDrawerMenu() throws Exception {
        MainActivity main = home();
        main.newsMenu.performClick();
        NewsListActivity a = list(AppHost.follow(main, NewsListActivity.class));
        // ApiServer.news serves ten items per page, so a fresh list holds just page one.
        assertEquals(10, a.newsAdapter.getItemCount());
        assertShown(View.GONE, a.progressBar, a.noDataView);
        assertEquals("Opener hits a century",
                AppHost.text(row(a, 0), R.id.txtTitle));
        row(a, 9);
        AppHost.waitFor(() -> a.newsList.size() == 12);
        // Ids 1 to 12 in order show that page two was appended after page one rather than
        // replacing it.
        for (int i = 0; i < 12; i++) assertEquals(String.valueOf(i + 1), a.newsList.get(i).id);
        assertEquals(12, a.newsAdapter.getItemCount());
        assertEquals(2, NewsListActivity.currentPage);
        row(a, 11);
        // With all 12 items in, the paging loader must be hidden.
        assertShown(View.GONE, a.loader, a.noDataView);
        assertShown(View.VISIBLE, a.recyclerView);
    }

    @Test
    public void pullToRefreshReloadsPageOne() throws Exception {
        NewsListActivity a = list(AppHost.launch(NewsListActivity.class, new Intent()));
        // A refresh is detected by the adapter being replaced, so the old instance is kept for an
        // identity check.
        NewsAdapter before = a.newsAdapter;
        pull(a.swipeRefreshLayout);
        AppHost.waitFor(() -> a.newsAdapter != before);
        assertEquals(10, a.newsAdapter.getItemCount());
        assertEquals(1, NewsListActivity.currentPage);
        assertFalse(a.swipeRefreshLayout.isRefreshing());
        assertShown(View.VISIBLE, a.recyclerView);
    }

    @Test
    public void failedOrEmptyAnswerShowsMessageInsteadOfList() throws Exception {
        NewsListActivity a = list(AppHost.launch(NewsListActivity.class, new Intent()));
        // the request fails: it goes through a proxy that hangs up
        ProxySelector old = ProxySelector.getDefault();
        // Port 0 takes any free loopback port, so parallel runs do not clash.
        try (ServerSocket dead = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Every accepted connection is closed at once, so the request gets no answer; accept
            // throws once try-with-resources closes the socket, which ends the loop.
            Thread closer = new Thread(() -> {
                try {
                    while (true) dead.accept().close();
                } catch (IOException closed) {
                }
            });
            // A daemon thread cannot keep the JVM alive while blocked in accept.
            closer.setDaemon(true);
            closer.start();
            // Every URI is routed to the dead socket for any client that consults the default
            // ProxySelector.
            ProxySelector.setDefault(new ProxySelector() {
                public List<Proxy> select(URI uri) {
                    return List.of(new Proxy(Proxy.Type.HTTP, dead.getLocalSocketAddress()));
                }

                public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                }
            });
            pull(a.swipeRefreshLayout);
            AppHost.waitFor(() -> a.noDataView.getVisibility() == View.VISIBLE);
        } finally {
            // Restored in finally so the second half of this test and later tests reach the server
            // directly, even when the wait fails.
            ProxySelector.setDefault(old);
        }
        assertEquals("Could not load the news. Please try again.", a.noDataView.getText().toString());
        assertFalse(a.swipeRefreshLayout.isRefreshing());
        assertShown(View.GONE, a.recyclerView, a.progressBar, a.loader);

        NewsListActivity b = list(AppHost.launch(NewsListActivity.class, new Intent()));
        // The data has fewer than 21 items, so ApiServer.news returns status 0 with "No more
        // news." for page 3, the text expected on screen.
        b.loadPage(3);
        AppHost.waitFor(() -> b.noDataView.getVisibility() == View.VISIBLE);
        assertEquals("No more news.", b.noDataView.getText().toString());
        assertShown(View.GONE, b.recyclerView, b.progressBar, b.loader);
    }

    @Test
    public void tapOnRowOpensThatItemsDetails() throws Exception {
        NewsDetailsActivity d = details(2);
        // Position 2 is the third row, hence id "3".
        assertEquals("3", d.newsItem.id);
        assertEquals("Keeper signs new deal", d.newsItem.title);
    }

    @Test
    public void imageNewsShowsDetailsAndOpensPreview() throws Exception {
        NewsDetailsActivity d = details(0);
        assertEquals("Opener hits a century", title(d));
        // The banner loads asynchronously; the spinner going away marks the end of the load.
        AppHost.waitFor(() -> d.bannerProgress.getVisibility() == View.GONE);
        assertNotNull(d.bannerImage.getDrawable());
        assertShown(View.GONE, d.playButton);
        assertEquals("Opener hits a century", d.shortDescView.getText().toString());
        // The description goes into the WebView through loadDataWithBaseURL, so the shadow holds
        // the raw markup with # and % as given.
        assertEquals("<p>Opener hits a century: #1 in the 100% club.</p>",
                shadowOf(d.descWebView).getLastLoadDataWithBaseURL().data);
        for (View v : new View[] {d.bannerImage, d.previewImage, d.countText}) {
            v.performClick();
            // Each click starts one activity and getNextStartedActivity consumes one intent, so
            // every pass checks its own click.
            Intent i = shadowOf(d).getNextStartedActivity();
            assertEquals(ImagePreviewActivity.class.getName(), i.getComponent().getClassName());
            // This matches the imagearr that ApiServer.news adds to items that have none.
            assertEquals(List.of(ApiServer.IMAGES + "news.png", ApiServer.IMAGES + "slide.png"), i.getSerializableExtra("image"));
        }
    }

    @Test
    public void missingOrBlankImageHidesSpinnerOrBanner() throws Exception {
        // The item is built by hand and passed as the "data" extra, so no list is involved.
        NewsModel n = new NewsModel();
        n.title = "No picture";
        n.newsType = "1";
        n.image = ApiServer.IMAGES + "missing.png";
        NewsDetailsActivity d = AppHost.launch(NewsDetailsActivity.class, new Intent().putExtra("data", n));
        assertShown(View.VISIBLE, d.imageContainer, d.bannerProgress);
        AppHost.waitFor(() -> d.bannerProgress.getVisibility() == View.GONE);
        // ApiServer answers 404 for missing.png, so no drawable is set, yet the spinner must still
        // hide.
        assertNull(d.bannerImage.getDrawable());
        assertShown(View.GONE, d.shortDescView, d.descWebView);
        // A blank image hides the container at launch, with no load to wait for.
        n.image = " ";
        NewsDetailsActivity e = AppHost.launch(NewsDetailsActivity.class, new Intent().putExtra("data", n));
        assertShown(View.GONE, e.imageContainer);
    }

    @Test
    public void videoNewsPlayButtonOpensUrl() throws Exception {
        // Position 10 is the first item of page two.
        NewsDetailsActivity d = details(10);
        assertEquals("11", d.newsItem.id);
        assertShown(View.GONE, d.previewImage, d.countText);
        assertShown(View.VISIBLE, d.playButton);
        AppHost.waitFor(() -> d.bannerProgress.getVisibility() == View.GONE);
        d.playButton.performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The play button opens the item's URL with ACTION_VIEW rather than an activity of the
        // app.
        assertEquals("https://example.com/video", i.getDataString());
    }

    @Test
    public void imagePreviewShowsEachImage() throws Exception {
        NewsDetailsActivity d = details(0);
        d.bannerImage.performClick();
        ImagePreviewActivity p = AppHost.follow(d, ImagePreviewActivity.class);
        // One child per image URL in the list, two here.
        assertEquals(2, p.imagesLayout.getChildCount());
        AppHost.waitFor(() -> ((ImageView) p.imagesLayout.getChildAt(0)).getDrawable() != null
                && ((ImageView) p.imagesLayout.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void backShowsLoadedRewardedAdThenLeaves() throws Exception {
        NewsDetailsActivity d = details(0);
        AppHost.waitFor(() -> d.rewardedAd.isAdLoaded());
        // Back with a loaded ad shows it, which uses it up, and then finishes the screen.
        d.onBackPressed();
        assertFalse(d.rewardedAd.isAdLoaded());
        assertTrue(d.isFinishing());
    }

    @Test
    public void webPageFromDrawerMenu() throws Exception {
        MainActivity main = home();
        main.privacyPolicyMenu.performClick();
        WebActivity w = AppHost.follow(main, WebActivity.class);
        String url = "https://sites.google.com/view/example-app-privacy-policy/home";
        assertEquals("Privacy Policy", title(w));
        assertEquals(url, shadowOf(w.webView).getLastLoadedUrl());
        assertShown(View.VISIBLE, w.progressBar);
        // Robolectric never loads the page, so onPageFinished is called by hand to drive the
        // progress bar.
        shadowOf(w.webView).getWebViewClient().onPageFinished(w.webView, url);
        assertShown(View.GONE, w.progressBar);
        // The long-click listener must consume the event.
        assertTrue(shadowOf(w.webView).getOnLongClickListener().onLongClick(w.webView));
        // Runs the work posted to the main looper so the interstitial is loaded and shown before
        // the checks.
        shadowOf(getMainLooper()).idle();
        // loaded, then shown: show() uses the loaded ad up
        assertNotNull(AppUtils.interstitialAd);
        assertFalse(AppUtils.interstitialAd.isAdLoaded());
    }
}
