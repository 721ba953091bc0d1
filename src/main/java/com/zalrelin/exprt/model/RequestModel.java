/*
 * Public fields with no constructor or logic, filled directly by callers. Every field is a String,
 * even count-like ones such as point and PAGE_NO. app_version and appVersion are separate fields.
 */
package com.zalrelin.exprt.model;

public class RequestModel {

    public String emialId;
    public String userId;
    public String firstName;
    public String mobileNumber;
    public String profileImage;
    public String deviseId;
    public String referralLink;
    public String referralCode;
    public String app_version;
    public String appVersion;
    public String IMEI;
    public String adId;
    public String referralUserId;
    public String earningPoint;
    public String point;

    public String withdrawType;
    public String title;
    public String matchId;
    public String id;
    public String PAGE_NO;

    public String isEmailVerified;
    public String deviceName;
    public String deviceVersion;
    public String token;
}
