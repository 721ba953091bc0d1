/*
 * Gson fills these public fields by matching JSON keys to field names exactly, including spellings
 * such as basketbollList, Spindata and homeDiloage. Renaming a field therefore leaves it null for
 * existing data. SplashScreenActivity also builds one from a dynamic link's query parameters and
 * reads only referralCode and firstName from it.
 */
package com.zalrelin.exprt.model;

import java.util.ArrayList;

public class ResponseModel {

    public String status;
    public String message;
    public String updateMessage;
    /**
     * Flags such as this one and isCricket are Strings rather than booleans, and so are counts
     * such as totalPage.
     */
    public String isForupdate;
    public String isKabaddi;
    public String isVolleyball;
    public String isHockey;
    public String isBaseball;
    public String isBasketbollList;
    public String isCricket;
    public String isFootbal;
    public String appUrl;
    public String appVersion;
    public String teamNote;
    public String shareMessage;
    public String shareUrl;
    public String firstName;
    public String country;
    public String referralLink;
    public String referralCode;
    public UserDetailsModel userDetails;
    public ArrayList<CategoryModel> cricketList;
    public ArrayList<CategoryModel> kabaddiList;
    public ArrayList<CategoryModel> volleyballList;
    public ArrayList<CategoryModel> footballList;
    public ArrayList<CategoryModel> baseballList;
    public ArrayList<CategoryModel> hockeyList;
    public ArrayList<CategoryModel> basketbollList;
    public ArrayList<CategoryModel> homeSlider;
    public ArrayList<CategoryModel> teamListPrime;
    public ArrayList<CategoryModel> data;
    public ArrayList<CategoryModel> teamList;
    public ArrayList<CategoryModel> walletList;
    public CategoryModel matchDetails;
    public CategoryModel referdata;
    public ArrayList<NewsModel> newsList;
    public ArrayList<CategoryModel> withdrawList;
    public String teamName1;
    public String teamName2;
    public String lastDate;
    public String todayDate;
    public String startDate;
    public String currentPage;
    public String totalPage;

    public String earningPoint;
    public String valuePoint;

    /**
     * Spin settings, including the daily limit and remaining spins, also arrive as strings and
     * need parsing before any numeric use.
     */
    public String isSpinEnable;
    public String daily_spinner_limit;
    public String checkSpinNum;
    public String remain_spin;
    public ArrayList<CategoryModel> Spindata;

    public String totalRefreal;
    public String creditPoint;
    public String imagePointvalue;
    public String totalIteam;
    public String dailyLoginMsg;

    public CategoryModel homeDiloage;

}
