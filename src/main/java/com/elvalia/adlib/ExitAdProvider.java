/*
 * Loads and shows one native ad on the exit screen through a price waterfall, keeping all state in
 * static fields shared by every activity. prepareAd records where the ad goes, re-attaches any
 * cached ad, and calls requestAd when no request is running and the last ad was impressed;
 * requestAd picks an ad unit by counting adIdIndex back from the end of activePrices. A successful
 * load stores the ad, and handleAdOpened rebuilds activePrices around the price that filled. A
 * failure goes to handleAdFailure, which steps one slot down and requests again until a failure
 * limit resets the counters. populateNativeAdView binds the ad's assets into an inflated view and
 * sizes its image or video by the screen's aspect ratio; premium users are skipped in prepareAd,
 * requestAd and initAds.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.elvalia.analyticslib.Analytics;
import com.elvalia.analyticslib.EventParams;

import appstate.AppStateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and no instance is created, so two activities using it share one cached
 * ad, one waterfall position and one failure count.
 */
public class ExitAdProvider {

    /**
     * Starts true so the first prepareAd call can request. onAdClosed clears it and onAdImpression
     * sets it again, and prepareAd requests only while it is true.
     */
    public static boolean adImpressed = true;
    /**
     * Set false at the start of requestAd so overlapping prepareAd calls don't start a second
     * load. It becomes true again on load, on close, on requestAd's early exits, and when
     * handleAdFailure reaches its limit.
     */
    public static boolean canLoadAd = true;

    /**
     * Set by prepareAd and read by clearAdContainer and attachNativeAd, so it holds 0 until
     * prepareAd has run.
     */
    public static int containerId;
    public static int adLayoutId;
    /**
     * Applied to headline and body text in populateNativeAdView; the two load entry points set it
     * before calling prepareAd.
     */
    public static int textColor;

    /**
     * Failures since the last successful load; handleAdOpened sets it to 0, and handleAdFailure
     * resets it after its limit.
     */
    public static int failCount;
    /**
     * Offset counted from the end of activePrices: 0 selects the last entry and 7 the first, so
     * successive requests walk the list backwards.
     */
    public static int adIdIndex;

    /**
     * Parameters of the request in flight; handleAdOpened or handleAdFailure adds a result flag
     * and logs them as one AD_EVENT.
     */
    public static EventParams adRequestParams;
    /**
     * The last loaded ad, shared by every activity; attachNativeAd does nothing while it is null,
     * and clearAdContainer destroys and nulls it.
     */
    public static UnifiedNativeAd nativeAd;
    /**
     * The priceSteps index that buildPriceWindow last centred on; -1 means no window has been
     * built yet.
     */
    public static int lastPosition = -1;

    /**
     * Set by prepareAd to call it again with the same activity, which it holds weakly; the
     * listener's onAdClosed runs it.
     */
    public static RetryCallback retryCallback;

    /**
     * Four image max-height dimensions, which getImageMaxHeight picks from the lowest screen ratio
     * (index 0) to the highest (index 3).
     */
    public static final int[] imageDimenIds = new int[] {
            R.dimen.admob_native_ad_image_extra_dimen_1,
            R.dimen.admob_native_ad_image_extra_dimen_2,
            R.dimen.admob_native_ad_image_extra_dimen_3,
            R.dimen.admob_native_ad_image_extra_dimen_4
    };

