/*
 * Static helpers shared by the app's screens: they show dialogs, send a CategoryModel to a screen,
 * load a banner ad, check connectivity, parse and format times, and read or write
 * SharedPreferences values. The home popup's submit button passes its model to openScreen, which
 * navigates only when the stored country code is "IN". Each dialog helper builds a new Dialog,
 * sizes its window from the default display width, and shows it only while the activity is not
 * finishing. Each preference helper uses its own file name and key, so a reader must use the same
 * pair as the writer; saveStringList and getStringList share the default preferences file and a
 * key the caller chooses.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zalrelin.exprt.R;
import com.zalrelin.exprt.activity.MatchDetailsActivity;
import com.zalrelin.exprt.activity.NewsListActivity;
import com.zalrelin.exprt.activity.WebActivity;
import com.zalrelin.exprt.model.CategoryModel;
import com.zalrelin.exprt.model.UserDetailsModel;
import com.zalrelin.exprt.util.SelectableRoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class AppUtils {
    private static final Pattern PASSWORD_PATTERN =
            Pattern.compile("^\\w+@\\w+$");
    public static InterstitialAd interstitialAd;

    /**
     * Navigates by model.screenNo, but only when the "Country" preference file holds "IN" under
     * the key "Country"; an absent value reads as "" and nothing happens. A null or empty
     * screenNo, or any value other than "2", "3", "4" or "7", is also ignored.
     */
    public static void openScreen(Activity activity, CategoryModel categoryModel) {
        SharedPreferences sharedPreferencesADCountry = activity.getSharedPreferences("Country", Context.MODE_PRIVATE);
        String countryV = sharedPreferencesADCountry.getString("Country", "");
        if (countryV.equals("IN")) {
            if (categoryModel.screenNo != null && !categoryModel.screenNo.isEmpty()) {
                switch (categoryModel.screenNo) {
                    case "2":
                        Intent intent = new Intent(activity, MatchDetailsActivity.class);
                        // Match details receives only the match id; both team names are passed as
                        // empty strings.
                        intent.putExtra("matchID", categoryModel.matchId);
                        intent.putExtra("team1Name", "");
                        intent.putExtra("team2Name", "");
                        activity.startActivity(intent);
                        break;
                    case "3":
                        Intent webIntent = new Intent(activity, WebActivity.class);
                        webIntent.putExtra("title", categoryModel.title);
                        webIntent.putExtra("url", categoryModel.url);
                        activity.startActivity(webIntent);
                        break;
                    case "4":
                        Uri webpage = Uri.parse(categoryModel.url);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        // These flags open the link in its own document task that is not kept in
                        // history, apart from this app's task.
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        // If no app can view the URI, the exception is only logged and the user
                        // sees nothing.
                        try {
                            activity.startActivity(browserIntent);
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case "7":
                        activity.startActivity(new Intent(activity, NewsListActivity.class));
                        break;
                }
            }
        }

    }

    /**
     * Shows a non-cancelable, full-screen popup for a CategoryModel with title, description, an
     * optional banner image and a submit button that continues into openScreen. A null activity
     * makes it do nothing.
     */
    public static void showHomePopup(Activity activity, CategoryModel model) {
        if (activity != null) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black);
            dialog.setContentView(R.layout.dialogue_homepopup);
            dialog.setCancelable(false);

            Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
            TextView txtTitle = dialog.findViewById(R.id.txtTitle);
            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            ProgressBar probrBanner = dialog.findViewById(R.id.probrBanner);
            SelectableRoundedImageView imgBanner = dialog.findViewById(R.id.imgBanner);
            TextView txtMessage = dialog.findViewById(R.id.txtMessage);
            txtTitle.setText(model.title);
            txtMessage.setText(model.description);

            // When isForce is "1" the cancel button is hidden, and setCancelable(false) already
            // blocks back and outside taps, so submit is then the only way to close the popup.
            if (!isBlank(model.isForce) && model.isForce.equals("1")) {
                btnCancel.setVisibility(View.GONE);
            } else {
                btnCancel.setVisibility(View.VISIBLE);
            }
            // A blank btnName keeps the button text from the layout.
            if (!isBlank(model.btnName)) {
                btnSubmit.setText(model.btnName);
            }
            // The progress bar stays visible until Picasso reports success or failure, and either
            // result hides it; on failure the image view stays visible with no banner loaded.
            if (!AppUtils.isBlank(model.image)) {
                probrBanner.setVisibility(View.VISIBLE);
                imgBanner.setVisibility(View.VISIBLE);
                Picasso.get().load(model.image).into(imgBanner, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        probrBanner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess() {
                        probrBanner.setVisibility(View.GONE);


                    }
                });
            } else {
                imgBanner.setVisibility(View.GONE);
                probrBanner.setVisibility(View.GONE);
            }
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });
            // Submit dismisses first and then navigates, so the new screen opens with the popup
            // already closed; openScreen runs even when the activity is finishing.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                    openScreen(activity, model);
                }
            });
            // Width is the full default display width and height is MATCH_PARENT, so the popup
            // covers the screen.
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            dialog.getWindow().setAttributes(lp);
            if (!activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    /**
     * Builds the user from two preference files: login fields come from "F11Expert" and the points
     * string from "F11EarningPoint". Missing keys give false for isLogin and "" for every string,
     * so a logged-out user yields an empty model, not null. The email is read from the key
     * "emial_id", so writers must use that exact spelling.
     */
    public static UserDetailsModel getUserDetails(Activity activity) {
        SharedPreferences sharedPreferencesLoginDetails = activity.getSharedPreferences("F11Expert", Context.MODE_PRIVATE);
        UserDetailsModel user = new UserDetailsModel();
        user.isLogin = sharedPreferencesLoginDetails.getBoolean("isLogin", false);
        user.firstName = sharedPreferencesLoginDetails.getString("first_name", "");
        user.lastName = sharedPreferencesLoginDetails.getString("last_name", "");
        user.emialId = sharedPreferencesLoginDetails.getString("emial_id", "");
        user.mobileNumber = sharedPreferencesLoginDetails.getString("mobile_number", "");
        user.referralCode = sharedPreferencesLoginDetails.getString("referral_code", "");
        user.userId = sharedPreferencesLoginDetails.getString("user_id", "");
        user.profileImage = sharedPreferencesLoginDetails.getString("profile_image", "");
        user.referralLink = sharedPreferencesLoginDetails.getString("referralLink", "");
        SharedPreferences sharedPreferences = activity.getSharedPreferences("F11EarningPoint", Context.MODE_PRIVATE);
        user.earningPoint = sharedPreferences.getString("F11EarningPoint", "");
        return user;
    }

    /**
     * Makes the container visible, then appends a new banner AdView that uses the fbBanner string
     * resource as its placement id, and starts loading. Each call adds one more AdView to the
     * container and does not replace earlier ones.
     */
    public static void showBannerAd(Activity activity, LinearLayout bannerContainer) {
        bannerContainer.setVisibility(View.VISIBLE);

        AdView adView = new AdView(activity, activity.getResources().getString(R.string.fbBanner), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }


    /**
     * Parses text in the form yyyy-MM-dd HH:mm:ss in the device's default time zone and returns
     * epoch milliseconds. Text that does not match is logged and yields 0, which callers cannot
     * tell apart from the epoch itself.
     */
    public static long parseDateToMillis(String timeZoneID, String startDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long millis = 0L;
        try {
            Date date = simpleDateFormat.parse(startDate);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Treats null, empty, whitespace-only and the literal text "null" as blank. Trimming happens
     * first, so " null " is blank while "nulls" is not.
     */
    public static boolean isBlank(String data) {
        if (data == null || data.trim().equals("null") || data.trim().length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a non-cancelable message dialog whose single button only dismisses it; a null activity
     * does nothing.
     */
    public static void showNotifyDialog(Activity activity, String title, String message) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_notify);
            dialog.setCancelable(false);

            Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
            TextView txtTitle = dialog.findViewById(R.id.txtTitle);
            TextView txtMessage = dialog.findViewById(R.id.txtMessage);
            txtTitle.setText(title);
            txtMessage.setText(message);


            btnSubmit.setOnClickListener(view -> {
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
            });


            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            // The dialog takes 93% of the display width: on a 1080-pixel display, 1080 - 75.6 =
            // 1004.4, which is truncated to 1004.
            lp.width = (int) (width - (width * 0.07));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(lp);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Uses the same layout and sizing as showNotifyDialog, but its button also finishes the
     * activity, so the screen closes once the user acknowledges the message.
     */
    public static void showFinishDialog(Activity activity, String title, String message) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_notify);
            dialog.setCancelable(false);

            Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
            TextView txtTitle = dialog.findViewById(R.id.txtTitle);
            TextView txtMessage = dialog.findViewById(R.id.txtMessage);
            txtTitle.setText(title);
            txtMessage.setText(message);


            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                    // finish runs even when the dismiss was skipped because the activity was
                    // already finishing.
                    activity.finish();
                }
            });


            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int) (width - (width * 0.07));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(lp);
            if (!activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Shows an update prompt whose button opens url in any app that can view it. With forceUpdate
     * "1" the dialog cannot be cancelled, has no cancel button, and stays open after the update
     * tap, so the user meets it again on returning; any other value allows cancelling and
     * dismisses the dialog on update.
     */
    public static void showUpdateDialog(final Activity activity, final String forceUpdate, String url, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialogue_updateapp);

        // Initialise the dialogue views
        final Button btnUpdate = dialog.findViewById(R.id.btnUpdate);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        // custom message on the dialogue popup
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText(message);

        View viewDivider = dialog.findViewById(R.id.viewDivider);

        // check force update is available or not
        if (forceUpdate.equals("1")) {
            dialog.setCancelable(false);
            btnUpdate.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnUpdate.setBackgroundResource(R.drawable.btn_bg_diloage);
        } else {
            dialog.setCancelable(true);
            btnUpdate.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }

        btnUpdate.setOnClickListener(view -> {
            if (!activity.isFinishing()) {
                if (!forceUpdate.equals("1")) {
                    dialog.dismiss();
                }
            }
            // If no app can view the URL, a long toast is shown and the exception is logged.
            try {

                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            } catch (ActivityNotFoundException activityNotFoundException) {
                Toast.makeText(activity, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                activityNotFoundException.printStackTrace();
            }
        });
        btnCancel.setOnClickListener(view -> {
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
        });


        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (width - (width * 0.07));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; a null context or a null ConnectivityManager gives false.
     */
    public static boolean isNetworkAvailable(Activity context) {
        boolean isAvailable = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                if (connectivityManager.getActiveNetworkInfo() != null
                        && connectivityManager.getActiveNetworkInfo().isAvailable()
                        && connectivityManager.getActiveNetworkInfo().isConnected()) {
                    isAvailable = true;
                }
            }

        }
        return isAvailable;
    }


    /**
     * Stores the whole list as one JSON string in the default preferences file under key; apply
     * writes to disk asynchronously.
     */
    public static void saveStringList(Activity activity, ArrayList<String> listData, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listData);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Reads back what saveStringList stored for the same key. When nothing is stored, json is null
     * and Gson returns null, so callers must handle null and will not get an empty list.
     */
    public static ArrayList<String> getStringList(Activity activity, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Returns -1 for a null context and 1 when no count has been stored yet.
     */
    public static int getTotalOpenApp(Context context) {
        int totalOpenApp = -1;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("TotalOpenApp", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                totalOpenApp = sharedPreferences.getInt("TotalOpenApp", 1);
            }

        }
        return totalOpenApp;
    }


    public static void saveAdId(Context context, String val) {
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences("AdID",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putString("AdID", val);
        ed.apply();
    }

    public static void saveDeviceToken(Context context, String val) {
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences("DEVICETOKEN",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        // A null token is replaced with an empty string before storing.
        if (val == null) {
            val = "";
        }
        ed.putString("FCMregId", val);
        ed.apply();
    }

    public static void saveHomePopId(Activity context, String val) {
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences("HomePopID",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putString("HomePopID", val);
        ed.apply();
    }

    /**
     * commit writes synchronously before this method returns, unlike the apply in saveAdId,
     * saveDeviceToken and saveHomePopId, so the flag is on disk before the caller continues.
     */
    public static void saveIsFromNotification(Activity context, boolean val) {
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences("IsFromnotification",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean("IsFromnotification", val);
        ed.commit();
    }

    /**
     * Returns "0" when no open date has been stored.
     */
    public static String getAppOpenDate(Context context) {
        SharedPreferences sharedPreferences;
        String appOpenDate = "";
        sharedPreferences = context.getSharedPreferences("AppOpenDate",
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            appOpenDate = sharedPreferences.getString("AppOpenDate", "0");
        }

        return appOpenDate;
    }

    /**
     * Stores val under "NDATA" in the default preferences file with a synchronous commit.
     */
    public static void saveData(Context context, String val) {
        SharedPreferences sharedPreferences;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putString("NDATA", val);
        ed.commit();
    }

    /**
     * Formats a remaining duration; zero or negative input gives "Time's up!!". One day or more
     * shows only whole days: 90,000,000 ms is 25 hours, so day is 1 and the result is "01 days
     * left". Below a day it shows hours, minutes and seconds: 3,723,000 ms is 3723 s, which leaves
     * 3 s and 62 min, that is 1 h and 2 min, so the result is "01h 02m 03s".
     */
    public static String formatTimeLeft(long millis) {
        if (millis > 0L) {
            long second = (millis / 1000) % 60;
            long minute = ((millis / (1000 * 60)) % 60);
            long hour = (((millis / (1000 * 60)) / 60) % 24);
            long day = ((((millis / (1000 * 60)) / 60) / 24));
            if (day > 0L) {
                return String.format(Locale.getDefault(), "%02d days left", day);
            } else {
                hour += (day * 24L);
                return String.format(Locale.getDefault(), "%02dh %02dm %02ds", hour, minute, second);
            }
        }
        return "Time's up!!";
    }

}
