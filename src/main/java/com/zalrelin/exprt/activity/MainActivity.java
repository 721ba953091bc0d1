/*
 * Runs the home screen. onCreate builds a custom action bar and drawer menu, hides the main layout
 * behind a progress bar and starts a LoadDataTask. showHomeData later takes a ResponseModel and
 * fills the screen from it: sport tabs chosen by "1" flags, the looping image slider, the stored
 * country, an optional home popup and an update dialog. The refreshing flag is shared between the
 * pull-to-refresh listener and showHomeData, so a new reload can start only after results have
 * been shown. Sharing runs through onShareClicked and shareImageOrText, which share plain text or
 * a locally cached image and hand uncached images to DownloadImageTask first.
 */
package com.zalrelin.exprt.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrelin.exprt.R;
import com.zalrelin.exprt.model.CategoryModel;
import com.zalrelin.exprt.model.ResponseModel;
import com.zalrelin.exprt.util.LoopingViewPager;
import com.zalrelin.exprt.util.NonSwipeableViewPager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AboutUsMenuDelay;
import unnamed.AppUtils;
import unnamed.BaseballFragment;
import unnamed.BasketballFragment;
import unnamed.CricketFragment;
import unnamed.EmailMenuDelay;
import unnamed.FootballFragment;
import unnamed.HockeyFragment;
import unnamed.KabaddiFragment;
import unnamed.NewsMenuDelay;
import unnamed.PrivacyMenuDelay;
import unnamed.SliderAdapter;
import unnamed.TermsMenuDelay;
import unnamed.TipsMenuDelay;
import unnamed.VolleyballFragment;
import unnamed.DownloadImageTask;
import unnamed.LoadDataTask;

