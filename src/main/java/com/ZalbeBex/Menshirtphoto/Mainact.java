/*
 * Builds the app's home screen: two horizontal strips of 20 bundled background and suit images,
 * four tool tiles, a one-page pager, an overflow menu, a banner ad and an exit dialog. Taps write
 * static values in Const (fun, bgnav, val and the decoded bitmaps) and then start GalleryActivity
 * or CamActivity, so those fields carry the choice to the next screen and must be set before
 * startActivity. Some taps first show a loading dialog for 600 ms and then an interstitial, and
 * they continue to the target screen when the ad is dismissed, fails to show or was never loaded.
 * onCreate also asks for media and camera permissions, checks for an immediate app update, gathers
 * ad consent and starts the ads SDK once.
 */
package com.ZalbeBex.Menshirtphoto;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the interstitial, the countdown timer and both strip lists as instance state; the
 * anonymous listeners created in onCreate reach this state through Mainact.this.
 */
public class Mainact extends AppCompatActivity {

    /**
     * Tag for the warnings logged when the consent form or the consent update fails.
     */
    private static final String TAG = "ContentValues";

    /**
     * Most recently loaded interstitial. It is null until a load succeeds and is set back to null
     * when a load fails, so every show path checks it and navigates directly when it is null.
     */
    private InterstitialAd mInterstitialAd;
    private ViewPager viewPager3;
    /**
     * One timer shared by the tiles and both strips. Each tap cancels any pending countdown before
     * creating a new one, so a second tap within the delay replaces the first countdown instead of
     * adding another.
     */
    private CountDownTimer countDownTimer;
    private LinearLayout blur, mirror, menu, splash, sketch;
    private AdView adView;
    String status;

    // Declare a new ConsentInformation
    private ConsentInformation consentInformation;

