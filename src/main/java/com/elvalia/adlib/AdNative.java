/*
 * Loads a native ad through the Google Mobile Ads SDK from a waterfall of eight price-floor ad
 * units, binds it into an inflated NativeAdView and places it in a container view of the host
 * activity. setup picks image-height dimensions from the screen ratio, applies a remote floor
 * order to currentAds and starts the first request. loadAd walks currentAds from its last, highest
 * entry downward as adIdIndex grows, onAdFailedToLoad advances or stops that walk, and onAdOpened
 * rebuilds the floor list around whichever unit filled. The instance observes the activity
 * lifecycle, refreshing after impressions and after long pauses and clearing its handler on
 * destroy. SDK and handler callbacks read and write the same fields (failCount, adIdIndex,
 * priorityIndex, currentAds, unifiedAd) with no synchronization.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.elvalia.adlib.AdUtil.AdUnit;
import com.elvalia.ads.FanLinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adsupport.AdEventTracker;
import adsupport.Dimens;
import adsupport.Ids;
import adsupport.Strings;

/**
 * Registered as a lifecycle observer in setup, so onResume and onDestroy follow the host activity;
 * one instance serves the single container held in containerId.
 */
public class AdNative implements DefaultLifecycleObserver {

    /**
     * Optional; gets onFailed on every failed request and onShown on every load, in both cases
     * before the activity reference is checked.
     */
    public AdListener adListener;

    /**
     * Copied from adIdIndex when a request starts, so impression and load reports keep using it
     * even if a failure later moves adIdIndex on.
     */
    public int priorityIndex; // index of the ad unit used for the current request
    public int containerId;
    public NativeAd unifiedAd;
    /**
     * Pixel cap for the media view height, computed once in setup by getAdHeight; populateAdView
     * uses it when the media has no usable aspect ratio and as an upper bound otherwise.
     */
    public int maxHeight;
    /**
     * Four dimension ids indexed by screen-ratio bucket, 0 for the lowest ratios up to 3 for the
     * tallest screens; setup picks one of the three static tables below before getAdHeight reads
     * it.
     */
    public int[] dimenIds;
    public static final int[] extraDimenBackIds = {
            Dimens.admob_native_ad_image_extra_dimen_1_back,
            Dimens.admob_native_ad_image_extra_dimen_2_back,
            Dimens.admob_native_ad_image_extra_dimen_3_back,
            Dimens.admob_native_ad_image_extra_dimen_4_back
    };
    public static final int[] extraDimenIds = {
            Dimens.admob_native_ad_image_extra_dimen_1,
            Dimens.admob_native_ad_image_extra_dimen_2,
            Dimens.admob_native_ad_image_extra_dimen_3,
            Dimens.admob_native_ad_image_extra_dimen_4
    };
    public static final int[] smallDimenIds = {
            Dimens.admob_native_ad_image_small_dimen_1,
            Dimens.admob_native_ad_image_small_dimen_2,
            Dimens.admob_native_ad_image_small_dimen_3,
            Dimens.admob_native_ad_image_small_dimen_4
    };

    /**
     * Adapter class name of the last shown ad; stays null until showNativeAd sees response info,
     * and scheduleFanTimeout only acts when it contains "facebook".
     */
    public String mediationAdapterName = null;
    /**
     * Cached in default shared preferences after the first check, so later instances reuse the
     * first result even if the display changes.
     */
    public boolean hasSoftKeys = false;
    /**
     * Holds the start time of the current request cycle until onAdLoaded turns it into the elapsed
     * milliseconds reported with the load.
     */
    public long requestTime;
    /**
     * Starts at construction time, so the hour check in onResume cannot pass during setup, while
     * refreshRunnable is still null.
     */
    public long lastLoadTime = System.currentTimeMillis();
    /**
     * Assigned at the end of setup; posted 60 seconds after each impression and on resume after an
     * hour without a load.
     */
    public Runnable refreshRunnable;
    public ReadyListener readyListener;
    /**
     * Bound to the looper of the thread that constructs this object; visibility polls, refreshes
     * and failure retries are posted here and all removed in onDestroy.
     */
    public final Handler handler = new Handler();

    /**
     * Consecutive failures since the last successful load; onAdOpened resets it to 0 and the
     * waterfall stops advancing once it reaches 8.
     */
    public int failCount = 0;
    /**
     * Waterfall position counted from the top: 0 selects currentAds[7], the highest floor, and 7
     * selects currentAds[0], the free unit.
     */
    public int adIdIndex = 0;
    /**
     * Number of 15-second retries already scheduled after the waterfall ran out; at most 2 are
     * posted over the object's life, as nothing resets it.
     */
    public int retryCount = 0;
    /**
     * allAds index of the unit that filled last time, -1 before any fill; buildAdList compares
     * against it to choose its window shape.
     */
    public int lastAdIndex = -1;

    /**
     * Applied to headline and body text unless it equals the keep-layout value checked in
     * populateAdView.
     */
    public int textColor;
    /**
     * Layout resource inflated for each shown ad; its root must be a NativeAdView because
     * showNativeAd casts it.
     */
    public final int layoutId;

