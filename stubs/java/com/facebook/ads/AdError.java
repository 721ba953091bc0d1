// Stand-in for Facebook Audience Network (an ad service), whose SDK cannot run off a device.
package com.facebook.ads;

/**
 * Why an ad failed: a code and a message.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