    // Price list contains tuples with an ad unit id and a price, in ascending price order
    public static final List<AdUtil.AdUnitPrice> priceSteps = new ArrayList<AdUtil.AdUnitPrice>() {{
        // Positions matter: activePrices, buildPriceWindow, spreadIndexes and the remote list all
        // address entries by index here, so inserting or removing a row shifts every later step.
        // The 100 entries give valid indexes 0 to 99.
        add(new AdUtil.AdUnitPrice(R.string.native_0000, 0.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_0008, 0.08f));
        add(new AdUtil.AdUnitPrice(R.string.native_0012, 0.12f));
        add(new AdUtil.AdUnitPrice(R.string.native_0015, 0.15f));
        add(new AdUtil.AdUnitPrice(R.string.native_0018, 0.18f));
        add(new AdUtil.AdUnitPrice(R.string.native_0020, 0.20f));
        add(new AdUtil.AdUnitPrice(R.string.native_0025, 0.25f));
        add(new AdUtil.AdUnitPrice(R.string.native_0030, 0.30f));
        add(new AdUtil.AdUnitPrice(R.string.native_0035, 0.35f));
        add(new AdUtil.AdUnitPrice(R.string.native_0040, 0.40f));
        add(new AdUtil.AdUnitPrice(R.string.native_0045, 0.45f));
        add(new AdUtil.AdUnitPrice(R.string.native_0050, 0.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_0055, 0.55f));
        add(new AdUtil.AdUnitPrice(R.string.native_0060, 0.60f));
        add(new AdUtil.AdUnitPrice(R.string.native_0065, 0.65f));
        add(new AdUtil.AdUnitPrice(R.string.native_0070, 0.70f));
        add(new AdUtil.AdUnitPrice(R.string.native_0075, 0.75f));
        add(new AdUtil.AdUnitPrice(R.string.native_0080, 0.80f));
        add(new AdUtil.AdUnitPrice(R.string.native_0085, 0.85f));
        add(new AdUtil.AdUnitPrice(R.string.native_0090, 0.90f));
        add(new AdUtil.AdUnitPrice(R.string.native_0095, 0.95f));
        add(new AdUtil.AdUnitPrice(R.string.native_0100, 1.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_0110, 1.10f));
        add(new AdUtil.AdUnitPrice(R.string.native_0115, 1.15f));
        add(new AdUtil.AdUnitPrice(R.string.native_0120, 1.20f));
        add(new AdUtil.AdUnitPrice(R.string.native_0125, 1.25f));
        add(new AdUtil.AdUnitPrice(R.string.native_0130, 1.30f));
        add(new AdUtil.AdUnitPrice(R.string.native_0135, 1.35f));
        add(new AdUtil.AdUnitPrice(R.string.native_0140, 1.40f));
        add(new AdUtil.AdUnitPrice(R.string.native_0145, 1.45f));
        add(new AdUtil.AdUnitPrice(R.string.native_0150, 1.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_0155, 1.55f));
        add(new AdUtil.AdUnitPrice(R.string.native_0160, 1.60f));
        add(new AdUtil.AdUnitPrice(R.string.native_0165, 1.65f));
        add(new AdUtil.AdUnitPrice(R.string.native_0170, 1.70f));
        add(new AdUtil.AdUnitPrice(R.string.native_0175, 1.75f));
        add(new AdUtil.AdUnitPrice(R.string.native_0180, 1.80f));
        add(new AdUtil.AdUnitPrice(R.string.native_0185, 1.85f));
        add(new AdUtil.AdUnitPrice(R.string.native_0190, 1.90f));
        add(new AdUtil.AdUnitPrice(R.string.native_0195, 1.95f));
        add(new AdUtil.AdUnitPrice(R.string.native_0200, 2.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_0205, 2.05f));
        add(new AdUtil.AdUnitPrice(R.string.native_0215, 2.15f));
        add(new AdUtil.AdUnitPrice(R.string.native_0225, 2.25f));
        add(new AdUtil.AdUnitPrice(R.string.native_0235, 2.35f));
        add(new AdUtil.AdUnitPrice(R.string.native_0245, 2.45f));
        add(new AdUtil.AdUnitPrice(R.string.native_0255, 2.55f));
        add(new AdUtil.AdUnitPrice(R.string.native_0270, 2.70f));
        add(new AdUtil.AdUnitPrice(R.string.native_0285, 2.85f));
        add(new AdUtil.AdUnitPrice(R.string.native_0300, 3.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_0315, 3.15f));
        add(new AdUtil.AdUnitPrice(R.string.native_0330, 3.30f));
        add(new AdUtil.AdUnitPrice(R.string.native_0345, 3.45f));
        add(new AdUtil.AdUnitPrice(R.string.native_0360, 3.60f));
        add(new AdUtil.AdUnitPrice(R.string.native_0375, 3.75f));
        add(new AdUtil.AdUnitPrice(R.string.native_0400, 4.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_0425, 4.25f));
        add(new AdUtil.AdUnitPrice(R.string.native_0450, 4.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_0475, 4.75f));
        add(new AdUtil.AdUnitPrice(R.string.native_0500, 5.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_0550, 5.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_0600, 6.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_0650, 6.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_0700, 7.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_0750, 7.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_0800, 8.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_0850, 8.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_0900, 9.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_0950, 9.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_1000, 10.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_1050, 10.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_1100, 11.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_1150, 11.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_1200, 12.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_1250, 12.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_1300, 13.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_1350, 13.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_1400, 14.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_1450, 14.50f));
        add(new AdUtil.AdUnitPrice(R.string.native_1500, 15.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_1600, 16.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_1700, 17.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_1800, 18.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_1900, 19.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_2000, 20.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_2100, 21.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_2200, 22.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_2300, 23.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_2400, 24.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_2500, 25.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_2600, 26.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_2700, 27.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_2800, 28.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_3000, 30.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_3200, 32.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_3500, 35.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_3800, 38.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_4200, 42.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_4600, 46.00f));
        add(new AdUtil.AdUnitPrice(R.string.native_5000, 50.00f));
    }};