public class MainActivity extends AppCompatActivity {
    public LinearLayout mainLayout;
    public LinearLayout contactUsMenu, privacyPolicyMenu, fantasyTipsMenu, aboutUsMenu, termsMenu, shareAppMenu, newsMenu;
    public LinearLayout bannerContainer;
    public NonSwipeableViewPager contentPager;
    public LoopingViewPager sliderPager;
    public RelativeLayout sliderLayout,profileLayout;
    public PageIndicatorView sliderIndicator;
    public TabLayout tabLayout;
    public TextView versionText;
    /**
     * Set by the first back press that finds the drawer closed and cleared by a runnable posted
     * two seconds later; while it is true, the next back press exits.
     */
    public boolean backPressedOnce = false;
    /**
     * Set by the pull-to-refresh listener before it starts a reload and cleared at the top of
     * showHomeData, so pulls in between start no second task.
     */
    public boolean refreshing = false;
    public ProgressDialog loadingDialog;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public CricketFragment cricketFragment;
    public KabaddiFragment kabaddiFragment;
    public BasketballFragment basketballFragment;
    public HockeyFragment hockeyFragment;
    public VolleyballFragment volleyballFragment;
    public BaseballFragment baseballFragment;
    public FootballFragment footballFragment;
    public DrawerLayout drawerLayout;
    /**
     * Static, so it outlives this instance. It is cleared in onCreate and set only after the tabs
     * are built in showHomeData, so it stays null until a response has been shown.
     */
    public static ResponseModel responseData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The title is turned off because the inflated actionbar_home view below carries its own
        // title text and the menu, news and channel icons.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        String title = getResources().getString(R.string.app_name);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_home, null);
        TextView mTitleTextView = mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setText(title);
        ImageView imgNavigation=mCustomView.findViewById(R.id.imgNavigation);
        ImageView imgNews=mCustomView.findViewById(R.id.imgNews);
        ImageView imgTelegram=mCustomView.findViewById(R.id.imgACTTele);
        imgNavigation.setImageResource(R.drawable.icon_menu);
        getSupportActionBar().setCustomView(mCustomView);
        // The lambda reads drawerLayout only when clicked, and by then the field has been assigned
        // later in onCreate.
        imgNavigation.setOnClickListener(view -> {
            try {
                drawerLayout.openDrawer(Gravity.LEFT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        imgNews.setOnClickListener(view -> {
            try {
                startActivity(new Intent(MainActivity.this, NewsListActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        imgTelegram.setOnClickListener(view -> {
            Uri uri = Uri.parse("https://telegram.me/examplechannel");
            Intent telegramIntent = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the viewer as a separate document in its own task and keep it out
            // of history. ActivityNotFoundException is caught for the case where no app handles
            // the link.
            telegramIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(telegramIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });

        sliderLayout = findViewById(R.id.loutSlider);
        profileLayout=findViewById(R.id.loutProfile);
        progressBar = findViewById(R.id.probrMain);
        aboutUsMenu = findViewById(R.id.MenuAboutUs);
        contactUsMenu = findViewById(R.id.menuContactUs);
        privacyPolicyMenu = findViewById(R.id.menuPrivacyPolicy);
        fantasyTipsMenu = findViewById(R.id.MenuFantacyTips);
        shareAppMenu = findViewById(R.id.menuShareApp);
        termsMenu = findViewById(R.id.menuTearms);
        newsMenu = findViewById(R.id.MenuNews);
        mainLayout = findViewById(R.id.loutMain);
        sliderIndicator = findViewById(R.id.pageIndicatorView);
        versionText = findViewById(R.id.txtAppVersion);
        CircleImageView profileImage=findViewById(R.id.imgPrfileImage);
        contentPager = findViewById(R.id.viewpager);
        sliderPager = findViewById(R.id.viewpagerSlider);
        swipeRefresh = findViewById(R.id.swipetoRefresh);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Reset because the field is static and may still hold a response shown by an earlier
        // instance of this activity.
        responseData = null;
        refreshing = false;
        tabLayout = findViewById(R.id.tabs);
        // The tabs mirror the pager's adapter, so no tabs appear until showHomeData sets one.
        tabLayout.setupWithViewPager(contentPager);
        // The progress bar stays visible and the main layout hidden until showHomeData reverses
        // both.
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        // The first load runs with refreshing still false. A pull during this load therefore
        // passes the guard and starts another task.
        new LoadDataTask(MainActivity.this);
        bannerContainer = findViewById(R.id.banner_container);
        // A banner is shown only when AppUtils reports an open count of at least 1. For 0 or
        // below, the container is hidden instead.
        if (AppUtils.getTotalOpenApp(MainActivity.this) >= 1) {
            AppUtils.showBannerAd(MainActivity.this, bannerContainer);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Because this checks the flag before setting it, repeated pulls while a load is
                // pending are ignored until showHomeData clears it.
                if (!refreshing) {
                    refreshing = true;
                    new LoadDataTask(MainActivity.this);
                }
            }
        });
        contactUsMenu.setOnClickListener(v -> {
            // The email intent is limited to a single mail package by setPackage and wrapped in a
            // chooser. If nothing can handle it, a toast is shown instead of a crash.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.setPackage("com.google.android.gm");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,"");
            emailIntent.putExtra(Intent.EXTRA_TEXT,"");
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(MainActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
            // 1000 ms after launching, this posts EmailMenuDelay with this activity. The Handler
            // is created on the click's thread, which is the main thread. The other menu items
            // follow the same pattern with their own runnable.
            new Handler().postDelayed(new EmailMenuDelay(MainActivity.this), 1000);
        });

        privacyPolicyMenu.setOnClickListener(v -> {
            // WebActivity receives the page to show through the "title" and "url" extras. The same
            // keys are used by the tips, terms and about entries below.
            Intent intent = new Intent(MainActivity.this, WebActivity.class);
            intent.putExtra("title", "Privacy Policy");
            intent.putExtra("url", "https://sites.google.com/view/example-app-privacy-policy/home");
            startActivity(intent);
            new Handler().postDelayed(new PrivacyMenuDelay(MainActivity.this), 1000);
        });

        fantasyTipsMenu.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, WebActivity.class);
            intent.putExtra("title", "Fantasy Tips");
            intent.putExtra("url", "https://sites.google.com/view/example-app-tips/home");
            startActivity(intent);
            new Handler().postDelayed(new TipsMenuDelay(MainActivity.this), 1000);
        });

        termsMenu.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, WebActivity.class);
            intent.putExtra("title", "Terms & Conditions");
            intent.putExtra("url", "https://sites.google.com/view/example-app-terms/home");
            startActivity(intent);
            new Handler().postDelayed(new TermsMenuDelay(MainActivity.this), 1000);
        });
        // The dialog is only built here, not shown. showHomeData dismisses it only if something
        // has shown it.
        loadingDialog = new ProgressDialog(MainActivity.this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        aboutUsMenu.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, WebActivity.class);
            intent.putExtra("title", "About Us");
            intent.putExtra("url", "https://sites.google.com/view/example-app-aboutus/home");
            startActivity(intent);
            new Handler().postDelayed(new AboutUsMenuDelay(MainActivity.this), 1000);
        });

        newsMenu.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, NewsListActivity.class);
            startActivity(intent);
            new Handler().postDelayed(new NewsMenuDelay(MainActivity.this), 1000);
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        try {
            boolean showDialogue = false;
            // The notification flag lives in its own preferences file. When it is true,
            // saveIsFromNotification is called with false before the stored payload is opened.
            SharedPreferences notificationPref = getSharedPreferences("IsFromnotification", MODE_PRIVATE);
            if (notificationPref != null) {
                showDialogue = notificationPref.getBoolean("IsFromnotification", false);
            }

            if (showDialogue) {
                AppUtils.saveIsFromNotification(MainActivity.this, false);
                CategoryModel ndata = null;
                try {

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    // The payload is JSON saved under "NDATA" in the default preferences. If
                    // reading or parsing throws, ndata stays null and openScreen still receives
                    // that null.
                    String notificationdata = sharedPreferences.getString("NDATA", "");
                    Gson gson = new Gson();
                    ndata = gson.fromJson(notificationdata, CategoryModel.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppUtils.openScreen(MainActivity.this, ndata);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends a load. It clears the refreshing flag, stops every loading indicator, shows the main
     * layout and rebuilds all content from the response. It must run on the main thread because it
     * touches views. It creates new fragments and a new adapter on every call, so a refresh
     * replaces the tabs instead of adding to them.
     */
    public void showHomeData(Activity context, ResponseModel response) {
        refreshing = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        // The country is saved only when it is not blank, so an empty value leaves the previous
        // one in the "Country" preferences.
        if (!AppUtils.isBlank(response.country)) {
            String countryName = response.country;
            SharedPreferences.Editor editor = context.getSharedPreferences("Country", Context.MODE_PRIVATE).edit();
            editor.putString("Country", countryName);
            editor.apply();
        }
        cricketFragment = new CricketFragment();
        footballFragment = new FootballFragment();
        volleyballFragment = new VolleyballFragment();
        baseballFragment = new BaseballFragment();
        kabaddiFragment = new KabaddiFragment();
        basketballFragment = new BasketballFragment();
        hockeyFragment = new HockeyFragment();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabPagerAdapter mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // A sport is added only when its flag is exactly "1". Null or any other value skips it,
        // and the order below fixes the tab order. For example, if only cricket and hockey are
        // "1", there are two tabs: cricket at 0 and hockey at 1.
        if (response.isCricket != null && response.isCricket.equals("1"))
            mTabPagerAdapter.addFragment(cricketFragment, " Cricket ");
        if (response.isFootbal != null && response.isFootbal.equals("1"))
            mTabPagerAdapter.addFragment(footballFragment, "football");
        if (response.isKabaddi != null && response.isKabaddi.equals("1"))
            mTabPagerAdapter.addFragment(kabaddiFragment, "kabaddi");
        if (response.isBasketbollList != null && response.isBasketbollList.equals("1"))
            mTabPagerAdapter.addFragment(basketballFragment, "Basketball");
        if (response.isHockey != null && response.isHockey.equals("1"))
            mTabPagerAdapter.addFragment(hockeyFragment, "hockey");
        if (response.isVolleyball != null && response.isVolleyball.equals("1"))
            mTabPagerAdapter.addFragment(volleyballFragment, "Volleyball");
        if (response.isBaseball != null && response.isBaseball.equals("1"))
            mTabPagerAdapter.addFragment(baseballFragment, "Baseball");

        // With 4 or more tabs, they scroll. With 3 or fewer, they share the width. Four flags set
        // to "1" gives MODE_SCROLLABLE.
        if (mTabPagerAdapter.getCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        contentPager.setAdapter(mTabPagerAdapter);
        // The first child of TabLayout is the strip that holds one view per tab. This runs after
        // setAdapter because setupWithViewPager creates the tabs from the adapter, and only then
        // can each tab's TextView get the Medium font from assets.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface typefaceMedium = Typeface.createFromAsset(getAssets(), "font/Medium.ttf");
                    ((TextView) tabViewChild).setTypeface(typefaceMedium);
                }
            }
        }
        responseData = response;
        // The slider is shown only when the list is non-empty. The indicator count equals the
        // slide count, and scroll callbacks move its position and offset.
        if (response.homeSlider != null && response.homeSlider.size() > 0) {
            sliderLayout.setVisibility(View.VISIBLE);
            SliderAdapter adapter = new SliderAdapter(context, response.homeSlider, true);
            sliderPager.setAdapter(adapter);
            sliderIndicator.setCount(response.homeSlider.size());
            sliderPager.setIndicatorPageChangeListener(new LoopingViewPager.ScrollListener() {
                @Override
                public void onScrolled(int position, float positionOffset) {
                    sliderIndicator.setProgress(position, positionOffset);
                }
            });
        } else {
            sliderLayout.setVisibility(View.GONE);
        }
        // The listener is attached here so it captures this response. Until the first showHomeData
        // call, the share entry has no listener.
        shareAppMenu.setOnClickListener(v -> {
            onShareClicked(response, v);
        });

        // The home popup is shown once per id, unless it is marked to show every time;
        // when it points to a package, it is only shown while that package is not installed.
        if (response.homeDiloage != null && !AppUtils.isBlank(response.homeDiloage.id)) {
            final CategoryModel data = response.homeDiloage;
            if (AppUtils.isBlank(data.isShowEverytime) || !data.isShowEverytime.equals("1")) {
                SharedPreferences homePopPref = context.getSharedPreferences("HomePopID", Context.MODE_PRIVATE);
                String shownPopId = homePopPref.getString("HomePopID", "");
                // The stored id defaults to "", so any non-blank id counts as not yet shown the
                // first time.
                if (!shownPopId.equals(response.homeDiloage.id)) {
                    String packagename = data.packagename;
                    if (!AppUtils.isBlank(packagename)) {
                        PackageManager pm = context.getPackageManager();
                        boolean appInstalled = false;
                        try {
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent, so appInstalled stays false only in that case. When the
                            // package is installed, the id is not saved, and the check runs again
                            // on the next load.
                            pm.getPackageInfo(packagename, 0);
                            appInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (!appInstalled) {
                            AppUtils.saveHomePopId(context, response.homeDiloage.id);
                            AppUtils.showHomePopup(context, data);
                        }
                    } else {
                        AppUtils.saveHomePopId(context, response.homeDiloage.id);
                        AppUtils.showHomePopup(context, data);
                    }
                }
            } else {
                // An id marked to show every time is still saved, but the stored value is never
                // checked on this path.
                AppUtils.saveHomePopId(context, response.homeDiloage.id);
                AppUtils.showHomePopup(context, data);
            }
        }

        // The version label is set only when the response carries appVersion. The comparison is an
        // exact string match, so "1.2" against an installed "1.2.0" still opens the update dialog.
        if (response.appVersion != null) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                versionText.setText("Version: " + version);
                if (!response.appVersion.equals(version)) {
                    AppUtils.showUpdateDialog(context, response.isForupdate, response.appUrl, response.updateMessage);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    public void onShareClicked(ResponseModel data, View v) {
        String imgUrl = null;
        String shareText = null;
        drawerLayout.closeDrawers();
        // With a share image on API 23 or higher and no storage write permission, this only
        // requests it with code 74 and returns, so nothing is shared on that tap.
        if (data.shareUrl != null && !data.shareUrl.isEmpty()) {
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 74);
                return;
            }
            imgUrl = data.shareUrl;
            shareText = data.shareMessage;

        } else {
            // An empty URL sends shareImageOrText down its text-only branch.
            imgUrl = "";
            shareText = data.shareMessage;

        }
        shareImageOrText(MainActivity.this, imgUrl, shareText);
    }

    /**
     * Shares either text alone or a cached image with text. An image is shared only once its file
     * exists in the local folder; otherwise this call hands the download to DownloadImageTask and
     * returns without starting a share.
     */
    public void shareImageOrText(Activity context, String imgUrl, String shareText) {

        Intent mShareIntent;

        if (imgUrl.trim().length() > 0) {
            Uri imageUri;
            // The cache folder sits under the external storage root and is created on demand.
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Fantasy11/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            final File file;
            // The file name is the last path segment, with ".png" appended unless it already ends
            // in .png, .jpg or .gif. For example, "x/banner.jpg" stays "banner.jpg", "x/banner"
            // becomes "banner.png", and "x/pic.jpeg" becomes "pic.jpeg.png".
            String[] arr = imgUrl.trim().split("/");
            String fileExtension, addedExtension;
            if (arr[arr.length - 1].contains(".")) {
                fileExtension = arr[arr.length - 1].substring(arr[arr.length - 1].lastIndexOf("."));
            } else {
                fileExtension = "";
            }

            if (fileExtension.equals(".png") || fileExtension.equals(".jpg") ||
                    fileExtension.equals(".gif")) {
                addedExtension = "";
            } else {
                addedExtension = ".png";
            }
            file = new File(folder, arr[arr.length - 1] + addedExtension);

            // If there is no network, nothing is downloaded and nothing is shared. The download
            // task receives the target file, URL and text.
            if (!file.exists()) { // download the image first
                if (AppUtils.isNetworkAvailable(context)) {
                    new DownloadImageTask(context, file, imgUrl, "", shareText).execute();
                }
                return;
            }
            try {
                mShareIntent = new Intent(Intent.ACTION_SEND);
                // From Android N on, a plain file URI given to another app throws, so the file is
                // exposed through FileProvider. The authority is this package name, and read
                // access is granted to the receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageUri = FileProvider.getUriForFile(
                            context.getApplicationContext(),
                            context.getPackageName(), file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                mShareIntent.setType("image/*");
                // This overrides the previous type. It picks image/gif when ".gif" appears
                // anywhere in the URL, including in a query string.
                mShareIntent.setType(imgUrl.contains(".gif") ? "image/gif" : "image/*");
                mShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                mShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Fantasy Expert");
                mShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // Both branches wrap the intent in a chooser, and any failure while building it
                // returns without sharing.
                mShareIntent = Intent.createChooser(mShareIntent, "Share");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            try {
                mShareIntent = new Intent(Intent.ACTION_SEND);
                mShareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                mShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                mShareIntent.setType("text/plain");
                mShareIntent = Intent.createChooser(mShareIntent, "Share");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            context.startActivity(mShareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        // An open drawer is closed without arming exit, so leaving always takes two presses with
        // the drawer shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            backPressedOnce = true;
            Toast.makeText(MainActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 74 matches the request in onShareClicked. A denial only shows a toast, and a grant
        // does not resume the share.
        if (requestCode == 74) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both at once, so a
     * position gives the matching page and title.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * All additions happen in showHomeData before setAdapter is called. The adapter never
         * calls notifyDataSetChanged, so adding pages later would leave the pager out of step with
         * the lists.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
