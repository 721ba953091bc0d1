// Stand-in for Facebook Audience Network (an ad service), whose SDK cannot run off a device.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner: a full-width box of the size's height, grey with an "Ad" label.
 */
public class AdView extends LinearLayout {
    public final String placementId;
    public final AdSize adSize;
    /** True once loadAd has been called. */
    public boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        int height = (int) (adSize.height * context.getResources().getDisplayMetrics().density + 0.5f);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setMinimumHeight(height);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(224, 224, 224));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.rgb(66, 66, 66));
        addView(label);
    }

    public void loadAd() {
        loaded = true;
    }
}
