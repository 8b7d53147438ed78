/*
 * Shows an AdMob adaptive banner in a host FrameLayout and keeps retrying it across a list of ad
 * unit IDs. A constructor finds the frame and calls initialize, which registers the object as a
 * lifecycle observer, resolves the unit ID list (optionally a persisted test group's day-specific
 * pair), sizes the banner to the screen width and starts loadAd unless the user is ad-free. loadAd
 * rebuilds the AdView each time. Its listener either caps the frame height after a load, or moves
 * to the next unit ID after a failure, falling back to delayed retries. onDestroy clears pending
 * retries and destroys the view.
 */
package com.elvalia.adlib;

import com.elvalia.adlib.formats.banner.controller.AdMobDayGroup;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.elvalia.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Random;

public class AdBanner implements LifecycleObserver {

    /**
     * Replaced on every loadAd call; the previous instance is destroyed first.
     */
    public AdView adView;
    public FrameLayout frameLayout;
    public AdSize adSize;
    /**
     * Created on the constructing thread, so retries run on that thread's looper.
     */
    public Handler handler = new Handler();
    /**
     * Consecutive failures in the current pass; reset to zero when a pass ends.
     */
    public int failCount = 0;
    /**
     * Counts delayed 15-second retries; it is only ever incremented, so one instance schedules at
     * most two.
     */
    public int reloadCount = 0;

    /**
     * Index into adUnitIds for the next request; wraps modulo the array length.
     */
    public int unitIndex = 0;
    public Runnable retryRunnable;
    public String[] adUnitIds;
    /**
     * Default waterfall of eight string resources, tried in this order after each failure.
     */
    public static final int []BANNER_AD_IDS = new int[]{
            R.string.banner_ad_id_highest,
            R.string.banner_ad_id_high,
            R.string.banner_ad_id_manual_hm,
            R.string.banner_ad_id_manual_hm2,
            R.string.banner_ad_id_mid,
            R.string.banner_ad_id_manual_ml,
            R.string.banner_ad_id_manual_ml2,
            R.string.banner_ad_id_low
    };

    /**
     * Seven rows of highest/high pairs; getBannerIdsForGroup picks a row by day index and puts it
     * in slots 0 and 1.
     */
    public static final int [][]DAY_TEST_A_IDS = new int[][]{
            {R.string.banner_day_test_a_1_highest,R.string.banner_day_test_a_1_high},
            {R.string.banner_day_test_a_2_highest,R.string.banner_day_test_a_2_high},
            {R.string.banner_day_test_a_3_highest,R.string.banner_day_test_a_3_high},
            {R.string.banner_day_test_a_4_highest,R.string.banner_day_test_a_4_high},
            {R.string.banner_day_test_a_5_highest,R.string.banner_day_test_a_5_high},
            {R.string.banner_day_test_a_6_highest,R.string.banner_day_test_a_6_high},
            {R.string.banner_day_test_a_7_highest,R.string.banner_day_test_a_7_high}
    };

    public static final int [][]DAY_TEST_B_IDS = new int[][]{
            {R.string.banner_day_test_b_1_highest,R.string.banner_day_test_b_1_high},
            {R.string.banner_day_test_b_2_highest,R.string.banner_day_test_b_2_high},
            {R.string.banner_day_test_b_3_highest,R.string.banner_day_test_b_3_high},
            {R.string.banner_day_test_b_4_highest,R.string.banner_day_test_b_4_high},
            {R.string.banner_day_test_b_5_highest,R.string.banner_day_test_b_5_high},
            {R.string.banner_day_test_b_6_highest,R.string.banner_day_test_b_6_high},
            {R.string.banner_day_test_b_7_highest,R.string.banner_day_test_b_7_high}
    };

    public static final int [][]DAY_TEST_C_IDS = new int[][]{
            {R.string.banner_day_test_c_1_highest,R.string.banner_day_test_c_1_high},
            {R.string.banner_day_test_c_2_highest,R.string.banner_day_test_c_2_high},
            {R.string.banner_day_test_c_3_highest,R.string.banner_day_test_c_3_high},
            {R.string.banner_day_test_c_4_highest,R.string.banner_day_test_c_4_high},
            {R.string.banner_day_test_c_5_highest,R.string.banner_day_test_c_5_high},
            {R.string.banner_day_test_c_6_highest,R.string.banner_day_test_c_6_high},
            {R.string.banner_day_test_c_7_highest,R.string.banner_day_test_c_7_high}
    };