    /**
     * Fixes the rectangle flag to false, so the small dimension table is never chosen from here,
     * and shows the first ad as soon as it loads.
     */
    public AdNative(@NonNull AppCompatActivity activity, int containerId, int layoutId, boolean isBackPressed, int textColor) {
        this.textColor = textColor;
        final boolean isRectangle = false;
        this.layoutId = layoutId;
        final boolean shouldLoadWhenAdLoaded = true;
        setup(activity, containerId, isBackPressed, isRectangle, shouldLoadWhenAdLoaded);
    }

    /**
     * Run via refreshRunnable; resets the request clock so the next reported load time counts from
     * this refresh, and always shows the result. A collected activity makes reloadAd return at its
     * null check.
     */
    private void refresh (final WeakReference<AppCompatActivity> activityWeakReference) {
        requestTime = System.currentTimeMillis();
        reloadAd(activityWeakReference.get());
    }//refresh

    /**
     * Polls every 500 ms until the ad view is attached and visible, then calls scheduleFanTimeout
     * once and stops.
     */
    private void checkVisibility(final View adView) {

        if (adView.isShown()) {
            scheduleFanTimeout(adView);
        } else {
            scheduleVisibilityCheck(adView);
        }
    }//checkVisibility

    /**
     * Posted by the 15-second retry; the flag reaches loadAd as its show-on-load argument, and a
     * collected activity makes loadAd return at its null check.
     */
    private void loadAdFromReference(final WeakReference<AppCompatActivity> activityWeakReference, final boolean isRectangle) {
        loadAd(activityWeakReference.get(), isRectangle);
    }//loadAdFromReference

    /**
     * Clears the pending flag once the delay set in scheduleFanTimeout has passed, whether or not
     * the view is still attached.
     */
    public static void onFanTimeout(final FanLinearLayout layout, final View adView) {
        layout.timeoutPending = false;
        Log.e("AdNative", "FAN_TIMEOUT " + AdUtil.getFanTimeout(adView.getContext()));
    }//onFanTimeout

    /**
     * Set in onUnifiedAdLoaded as the ad's paid-event listener, so it runs with the AdValue of
     * each paid event and forwards it with the unit id and adapter class name.
     */
    private void onAdClicked(final WeakReference<AppCompatActivity> activityWeakReference, final String adUnitId, AdValue info) {

        // The literal string "null" is reported when the response info is missing.
        String mediator = "null";
        if (unifiedAd != null && unifiedAd.getResponseInfo() != null) {
            mediator = unifiedAd.getResponseInfo().getMediationAdapterClassName();
        }//if

        AdEventTracker.track(activityWeakReference.get(), info);
        AdUtil.reportAdClick(activityWeakReference.get(), "native", adUnitId, mediator, info);
    }//onAdClicked

    /**
     * AdLoader callback with the filled ad; when showing is deferred, the ad waits in unifiedAd
     * and only readyListener is told, so showNativeAd must be called later.
     */
    private void onUnifiedAdLoaded(final WeakReference<AppCompatActivity> activityWeakReference, final String adUnitId, final boolean shouldImmediatelyShowAdView, NativeAd unifiedNativeAd) {
        unifiedAd = unifiedNativeAd;

        // Registered per ad, so each refreshed ad reports under the unit id it was requested with.
        unifiedAd.setOnPaidEventListener(info -> onAdClicked(activityWeakReference, adUnitId, info));

        if (shouldImmediatelyShowAdView) {
            showNativeAd(activityWeakReference.get());
        } else {
            if (readyListener != null) readyListener.onReady();
        }
    }//onUnifiedAdLoaded

    /**
     * Hides the container and destroys the current ad; unifiedAd still holds the destroyed object
     * afterwards.
     */
    public void hideAd(@NonNull Activity activity) {
        final View containerView = activity.findViewById(containerId);

        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }

