// Stand-in for Facebook Audience Network (an ad service), whose SDK cannot run off a device.
package com.facebook.ads;

/**
 * Any ad; the listeners get the ad that reports.
 */
public interface Ad {
}