    // Use an atomic boolean to initialize the Google Mobile Ads SDK and load ads once.
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Created in onCreate before checkUpdate runs, because checkUpdate and the snackbar action
     * both call it.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult and matched again in onActivityResult.
     */
    private static final int MY_REQUEST_CODE = 17326;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainact);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Both dimensions take the screen width, so the stored size is square: a screen 1080
        // pixels wide gives 1080 x 1080 whatever its height.
        MyApplication.VIDEO_HEIGHT = metrics.widthPixels;
        MyApplication.VIDEO_WIDTH = metrics.widthPixels;
        // Permissions are requested only when at least one in the set for this API level is
        // missing. The request is asynchronous, so the rest of onCreate runs without waiting for
        // the user's answer.
        if (!checkStoragePermission()) {
            requestStoragePermission();
        }
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The update query is asynchronous, and its result arrives later on a success listener.
        checkUpdate();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // requestConsentInfoUpdate is asynchronous: the first lambda runs after a successful
        // update and may show a form, and the second only logs the error.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            formError -> {
                                // This callback runs whether or not a form had to be shown. A
                                // non-null error is only logged, and the SDK still starts if the
                                // stored consent allows ads.
                                if (formError != null) {
                                    // Consent not obtained in current session.
                                    Log.w(TAG, String.format("%s: %s",
                                            formError.getErrorCode(), formError.getMessage()));
                                }
                                // Consent has been gathered. Ads can be loaded.
                                if (consentInformation.canRequestAds()) {
                                    // Initialize the Google Mobile Ads SDK.
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },

                requestConsentError -> {
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(), requestConsentError.getMessage()));
                }
        );

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            // Initialize the Google Mobile Ads SDK.
            initializeMobileAdsSdk();
        }
        // Empties the shared static list each time this screen is created.
        Const.listString.clear();
        // adView comes from activity_mainact, so setContentView must run before this lookup.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Starts loading the first interstitial now, so one may be ready by the time a tile or
        // strip item is tapped.
        initInterstitialAd();

        // Writes actslide = 1 on every create. apply saves in the background and does not block
        // onCreate.
        SharedPreferences.Editor edit = getSharedPreferences("MySharedPref", MODE_PRIVATE).edit();
        edit.putInt("actslide", 1);
        edit.apply();
        viewPager3 = findViewById(R.id.pager3);
        mirror = findViewById(R.id.mirror);
        blur = findViewById(R.id.blur);
        splash = findViewById(R.id.splash);
        sketch = findViewById(R.id.sketch);

        // The count of 1 means the pager holds a single page.
        ViewPagerAdapter1 viewPagerAda1 = new ViewPagerAdapter1(this.getSupportFragmentManager(), 1);
        viewPager3.setAdapter(viewPagerAda1);
        menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap and anchored to the menu view.
                PopupMenu popupMenu1 = new PopupMenu(Mainact.this, menu);
                popupMenu1.getMenuInflater().inflate(R.menu.activity_main_drawer, popupMenu1.getMenu());
                popupMenu1.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each case starts an external activity. Returning false afterwards tells
                        // the popup that this listener did not consume the click.
                        switch (item.getItemId()) {
                            case  R.id.nav_menu1:
                                // Shares the app's store address as plain text through a chooser,
                                // with the app name as the subject.
                                Intent intent2 = new Intent(Intent.ACTION_SEND);
                                intent2.setType("text/plain");
                                String shareSub = getString(R.string.app_name);
                                String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();
                                intent2.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                                intent2.putExtra(Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(intent2, "Choose"));
                                break;
                            case R.id.nav_menu2:
                                // Opens the publisher search in the store app and falls back to
                                // the web page when no app handles the market scheme.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                            "market://search?q=pub:" + getString(R.string.developer_account_link))));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                            "http://play.google.com/store/apps/developer?id=" +
                                                    getString(R.string.developer_account_link))));
                                }
                                break;
                            case R.id.nav_menu4:
                                try {
                                    // Any exception from opening the policy address is swallowed,
                                    // so a failed tap does nothing.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))));
                                } catch (Exception e) {
                                }
                                break;
                            case  R.id.nav_menu5:
                                // Opens this package's store listing, with the same web fallback
                                // as nav_menu2.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                            "http://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                popupMenu1.show();
            }
        });
        // rpb holds the background strip and rsuit the suit strip, and both scroll horizontally.
        rpb = findViewById(R.id.rpb);
        rsuit = findViewById(R.id.rsuit);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        rpb.setLayoutManager(linearLayoutManager1);
        rsuit.setLayoutManager(linearLayoutManager5);

        // The lists are filled before the adapters are created, so each adapter is built with a
        // populated list.
        loadBackgroundImages();
        loadSuitImages();

        backgroundAdapter = new bgs_port1(Mainact.this, backgroundItems);
        suitAdapter = new bgs_port5(Mainact.this, suitItems);
        // Each show method attaches its adapter and then sets the click listener on it, so the
        // adapters must exist before these calls.
        showBackgroundStrip();
        showSuitStrip();
        mirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mirror tile stores fun 1 and opens GalleryActivity only after the loading
                // dialog and the interstitial decision.
                Const.fun = 1;
                // The dialog cannot be dismissed by an outside touch, so it stays up until one of
                // the branches below cancels it.
                final Dialog addialog = new Dialog(Mainact.this);
                addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addialog.setContentView(R.layout.adsloading);
                addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                addialog.setCanceledOnTouchOutside(false);
                if (countDownTimer != null)
                    countDownTimer.cancel();
                // Runs for 600 ms with 50 ms ticks. onTick does nothing, so only the delay
                // matters.
                countDownTimer = new CountDownTimer(timerMilliseconds1, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // With an ad loaded, navigation waits for the ad to be dismissed or to
                        // fail to show. Without one, navigation happens at once and a new load
                        // starts.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(Mainact.this);
                            // Dismissal and show failure both open GalleryActivity and close the
                            // loading dialog.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Intent intent = new Intent(Mainact.this, GalleryActivity.class);
                                    startActivity(intent);
                                    addialog.cancel();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Intent intent = new Intent(Mainact.this, GalleryActivity.class);
                                    startActivity(intent);
                                    addialog.cancel();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Starts the next load as soon as this ad appears, so a later
                                    // tap can show a fresh ad.
                                    initInterstitialAd();
                                }
                            });
                        } else {
                            Intent intent = new Intent(Mainact.this, GalleryActivity.class);
                            startActivity(intent);
                            addialog.cancel();
                            initInterstitialAd();
                        }
                    }
                };
                countDownTimer.start();
                addialog.show();
            }
        });
        blur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blur (fun 2) and splash (fun 3) open GalleryActivity straight away, with no
                // dialog or ad step.
                Const.fun = 2;
                Intent intent = new Intent(Mainact.this, GalleryActivity.class);
                startActivity(intent);

            }
        });
        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.fun = 3;
                Intent intent = new Intent(Mainact.this, GalleryActivity.class);
                startActivity(intent);

            }
        });
        sketch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sketch stores fun 4 and follows the same dialog, ad and gallery path as mirror.
                Const.fun = 4;
                final Dialog addialog = new Dialog(Mainact.this);
                addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addialog.setContentView(R.layout.adsloading);
                addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                addialog.setCanceledOnTouchOutside(false);
                if (countDownTimer != null)
                    countDownTimer.cancel();
                countDownTimer = new CountDownTimer(timerMilliseconds1, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(Mainact.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Intent intent = new Intent(Mainact.this, GalleryActivity.class);
                                    startActivity(intent);
                                    addialog.cancel();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Intent intent = new Intent(Mainact.this, GalleryActivity.class);
                                    startActivity(intent);
                                    addialog.cancel();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    initInterstitialAd();
                                }
                            });
                        } else {
                            Intent intent = new Intent(Mainact.this, GalleryActivity.class);
                            startActivity(intent);
                            addialog.cancel();
                            initInterstitialAd();
                        }
                    }
                };
                countDownTimer.start();
                addialog.show();
            }
        });
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value, so the first caller sees false and initializes the SDK,
        // and any later call returns here. This covers both the early check in onCreate and the
        // consent callback.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);
    }

    /**
     * Starts the full-screen update flow only when an update is available and the immediate type
     * is allowed. Otherwise the result is ignored.
     */
    private void checkUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);
                    // Queries the status again right after the flow starts. The snackbar appears
                    // only if the update is already downloaded at that moment.
                    checkUpdateDownloaded();
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkUpdateDownloaded() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Only the DOWNLOADED status leads to the snackbar; any other status does nothing.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                notifyUser();
            }
        });
    }

    /**
     * The indefinite snackbar stays up until it is dismissed or its Install action calls
     * completeUpdate.
     */
    private void notifyUser() {
        Snackbar snackbar = Snackbar.make(findViewById(com.bumptech.glide.R.id.message),
                "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.gray));
        snackbar.show();
    }

    /**
     * Each call starts a new load. Success replaces mInterstitialAd and failure clears it, so the
     * last callback to arrive decides what is stored.
     */
    private void initInterstitialAd() {
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Twenty background resource ids; index k becomes item k in the background strip.
     */
    int[] backgroundDrawables = {
            R.drawable.walls71, R.drawable.walls72, R.drawable.walls73, R.drawable.walls74, R.drawable.walls75, R.drawable.walls76, R.drawable.walls77, R.drawable.walls78, R.drawable.walls79, R.drawable.walls80,
            R.drawable.walls81, R.drawable.walls82, R.drawable.walls83, R.drawable.walls84, R.drawable.walls85, R.drawable.walls86, R.drawable.walls87, R.drawable.walls88, R.drawable.walls89, R.drawable.walls90};

    /**
     * Twenty suit resource ids, used the same way for the suit strip.
     */
    int[] suitDrawables = {
            R.drawable.suit01, R.drawable.suit02, R.drawable.suit03, R.drawable.suit04, R.drawable.suit05, R.drawable.suit06, R.drawable.suit07, R.drawable.suit08, R.drawable.suit09, R.drawable.suit10,
            R.drawable.suit11, R.drawable.suit12, R.drawable.suit13, R.drawable.suit14, R.drawable.suit15, R.drawable.suit16, R.drawable.suit17, R.drawable.suit18, R.drawable.suit19,R.drawable.suit20};

    /**
     * Items built from backgroundDrawables and given to bgs_port1. The list starts empty for each
     * new activity instance.
     */
    private List<Object> backgroundItems = new ArrayList();
    private bgs_port1 backgroundAdapter;
    private RecyclerView rpb;

    private List<Object> suitItems = new ArrayList();
    private bgs_port5 suitAdapter;
    private RecyclerView rsuit;


    /**
     * Request code that identifies the permission prompt.
     */
    private final int STORAGE_PERMISSION_REQUEST = 1003;

    /**
     * From API 33 (TIRAMISU) the three media read permissions replace the external storage pair.
     * Camera is requested in both branches.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.CAMERA},
                    STORAGE_PERMISSION_REQUEST
            );
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    STORAGE_PERMISSION_REQUEST
            );
        }
    }

    /**
     * Returns true only when every permission for this API level is granted. A single missing one
     * makes the result false and triggers the request in onCreate.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
    }


    /**
     * Attaches the adapter to the background strip and then sets its click listener.
     */
    private void showBackgroundStrip() {
        rpb.setAdapter(backgroundAdapter);
        initBackgroundEvent();
    }

    private void showSuitStrip() {
        rsuit.setAdapter(suitAdapter);
        initSuitEvent();
    }

    /**
     * Suit taps increment the same static Const.Adcount as background taps, so both strips advance
     * one shared counter.
     */
    private void initSuitEvent() {
        suitAdapter.setOnItemClickListener(new bgs_port5.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int drawableId, int pos) {
                Const.Adcount++;
                // An ad is due on the second tap overall and on every multiple of
                // Const.Adcountdisplay. For example, with Adcountdisplay 3, taps 2, 3, 6 and 9
                // show the dialog, while taps 1, 4, 5, 7 and 8 go straight to the item.
                // Adcountdisplay must be nonzero for the modulo.
                if (Const.Adcount == 2 || Const.Adcount % Const.Adcountdisplay == 0) {
                    final Dialog addialog = new Dialog(Mainact.this);
                    addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addialog.setContentView(R.layout.adsloading);
                    addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    addialog.setCanceledOnTouchOutside(false);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(timerMilliseconds1, 50) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(Mainact.this);
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // drawableId is final, so these callbacks, which run
                                        // later, still open the suit that was tapped.
                                        addSuitItem(drawableId);
                                        addialog.cancel();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        initInterstitialAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        addSuitItem(drawableId);
                                        addialog.cancel();
                                    }
                                });
                            } else {
                                addSuitItem(drawableId);
                                addialog.cancel();
                                initInterstitialAd();
                            }
                        }
                    };
                    countDownTimer.start();
                    addialog.show();
                } else {
                    // Taps with no ad due skip the dialog and timer and open the item at once.
                    addSuitItem(drawableId);
                }
            }
        });
    }

    /**
     * Follows the same counter and ad steps as initSuitEvent but ends in addBackgroundItem.
     */
    private void initBackgroundEvent() {
        backgroundAdapter.setOnItemClickListener(new bgs_port1.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int drawableId, int pos) {
                Const.Adcount++;
                if (Const.Adcount == 2 || Const.Adcount % Const.Adcountdisplay == 0) {
                    final Dialog addialog = new Dialog(Mainact.this);
                    addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addialog.setContentView(R.layout.adsloading);
                    addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    addialog.setCanceledOnTouchOutside(false);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(timerMilliseconds1, 50) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(Mainact.this);
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        addBackgroundItem(drawableId);
                                        addialog.cancel();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        addBackgroundItem(drawableId);
                                        addialog.cancel();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        initInterstitialAd();
                                    }
                                });
                            } else {
                                addBackgroundItem(drawableId);
                                addialog.cancel();
                                initInterstitialAd();
                            }
                        }
                    };
                    countDownTimer.start();
                    addialog.show();
                } else {
                    addBackgroundItem(drawableId);
                }
            }
        });
    }

    /**
     * Called either directly or after the ad step, with the resource id of the tapped background.
     */
    private void addBackgroundItem(int drawableId) {
        // The static fields are written before startActivity so they are already in place when
        // CamActivity starts. This path sets bgnav 1 and val 0 and fills background_view;
        // addSuitItem sets bgnav 0 and val 3 and fills Suit_view.
        Const.bgnav = 1;
        Const.val = 0;
        Const.fun = 0;
        // BitmapFactory returns null when the drawable cannot be decoded, and the decode runs on the
        // main thread.
        Const.background_view = BitmapFactory.decodeResource(getResources(), drawableId);
        Intent intent = new Intent(Mainact.this, CamActivity.class);
        startActivity(intent);
    }

    private void addSuitItem(int drawableId) {
        Const.bgnav = 0;
        Const.val = 3;
        // Resets fun to 0, replacing any value from 1 to 4 left by a tool tile tap.
        Const.fun = 0;
        Const.Suit_view = BitmapFactory.decodeResource(getResources(), drawableId);
        Intent intent = new Intent(Mainact.this, CamActivity.class);
        startActivity(intent);
    }


    /**
     * If the list already holds at least 20 entries it is cleared first, so a repeat call yields
     * the same 20 items instead of 40. A shorter list is appended to.
     */
    private void loadBackgroundImages() {
        if (backgroundItems.size() >= backgroundDrawables.length) {
            backgroundItems.clear();
        }
        for (int k = 0; k < backgroundDrawables.length; k++) {
            Log.d("contdada " + k, "k:asasas " + backgroundDrawables[k]);
            // Each entry gets its index, a label and the resource id twice, in the order of
            // newMovie's constructor.
            this.backgroundItems.add(new newMovie(k, "Bgs", backgroundDrawables[k], backgroundDrawables[k]));
        }
    }

    private void loadSuitImages() {
        // Same rule as loadBackgroundImages: a full list is rebuilt rather than appended to.
        if (suitItems.size() >= suitDrawables.length) {
            suitItems.clear();
        }
        for (int k = 0; k < suitDrawables.length; k++) {
            Log.d("contdada " + k, "k:asasas " + suitDrawables[k]);
            this.suitItems.add(new newMovie(k, "suit", suitDrawables[k], suitDrawables[k]));
        }
    }

    /**
     * Returns a new Creations fragment for any position and reports noOfItems pages. With the
     * count of 1 from onCreate, only position 0 is requested.
     */
    public class ViewPagerAdapter1 extends FragmentStatePagerAdapter {
        int noOfItems;

        public ViewPagerAdapter1(FragmentManager supportFragmentManager, int noOfItems) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
            // state.
            super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.noOfItems = noOfItems;
        }

        @Override
        public Fragment getItem(int i) {
            return new Creations();
        }

        @Override
        public int getCount() {
            return this.noOfItems;
        }

        @Override
        public String getPageTitle(int i) {
            // Every page has the same title.
            return "Images";
        }
    }

    /**
     * Delay in milliseconds that each loading dialog stays up before the interstitial decision.
     * The mirror, sketch and both strip listeners all use it.
     */
    private long timerMilliseconds1 = 600;

    @Override
    public void onBackPressed() {
        // Back opens a confirmation dialog instead of leaving, because super.onBackPressed is not
        // called.
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.appclose);
        TextView title = dialog.findViewById(R.id.textView);
        title.setText("Do you exit this app?");
        title.setGravity(Gravity.CENTER);
        // Back or an outside touch cancels the dialog and keeps the app open.
        dialog.setCancelable(true);
        TextView btnok = dialog.findViewById(R.id.button);
        TextView btncancel = dialog.findViewById(R.id.button1);
        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK finishes the activity, removes its task and then ends the process itself.
                finishAndRemoveTask();
                finish();
                dialog.cancel();
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                dialog.cancel();
                finish();

            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves the home screen as it was.
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the update flow's request code together with RESULT_OK shows the toast. Cancelled
        // updates and other requests pass through super without a message.
        if (requestCode == MY_REQUEST_CODE && resultCode == RESULT_OK) {
            Toast.makeText(Mainact.this, "Update Success", Toast.LENGTH_LONG).show();
        }
    }
}
