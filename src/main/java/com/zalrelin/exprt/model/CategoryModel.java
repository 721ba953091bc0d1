package com.zalrelin.exprt.model;

/**
 * One item of the API's lists: a match, a team, a slide, the home popup or a notification
 * payload. Gson fills fields by name, and every value is a string.
 */
public class CategoryModel {
    public String id;
    public String title;
    public String description;
    public String image;
    public String url;
    public String screenNo;
    public String matchId;
    public String isForce;
    public String btnName;
    public String isShowEverytime;
    public String packagename;
    public String data;
    public String isProTeam;
    public String teamNote;
    public String teamName1;
    public String teamName2;
    public String startDate;
}
