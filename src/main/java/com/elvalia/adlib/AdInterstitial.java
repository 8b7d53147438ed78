package com.elvalia.adlib;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** The old interstitial: one is requested and shown as soon as it has loaded; without an ad nothing shows. */
public final class AdInterstitial {

    public static void show(final Activity activity) {
        InterstitialAd.load(activity, activity.getString(R.string.admob_id), new AdRequest.Builder().build(),
                new InterstitialAd.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        if (!activity.isFinishing()) {
                            interstitialAd.show(activity);
                        }
                    }
                });
    }
}