    // Active price list containing tuples with an ad unit id and a price, used as the request waterfall
    public static List<AdUtil.AdUnitPrice> activePrices = new ArrayList<AdUtil.AdUnitPrice>() {{
        // The default eight-slot waterfall is taken by position from priceSteps. Its entries are
        // the same objects, so indexOfPrice finds them. requestAd reads it at 7 - adIdIndex, so it
        // must keep eight entries; buildPriceWindow and spreadIndexes each produce eight.
        add(getPriceSteps().get(0));  //0.00
        add(getPriceSteps().get(11)); //0.50
        add(getPriceSteps().get(21)); //1.00
        add(getPriceSteps().get(40)); //2.00
        add(getPriceSteps().get(55)); //4.00
        add(getPriceSteps().get(61)); //6.00
        add(getPriceSteps().get(69)); //10.00
        add(getPriceSteps().get(79)); //15.00
    }};

    /**
     * Resets textColor to black, since an earlier loadAdWithTextColor call may have changed the
     * shared value.
     */
    public static void loadAdDefaultColor(AppCompatActivity activity) {
        textColor = Color.BLACK;
        prepareAd(activity);
    }

    public static void loadAdWithTextColor(AppCompatActivity activity, int passedTextColor) {
        textColor = passedTextColor;
        prepareAd(activity);
    }

    /**
     * Entry point for showing the ad. It returns early for premium users, records where the ad
     * goes, shows any cached ad at once, and requests a new one only if no request is running and
     * the previous ad was impressed.
     */
    public static void prepareAd(final AppCompatActivity activity) {
        // A weak reference keeps the stored retry lambda from holding the activity; every later
        // use reads it back and stops once it is cleared.
        final WeakReference<AppCompatActivity> reference = new WeakReference<>(activity);
        if (reference.get() != null) {
            if (AppStateUtils.INSTANCE.isPremium(reference.get())) {
                return;
            }

            // setUp
            retryCallback = () -> prepareAd(reference.get());

            containerId = R.id.exit_nativeAdContainer;
            adLayoutId = R.layout.admob_native_ad_app_install_front;

            // Re-shows the ad already held in nativeAd, if there is one, before any new request,
            // so the container has content without waiting for a load.
            attachNativeAd(reference.get());

            // load ad
            if (canLoadAd && adImpressed) {
                Log.e("ExitAdProvider", "requesting new ad");
                requestAd(reference.get());
            }
        }
    }

