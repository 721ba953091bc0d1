/*
 * A tab layout that applies the medium asset font to the label of every tab as it is added. The
 * font is loaded once in the constructor and reused for each tab.
 */
package com.zalrelin.exprt.util.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    public Typeface mediumTypeface;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the text views, this loads the asset even in the layout editor preview.
        mediumTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/Medium.ttf");
    }

    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);
        // This assumes the first child holds one view per tab, ordered by tab position, so the new
        // tab's view is found by its index.
        ViewGroup mainView = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) mainView.getChildAt(tab.getPosition());
        int tabChildCount = tabView.getChildCount();
        // Every TextView directly inside the tab view gets the font; deeper descendants are not
        // searched.
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tabView.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(mediumTypeface, Typeface.NORMAL);
            }
        }
    }
}
