/*
 * Shows a promotion as a dialog-sized activity. onCreate sizes the window to 90% of the screen's
 * shorter side and reads a FullScreenModel, the clicked-promo set and a show count from the
 * launching intent's extras. It then binds the views and calls populateViews, which applies
 * colors, text sizes, visibility, padding and margins from the model and its language-specific
 * text, and starts Picasso loads for the icon and the promo image. Tapping the button, image or
 * icon opens the action URL, records the ad id in default shared preferences and finishes.
 * onDestroy then reports analytics, reading the tap flag that the click handler set.
 */
package com.elvalia.promodialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import lib.common.io.FileUtils;
import lib.common.promo.Ids;
import lib.common.promo.Layouts;
import lib.common.promo.PromoUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

public class PromoActivity extends AppCompatActivity {

    /**
     * Refers to the activity itself; it is passed to shared preferences, the model's dimension
     * helpers and as the Picasso request tag.
     */
    public Context context = this;
    public ImageView promoImageView, iconImageView;
    public Button actionButton;
    public TextView headerTextView, subHeaderTextView, messageTextView;
    public ViewGroup promoLayout, contentContainer, subContainer;
    public String promoImagePath, iconImagePath, actionUrl;
    public FullScreenModel fullScreenModel;
    public FullScreenText fullScreenText;
    /**
     * Set only by the click handler, just before finish, and read in onDestroy to decide whether a
     * second analytics event is sent.
     */
    public boolean promoTapped = false;
    /**
     * Comes from the "clicked_set" extra and can be null; the click handler creates it on first
     * use.
     */
    public HashSet<String> clickedPromos;
    /**
     * Defaults to 1 when the extra is absent and is only reported to analytics.
     */
    public int showCount;


    /**
     * Delegates to FileUtils.getDirectory with fixed names; nothing in this class calls it.
     */
    public static File getPromoCacheDir(Context context) {
        return FileUtils.getDirectory("fsPromo", context, "/promo_button/");
    }

