/*
 * Supplies pager pages for a list of CategoryModel items. Each page is an ImageView that Picasso
 * fills when the item's image is not blank, and a tap passes that item to AppUtils.openScreen.
 * With looping set, getCount adds two positions and getItem shifts every position back by one with
 * wraparound. instantiateItem returns the view itself as the page key, so isViewFromObject
 * compares by identity and destroyItem casts the key back to a View.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.zalrelin.exprt.model.CategoryModel;

import java.util.ArrayList;

/**
 * The home slider's pages, each the item's image; a tap routes the item through
 * AppUtils.openScreen. With looping, the last item also stands before the first and the first
 * after the last.
 */
public class SliderAdapter extends PagerAdapter {
    public final Activity activity;
    public final ArrayList<CategoryModel> items;
    public final boolean looping;

    public SliderAdapter(Activity activity, ArrayList<CategoryModel> items, boolean looping) {
        this.activity = activity;
        this.items = items;
        this.looping = looping;
    }

    public CategoryModel getItem(int position) {
        // With 3 items and looping, position 0 gives (0-1+3)%3 = 2, positions 1 to 3 give items 0
        // to 2, and position 4 gives (4-1+3)%3 = 0. An empty list throws ArithmeticException here.
        return looping ? items.get((position - 1 + items.size()) % items.size()) : items.get(position);
    }

    @Override
    public int getCount() {
        return looping ? items.size() + 2 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CategoryModel item = getItem(position);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!AppUtils.isBlank(item.image)) {
            Picasso.get().load(item.image).into(imageView);
        }
        imageView.setOnClickListener(v -> AppUtils.openScreen(activity, item));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
