/*
 * The user record nested in ResponseModel.userDetails. isLogin is its only non-string field, and
 * it stays false when not set.
 */
package com.zalrelin.exprt.model;

public class UserDetailsModel {

    public boolean isLogin;
    public String userId;
    public String lastName;
    public String firstName;
    public String mobileNumber;
    public String profileImage;
    public String earningPoint;
    public String referralLink;
    public String referralCode;
    public String emialId;

}
