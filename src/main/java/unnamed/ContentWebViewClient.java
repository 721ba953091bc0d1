/*
 * Hides WebActivity's progress bar when the WebView reports that a page has finished loading.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrelin.exprt.activity.WebActivity;

/**
 * Hides WebActivity's spinner once the page has finished loading.
 */
public class ContentWebViewClient extends WebViewClient {
    public final WebActivity activity;

    public ContentWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This runs for every page that finishes, so the bar stays hidden after the first one.
        activity.progressBar.setVisibility(View.GONE);
    }
}
