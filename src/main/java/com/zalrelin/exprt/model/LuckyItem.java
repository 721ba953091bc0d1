/*
 * A plain holder for a text label and two ints named icon and color.
 */
package com.zalrelin.exprt.model;

public class LuckyItem {
    public String text;
    public int icon;
    public int color;
}
