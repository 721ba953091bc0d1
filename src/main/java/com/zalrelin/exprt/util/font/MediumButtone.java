/*
 * A button that, outside the layout editor preview, replaces its typeface with the medium font
 * read from the app's assets at font/Medium.ttf.
 */
package com.zalrelin.exprt.util.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MediumButtone extends AppCompatButton {

    public MediumButtone(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The preview editor skips asset loading, so it draws the default typeface.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/Medium.ttf");
            setTypeface(tf);
        }
    }
}
