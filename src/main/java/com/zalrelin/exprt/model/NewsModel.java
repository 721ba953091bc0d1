/*
 * Serializable, so a whole record can be placed in an Intent or Bundle. Every field is a String
 * except imagearr, which is a list of strings.
 */
package com.zalrelin.exprt.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsModel implements Serializable {
    public String id;
    public String title;
    public String category;
    public String description;
    public String shortDescription;
    public String image;
    public ArrayList<String> imagearr ;
    public String newsType;
    public String entryDate;
    public String isActive;
    public String url;
    public String urlType;
    public String isShowDetails;
}