    /**
     * Starts one load for the ad unit at the current waterfall slot and registers the callbacks
     * that drive the rest of the cycle.
     */
    public static void requestAd(final AppCompatActivity activity) {
        // Cleared before any check so the flag is already down while the load runs; each early
        // exit below restores it.
        canLoadAd = false;

        final WeakReference<AppCompatActivity> reference = new WeakReference<>(activity);
        if (reference.get() != null) {
            if (AppStateUtils.INSTANCE.isPremium(reference.get())) {
                canLoadAd = true;
                return;
            }

            // With adIdIndex 0 this reads activePrices[7], the last slot (the highest price when
            // the list is ascending); adIdIndex 7 reads slot 0.
            AdUtil.AdUnitPrice priceStep = ExitAdProvider.activePrices.get(7 - adIdIndex);

            // A fresh params object is built for each request, so the result logged later belongs
            // to this request.
            adRequestParams = new EventParams();
            adRequestParams.put("format", "n");
            adRequestParams.put("req_price", priceStep.price);
            adRequestParams.put("req_order", adIdIndex);

            //String waterfall
            StringBuilder waterfall = new StringBuilder();
            // Walks from last to first, so the default list yields a descending string such as
            // 15.0,...,0.0 with no trailing comma.
            for (int i = ExitAdProvider.activePrices.size() - 1; i >= 0; i--) {
                waterfall.append(ExitAdProvider.activePrices.get(i).price);
                if (i != 0) {
                    waterfall.append(",");
                }
            }
            adRequestParams.put("waterfall", waterfall.toString());

            // The ad unit id is a string resource id, resolved through the activity.
            AdLoader.Builder builder = new AdLoader.Builder(reference.get(), reference.get().getString(priceStep.adUnitId));

            // handleAdOpened reads adIdIndex to find which slot filled, so it must run before
            // anything else changes that index. It then rebuilds the waterfall, and attachNativeAd
            // draws the new ad.
            builder.forUnifiedNativeAd(nativeAd -> {
                ExitAdProvider.nativeAd = nativeAd;
                canLoadAd = true;
                handleAdOpened(reference.get());
                attachNativeAd(reference.get());

            });

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The activity may be gone by the time the load fails; the failure is then
                    // dropped without a retry.
                    if (reference.get() == null) {
                        return;
                    }

                    // Goes through onAdFailed to handleAdFailure, which picks the next slot and
                    // requests again.
                    onAdFailed(reference.get(), errorCode, getContainerId(), getAdLayoutId(), getTextColor());
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    // Opens the gate in prepareAd for the next request.
                    setAdImpressed(true);
                    Log.e("ExitAdProvider", "onAdImpression");
                }

                @Override
                public void onAdClosed() {
                    // Marks the ad as not seen and allows loading again, then runs the stored
                    // retry, which re-enters prepareAd with the saved activity.
                    setAdImpressed(false);
                    setCanLoadAd(true);

                    RetryCallback closeRetryCallback = getRetryCallback();

                    if (closeRetryCallback != null) {
                        closeRetryCallback.retry();
                    }

                    if (reference.get() == null) {
                        return;
                    }

                    // Runs handleAdOpened again for the closed ad, which logs the stored params
                    // once more and rebuilds activePrices using the current adIdIndex.
                    ExitAdProvider.onAdClosed(reference.get());
                }
            });

            AdLoader adLoader = builder.build();

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addNetworkExtrasBundle(FacebookAdapter.class, null);
            adLoader.loadAd(adRequestBuilder.build());
        } else {
            // The activity is already gone, so the flag is released and a later prepareAd can
            // request.
            canLoadAd = true;
        }
    }


    /**
     * Returns the value passed in, not the previous one.
     */
    public static boolean setAdImpressed(boolean adImpressed) {
        ExitAdProvider.adImpressed = adImpressed;
        return adImpressed;
    }

    /**
     * Returns the value passed in, not the previous one.
     */
    public static boolean setCanLoadAd(boolean canLoadAd) {
        ExitAdProvider.canLoadAd = canLoadAd;
        return canLoadAd;
    }

    public static RetryCallback getRetryCallback() {
        return retryCallback;
    }

    /**
     * Closing is handled like an open, reusing handleAdOpened's logging and waterfall rebuild.
     */
    public static void onAdClosed(final AppCompatActivity activity) {
        ExitAdProvider.handleAdOpened(activity);
    }

    public static int getContainerId() {
        return containerId;
    }

    public static int getAdLayoutId() {
        return adLayoutId;
    }

    public static int getTextColor() {
        return textColor;
    }

    /**
     * A pass-through that lets the anonymous listener reach handleAdFailure.
     */
    public static void onAdFailed(final AppCompatActivity activity, final int errorCode, final int containerId, final int adLayoutId, final int textColor) {
        ExitAdProvider.handleAdFailure(activity, errorCode, containerId, adLayoutId, textColor);
    }

    public static List<AdUtil.AdUnitPrice> getPriceSteps() {
        return priceSteps;
    }

    /**
     * Hides the container and destroys the cached ad, so attachNativeAd returns at once until the
     * next load. It uses the static containerId, so prepareAd must have run for it to find the
     * view.
     */
    public static void clearAdContainer(AppCompatActivity activity) {
        View adContainer = activity.findViewById(containerId);
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Finds index number in priceSteps for a price
     *
     * @param price price to be searched for
     * @return index of tuple or -1 if not found
     */
    public static int indexOfPrice(AdUtil.AdUnitPrice price) {
        // Compares with equals. Entries of activePrices are taken from this list, so a match is
        // found for them; for example, the default 15.00 slot returns 79.
        for (int i = 0; i < priceSteps.size(); i++) {
            if (priceSteps.get(i).equals(price)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds new price window for native ads.
     * It is built so that the price resides in the middle, the price is included
     * and the minimum of 0 USD is included.
     *
     * @param priceIndex center of price window
     */
    public static List<AdUtil.AdUnitPrice> buildPriceWindow(int priceIndex) {
        // windowStart is 2 on the first call or when the same index fills again, and 3 when the
        // filled index has moved. The value 3 shifts the window one step higher, leaving two
        // entries above the price instead of one.
        int windowStart = 2;
        if (priceIndex != lastPosition && lastPosition != -1) {
            windowStart = 3;
        }
        // Stored before the window is built so the next call can compare against it.
        lastPosition = priceIndex;

        List<AdUtil.AdUnitPrice> newPriceList = new ArrayList<>();
        // Slot 0 is always the 0.00 entry; with the seven entries added below, the list has eight.
        newPriceList.add(priceSteps.get(0));
        // Near the top of the table the window is pinned to the last seven entries, indexes 93 to
        // 99, so subList stays in range.
        if (priceIndex > priceSteps.size() - windowStart) {
            newPriceList.addAll(
                    priceSteps.subList(priceSteps.size() - 7, priceSteps.size()));
        } else {
            // For example, priceIndex 21 on a first call adds entries 16 to 22 after slot 0; with
            // windowStart 3 it adds 17 to 23.
            if (priceIndex > 4) {
                if (windowStart == 3) {
                    newPriceList.addAll(priceSteps.subList(priceIndex - 4, priceIndex + 3));
                } else {
                    newPriceList.addAll(priceSteps.subList(priceIndex - 5, priceIndex + 2));
                }
            } else {
                // Low indexes, 4 or less and including -1 for a price not found in the table, use
                // entries 1 to 7.
                newPriceList.addAll(priceSteps.subList(1, 8));
            }
        }
        return newPriceList;
    }

    /**
     * Returns eight priceSteps indexes spaced evenly from 0 to maxIndex, or null when maxIndex is
     * below 7. For example, maxIndex 16 gives 0,2,5,7,9,11,14,16 after rounding each i*16/7.
     */
    public static int[] spreadIndexes(int maxIndex) {
        if (maxIndex >= 7) {
            int[] spreadIndexes = new int[8];
            for (int i = 0; i < spreadIndexes.length; i++) {
                spreadIndexes[i] = Math.round(i * ((float) maxIndex / (float) (spreadIndexes.length - 1)));
            }
            return spreadIndexes;
        } else {
            return null;
        }
    }

    /**
     * Looks up the platform's navigation bar height dimension by name. It returns 0 if the
     * activity is gone, the resource is absent, or reading it throws.
     */
    public static int getNavigationBarHeight(AppCompatActivity activity) {
        WeakReference<AppCompatActivity> reference = new WeakReference<>(activity);
        if (reference.get() == null) return 0;

        Resources resources = reference.get().getResources();
        int result = 0;
        try {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            //We can ignore if something goes wrong while reading optional navigation bar height information
        }
        return result;
    }

    /**
     * For example, a 1080x1920 screen gives a ratio of 1.7778, which is above the second threshold
     * but not the first, so imageDimenIds[2] is used; a 1080x2160 screen gives 2.0 and uses
     * imageDimenIds[3].
     */
    public static int getImageMaxHeight(AppCompatActivity activity, float screenRatio) {
        final WeakReference<AppCompatActivity> reference = new WeakReference<>(activity);

        int maxHeight;
        getNavigationBarHeight(reference.get());

        // taller screens allow a taller ad image
        if (screenRatio > 1.793999999947846) {
            maxHeight = (int) reference.get().getResources().getDimension(imageDimenIds[3]);
        } else if (screenRatio > 1.7717777F) {
            maxHeight = (int) reference.get().getResources().getDimension(imageDimenIds[2]);
        } else if (screenRatio > 1.6606666F) {
            maxHeight = (int) reference.get().getResources().getDimension(imageDimenIds[1]);
        } else {
            // other aspect ratios
            maxHeight = (int) reference.get().getResources().getDimension(imageDimenIds[0]);
        }
        return maxHeight;
    }

    /**
     * Returns each slot's adUnitId in reverse order, so index 0 matches adIdIndex 0.
     * handleAdFailure uses only its length, as the wrap-around modulus.
     */
    public static int[] getActiveIndexes() {
        int[] activeIndexes = new int[ExitAdProvider.activePrices.size()];
        for (int i = ExitAdProvider.activePrices.size() - 1; i >= 0; i--) {
            int activeIndex = ExitAdProvider.activePrices.get(i).adUnitId;
            int idIndex = ExitAdProvider.activePrices.size() - 1 - i;
            activeIndexes[idIndex] = activeIndex;
        }
        return activeIndexes;
    }

    /**
     * Runs before loading: it applies the remotely configured waterfall, then initialises the
     * Mobile Ads SDK with the app id resource.
     */
    public static void initAds(final Activity activity) {
        WeakReference<Activity> reference = new WeakReference<>(activity);
        if (reference.get() == null) return;
        if (AppStateUtils.INSTANCE.isPremium(reference.get())) return;

        int [] remoteAdsPricesIndexes = AdUtil.getRemoteAdIndexes(reference.get());
        for (int i = 0; i < remoteAdsPricesIndexes.length; i++) {
            // Shifts each remote value down by one and clamps it at 0, so 12 becomes 11, and both
            // 1 and 0 become 0.
            remoteAdsPricesIndexes[i] = Math.max(0, remoteAdsPricesIndexes[i] - 1); //shift down
        }
        applyRemoteAdList(remoteAdsPricesIndexes);

        String appId = reference.get().getString(R.string.admob_app_id);
        MobileAds.initialize(reference.get(), appId);
    }

    // REMOTE
    public static void applyRemoteAdList(int[] remoteAdsPricesIndexes) {
        for (int i = 0; i < remoteAdsPricesIndexes.length; i++) {
            activePrices.set(i, priceSteps.get(remoteAdsPricesIndexes[i]));
        }

        StringBuilder stringIndexes = new StringBuilder();
        for (AdUtil.AdUnitPrice price : activePrices) {
            stringIndexes.append(price.price).append(", ");
        }
        Log.e("ExitAdProvider", "remote ad list: " + stringIndexes.toString());
    }



    /**
     * Called for each failed load. It logs the failure, then either stops at a 0.00 slot, moves
     * one slot down and requests again, or resets once the failure limit is reached.
     */
    public static void handleAdFailure(final AppCompatActivity activity, int errorCode, int containerId, int adLayoutId, int textColor) {
        final WeakReference<AppCompatActivity> reference = new WeakReference<>(activity);
        if (reference.get() == null) return;

        if (failCount < 8) {
            if (AdUtil.isAdEventLoggingEnabled(reference.get())) {
                if (ExitAdProvider.adRequestParams != null) {
                    ExitAdProvider.adRequestParams.put("result", Boolean.FALSE);

                    // Send ad failed event
                    Analytics.getInstance(reference.get()).logEvent("AD_EVENT", ExitAdProvider.adRequestParams);
                }
            }

            //Record fail
            AdUtil.AdUnitPrice failedPrice = ExitAdProvider.activePrices.get(ExitAdProvider.activePrices.size() - 1 - ExitAdProvider.adIdIndex);
            // The failed slot is found with the same end-relative indexing requestAd used to
            // choose it.
            Log.e("ExitAdProvider", "price: " + failedPrice.price);

            // With the default list, failures walk adIdIndex from 0 to 7 while failCount climbs
            // from 0 to 7, so the 0.00 slot is reached with failCount 7. This test is then false,
            // the index wraps to 0 for one more top-price try, and the next failure, at failCount
            // 8, takes the reset branch.
            if (ExitAdProvider.failCount < 7 && failedPrice.price == 0.00f) {
                Log.e("ExitAdProvider", "failed ad, stopped asking");
            } else {
                // Taken modulo the slot count, so stepping past slot 0 wraps back to the highest
                // slot.
                ExitAdProvider.adIdIndex = (ExitAdProvider.adIdIndex + 1) % ExitAdProvider.getActiveIndexes().length;
                requestAd(reference.get()); //Another ad
                Log.e("ExitAdProvider", "onAdFailedToLoad " + errorCode);

                // Counted after requestAd returns; the load completes later, so the next failure
                // sees the incremented value.
                failCount++;
            }
        } else {
            // The limit is reached: the counters are cleared and loading is reopened without
            // issuing another request.
            failCount = 0;
            canLoadAd = true;
            adIdIndex = 0;
        }
    }

    /**
     * Runs on a successful load and again on close. It logs success, finds the slot that filled
     * from adIdIndex, resets adIdIndex, and rebuilds activePrices around that price.
     */
    public static void handleAdOpened(final AppCompatActivity activity) {
        Log.e("ExitAdProvider", "adIdIndex " + ExitAdProvider.adIdIndex);

        final WeakReference<AppCompatActivity> reference = new WeakReference<>(activity);
        if (reference.get() == null) return;

        // A success clears the failure count.
        failCount = 0;

        if (AdUtil.isAdEventLoggingEnabled(reference.get())) {
            if (ExitAdProvider.adRequestParams != null) {
                ExitAdProvider.adRequestParams.put("result", Boolean.TRUE);

                // Send ad opened event
                Analytics.getInstance(reference.get()).logEvent("AD_EVENT", ExitAdProvider.adRequestParams);
            }
        }

        // adIdIndex counts from the end, so with eight slots, index 0 maps to slot 7.
        int indexOfOpened = ExitAdProvider.activePrices.size() - 1 - ExitAdProvider.adIdIndex;
        AdUtil.AdUnitPrice openedAdPrice = ExitAdProvider.activePrices.get(indexOfOpened);
        Log.e("ExitAdProvider", "native opened ad: " + openedAdPrice.price);

        // Reset after indexOfOpened is computed, so the next request starts again at the top slot.
        adIdIndex = 0;

        int indexOfPrice = ExitAdProvider.indexOfPrice(ExitAdProvider.activePrices.get(indexOfOpened));
        // For example, if the 0.00 slot filled and slot 1 holds priceSteps[16], the list becomes
        // the priceSteps entries at 0,2,5,7,9,11,14,16, spread up from zero to slot 1's price.
        if (indexOfPrice == 0) {
            //Free ad, need to spread the window.
            int indexPrice = ExitAdProvider.indexOfPrice(ExitAdProvider.activePrices.get(1));

            int[] spreadIndexes = ExitAdProvider.spreadIndexes(indexPrice);

            if (spreadIndexes != null) {
                for (int i = 0; i < spreadIndexes.length; i++) {
                    ExitAdProvider.activePrices.set(i, ExitAdProvider.priceSteps.get(spreadIndexes[i]));
                }
            } else {
                // Slot 1 sits below index 7 or isn't in the table, so spreading isn't possible;
                // buildPriceWindow(0) gives slot 0 plus entries 1 to 7 and sets lastPosition to 0.
                ExitAdProvider.activePrices = ExitAdProvider.buildPriceWindow(ExitAdProvider.indexOfPrice(ExitAdProvider.activePrices.get(indexOfOpened))); //Balanced ad selection mechanism
            }
        } else {
            // A paid slot filled, so activePrices is replaced by a new eight-entry window around
            // that slot's priceSteps index.
            ExitAdProvider.activePrices = ExitAdProvider.buildPriceWindow(ExitAdProvider.indexOfPrice(ExitAdProvider.activePrices.get(indexOfOpened))); //Balanced ad selection mechanism
        }

        StringBuilder stringIndexes = new StringBuilder();
        for (AdUtil.AdUnitPrice price : ExitAdProvider.activePrices) {
            stringIndexes.append(price.price).append(", ");
        }
        Log.e("ExitAdProvider", "native opened new ad list: " + stringIndexes.toString());
    }

    /**
     * Inflates a new ad view on each call and replaces the container's children, so repeated calls
     * leave only one ad view. If the container isn't found, the view is still populated but not
     * shown.
     */
    public static void attachNativeAd(AppCompatActivity activity) {
        if (ExitAdProvider.nativeAd == null) return;
        final WeakReference<AppCompatActivity> reference = new WeakReference<>(activity);
        if (reference.get() == null) return;

        LinearLayout adContainer = reference.get().findViewById(containerId);
        // Inflated without a parent, so the layout's root params only take effect when addView
        // attaches it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) reference.get().getLayoutInflater().inflate(adLayoutId, null);

        populateNativeAdView(reference.get(), nativeAd, adView);

        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    public static void populateNativeAdView(AppCompatActivity activity, UnifiedNativeAd nativeAd,
                                            UnifiedNativeAdView adView) {
        final WeakReference<AppCompatActivity> reference = new WeakReference<>(activity);
        if (reference.get() == null) return;

        Display display = reference.get().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        // Height over width, so portrait screens give values above 1.
        float screenRatio = (float) screenSize.y / (float) screenSize.x;
        int imageMaxHeight = getImageMaxHeight(reference.get(), screenRatio);

        // Only video content takes the MediaView path; ads with images alone use the ImageView
        // branch.
        boolean hasMedia = nativeAd.getMediaContent().hasVideoContent();

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));

        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));

        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        // Any exception while filling the text or icon is swallowed, and the rest of the view is
        // still set up, including the text colours below.
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            if (nativeAd.getIcon() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        } catch (Exception e) {
            // missing ad assets are ignored
        }

        ((TextView) adView.getHeadlineView()).setTextColor(textColor);
        ((TextView) adView.getBodyView()).setTextColor(textColor);

        FrameLayout mediaView = adView.getMediaView();
        if (hasMedia) {
            if (mediaView != null) {
                mediaView.setVisibility(View.VISIBLE);
                mediaView.bringToFront();

                float ratio = nativeAd.getMediaContent().getAspectRatio();
                int mediaViewHeight;

                // Aspect ratios at or below 0.1 fall back to the full max height.
                if (ratio <= 0.1f) {
                    mediaViewHeight = imageMaxHeight;
                } else {
                    // For example, a width of 1080 and a ratio of 1.78 give 606 px, which is then
                    // capped at imageMaxHeight.
                    mediaViewHeight = Math.min((int) (screenSize.x / ratio), imageMaxHeight);
                }

                mediaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mediaViewHeight));

                // The SDK adds its own children to the MediaView; each ImageView child gets
                // adjustViewBounds so it scales within the height set above.
                mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof ImageView) {
                            ImageView imageView = (ImageView) child;
                            imageView.setAdjustViewBounds(true);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {

                    }
                });
            }

        } else {
            mediaView.setVisibility(View.GONE);
            // Only the first image is shown.
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                ImageView imageView = (ImageView) adView.getImageView();
                if (imageView != null) {
                    imageView.bringToFront();
                    imageView.setImageDrawable(images.get(0).getDrawable());
                    if (imageMaxHeight > 0) {
                        imageView.setMaxHeight(imageMaxHeight);
                    }
                }
            }

            if (mediaView != null) {
                // In this branch, a MediaView child is capped by the front max-height dimension
                // rather than the screen-ratio height; when the activity is gone, the value stays
                // -1 and no cap is set.
                mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof ImageView) {
                            ImageView imageView = (ImageView) child;
                            imageView.setAdjustViewBounds(true);

                            int imageMaxHeight = -1;
                            if (reference.get() != null) {
                                imageMaxHeight = (int) reference.get().getResources().getDimension(R.dimen.admob_native_ad_image_front_max_height);
                            }


                            if (imageMaxHeight > 0) {
                                imageView.setMaxHeight(imageMaxHeight);
                            }
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        Log.e("ExitAdProvider", "child removed");
                    }
                });
            }
        }

        // Absent optional assets are made INVISIBLE, so their views keep their space in the
        // layout.
        if (nativeAd.getPrice() == null) {
            View priceView = adView.getPriceView();
            if (priceView != null) {
                priceView.setVisibility(View.INVISIBLE);
            }
        }

        if (nativeAd.getStore() == null) {
            View storeView = adView.getStoreView();
            if (storeView != null) {
                storeView.setVisibility(View.INVISIBLE);
            }
        }

        if (nativeAd.getStarRating() == null) {
            View rating = adView.getStarRatingView();
            if (rating != null) {
                rating.setVisibility(View.INVISIBLE);
            }
        }

        // Registers the ad with the view after every asset view has been assigned, as the SDK
        // requires for its click and impression tracking.
        adView.setNativeAd(nativeAd);
    }

    /**
     * A single-method callback that the close handler runs to restart loading; prepareAd stores a
     * lambda for it.
     */
    public interface RetryCallback {
        void retry();
    }
}
