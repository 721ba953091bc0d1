// Stand-in for Facebook Audience Network (an ad service), whose SDK cannot run off a device.
package com.facebook.ads;

/**
 * A banner size; height is in dp.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