    /**
     * Three view ids share the open-link path. With actionUrl "u?ref=", source tag "app" and ad id
     * "42", the opened URL is "u?ref=app_42".
     */
    public void myClickHandler(View view) {
        int id = view.getId();
        if (id == Ids.fs_button_action || id == Ids.fs_promo_imageview || id == Ids.fs_promo_icon) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            String url = actionUrl + PromoUtils.getSourceTag(context) + "_" + fullScreenModel.adId;
            i.setData(Uri.parse(url));
            startActivity(i);
            // The whole set is stored, including ids passed in from earlier clicks, so ids
            // accumulate, and a repeated click adds no duplicate because it is a HashSet.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            if (clickedPromos == null)
                clickedPromos = new HashSet<>();
            Log.e("PromoActivity", "clicked set" + clickedPromos.toString());
            clickedPromos.add(fullScreenModel.adId);
            Log.e("PromoActivity", "clicked set" + clickedPromos.toString());
            editor.putStringSet("fs_clicked_promos", clickedPromos);
            editor.apply();
            // Must be set before finish so that logPromoEvents, run from onDestroy, sends the
            // tapped event.
            promoTapped = true;
            finish();
        } else if (id == Ids.fs_promo_close_button) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless the model is cancellable, which keeps a non-cancellable promo on
        // screen until a button is used.
        if (fullScreenModel.cancellable)
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(Layouts.promo_layout);
        Display d = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        // On API 19 and later, getRealSize includes the system bars; older versions fall back to
        // getSize, which excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            d.getRealSize(realSize);
        } else {
            d.getSize(realSize);
        }
        // The width uses the shorter side in either orientation: a 1080x1920 screen gives 1080, so
        // the window is 972 pixels wide and as tall as its content.
        int shortSide;
        if (realSize.y > realSize.x) shortSide = realSize.x;
        else shortSide = realSize.y;
        getWindow().setLayout((int) (shortSide * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        Bundle args = getIntent().getExtras();
        fullScreenModel = args.getParcelable("fs_model");
        clickedPromos = (HashSet<String>) args.getSerializable("clicked_set");
        showCount = args.getInt("show_count", 1);
        // Without a model there is nothing to show, so it finishes before binding views. onDestroy
        // still runs and logs with the model and text null.
        if (fullScreenModel == null) {
            finish();
            return;
        }
        headerTextView = (TextView) findViewById(Ids.fs_promo_header);
        subHeaderTextView = (TextView) findViewById(Ids.fs_sub_header);
        messageTextView = (TextView) findViewById(Ids.fs_message);
        promoImageView = (ImageView) findViewById(Ids.fs_promo_imageview);
        iconImageView = (ImageView) findViewById(Ids.fs_promo_icon);
        actionButton = (Button) findViewById(Ids.fs_button_action);
        promoLayout = (ViewGroup) findViewById(Ids.fs_promo_layout);
        contentContainer = (ViewGroup) findViewById(Ids.fs_promo_content_container);
        subContainer = (ViewGroup) findViewById(Ids.fs_promo_sub_container);
        populateViews();

    }

    @Override
    public void onDestroy() {
        logPromoEvents();
        super.onDestroy();
    }

    /**
     * Always logs "fs_promo" with promo_opened true. It adds "fs_promo_tapped" only after a tap.
     * The null checks cover the early finish in onCreate, where neither the model nor the text was
     * set.
     */
    public void logPromoEvents() {
        Bundle eventParams = new Bundle();
        FirebaseAnalytics logger = FirebaseAnalytics.getInstance(this);
        if (fullScreenModel != null) {
            eventParams.putString("package_name", fullScreenModel.packageName);
        }
        eventParams.putBoolean("promo_tapped", promoTapped);
        eventParams.putBoolean("promo_opened", true);
        if (fullScreenModel != null) {
            eventParams.putString("ad_id", fullScreenModel.adId);
        }
        if (fullScreenText != null) {
            eventParams.putString("lang", fullScreenText.getLanguage());
        }
        eventParams.putInt("show_count", showCount);
        if (logger != null) {
            logger.logEvent("fs_promo", eventParams);
            if (promoTapped) {
                Bundle tappedParams = new Bundle();
                if (fullScreenModel != null) {
                    tappedParams.putString("package_name", fullScreenModel.packageName);
                    tappedParams.putString("ad_id", fullScreenModel.adId);
                }
                if (fullScreenText != null) {
                    tappedParams.putString("lang", fullScreenText.getLanguage());
                }
                logger.logEvent("fs_promo_tapped", tappedParams);
            }
        }
    }

    /**
     * Requires the views to be bound and fullScreenModel to be non-null. It also sets
     * fullScreenText and actionUrl, which the click handler and logging read later.
     */
    public void populateViews() {
        promoLayout.setBackgroundColor(fullScreenModel.layoutBgColor);
        // Each array is ordered left, top, right, bottom to match setPadding and setMargins; a
        // null array keeps the values from the layout.
        int[] padding = fullScreenModel.getLayoutPaddingDp(context);
        if (padding != null)
            promoLayout.setPadding(padding[0], padding[1], padding[2], padding[3]);

        // The text is chosen by the device's language code, for example "en", and also supplies
        // the promo image URL and the language reported to analytics.
        fullScreenText = fullScreenModel.getFullScreenText(Locale.getDefault().getLanguage());
        headerTextView.setText(fullScreenText.getHeader());
        headerTextView.setTextColor(fullScreenModel.headerColor);
        float headerSize = fullScreenModel.getHeaderSizeDp(context);
        // Only a positive size is applied; zero or less keeps the size from the layout.
        // setTextSize with one argument uses sp units.
        if (headerSize > 0)
            headerTextView.setTextSize(headerSize);
        headerTextView.setVisibility(fullScreenModel.headerVisibility);

        subHeaderTextView.setText(fullScreenText.getSubHeader());
        subHeaderTextView.setTextColor(fullScreenModel.subHeaderColor);
        float subHeaderSize = fullScreenModel.getSubHeaderSizeDp(context);
        if (subHeaderSize > 0)
            subHeaderTextView.setTextSize(subHeaderSize);
        subHeaderTextView.setVisibility(fullScreenModel.subHeaderVisibility);

        messageTextView.setText(fullScreenText.getMessage());
        messageTextView.setTextColor(fullScreenModel.messageColor);
        float messageSize = fullScreenModel.getMessageSizeDp(context);
        if (messageSize > 0)
            messageTextView.setTextSize(messageSize);
        messageTextView.setVisibility(fullScreenModel.messageVisibility);

        // Decodes a local file first; if decoding yields null, the view stays empty until the
        // downloaded bitmap arrives.
        Bitmap promo = BitmapFactory.decodeFile(promoImagePath);
        promoImageView.setImageBitmap(promo);
        int[] imagePadding = fullScreenModel.getImagePaddingDp(context);
        if (imagePadding != null)
            promoImageView.setPadding(imagePadding[0], imagePadding[1], imagePadding[2], imagePadding[3]);

        Bitmap icon = BitmapFactory.decodeFile(iconImagePath);
        iconImageView.setImageBitmap(icon);
        iconImageView.setVisibility(fullScreenModel.iconVisibility);
        int[] iconPadding = fullScreenModel.getIconPaddingDp(context);
        if (iconPadding != null)
            iconImageView.setPadding(iconPadding[0], iconPadding[1], iconPadding[2], iconPadding[3]);
        int[] iconMargin = fullScreenModel.getIconMarginDp(context);
        if (iconMargin != null) {
            // Changes the existing layout params in place, so the parent layout must supply
            // MarginLayoutParams for the cast to hold.
            ViewGroup.MarginLayoutParams iconLayoutParams = (ViewGroup.MarginLayoutParams) iconImageView.getLayoutParams();
            iconLayoutParams.setMargins(iconMargin[0], iconMargin[1], iconMargin[2], iconMargin[3]);
        }
        // The value is used directly as width and height with no dp conversion, and only when
        // positive.
        if (fullScreenModel.iconSize > 0) {
            iconImageView.getLayoutParams().width = fullScreenModel.iconSize;
            iconImageView.getLayoutParams().height = fullScreenModel.iconSize;
        }

        actionButton.setText(fullScreenText.getButtonText());
        actionButton.setBackgroundColor(fullScreenModel.buttonColor);
        actionButton.setVisibility(fullScreenModel.buttonVisibility);
        int[] buttonMargin = fullScreenModel.getButtonMarginDp(context);
        if (buttonMargin != null) {
            ViewGroup.MarginLayoutParams buttonLayoutParams = (ViewGroup.MarginLayoutParams) actionButton.getLayoutParams();
            buttonLayoutParams.setMargins(buttonMargin[0], buttonMargin[1], buttonMargin[2], buttonMargin[3]);
        }

        int[] containerMargin = fullScreenModel.getContainerMarginDp(context);
        if (containerMargin != null) {
            ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
            containerLayoutParams.setMargins(containerMargin[0], containerMargin[1], containerMargin[2], containerMargin[3]);
        }

        int[] subContainerMargin = fullScreenModel.getSubContainerMarginDp(context);
        if (subContainerMargin != null) {
            ViewGroup.MarginLayoutParams subContainerParams = (ViewGroup.MarginLayoutParams) subContainer.getLayoutParams();
            subContainerParams.setMargins(subContainerMargin[0], subContainerMargin[1], subContainerMargin[2], subContainerMargin[3]);
        }
        // Copied here because myClickHandler builds its link from this field rather than from the
        // model.
        actionUrl = fullScreenModel.actionUrl;
        // fit() scales the icon to the view's measured size, and tagging with the activity groups
        // its requests under one tag.
        RequestCreator rco = Picasso.get().load(fullScreenModel.iconUrl);
        rco.fit();
        rco.tag(context);
        rco.into(iconImageView);
        // Only success is handled; on failure or preparation nothing changes, so any locally
        // decoded image stays in place.
        Target target = new Target() {
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.e("PromoActivity", "promo image downloaded!");
                // Replaces the local image, then requests layout because the new bitmap can change
                // the view's size.
                promoImageView.setImageBitmap(bitmap);
                promoLayout.requestLayout();
            }
        };
        // The promo image URL comes from the language-specific text, not from the model, so each
        // language can show its own image.
        rco = Picasso.get().load(fullScreenText.imageUrl);
        rco.tag(context);
        rco.into(target);
        // Keeps a strong reference to the target while the image loads
        promoImageView.setTag(target);
    }
}
