/*
 * Shows a list of image addresses, passed as an ArrayList under the "image" extra, as a vertical
 * stack of full-width image views loaded by Picasso. Entries are added in list order, and blank
 * entries are skipped.
 */
package com.zalrelin.exprt.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.zalrelin.exprt.R;

import java.util.ArrayList;

import static unnamed.AppUtils.isBlank;

/**
 * Shows each image of the "image" extra, one under another.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    public LinearLayout imagesLayout;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imagesLayout = findViewById(R.id.loutImages);

        ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("image");
        // Without the extra, the layout stays empty.
        if (images == null) {
            return;
        }
        for (String image : images) {
            if (isBlank(image)) {
                continue;
            }
            ImageView imageView = new ImageView(this);
            // This lets the height follow the image's aspect ratio, so the WRAP_CONTENT height
            // fits a full-width picture.
            imageView.setAdjustViewBounds(true);
            imagesLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Picasso.get().load(image).into(imageView);
        }
    }
}
