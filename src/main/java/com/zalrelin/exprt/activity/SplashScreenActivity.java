/*
 * Runs at launch to record launch state and then hand off to the main screen. onCreate stores any
 * notification payload, resets the saved home pop-up id on the first open of each day, bumps an
 * open counter, subscribes to messaging topics and saves the app version. It then starts three
 * asynchronous lookups whose results are written to preferences as they complete: the messaging
 * token, referral fields from a dynamic link, and the advertising id. The hand-off does not wait
 * for them. parseQueryParams turns the link URL into a map that Gson reshapes into ResponseModel.
 */
package com.zalrelin.exprt.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zalrelin.exprt.R;
import com.zalrelin.exprt.model.ResponseModel;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppUtils;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android throws when a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);


        // A non-blank "bundle" extra is saved and the launch is flagged as coming from a
        // notification. Every other path, including any exception, writes false, so the flag is
        // rewritten on every launch.
        try {
            if (getIntent().getStringExtra("bundle") != null && getIntent().getStringExtra("bundle").trim().length() > 0) {
                AppUtils.saveData(SplashScreenActivity.this, getIntent().getExtras().getString("bundle"));
                AppUtils.saveIsFromNotification(SplashScreenActivity.this, true);
            } else AppUtils.saveIsFromNotification(SplashScreenActivity.this, false);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.saveIsFromNotification(SplashScreenActivity.this, false);
        }

        String strAppOpenDate = AppUtils.getAppOpenDate(this);
        // Dates compare as yyyy-MM-dd strings in the device time zone, so the block below runs
        // only when the stored date differs from today. Locale.ENGLISH keeps the digits the same
        // whatever the device language.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        if (!strAppOpenDate.equals(todayDate)){
            AppUtils.saveHomePopId(SplashScreenActivity.this,"");

            String appOpenDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            SharedPreferences pref = getSharedPreferences("AppOpenDate", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            if (appOpenDate != null) {
                editor.putString("AppOpenDate", appOpenDate);
            } else {
                editor.putString("AppOpenDate", "");
            }
            editor.apply();
        }



        // Read, add one, write back under TotalOpenApp. If the getter returns 0 for a fresh
        // install, the first launch stores 1, which is the threshold WebActivity checks.
        int totalOpenApp=AppUtils.getTotalOpenApp(SplashScreenActivity.this);
        totalOpenApp=totalOpenApp+1;
        SharedPreferences totalOpenPref = getSharedPreferences("TotalOpenApp", MODE_PRIVATE);
        SharedPreferences.Editor totalOpenEditor = totalOpenPref.edit();
        totalOpenEditor.putInt("TotalOpenApp", totalOpenApp);
        totalOpenEditor.apply();


        // Topics let server messages reach all installs, or only those on one release. The
        // versioned topic name is globalV followed by versionName exactly as declared.
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            FirebaseMessaging.getInstance().subscribeToTopic("globalV" + version);

            // If the package lookup fails, neither the versioned topic nor this value is written.
            SharedPreferences versionPref = getSharedPreferences("AppVersion", MODE_PRIVATE);
            SharedPreferences.Editor versionEditor = versionPref.edit();
            versionEditor.putString("AppVersion", version);

            versionEditor.apply();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // On failure only a warning is logged and any token saved earlier is left in place. On
        // success the new token replaces it.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("AAA", "getInstanceId failed", task.getException());
                            return;
                        }

                        String token = task.getResult().getToken();
                        AppUtils.saveDeviceToken(SplashScreenActivity.this,token);

                    }
                });

        // The listeners are bound to this activity, so they are removed once it stops and are not
        // called after that.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // A null result means the intent carried no link.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            if (deepLink != null) {
                                try {
                                    // The query becomes a map, the map becomes JSON, and Gson
                                    // fills ResponseModel fields whose names match the keys. For
                                    // example, ?referralCode=ab12&firstName=xy fills exactly those
                                    // two fields, and keys with no matching field are skipped.
                                    String json = new Gson().toJson(parseQueryParams(new URL(deepLink.toString())));
                                    ResponseModel responseModel = new Gson().fromJson(json, ResponseModel.class);

                                    // Each field is written to its own preferences file only when
                                    // AppUtils.isBlank does not report it blank. Otherwise the
                                    // value stored by an earlier link is kept.
                                    if (!AppUtils.isBlank(responseModel.referralCode)) {
                                        SharedPreferences pref = getSharedPreferences("ReferCode", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("ReferCode", responseModel.referralCode);

                                        editor.apply();
                                    }
                                    if (!AppUtils.isBlank(responseModel.firstName)) {
                                        SharedPreferences pref = getSharedPreferences("ReferName", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("ReferName", responseModel.firstName);

                                        editor.apply();
                                    }
                                } catch (UnsupportedEncodingException | MalformedURLException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    // A failed lookup is ignored, and launch continues without referral data.
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });


        // Fetching the advertising id blocks, so it runs on a background thread. onPostExecute
        // then saves the result back on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If Play services is missing or the fetch fails, idInfo stays null and the
                // NullPointerException from getId is caught. null then reaches saveAdId.
                String advertId = null;
                try {
                    advertId = idInfo.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                Log.v("AAAAA",""+advertId);
                return advertId;
            }

            @Override
            protected void onPostExecute(String advertId) {
                AppUtils.saveAdId(SplashScreenActivity.this,advertId);
            }
        }.execute();


        FirebaseMessaging.getInstance().subscribeToTopic("global");
        // With a network, MainActivity starts one second later, and finishAffinity closes this
        // activity and those below it in the task. Without a network, only the dialog is shown and
        // nothing navigates onward.
        if (AppUtils.isNetworkAvailable(SplashScreenActivity.this)) {
            new Handler().postDelayed(() -> {
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                finishAffinity();
            }, 1000);
        } else {
            AppUtils.showNotifyDialog(SplashScreenActivity.this, "Fantasy Expert",
                    "We can not detect any internet connectivity.Please check your internet connection and try again.");
        }
    }

    // Splits the URL's query string into decoded key/value pairs, keeping their order.
    public static Map<String, String> parseQueryParams(URL url) throws UnsupportedEncodingException {
        Map<String, String> queryParams = new LinkedHashMap<>();

        String query = url.getQuery();
        // No query string yields an empty map, not null.
        if (query == null) {
            return queryParams;
        }
        // An empty segment, as in a=1&&b=2, has no '=' and is skipped. A repeated key keeps its
        // last value but its first position, because LinkedHashMap does not reorder on put.
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx < 0) {
                continue;
            }
            // Only the first '=' splits, so a=b=c gives key a and value b=c. Decoding after the
            // split lets %26 and %3D appear inside values, and '+' decodes to a space.
            queryParams.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return queryParams;
    }
}
