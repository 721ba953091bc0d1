/*
 * Uses native graphics and a fixed 411x820dp xhdpi screen, so the drawing has real pixels at a
 * known size. The splash is built with setup, its delayed work is run by advancing the clock, and
 * the test follows to MainActivity. It then waits until the home data, the first match rows and
 * the first slide image are all in place, so neither the printout nor the picture shows an empty
 * screen.
 */
package com.zalrelin.exprt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.exprt.activity.MainActivity;
import com.zalrelin.exprt.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.MatchListFragment;

/**
 * The app's start (see README): launches SplashScreenActivity as the launcher does, follows it to
 * the home screen, prints what that shows and saves a picture of it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // Advancing the main looper by one second runs the splash's timed work without real
        // waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity home = AppHost.follow(splash, MainActivity.class);
        AppHost.waitFor(() -> MainActivity.responseData != null);
        AppHost.waitFor(() -> ((MatchListFragment) home.cricketFragment).matchRecyclerView.getChildCount() > 0
                && ((ImageView) home.sliderPager.getChildAt(0)).getDrawable() != null);

        System.out.println("Home screen:");
        for (int i = 0; i < home.tabLayout.getTabCount(); i++) {
            // Tab text is trimmed because it may carry surrounding whitespace.
            System.out.println("  tab: " + home.tabLayout.getTabAt(i).getText().toString().trim());
        }
        RecyclerView rows = home.cricketFragment.matchRecyclerView;
        // Only rows laid out on screen are children, so this prints what is visible, not every
        // match.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("  match: " + AppHost.text(row, R.id.txtTeam1) + " vs " + AppHost.text(row, R.id.txtTeam2)
                    + " | " + AppHost.text(row, R.id.txtTime));
        }
        System.out.println("  " + home.versionText.getText());

        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