        if (unifiedAd == null) return;
        unifiedAd.destroy();
    }//hideAd

    /**
     * Order matters: lifecycle registration, then the remote floor order so the first request uses
     * it, then soft-key detection and the dimension table, both read by getAdHeight, then the
     * request, and refreshRunnable last.
     */
    public final void setup(
            final AppCompatActivity activity,
            final int containerId,
            final boolean back,
            final boolean isRectangle,
            boolean shouldImmediatelyShowAdView) {
        activity.getLifecycle().addObserver(this);

        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() == null) return;
        applyRemoteOrder(AdUtil.getRemoteNativeOrder(activityWeakReference.get()));

        // getSize reports the app-usable area, so the ratio below reflects the space left after
        // system bars.
        final Display display = activityWeakReference.get().getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);
        this.containerId = containerId;

        int width = point.x;
        int height = point.y;

        final SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(activityWeakReference.get());
        // Detection runs once per app data; afterwards the stored value is used, defaulting to
        // true if the flag exists but the value does not.
        if (sPref.getBoolean("hasSoftKeyChecked", false)) {
            hasSoftKeys = sPref.getBoolean("hasSoftKeys", true);
            Log.e("AdNative", "from prefs hasSoftKeys " + hasSoftKeys);
        } else {
            final SharedPreferences.Editor editor = sPref.edit();
            hasSoftKeys = hasSoftKeys(display);
            editor.putBoolean("hasSoftKeyChecked", true);
            editor.putBoolean("hasSoftKeys", hasSoftKeys);
            editor.apply();
        }

        dimenIds = extraDimenIds;
        if (back) {
            dimenIds = extraDimenBackIds;
        }

        // Checked after back, so the small table wins when both flags are true.
        if (isRectangle) {
            dimenIds = smallDimenIds;
        }

        // Example: a 1080 x 1920 portrait screen gives 1.7777, which getAdHeight puts in bucket 2;
        // in landscape the ratio drops below 1 and lands in bucket 0.
        float screenRatio = (float) height / width;
        Log.e("AdNative", "screenRatio " + screenRatio);
        Log.e("AdNative", "hasSoftKeys " + hasSoftKeys);

        maxHeight = getAdHeight(activityWeakReference.get(), screenRatio, back);
        Log.e("AdNative", "max height " + maxHeight);

        requestTime = System.currentTimeMillis();
        // The show flag passes through loadAd into onUnifiedAdLoaded.
        requestAd(activityWeakReference.get(), shouldImmediatelyShowAdView);

        // Refers to the activity only through the weak reference, so a pending refresh does not
        // hold it.
        refreshRunnable = () -> refresh(activityWeakReference);
    }//setup

    public void scheduleVisibilityCheck(final View adView) {

        // Uses the shared handler, so onDestroy cancels any pending poll.
        handler.postDelayed(() -> checkVisibility(adView), 500);
    }//scheduleVisibilityCheck

    /**
     * Waterfall step after a failed request; shouldRestart is the show-on-load flag carried into
     * the next loadAd.
     */
    public void onAdFailedToLoad(
            @NonNull AppCompatActivity activity,
            LoadAdError adRequestError,
            boolean shouldRestart) {
        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() == null) return;

        Log.e("AdNative", "nativeFailCount " + failCount);

        // The unit loadAd just requested, as long as adIdIndex has not changed since; the same 7 -
        // adIdIndex position for the eight-entry list.
        AdUnit ad = currentAds.get(currentAds.size() - 1 - adIdIndex);

        Log.e("AdNative", "price: " + ad.price);
        Log.e("AdNative", "onAdFailedToLoad " + adRequestError.toString());

        // Trace with every unit failing from adIdIndex 0: each failure adds one to failCount and
        // moves one floor down, so the free unit at adIdIndex 7 is tried with failCount 7; its
        // failure raises failCount to 8 and no further request is made.
        if (failCount < 8) {
            // A failing free unit ends the walk without counting when fewer than 7 failures came
            // before it, for example a refresh starting at adIdIndex 3 reaches it with failCount
            // 4.
            if (failCount < 7 && ad.price == 0) {
                Log.e("AdNative", "failed ad, stopped asking");
                return;
            }

            failCount++;
            if (failCount < 8) {
                // The modulus is the list length, 8, so the index wraps from 7 back to 0 instead
                // of leaving the list.
                adIdIndex = (adIdIndex + 1) % (AdNative.this.getPriorityArray().length);
                loadAd(activityWeakReference.get(), shouldRestart);
            }
        } else {
            // Reached only when a later request fails after failCount is already 8, since only a
            // successful load resets the count.
            Log.e("AdNative", "native ad will be requested again after 15 seconds.");

            // Points the retry at currentAds[0], the free unit.
            adIdIndex = 7;
            if (retryCount < 2) {
                retryCount++;
                if (handler != null) {
                    // A collected activity turns the retry into a no-op, and onDestroy removes it
                    // if still pending.
                    handler.postDelayed(() -> loadAdFromReference(activityWeakReference, shouldRestart), 15000);
                }
            }
        }
    }//onAdFailedToLoad

    /**
     * Called from onAdLoaded for the unit at adIdIndex; rebuilds currentAds so the next request's
     * floors sit around the price that filled.
     */
    public void onAdOpened(@NonNull AppCompatActivity activity) {

        Log.e("AdNative", "adIdIndex " + adIdIndex);
        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() == null) return;

        // adIdIndex is left as it is, so the next request starts at the same position in the
        // rebuilt list.
        failCount = 0;

        int loadedIndex = (currentAds.size() - 1) - adIdIndex;
        Log.e("AdNative", "native opened ad: " + currentAds.get(loadedIndex).price);

        int openedAdIndex = indexOfAd(currentAds.get(loadedIndex));
        // When the free unit filled, floors are spread evenly from 0 up to the second-lowest floor
        // instead of centring on index 0. Example: with currentAds[1] at allAds[11] (0.50),
        // buildIndexSpread gives 0, 2, 3, 5, 6, 8, 9, 11, prices 0, 0.12, 0.15, 0.20, 0.25, 0.35,
        // 0.40, 0.50.
        if (openedAdIndex == 0) {

            int indexOf1SmallPrice = indexOfAd(currentAds.get(1));
            int[] spread = buildIndexSpread(indexOf1SmallPrice);
            if (spread != null) {
                for (int i = 0; i < spread.length; i++) {
                    currentAds.set(i, allAds.get(spread[i]));
                }
            } else {
                // Second-lowest floor below allAds index 7: buildAdList(0) falls back to allAds 0
                // through 7.
                currentAds = buildAdList(indexOfAd(currentAds.get(loadedIndex)));
            }
        } else {
            // Example: a first fill at allAds[69] (10.00) gives the free unit plus allAds 64 to
            // 70, prices 7.50 up to 10.50.
            currentAds = buildAdList(indexOfAd(currentAds.get(loadedIndex)));
        }

        StringBuilder newAdList = new StringBuilder();
        for (AdUnit ad : currentAds) {
            newAdList.append(ad.price).append(", ");
        }
        Log.e("AdNative", "native opened new ad list: " + newAdList.toString());
    }//onAdOpened

    /**
     * Acts only for ads whose adapter class name contains "facebook" and whose layout has the fan
     * layout id; marks the layout pending and clears it after AdUtil.getFanTimeout(...) * 500 ms,
     * so a value of 10 gives 5000 ms.
     */
    public void scheduleFanTimeout(final View adView) {

        if (adView == null || mediationAdapterName == null || !mediationAdapterName.toLowerCase().contains("facebook"))
            return;

        final FanLinearLayout layout = adView.findViewById(Ids.fanlinearlayout);

        if (layout == null) return;
        layout.timeoutPending = true;

        // A fresh Handler is used here, so removeCallbacksAndMessages on the field handler in
        // onDestroy does not cancel this timeout.
        new Handler().postDelayed(() -> onFanTimeout(layout, adView), AdUtil.getFanTimeout(adView.getContext()) * 500L);
    }//scheduleFanTimeout

    /**
     * Does nothing until an ad has loaded; each call inflates a new view and replaces whatever the
     * container held.
     */
    public void showNativeAd(@NonNull AppCompatActivity activity) {
        if (unifiedAd == null) return;

        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() == null) return;

        final NativeAdView adView = (NativeAdView) activityWeakReference.get().getLayoutInflater().inflate(layoutId, null);

        if (unifiedAd != null && unifiedAd.getResponseInfo() != null) {
            mediationAdapterName = unifiedAd.getResponseInfo().getMediationAdapterClassName();
            Log.e("AdNative", "     unified.getMediationAdapterClassName() " + mediationAdapterName);
        }

        // Fires on the first layout pass, then unregisters itself; the poll it starts runs until
        // the view is shown.
        adView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.e("AdNative", "is shown" + adView.isShown());
                        adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        scheduleVisibilityCheck(adView);
                    }
                });

        // Populated before attaching; if the container id is not found, the view is bound but
        // never added, so its layout listener never fires.
        populateAdView(activityWeakReference.get(), unifiedAd, adView);
        // The container must be a LinearLayout, or this assignment throws ClassCastException.
        LinearLayout container = activityWeakReference.get().findViewById(containerId);
        if (container == null) return;
        container.removeAllViews();
        container.addView(adView);
    }//showNativeAd

    /**
     * Binds assets to child views found by fixed ids, sizes the media view from the ad's aspect
     * ratio and registers the ad with the view last.
     */
    public final void populateAdView(@NonNull AppCompatActivity activity, NativeAd unifiedNativeAd, final NativeAdView adView) {
        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() == null) return;
        final Display display = activityWeakReference.get().getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);

        // These registrations tell the SDK which child views hold which assets; setNativeAd at the
        // end comes after all of them.
        adView.setHeadlineView(adView.findViewById(Ids.appinstall_headline));
        adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(Ids.appinstall_media));
        adView.setBodyView(adView.findViewById(Ids.appinstall_body));
        adView.setCallToActionView(adView.findViewById(Ids.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(Ids.appinstall_app_icon));

        // Any exception here, such as a missing view or one of another type, silently skips the
        // remaining assignments in this block.
        try {
            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            // The icon is optional; without one the icon view keeps whatever the layout gave it.
            if (unifiedNativeAd.getIcon() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon()
                        .getDrawable());
            }
        } catch (Exception e) {
        }

        // 197 keeps the layout's own text color
        if (textColor != 197) {
            ((TextView) adView.getHeadlineView()).setTextColor(textColor);
            ((TextView) adView.getBodyView()).setTextColor(textColor);
        }

        if (adView.getMediaView() != null) {
            adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());
        }

        com.google.android.gms.ads.nativead.MediaView mediaView = adView.getMediaView();
        if (mediaView != null) {
            // Missing media content counts as ratio 0 and takes the maxHeight path.
            final float aspectRatio = unifiedNativeAd.getMediaContent() == null ? 0f : unifiedNativeAd.getMediaContent().getAspectRatio();

            int result;
            // Ratios at or below 0.1 are treated as unusable and fill maxHeight. Example: a 1080
            // px wide screen and ratio 1.91 give 565 px, then capped at maxHeight.
            if (aspectRatio <= 0.1f) {
                result = maxHeight;
            } else {
                int expectedHeightByRatio = (int) (((float) point.x) / aspectRatio);
                result = Math.min(expectedHeightByRatio, maxHeight);
            }

            // Width always matches the parent; FrameLayout params are built here regardless of the
            // parent's layout class.
            mediaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, result));
        }

        // Views for absent price, store or rating become INVISIBLE, so they keep their space in
        // the layout.
        if (unifiedNativeAd.getPrice() == null) {
            View priceView = adView.getPriceView();
            if (priceView != null) priceView.setVisibility(View.INVISIBLE);
        }

        if (unifiedNativeAd.getStore() == null) {
            View storeView = adView.getStoreView();
            if (storeView != null) storeView.setVisibility(View.INVISIBLE);
        }

        if (unifiedNativeAd.getStarRating() == null) {
            View starRatingView = adView.getStarRatingView();
            if (starRatingView != null) starRatingView.setVisibility(View.INVISIBLE);
        }

        // Last step, after every asset view is registered and filled.
        adView.setNativeAd(unifiedNativeAd);
    }//populateAdView

    /**
     * Requests the unit chosen by adIdIndex and routes every SDK callback back into this object;
     * the flag decides whether a fill is shown or only reported to readyListener.
     */
    public void loadAd(
            @NonNull AppCompatActivity activity,
            boolean shouldShowLoadedAdOnScreen) {
        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() == null) return;

        // Snapshot for this request; impressions and loads are reported against it.
        priorityIndex = adIdIndex;
        // The fixed 7 relies on currentAds holding exactly eight units, which every rebuild keeps:
        // the free unit plus seven floors, or eight spread entries.
        int loadedIndex = 7 - priorityIndex;
        AdUnit adEntity = currentAds.get(loadedIndex);

        String adUnitId = activityWeakReference.get().getString(adEntity.adUnitResId);
        AdLoader.Builder builder = new AdLoader.Builder(activityWeakReference.get(), adUnitId);

        // The ad object arrives here; the listener below gets load, impression and failure events
        // for the same request.
        builder.forNativeAd(unifiedNativeAd -> onUnifiedAdLoaded(activityWeakReference, adUnitId, shouldShowLoadedAdOnScreen, unifiedNativeAd));

        builder
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adRequestError) {
                        // The listener is told before the activity check, so it hears of failures
                        // even after the activity is gone.
                        if (adListener != null) adListener.onFailed();
                        if (activityWeakReference.get() == null) return;
                        AdNative.this.onAdFailedToLoad(activityWeakReference.get(), adRequestError, shouldShowLoadedAdOnScreen);
                    }

                    @Override
                    public void onAdImpression() {
                        if (activityWeakReference.get() == null) return;

                        // Every impression queues another refresh in 60 seconds, and the refreshed
                        // ad's impression queues the next, keeping the cycle going.
                        if (handler != null) {
                            handler.postDelayed(refreshRunnable, 60000);
                        }

                        String mediator = "null";
                        if (unifiedAd != null && unifiedAd.getResponseInfo() != null) {
                            mediator = unifiedAd.getResponseInfo().getMediationAdapterClassName();
                        }
                        // Uses the price at priorityIndex in currentAds as it stands now, which
                        // onAdOpened has already rebuilt after the load.
                        AdUnit ad = currentAds.get(currentAds.size() - 1 - priorityIndex);
                        AdUtil.reportImpression(
                                activityWeakReference.get(),
                                "native",
                                ad.price,
                                activityWeakReference.get().getClass().getSimpleName(),
                                priorityIndex,
                                mediator,
                                0L);
                    }

                    @Override
                    public void onAdLoaded() {
                        // requestTime switches here from start timestamp to elapsed time; after a
                        // chain of failures it spans every attempt since setup or the last
                        // refresh.
                        lastLoadTime = System.currentTimeMillis();
                        requestTime = System.currentTimeMillis() - requestTime;
                        if (adListener != null) adListener.onShown();
                        if (activityWeakReference.get() == null) return;
                        // Resets failCount and rebuilds the floors on every successful load.
                        AdNative.this.onAdOpened(activityWeakReference.get());
                        String mediator = "null";
                        if (unifiedAd != null && unifiedAd.getResponseInfo() != null) {
                            mediator = unifiedAd.getResponseInfo().getMediationAdapterClassName();
                        }
                        // Read after onAdOpened ran, so this lookup is in the rebuilt list.
                        AdUnit ad = currentAds.get(currentAds.size() - 1 - priorityIndex);
                        AdUtil.reportLoad(activityWeakReference.get(), "native", ad.price, activityWeakReference.get().getClass().getSimpleName(), priorityIndex, requestTime, mediator);
                    }
                }).build().loadAd(new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, null).build());
    }//loadAd

    /**
     * Always shows the loaded ad; this is the path refreshes take.
     */
    public void reloadAd(@NonNull AppCompatActivity activity) {
        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() == null) return;
        loadAd(activityWeakReference.get(), true);
    }//reloadAd

    /**
     * Entry point used by setup; same as loadAd apart from the extra null check.
     */
    public final void requestAd(
            @NonNull AppCompatActivity activity,
            boolean showWhenAdLoaded) {
        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() == null) return;
        loadAd(activityWeakReference.get(), showWhenAdLoaded);
    }//requestAd

    /**
     * Outcome callbacks for each request; see adListener for when they fire.
     */
    public interface AdListener {
        void onShown();

        void onFailed();
    }//AdListener

    /**
     * Told when an ad loaded with showing deferred; the host then calls showNativeAd.
     */
    public interface ReadyListener {
        void onReady();
    }//ReadyListener

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }//setAdListener

    /**
     * Picks one of four dimension ids by screen ratio and, for back-press layouts on devices with
     * soft keys, subtracts the navigation bar height in the two middle buckets only. Examples:
     * 1080 x 2340 gives 2.17 and dimenIds[3]; 1080 x 1920 gives 1.78 and dimenIds[2]; 768 x 1280
     * gives 1.667 and dimenIds[1]; 800 x 1280 gives 1.6 and dimenIds[0].
     */
    public final int getAdHeight(@NonNull AppCompatActivity activity, float screenRatio, boolean isBackPressAd) {
        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        // Read even when not subtracted; 0 when the platform has no such dimension.
        int sizeOfNav = getNavigationBarHeight(activityWeakReference.get());
        Log.e("AdNative", "size of nav " + sizeOfNav);
        int result;

        // getDimension returns pixels as a float; the cast truncates.
        if (screenRatio > 1.794d) {
            Log.e("AdNative", "ratio 1.8");
            result = (int) activityWeakReference.get().getResources().getDimension(dimenIds[3]);
        } else if (screenRatio > 1.7717777f) {
            result = (int) activityWeakReference.get().getResources().getDimension(dimenIds[2]);
            Log.e("AdNative", "result " + result);
            Log.e("AdNative", "ratio 16/9");
            if (isBackPressAd && hasSoftKeys) {
                result -= sizeOfNav;
            }
        } else if (screenRatio > 1.6606666f) {
            result = (int) activityWeakReference.get().getResources().getDimension(dimenIds[1]);
            Log.e("AdNative", "ratio 5/3");
            if (isBackPressAd && hasSoftKeys) {
                result -= sizeOfNav;
            }
        } else {
            Log.e("AdNative", "ratio else");
            result = (int) activityWeakReference.get().getResources().getDimension(dimenIds[0]);
        }

        return result;
    }//getAdHeight

    // Reloads the ad when the last one is older than an hour
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // lastLoadTime moves only on successful loads, so after repeated failures this condition
        // stays true on every resume.
        if (System.currentTimeMillis() - lastLoadTime > TimeUnit.MINUTES.toMillis(60)) {
            handler.post(refreshRunnable);
        }
    }//a

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }//b

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }//c

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }//d

    // Drops pending callbacks and destroys the loaded ad
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Pending visibility polls, refreshes and failure retries are all dropped here.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (unifiedAd == null) return;
        unifiedAd.destroy();
    }//e

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }//f

    /**
     * Catalogue of 100 units in ascending price order, index 0 being the zero-price unit; all
     * index arithmetic in this class, from buildAdList windows and spreads to remote orders,
     * refers to positions here.
     */
    public final List<AdUnit> allAds =
            new ArrayList<AdUnit>() {{
                // Price 0 marks the unit whose failure onAdFailedToLoad treats as the end of the
                // walk.
                add(new AdUnit(Strings.native_0000, 0f));
                add(new AdUnit(Strings.native_0008, 0.08f));
                add(new AdUnit(Strings.native_0012, 0.12f));
                add(new AdUnit(Strings.native_0015, 0.15f));
                add(new AdUnit(Strings.native_0018, 0.18f));
                add(new AdUnit(Strings.native_0020, 0.20f));
                add(new AdUnit(Strings.native_0025, 0.25f));
                add(new AdUnit(Strings.native_0030, 0.30f));
                add(new AdUnit(Strings.native_0035, 0.35f));
                add(new AdUnit(Strings.native_0040, 0.40f));
                add(new AdUnit(Strings.native_0045, 0.45f));
                add(new AdUnit(Strings.native_0050, 0.50f));
                add(new AdUnit(Strings.native_0055, 0.55f));
                add(new AdUnit(Strings.native_0060, 0.60f));
                add(new AdUnit(Strings.native_0065, 0.65f));
                add(new AdUnit(Strings.native_0070, 0.70f));
                add(new AdUnit(Strings.native_0075, 0.75f));
                add(new AdUnit(Strings.native_0080, 0.80f));
                add(new AdUnit(Strings.native_0085, 0.85f));
                add(new AdUnit(Strings.native_0090, 0.90f));
                add(new AdUnit(Strings.native_0095, 0.95f));
                add(new AdUnit(Strings.native_0100, 1.00f));
                add(new AdUnit(Strings.native_0110, 1.10f));
                add(new AdUnit(Strings.native_0115, 1.15f));
                add(new AdUnit(Strings.native_0120, 1.20f));
                add(new AdUnit(Strings.native_0125, 1.25f));
                add(new AdUnit(Strings.native_0130, 1.30f));
                add(new AdUnit(Strings.native_0135, 1.35f));
                add(new AdUnit(Strings.native_0140, 1.40f));
                add(new AdUnit(Strings.native_0145, 1.45f));
                add(new AdUnit(Strings.native_0150, 1.50f));
                add(new AdUnit(Strings.native_0155, 1.55f));
                add(new AdUnit(Strings.native_0160, 1.60f));
                add(new AdUnit(Strings.native_0165, 1.65f));
                add(new AdUnit(Strings.native_0170, 1.70f));
                add(new AdUnit(Strings.native_0175, 1.75f));
                add(new AdUnit(Strings.native_0180, 1.80f));
                add(new AdUnit(Strings.native_0185, 1.85f));
                add(new AdUnit(Strings.native_0190, 1.90f));
                add(new AdUnit(Strings.native_0195, 1.95f));
                add(new AdUnit(Strings.native_0200, 2.00f));
                add(new AdUnit(Strings.native_0205, 2.05f));
                add(new AdUnit(Strings.native_0215, 2.15f));
                add(new AdUnit(Strings.native_0225, 2.25f));
                add(new AdUnit(Strings.native_0235, 2.35f));
                add(new AdUnit(Strings.native_0245, 2.45f));
                add(new AdUnit(Strings.native_0255, 2.55f));
                add(new AdUnit(Strings.native_0270, 2.70f));
                add(new AdUnit(Strings.native_0285, 2.85f));
                add(new AdUnit(Strings.native_0300, 3.00f));
                add(new AdUnit(Strings.native_0315, 3.15f));
                add(new AdUnit(Strings.native_0330, 3.30f));
                add(new AdUnit(Strings.native_0345, 3.45f));
                add(new AdUnit(Strings.native_0360, 3.60f));
                add(new AdUnit(Strings.native_0375, 3.75f));
                add(new AdUnit(Strings.native_0400, 4.00f));
                add(new AdUnit(Strings.native_0425, 4.25f));
                add(new AdUnit(Strings.native_0450, 4.50f));
                add(new AdUnit(Strings.native_0475, 4.75f));
                add(new AdUnit(Strings.native_0500, 5.00f));
                add(new AdUnit(Strings.native_0550, 5.50f));
                add(new AdUnit(Strings.native_0600, 6.00f));
                add(new AdUnit(Strings.native_0650, 6.50f));
                add(new AdUnit(Strings.native_0700, 7.00f));
                add(new AdUnit(Strings.native_0750, 7.50f));
                add(new AdUnit(Strings.native_0800, 8.00f));
                add(new AdUnit(Strings.native_0850, 8.50f));
                add(new AdUnit(Strings.native_0900, 9.00f));
                add(new AdUnit(Strings.native_0950, 9.50f));
                add(new AdUnit(Strings.native_1000, 10.00f));
                add(new AdUnit(Strings.native_1050, 10.50f));
                add(new AdUnit(Strings.native_1100, 11.00f));
                add(new AdUnit(Strings.native_1150, 11.50f));
                add(new AdUnit(Strings.native_1200, 12.00f));
                add(new AdUnit(Strings.native_1250, 12.50f));
                add(new AdUnit(Strings.native_1300, 13.00f));
                add(new AdUnit(Strings.native_1350, 13.50f));
                add(new AdUnit(Strings.native_1400, 14.00f));
                add(new AdUnit(Strings.native_1450, 14.50f));
                add(new AdUnit(Strings.native_1500, 15.00f));
                add(new AdUnit(Strings.native_1600, 16.00f));
                add(new AdUnit(Strings.native_1700, 17.00f));
                add(new AdUnit(Strings.native_1800, 18.00f));
                add(new AdUnit(Strings.native_1900, 19.00f));
                add(new AdUnit(Strings.native_2000, 20.00f));
                add(new AdUnit(Strings.native_2100, 21.00f));
                add(new AdUnit(Strings.native_2200, 22.00f));
                add(new AdUnit(Strings.native_2300, 23.00f));
                add(new AdUnit(Strings.native_2400, 24.00f));
                add(new AdUnit(Strings.native_2500, 25.00f));
                add(new AdUnit(Strings.native_2600, 26.00f));
                add(new AdUnit(Strings.native_2700, 27.00f));
                add(new AdUnit(Strings.native_2800, 28.00f));
                add(new AdUnit(Strings.native_3000, 30.00f));
                add(new AdUnit(Strings.native_3200, 32.00f));
                add(new AdUnit(Strings.native_3500, 35.00f));
                add(new AdUnit(Strings.native_3800, 38.00f));
                add(new AdUnit(Strings.native_4200, 42.00f));
                add(new AdUnit(Strings.native_4600, 46.00f));
                add(new AdUnit(Strings.native_5000, 50.00f));
            }};
    /**
     * Default floors before any remote order; kept ascending so that adIdIndex 0, which reads the
     * last entry, is the highest floor.
     */
    public List<AdUnit> currentAds = new ArrayList<AdUnit>() {
        {
            add(allAds.get(0)); // 0.00
            add(allAds.get(11)); // 0.50
            add(allAds.get(21)); // 1.00
            add(allAds.get(40)); // 2.00
            add(allAds.get(55)); // 4.00
            add(allAds.get(61)); // 6.00
            add(allAds.get(69)); // 10.00
            add(allAds.get(79)); // 15.00
        }
    };//currentAds

    /**
     * Linear search by equals; -1 for a unit not in allAds, which cannot come from currentAds
     * since every entry is taken from allAds.
     */
    public final int indexOfAd(AdUnit ad) {
        for (int i = 0; i < allAds.size(); i++) {
            if (allAds.get(i).equals(ad)) return i;
        }//for
        return -1;
    }//indexOfAd

    // Builds the free ad plus seven price floors around the given index; called when an ad is opened
    public final List<AdUnit> buildAdList(int clickedAdIndex) {
        // displaySize is 3 when the filled unit differs from the previous fill and 2 when it
        // repeats or on the first fill.
        int displaySize;

        if (clickedAdIndex != lastAdIndex && lastAdIndex != -1) {
            displaySize = 3;
        } else {
            displaySize = 2;
        }

        lastAdIndex = clickedAdIndex;

        List<AdUnit> temp = new ArrayList<>();
        temp.add(allAds.get(0));

        // With 100 units, a fill above index 98, or 97 for displaySize 3, takes the top seven,
        // allAds 93 to 99, keeping subList within bounds.
        if (clickedAdIndex > (allAds.size() - displaySize)) {
            temp.addAll(allAds.subList(allAds.size() - 7, allAds.size()));
        } else if (clickedAdIndex > 4) {
            // Window of seven ending two above the fill when it moved and one above when it
            // repeated; a fill at 30 after a different earlier fill gives allAds 26 to 32.
            if (displaySize == 3) {
                temp.addAll(allAds.subList(clickedAdIndex - 4, clickedAdIndex + 3));
            } else {
                temp.addAll(allAds.subList(clickedAdIndex - 5, clickedAdIndex + 2));
            }
        } else {
            // Fills at index 4 or below take the seven cheapest non-zero units, allAds 1 to 7.
            temp.addAll(allAds.subList(1, 8));
        }

        return temp;
    }//buildAdList

    // Spreads eight indexes evenly from 0 up to the given index
    public final int[] buildIndexSpread(int ad1Index) {
        // Below 7 the step would be under 1 and indexes would repeat, so the caller falls back to
        // buildAdList. Example: 14 gives step 2 and indexes 0, 2, 4, up to 14.
        if (ad1Index < 7) return null;

        float step = ad1Index / 7.0f;

        int[] result = new int[8];

        for (int i = 0; i < 8; i++) {
            // Math.round puts the last position at ad1Index itself, since 7 * step equals it up to
            // float error.
            int position = Math.round(i * step);
            result[i] = position;
        }//for

        return result;
    }//buildIndexSpread

    /**
     * Looks up the platform's navigation bar dimension by name; returns 0 when it is absent or the
     * lookup throws.
     */
    public final int getNavigationBarHeight(@NonNull AppCompatActivity activity) {
        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);
        if (activityWeakReference.get() == null) return 0;
        Resources resources = activityWeakReference.get().getResources();
        try {
            int resourceId =
                    resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignored) {
        }

        return 0;
    }//getNavigationBarHeight

    /**
     * Compares the full display size with the app-usable size; any difference on either axis
     * counts as soft keys. Example: real 1080 x 2340 against usable 1080 x 2214 gives true.
     */
    public static boolean hasSoftKeys(Display display) {
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);

        int realHeight = dm.heightPixels;
        int realWidth = dm.widthPixels;

        DisplayMetrics dm1 = new DisplayMetrics();
        display.getMetrics(dm1);

        int displayHeight = dm1.heightPixels;
        int displayWidth = dm1.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }//hasSoftKeys

    /**
     * Resource ids of currentAds in reverse, so position p matches adIdIndex p; the shown code
     * uses only its length.
     */
    public final int[] getPriorityArray() {
        int[] result = new int[currentAds.size()];
        for (int i = currentAds.size() - 1; i >= 0; i--) {
            result[currentAds.size() - 1 - i] = currentAds.get(i).adUnitResId;
        }
        return result;
    }//getPriorityArray

    /**
     * Overwrites currentAds in place; newOrder must hold at most eight valid allAds indexes or set
     * or get throws, and entries past its length keep their old units.
     */
    public final void applyRemoteOrder(int[] newOrder) {
        for (int i = 0; i < newOrder.length; i++) {
            currentAds.set(i, (allAds.get(newOrder[i])));
        }//for

        StringBuilder newAdList = new StringBuilder();
        for (AdUnit ad : currentAds) {
            newAdList.append(ad.price).append(", ");
        }
        Log.e("AdNative", "remote ad list: " + newAdList.toString());

    }//applyRemoteOrder

    /**
     * Affects only later populateAdView calls; views already shown keep their color.
     */
    public void setTextColor2(int textColor2) {
        this.textColor = textColor2;
    }
}