    public AdBanner(final AppCompatActivity activity, FrameLayout fl) {
        // With a null activity nothing is initialized and no ad is requested.
        if (activity == null) {
            return;
        }

        WeakReference<AppCompatActivity> bannerHolderActivity = new WeakReference<>(activity);

        frameLayout = fl;
        initialize(bannerHolderActivity.get());
    }

    public AdBanner(final AppCompatActivity activity, int fl) {
        if (activity == null) {
            return;
        }

        WeakReference<AppCompatActivity> bannerHolderActivity = new WeakReference<>(activity);

        // If the view is missing, frameLayout stays null.
        frameLayout = (FrameLayout) bannerHolderActivity.get().findViewById(fl);
        if (frameLayout != null) {
            frameLayout.bringToFront();
        }

        initialize(bannerHolderActivity.get());
    }

    // Runs the runnable 700 ms after the view's next pre-draw pass
    public static void addPreDrawCallback(final View view, final Runnable runnable) {
        // The listener removes itself on the first pre-draw pass, so the runnable is posted only
        // once, and it returns true so that pass still draws.
        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view != null && runnable != null) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    new Handler().postDelayed(runnable, 700);
                }

                return true;
            }
        };
        // With a null view no listener is registered and the runnable never runs.
        if (view != null && view.getViewTreeObserver() != null) {
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

    }

    public static void runWhenDrawn(View view, Runnable r) {
        addPreDrawCallback(view, r);
    }

    public final void loadAd(final Activity activity) {

        Log.e("BannerHelper", "loadAd");

        final WeakReference<Activity> bannerHolderActivityReference = new WeakReference<>(activity);

        // Tears down the previous banner before a new one is built.
        destroyAdView();

        if (bannerHolderActivityReference.get() == null) {
            return;
        }

        // Without resolved IDs no view is created and nothing is requested.
        if (adUnitIds == null || adUnitIds.length == 0) {
            return;
        }

        adView = new AdView(bannerHolderActivityReference.get());
        adView.setAdSize(adSize);
        // Clears the old banner from the frame so only the new AdView remains, centred at full
        // width.
        frameLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(adView, layoutParams);
        adView.setAdUnitId(adUnitIds[unitIndex]);

        AdRequest adRequest = new AdRequest.Builder().build();

        String adUnitId = adView.getAdUnitId();
        // An empty resolved ID falls back to the admob_id resource.
        boolean adUnitIdNullOrEmpty = adUnitId == null || adUnitId.isEmpty();
        if (adUnitIdNullOrEmpty) {
            adView.setAdUnitId(bannerHolderActivityReference.get().getString(R.string.admob_id));
        }

        adView.setAdListener(new AdListener() {

            // Caps the frame height once the loaded banner is about to be drawn
            @Override
            public void onAdLoaded() {
                Log.e("BannerHelper", "onAdLoaded ");
                runWhenDrawn(adView, () -> {
                    if (adView != null)
                        Log.e("BannerHelper", "runJustBeforeBeingDrawn " + "banner ad height = " + adView.getHeight());

                    if (frameLayout != null)
                        Log.e("BannerHelper", "runJustBeforeBeingDrawn " + "frame ad height = " + frameLayout.getHeight());


                    // Frames taller than 1.9 times the banner are shrunk to the banner height. For
                    // example, with a 150 px banner a 300 px frame exceeds 285 and becomes 150,
                    // while a 280 px frame is left alone.
                    int ADAPTIVE_BANNER = adSize.getHeightInPixels(bannerHolderActivityReference.get());
                    Log.e("BannerHelper", "ADAPTIVE_BANNER " + ADAPTIVE_BANNER);
                    if (ADAPTIVE_BANNER > 0 &&
                            frameLayout != null &&
                            frameLayout.getHeight() > 1.9f * ADAPTIVE_BANNER) {
                        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                        params.height = ADAPTIVE_BANNER;
                        frameLayout.setLayoutParams(params);
                        Log.e("BannerHelper", "forced the height");
                    }

                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e("BannerHelper", "onAdFailedToLoad " + error.getCode());

                Log.e("BannerHelper", "bannerFailCount " + failCount);
                // Each failure moves to the next ID and reloads at once. From index 0, eight
                // failures walk indices 1 through 7 and back to 0. The ninth failure ends the
                // pass.
                if (failCount < 8) {
                    unitIndex = (unitIndex + 1) % adUnitIds.length;

                    loadAd(bannerHolderActivityReference.get());

                    // Incremented after loadAd returns; that call only builds the view and queues
                    // the request, so the count is updated before the next callback can read it.
                    failCount++;
                } else {
                    Log.e("BannerHelper", "banner will be requested again after 15 seconds");
                    // A new pass starts again from the first, highest-priority ID.
                    unitIndex = 0;
                    failCount = 0;

                    if (reloadCount < 2) {
                        reloadCount++;
                        // The retry goes through retryRunnable, which initialize sets after its
                        // first load.
                        handler.postDelayed(retryRunnable, 15_000);
                    }

                }


            }
        });
        adView.loadAd(adRequest);


    }

    /**
     * Runs because initialize added this object as an observer of the activity's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (handler != null) {
            // Drops any pending 15-second retry so no load starts after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        destroyAdView();
    }

    public void destroyAdView() {
        // adView is not cleared, so later calls destroy the same instance again.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
    }

    public final String[] resolveAdUnitIds(Activity activity) {
        WeakReference<Activity> bannerHolderActivityReference = new WeakReference<>(activity);

        // The default list is used unless the banner_day_test resource flag is true.
        int[] adUnitIntIds = BANNER_AD_IDS;

        if (bannerHolderActivityReference.get().getResources().getBoolean(R.bool.banner_day_test)) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(bannerHolderActivityReference.get());

            int group = prefs.getInt("banner_group_key", AdMobDayGroup.NOT_SET.getValue());
            // A value of zero or below means no group is stored. A random group from 1 to 3 is
            // drawn and saved, so the user keeps the same group on later launches.
            if (group <= 0) {
                group = new Random().nextInt(3) + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("banner_group_key", group);
                editor.apply();
            }

            adUnitIntIds = getBannerIdsForGroup(AdMobDayGroup.fromValue(group));

            Log.e("BannerHelper", "banner admobtestGroup " + group);
        }

        // Turns resource IDs into actual unit ID strings, in the same order.
        String[] adUnitIds1 = new String[adUnitIntIds.length];
        for (int x = 0; x < adUnitIntIds.length; x++) {
            adUnitIds1[x] = bannerHolderActivityReference.get().getString(adUnitIntIds[x]);
        }

        return adUnitIds1;
    }


    public final void initialize(final AppCompatActivity activity) {
        WeakReference<AppCompatActivity> bannerHolderActivityReference = new WeakReference<>(activity);
        // Must be registered before any load so onDestroy always cancels retries.
        bannerHolderActivityReference.get().getLifecycle().addObserver(this);

        adUnitIds = resolveAdUnitIds(bannerHolderActivityReference.get());

        Display display = bannerHolderActivityReference.get().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;

        float density = outMetrics.density;
        // The adaptive size expects density-independent width, for example 1080 px at density 2.75
        // gives 392.
        int adWidth = (int) (widthPixels / density);

        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(bannerHolderActivityReference.get(), adWidth);

        // Ad-free users get no request, but IDs, size and the retry runnable are still set up.
        if (!Utils.isAdFree(bannerHolderActivityReference.get()))
            loadAd(bannerHolderActivityReference.get());
        retryRunnable = () -> loadAd(bannerHolderActivityReference.get());

    }

    public static int[] getBannerIdsForGroup(AdMobDayGroup group) {
        // Rows in the day-test arrays run 0 to 6, so this index must stay in that range.
        int position = AdUtil.getDayIndex(group);

        // Works on a copy so the shared BANNER_AD_IDS array is never modified.
        int[] bannerIds = new int[BANNER_AD_IDS.length];
        System.arraycopy(BANNER_AD_IDS, 0, bannerIds, 0, BANNER_AD_IDS.length);

        if (group == AdMobDayGroup.GROUP_A) {
            bannerIds[0] = DAY_TEST_A_IDS[position][0];
            bannerIds[1] = DAY_TEST_A_IDS[position][1];
        } else if (group == AdMobDayGroup.GROUP_B) {
            bannerIds[0] = DAY_TEST_B_IDS[position][0];
            bannerIds[1] = DAY_TEST_B_IDS[position][1];
        } else if (group == AdMobDayGroup.GROUP_C) {
            bannerIds[0] = DAY_TEST_C_IDS[position][0];
            bannerIds[1] = DAY_TEST_C_IDS[position][1];
        }

        return bannerIds;
    }
}
