/*
 * Runs one no-argument callback, chosen by kind, against receiver. Most branches forward to a
 * nullable callback held by a fragment or view. Kind 0 starts a premium purchase for the poster
 * screen. Kind 6 builds an okhttp3.t_2 whose cookie jar is filled from cookies saved in
 * SharedPreferences, and kind 5 reads field e of its receiver. Branches return q_2.a except kinds
 * 5 and 6, which return other objects, so callers cannot assume one result type.
 */
package com.elvalia.imageposterlib.ui;

import callback.LaunchCallback;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.compose.ui.graphics.p1_2;
import androidx.fragment.app.FragmentActivity;

import app.premium.PremiumPurchaseHelper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SerializableCookie;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.elvalia.doubleexposurelib.SyvaVexActivity;
import com.elvalia.photoeditorlib.main.PhotoEditorFragment;
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView;


import hy.q_2;

import magic.process.ImageProcessor;

import net.elvalia.marketlibrary.ui.MainMarketFragment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.q0_2;

/**
 * One invoker serves several callbacks; kind selects the branch, and receiver must have the type
 * that branch casts it to, or a ClassCastException follows.
 */
public final class ActionInvoker implements vy.a_2 {

    /**
     * Fixed at construction; it selects the switch branch in invoke.
     */
    public final int kind;

    /**
     * Cast afresh on each invoke to the type the selected branch needs.
     */
    public final Object receiver;

    public ActionInvoker(Object obj, int kind) {
        this.kind = kind;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 and 3 have no case here, so they also reach default and need a SyvaVexActivity
        // receiver.
        switch (this.kind) {
            case 0:
                ImagePosterFragment imagePosterFragment = (ImagePosterFragment) this.receiver;
                ImagePosterFragment.ImagePosterCompanion imagePosterCompanion = ImagePosterFragment.companion;
                FragmentActivity activity = imagePosterFragment.getActivity();
                if (activity != null) {
                    // Starts the purchase only while the fragment is attached to an activity; when
                    // it is detached, the call is a no-op that still returns the unit value.
                    PremiumPurchaseHelper.launchPurchase("imageposterlib", activity, new LaunchCallback(1, imagePosterFragment, activity), new androidx.compose.foundation.a_2(imagePosterFragment, 5));
                }
                return q_2.a;
            case 2:
                RewardedAndPlusView rewardedAndPlusView = (RewardedAndPlusView) this.receiver;
                // The callback is read at invoke time, so one set after this invoker was created
                // is still used; a null callback makes the click a no-op.
                vy.a_2<q_2> proHolderCallback = rewardedAndPlusView.onProHolderClicked;
                if (proHolderCallback != null) {
                    proHolderCallback.invoke();
                }
                return q_2.a;
            case 4:
                // Same forwarding pattern for the segmentation controller's mask edit callback.
                vy.a_2<q_2> maskEditCallback = ((SegmentationControllerView) this.receiver).onMaskEditClicked;
                if (maskEditCallback != null) {
                    maskEditCallback.invoke();
                }
                return q_2.a;
            case 5:
                ((io.ktor.client.engine.android.c_2) (io.ktor.client.engine.b_2) this.receiver).e.getClass();
                // Calling getClass on e in the line above throws NullPointerException when e is
                // null; otherwise this branch always returns o10.a_2.d.
                o10.b_2 dispatcher = q0_2.a;
                return o10.a_2.d;
            case 6:
                // A fresh builder, cookie cache and jar are made on every invoke, so each call
                // returns a separate t_2 instance.
                okhttp3.t_2.a_2 builder = new okhttp3.t_2.a_2();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Connection pool of 3 idle connections kept for 60 seconds.
                builder.b = new p1_2(3, 60L, timeUnit);
                builder.b(60L, timeUnit);
                builder.c(60L, timeUnit);
                builder.d(60L);
                SetCookieCache setCookieCache = new SetCookieCache();
                Application application = ((ImageProcessor) this.receiver).application;
                // Every call reads the same stored entries through the receiver's application.
                SharedPrefsCookiePersistor persistor = new SharedPrefsCookiePersistor(application);
                PersistentCookieJar persistentCookieJar = new PersistentCookieJar();
                persistentCookieJar.b = setCookieCache;
                persistentCookieJar.c = persistor;
                SharedPreferences preferences = persistor.a;
                // Restores cookies saved earlier in SharedPreferences into the in-memory cache, so
                // the client starts with the previous session's cookies.
                ArrayList cookies = new ArrayList<>(preferences.getAll().size());
                for (Map.Entry entry : preferences.getAll().entrySet()) {
                    // A stored value that is not a String throws ClassCastException, which the
                    // catch below does not handle.
                    String encoded = (String) entry.getValue();
                    // Each stored value is a hex string of a serialized cookie
                    int length = encoded.length();
                    // Two hex characters make one byte, so a 2n-character value gives n bytes.
                    byte[] bytes = new byte[length / 2];
                    // An odd-length value makes charAt(i + 1) run past the end and throw
                    // StringIndexOutOfBoundsException on its last pair. Character.digit gives -1
                    // for a non-hex character, which corrupts that byte instead of throwing.
                    for (int i = 0; i < length; i += 2) {
                        // Example: the characters '4' and 'f' give (4 << 4) + 15 = 79.
                        bytes[i / 2] = (byte) ((Character.digit(encoded.charAt(i), 16) << 4) + Character.digit(encoded.charAt(i + 1), 16));
                    }
                    Object cookie = null;
                    ObjectInputStream objectStream = null;
                    try {
                        objectStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
                        // Only IOException and ClassNotFoundException are caught; a read object
                        // that is not a SerializableCookie throws ClassCastException out of
                        // invoke.
                        cookie = ((SerializableCookie) objectStream.readObject()).b;
                    } catch (IOException | ClassNotFoundException e) {
                        // Unreadable entries are skipped
                    } finally {
                        if (objectStream != null) {
                            try {
                                // A failure to close is ignored, since the cookie, if any, has
                                // already been read.
                                objectStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    // Entries that failed to deserialize leave cookie null and are not added.
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
                // The whole restored list goes to setCookieCache.a in one call, after every entry
                // has been tried.
                setCookieCache.a(cookies);
                // The jar must be set on the builder before build, or the client sends no stored
                // cookies.
                builder.j = persistentCookieJar;
                // Unlike the other branches, this returns the built object, not q_2.a.
                return new okhttp3.t_2(builder);
            case 7:
                // Same forwarding pattern for the market fragment's back callback.
                vy.a_2<q_2> backCallback = ((MainMarketFragment) this.receiver).onBackPressed;
                if (backCallback != null) {
                    backCallback.invoke();
                }
                return q_2.a;
            default:
                // Every kind other than 0 to 7 lands here, so an unexpected kind casts receiver to
                // SyvaVexActivity.
                SyvaVexActivity syvaVexActivity = (SyvaVexActivity) this.receiver;
                int flag = SyvaVexActivity.defaultFlag;
                syvaVexActivity.onActionTriggered();
                return q_2.a;
        }
    }
}
