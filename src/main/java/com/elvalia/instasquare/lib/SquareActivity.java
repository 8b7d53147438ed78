/*
 * Edits one image inside a framed canvas and saves the composed result. onCreate decodes the image
 * named in the intent extras. It builds a SquareCanvasView that places the image in a square or
 * original-ratio frame, over a solid, pattern, gradient, blurred or cascaded background. Pattern,
 * effect, crop, sketch, text and sticker tools are wired to that view through listeners that write
 * its public fields. Gestures move, scale and rotate the image matrix, and those changes are
 * passed on to the decorations in the sticker layout. Remote Config flags decide whether the
 * art-filter page (with its progress counter and native ad) and the sketch page appear.
 * SaveImageTask redraws the same layers into an offscreen bitmap sized from the display and writes
 * a JPEG; then, depending on its action code, it finishes, opens a share screen or sends the file
 * to another app.
 */
package com.elvalia.instasquare.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.elvalia.adlib.AdBanner;
import com.elvalia.adlib.AdInterstitial;
import com.elvalia.adlib.AdNative;
import com.elvalia.adlib.AdUtil;
import com.elvalia.ads.NativeExitMainHelper;
import com.elvalia.canvastext.BaseData;
import com.elvalia.canvastext.CanvasTextView;
import com.elvalia.canvastext.DecorateView;
import com.elvalia.canvastext.MyMatrix;
import com.elvalia.canvastext.TextData;
import com.elvalia.croppylib.data.ModifyState;
import com.elvalia.dialogslib.continueediting.EditAction;
import com.elvalia.imagesharelib.ImageShareActivity;
import com.elvalia.lyrebirdlibrary.EffectFragment;
import com.elvalia.lyrebirdlibrary.Parameter;
import com.elvalia.lyrebirdlibrary.SketchLayout;
import com.elvalia.neurallib.progressviews.CircleProgressBar;
import com.elvalia.sticker.StickerData;
import com.elvalia.sticker.StickerFrameLayout;
import com.elvalia.sticker.RotationGestureHandler;
import com.elvalia.sticker.StickerView;

import com.toolkit.art.ArtItemAdapter;
import com.toolkit.backgrounds.items.ArtFilterTask;
import com.toolkit.backgrounds.items.ColorItem;
import com.toolkit.backgrounds.items.PatternResources;
import com.toolkit.backgrounds.items.PatternThumbItem;
import com.toolkit.effects.BlurHelper;
import com.toolkit.effects.BorderAdapter;
import com.toolkit.effects.Textures;
import com.toolkit.pattern.PatternAnalytics;
import com.toolkit.pattern.PatternHelper;
import com.toolkit.pattern.PatternItem;
import com.toolkit.promo.MarketUtils;
import com.toolkit.promo.PromoAnalytics;
import com.toolkit.square.R;
import com.toolkit.sticker.StickerHelper;
import com.toolkit.text.TextHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.crop.result.CroppedBitmapData;
import app.imageload.BitmapUtils;
import app.keys.CropFragment;
import appstate.AppStateUtils;
import com.elvalia.croprectlib.data.CropRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.elvalia.analyticslib.eventbox.EventBox;
import net.elvalia.analyticslib.eventbox.EventRequest;
import net.elvalia.stickerkeyboardlib.ui.StickerKeyboardDisplayer;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import reporting.ErrorReporter;

import stickerkeyboard.StickerGalleryKt;

/**
 * Keeps nearly all editing state in public fields that the nested canvas view, the save task and
 * the many anonymous listeners read and write directly, so the order in which onCreate fills them
 * matters. sourceBitmap and the header and footer offsets must be set before SquareCanvasView is
 * built, and canvasView must exist before any tool listener fires.
 */
public class SquareActivity extends AppCompatActivity {
    public static final String TAG = SquareActivity.class.getSimpleName();

    public static int sessionCounter;

    /**
     * The image every layer is positioned against. cropBitmap swaps in a cropped copy and recycles
     * the old one, and onDestroy recycles it, so any Bitmap reference taken earlier may point at a
     * recycled bitmap.
     */
    public Bitmap sourceBitmap;

    public AppCompatActivity activity = this;
    public Context context = this;

    /**
     * Action codes passed to SaveImageTask.execute and compared in its onPostExecute.
     * saveOnlyAction shows a toast and finishes the activity, saveAction opens the share screen
     * through openSaveImage, and instagramAction sends the file to the app package set on the send
     * intent.
     */
    public int saveOnlyAction = 4;
    public int saveAction = 3;
    public int instagramAction = 5;

    public SquareCanvasView canvasView;

    public Button screenModeButton;

    public View overlayView;
    public boolean footerVisible = false;
    /**
     * Header and footer heights in pixels, computed in onCreate from 92 and 140
     * density-independent units. SquareCanvasView subtracts both from the screen height and uses
     * headerOffset as the top of the frame area, so they must be set before the view is
     * constructed.
     */
    public float footerOffset;
    public float headerOffset;
    public int screenWidth;
    public int screenHeight;
    public int bgColor;
    public int pressedColor;

    public ViewFlipper viewFlipper;
    public Animation slideInLeft, slideInRight;
    public Animation slideOutLeft, slideOutRight;


    public CropFragment cropFragment;
    public EffectFragment effectFragment;


    public RecyclerView colorRecycler;

    public AlertDialog saveDialog;
    public TextHelper helper;
    public ArrayList<PatternItem> patternItems = new ArrayList<>();
    public FragmentActivity fragmentActivity = this;


    public RelativeLayout textFragmentContainer;
    public SketchLayout sketchLayout;

    public StickerFrameLayout stickerLayout;
    public LinearLayout colorContainer;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    /**
     * Both ids name the same container, so text fragments added through TextHelper and the sticker
     * grid share one host view.
     */
    public int fragmentContainerId = R.id.sticker_grid_fragment_container;
    public int stickerFragmentId = R.id.sticker_grid_fragment_container;
    /**
     * Id of the art filter last requested from the magic page; an empty string means none.
     * cropBitmap crops overlayBitmap only when this is non-empty, and logStickerMode reports it.
     */
    public String selectedItemIdText = "";
    public StickerHelper keyboardHelper;

    //progress counting
    public CircleProgressBar progressBar;
    public int normalColor;
    public int progressColor;
    public TextView progressText;
    public String progress0Text;
    public String progress1Text;
    public String progress2Text;
    public String progress3Text;
    /**
     * Set once by initMagic, so repeated calls from the remote-config callback and from onStart
     * build the magic page, handlers and HTTP client only once.
     */
    public boolean magicInitialized = false;
    public String randomTag = "";
    public int extraCounter = 0;
    public long neuralStartTime;
    public long lastAdTime;
    /**
     * Random 20-character id used in buildSavePath. initMagic sets it, and openCrop replaces it
     * whenever a crop changes the image size.
     */
    public String randomId;
    public NativeExitMainHelper exitHelper;
    /**
     * Passed to each ArtFilterTask together with the current source bitmap.
     */
    public boolean keepRatio = true;

    public FirebaseRemoteConfig remoteConfig;

    public EditAction editAction = EditAction.SQUARE;

    public boolean sketchEnabled;

    public boolean sketchMenuDefault;
    /**
     * Default sketch server host. Because the field is static, a non-empty sketch_server_url read
     * from Remote Config replaces it for every later instance of this activity in the same
     * process.
     */
    public static String serverUrl = "sketch.service.example";
    public long sketchAdDuration;
    public FrameLayout stickerKeyboardContainer;

    /**
     * Shared by both seek bars and told apart by view id. The cascade bar feeds its progress
     * straight into cellCount, which onDraw and the save task use as a count of cellRects entries,
     * so that bar must not report more than five.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A change in the cascade count redraws at once, because onDraw recomputes the inner
            // rectangles from cellCount on every pass.
            if (seekBar.getId() == R.id.seekbar_square_cascade_number) {
                SquareActivity.this.canvasView.cellCount = progress;
                SquareActivity.this.canvasView.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The blur is recomputed only when the finger is released, not on each progress
            // change. Progress is divided by four and clamped to 0..25: progress 60 gives radius
            // 15, and progress 120 gives 30, which becomes 25.
            if (seekBar.getId() == R.id.seekbar_square_cascade_blur) {
                float radius = seekBar.getProgress() / 4.0f;
                if (radius > 25)
                    radius = 25;
                if (radius < 0)
                    radius = 0;
                // cascade=true sets bgMode to 2, so moving the blur bar also switches the
                // background to the cascade layout. runQueue=true makes the effect fragment
                // reapply its queued effects to the new blur.
                SquareActivity.this.canvasView.applyBlur((int) radius, true, true);
            }
        }
    };
    public SeekBar blurSeekBar;
    public SeekBar cascadeSeekBar;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that built the activity; setTextFragmentVisibility uses it to delay hiding.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Index of the highlighted footer button as stored by setFooterSelection, with -1 for none.
     * returnToEffectMenu reads it to tell whether the effects or texture tab is open.
     */
    public int currentTab = 0;

    /**
     * Runs the setup in a fixed order. It reads the intent and decodes the image (finishing at
     * once if that fails), starts the Remote Config fetch, measures the screen and creates the
     * canvas view. Then come the pattern, sticker, effect, ad and seek bar wiring, and finally the
     * z-order of the overlapping panels. The fetch callback arrives later, so the flags it reads
     * only affect the page shown and the sketch button after it completes.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_square);

        // Extras read here: selectedImagePath, selectedMode as an ordinal of EditAction (absent or
        // -1 keeps SQUARE), MAX_SIZE for sampled decoding, and is_sketch. An ordinal outside the
        // enum would throw from values()[mode].
        Bundle paths = getIntent().getExtras();
        if (paths != null) {
            String imagePath = paths.getString("selectedImagePath");
            int mode = paths.getInt("selectedMode", -1);
            if (mode != -1)
                editAction = EditAction.values()[mode];
            sourceBitmap = BitmapUtils.decodeSampled(paths.getInt("MAX_SIZE"), imagePath);

            boolean isSketchBool = paths.getBoolean("is_sketch");
            // An intent that asks for sketch mode turns on both sketch flags and configures the
            // sketch layout before Remote Config has been read. Afterwards the remote callback can
            // only add to sketchMenuDefault, never clear it.
            if (isSketchBool) {
                sketchEnabled = true;
                sketchMenuDefault = true;

                sketchLayout = (SketchLayout) findViewById(R.id.square_sketch_layout);

                sketchLayout.setActivity(this);
                sketchLayout.setAdDuration(sketchAdDuration);
                sketchLayout.setBitmap(sourceBitmap);
                sketchLayout.setServerUrl(serverUrl);
                sketchLayout.setOnSketchResponseListener(new SketchLayout.SketchResponseListener() {
                    @Override
                    public void showError(String message) {
                        Snackbar snack = Snackbar.make(findViewById(R.id.fl_activity_square), message, Snackbar.LENGTH_LONG);
                        snack.setAction(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        snack.show();
                    }

                    @Override
                    public void onSketchUpdated() {
                        if (canvasView != null)
                            canvasView.invalidate();
                    }
                });

            }
        }


        // Every later step, including the SquareCanvasView constructor, reads sourceBitmap's size.
        // A failed decode therefore shows a centred toast and finishes before any of them run.
        if (sourceBitmap == null) {
            //if we have a problem loading the bitmap

            Toast toast = Toast.makeText(context, R.string.square_lib_load_error, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            finish();
            return;
        }

        // The defaults apply until a fetch succeeds and is activated. Any exception thrown while
        // setting this up is swallowed, leaving the feature fields at their current values.
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            Map<String, Object> remoteDefaultsSquare = new HashMap<>();
            remoteDefaultsSquare.put("server_url", serverUrl);
            remoteDefaultsSquare.put("native_ad_duration", 10000L);
            remoteDefaultsSquare.put("sketch_ad_duration", 10000L);
            remoteDefaultsSquare.put("is_magic", false);
            remoteDefaultsSquare.put("is_sketch", true);
            remoteDefaultsSquare.put("is_sketch_menu_default", false);
            remoteDefaultsSquare.put("sketch_server_url", serverUrl);
            remoteConfig.setDefaultsAsync(remoteDefaultsSquare);
            remoteConfig.ensureInitialized();


            // fetch(1800L) allows a cached result up to 1800 seconds old. The listener is bound to
            // this activity, so it runs on the main thread, after onCreate has returned.
            remoteConfig.fetch(1800L).addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                    }
                    // Values are read even when the fetch failed; the getters then return the last
                    // activated values or the defaults set above. is_magic turns on the art-filter
                    // page through initMagic. is_sketch replaces whatever the intent set, while
                    // is_sketch_menu_default can only switch the sketch menu on.
                    boolean _isMagic = remoteConfig.getBoolean("is_magic");
                    if (_isMagic)
                        initMagic();

                    sketchEnabled = remoteConfig.getBoolean("is_sketch");
                    if (!sketchMenuDefault)
                        sketchMenuDefault = remoteConfig.getBoolean("is_sketch_menu_default");

                    // An empty or missing server URL keeps the current static value.
                    String _url = remoteConfig.getString("sketch_server_url");
                    if (_url != null && !_url.isEmpty())
                        serverUrl = _url;
                    sketchAdDuration = remoteConfig.getLong("sketch_ad_duration");
                    if (sketchEnabled) {
                        findViewById(R.id.button_square_sketch).setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {

        }

        bgColor = getResources().getColor(R.color.view_flipper_bg_color);
        pressedColor = getResources().getColor(R.color.footer_button_color_pressed);
        stickerKeyboardContainer = (FrameLayout) findViewById(R.id.square_stickerKeyboardContainer);

        // Sizes use the full display. With density 3, headerOffset is 276 px and footerOffset 420
        // px; on a 1080 by 2340 screen this leaves 1644 px for the frame area.
        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;
        float density = getResources().getDisplayMetrics().density;
        headerOffset = 92 * density;
        footerOffset = density * 140;


        // On the first launch the flag is cleared and the new-feature icon stays visible; on every
        // later launch the icon is hidden.
        if (!getSharedPreferences("squarePrefs", MODE_PRIVATE).getBoolean("isFirstTime", true)) {
            findViewById(R.id.new_notify_icon).setVisibility(View.INVISIBLE);
        } else {
            getSharedPreferences("squarePrefs", MODE_PRIVATE).edit().putBoolean("isFirstTime", false).apply();
        }

        textFragmentContainer = (RelativeLayout) findViewById(R.id.nocrop_main_layout);


        // Built here because the constructor reads sourceBitmap and the header and footer offsets
        // set above. The view fills the layout that textFragmentContainer points to.
        canvasView = new SquareCanvasView(this, screenWidth, screenHeight);
        textFragmentContainer.addView(canvasView);


        // The last argument scales with the longer side of the image: a 2000 by 1500 image gives
        // 100.
        if (sketchEnabled && sketchLayout != null)
            sketchLayout.setViewParams(canvasView.frameWidth, canvasView.frameHeight, Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 20f);

        // Locals with the same colour values as the fields, passed to buildPatterns.
        int bgColor = getResources().getColor(R.color.view_flipper_bg_color);
        int pressedColor = getResources().getColor(R.color.footer_button_color_pressed);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Has to be found before the showPage call below, since showPage does nothing while
        // viewFlipper is null. Page 6 is the sketch page and page 5 the main menu.
        viewFlipper = (ViewFlipper) findViewById(R.id.square_view_flipper);

        //activate page related to current tab
        showPage(sketchMenuDefault ? 6 : 5);
        buildPatterns(bgColor, pressedColor);

        stickerLayout = (StickerFrameLayout) findViewById(R.id.sticker_view_container);
        // Returning false lets touches that no sticker consumes pass on to the views below.
        stickerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        stickerLayout.bringToFront();
        // Every child added to the sticker layout is cast to DecorateView, so only decoration
        // views may be added to it.
        stickerLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                DecorateView decorateView = (DecorateView) child;
                if (child instanceof StickerView) {
                    StickerView stickerView = (StickerView) child;
                    Bitmap borderStickerImage = stickerView.stickerBitmap;
                    if (borderStickerImage != null) {

                        // Stickers with a bitmap get a random horizontal start. xOffset is (width
                        // - screenWidth) / 2, and the random part runs from 0 to about the
                        // absolute difference of the two widths. For a 400 px sticker on a 1080 px
                        // screen, xOffset is -340 and randInt is 0..680, so the shift lands
                        // between -340 and 340.
                        Random xoffSetRandom = new Random();
                        int width = borderStickerImage.getWidth();
                        int xOffset = (width - SquareActivity.this.screenWidth) / 2;
                        int randInt = xoffSetRandom.nextInt(Math.abs((SquareActivity.this.screenWidth - width) / 2 - xOffset) + 1);
                        decorateView.getData().getCanvasMatrix().postTranslate(xOffset + randInt, 0.0f);
                    }
                }

                // Shows the text container again for stickers and for any decoration flagged as
                // newly added.
                if (child instanceof StickerView || decorateView.isNewlyAdded) {
                    setTextFragmentVisibility(View.VISIBLE);
                }
                // On each touch-up the decoration records the current image matrix;
                // applyMatrixToStickers only moves children that have such a saved matrix.
                decorateView.setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUp() {
                    @Override
                    public void onTouchUp(BaseData baseData) {
                        baseData.setImageSaveMatrix(canvasView.imageMatrix);
                    }
                });
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        RecyclerView patternsRecycler = (RecyclerView) findViewById(R.id.recyclerView_pattern);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Must be looked up before initPatternRecycler, which hands colorContainer to
        // PatternHelper.
        colorContainer = (LinearLayout) findViewById(R.id.color_container);

        patternsRecycler.setLayoutManager(layoutManager);

        // Creates patternManager, whose adapter is set next. colorRecycler is still null at this
        // point, so initPatternRecycler finds it and gives it a layout manager; the lines below
        // look it up again and replace that manager.
        initPatternRecycler();
        patternsRecycler.setAdapter(patternManager.adapter);
        patternsRecycler.setItemAnimator(new DefaultItemAnimator());


        colorRecycler = (RecyclerView) findViewById(R.id.recyclerView_color);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        colorRecycler.setLayoutManager(layoutManager2);
        final HorizontalScrollView footer = (HorizontalScrollView) findViewById(R.id.square_footer);
        footer.bringToFront();

        // Once the footer is laid out, it is scrolled to the far right after 350 ms and back to
        // the left edge after 1350 ms, using the measured width of its first child.
        footer.postDelayed(new Runnable() {
            @Override
            public void run() {
                footer.scrollTo(footer.getChildAt(0).getMeasuredWidth(), 0);
            }
        }, 350);

        footer.postDelayed(new Runnable() {
            @Override
            public void run() {
                footer.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        }, 1350);

        slideInLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
        slideOutLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
        slideInRight = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        slideOutRight = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);

        // Adds or reattaches the effect fragment now, so showPage and myClickHandler can call into
        // it.
        openEffects();


        if (!AppStateUtils.INSTANCE.isPro(this))
            new AdBanner(this, R.id.square_edit_ad_id);
        viewFlipper = (ViewFlipper) findViewById(R.id.square_view_flipper);
        viewFlipper.bringToFront();


        blurSeekBar = (SeekBar) findViewById(R.id.seekbar_square_cascade_blur);
        blurSeekBar.setOnSeekBarChangeListener(seekListener);
        cascadeSeekBar = (SeekBar) findViewById(R.id.seekbar_square_cascade_number);
        cascadeSeekBar.setOnSeekBarChangeListener(seekListener);

        // Each bringToFront raises a view above its siblings, so the order of these calls decides
        // which overlapping panel ends on top; the sticker grid container is raised last.
        stickerLayout.bringToFront();

        findViewById(R.id.square_header).bringToFront();
        footer.bringToFront();

        viewFlipper.bringToFront();
        findViewById(fragmentContainerId).bringToFront();
        helper = new TextHelper();
        findViewById(stickerFragmentId).bringToFront();
        keyboardHelper = new StickerHelper();

        // A non-null bundle means the activity is being recreated, so text and sticker fragments
        // that survived are reattached to the sticker layout.
        if (bundle != null) {
            if (helper != null)
                helper.restoreFragment(fragmentActivity, stickerLayout, fragmentContainerId);
            if (keyboardHelper != null)
                keyboardHelper.restore(fragmentActivity, stickerLayout);
        }
        // Starts with a blurred copy of the image behind it. applyBlur sets bgMode to 1 with the
        // default radius of 14, without cascade and without rerunning the effect queue.
        if (canvasView != null)
            canvasView.applyBlur(canvasView.blurRadius, false, false);

        // The exit helper's save path uses saveOnlyAction, so a successful save from it also
        // finishes the activity.
        exitHelper = new NativeExitMainHelper(activity, new NativeExitMainHelper.ExitListener()
        {
            @Override
            public void onSave() {
                Log.e(TAG, "NativeExitMainHelper ");
                new SaveImageTask(SquareActivity.this).execute(saveOnlyAction);
                exitHelper.hide();
            }
        });

        if (!AdUtil.isPromoEnabled(this)) {
            findViewById(R.id.button_square_bg_eraser).setVisibility(View.GONE);
        }

        // When the sketch menu opens first, the frame takes the image's own ratio. The screen-mode
        // button shows the mode a tap would switch to, so in ratio mode 1 it shows the square
        // option.
        if (sketchMenuDefault && canvasView != null) {
            canvasView.setRatioMode(1);
            if (screenModeButton == null)
                screenModeButton = (Button) findViewById(R.id.button_square_screen_mode);
            screenModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.square_mode_instagram, 0, 0);
            screenModeButton.setText(R.string.instagram);
        }

    }


    /**
     * Consumes editAction once: the requested tool is opened and the field is reset to SQUARE, so
     * later onStart calls, for example after returning from the share screen, leave the page
     * alone. STICKER, FX and MAGIC toggle the ratio. That flips it from square to original, or
     * back to square if onCreate already chose mode 1.
     */
    @Override
    public void onStart() {
        super.onStart();
        switch (editAction) {
            case STICKER:
                if (canvasView != null) {
                    canvasView.toggleRatio();
                    if (screenModeButton == null)
                        screenModeButton = (Button) findViewById(R.id.button_square_screen_mode);
                    if (canvasView.ratioMode == 0) {
                        screenModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.square_mode_original, 0, 0);
                        screenModeButton.setText(R.string.hdr_fx_original);
                    } else {
                        screenModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.square_mode_instagram, 0, 0);
                        screenModeButton.setText(R.string.instagram);
                    }
                }
                // Opens the sticker gallery in the keyboard container and raises it above the
                // other panels; page 5 is the main menu.
                StickerGalleryKt.openGallery(getSupportFragmentManager(), stickerLayout, R.id.square_stickerKeyboardContainer,
                    R.id.square_stickerKeyboardContainer, () -> Unit.INSTANCE);
                stickerKeyboardContainer.bringToFront();
                showPage(5);
                break;
            case BACKGROUND:
                showPage(1);
                break;
            case BLUR:
                showPage(3);
                break;
            case FX:
                if (canvasView != null) {
                    canvasView.toggleRatio();
                    if (screenModeButton == null)
                        screenModeButton = (Button) findViewById(R.id.button_square_screen_mode);
                    if (canvasView.ratioMode == 0) {
                        screenModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.square_mode_original, 0, 0);
                        screenModeButton.setText(R.string.hdr_fx_original);
                    } else {
                        screenModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.square_mode_instagram, 0, 0);
                        screenModeButton.setText(R.string.instagram);
                    }
                }
                showPage(2);
                break;
            case MAGIC:
                // initMagic must run before page 4 is shown, since it makes the magic container
                // visible and builds its adapter.
                initMagic();

                if (canvasView != null) {
                    canvasView.toggleRatio();
                    if (screenModeButton == null)
                        screenModeButton = (Button) findViewById(R.id.button_square_screen_mode);
                    if (canvasView.ratioMode == 0) {
                        screenModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.square_mode_original, 0, 0);
                        screenModeButton.setText(R.string.hdr_fx_original);
                    } else {
                        screenModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.square_mode_instagram, 0, 0);
                        screenModeButton.setText(R.string.instagram);
                    }
                }
                showPage(4);
                break;
            case SQUARE:
            default:
                break;
        }
        editAction = EditAction.SQUARE;

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Dispatches clicks by view id through two if-chains that both run. Any id not listed in the
     * second chain, including ids already handled by the first, reaches the final else and is
     * passed to effectFragment.myClickHandler. The effect panel's ok and cancel buttons then also
     * return to the menu.
     */
    public void myClickHandler(View view) {
        int id = view.getId();

        // Transform codes for applyTransform: 0 fits the image inside the frame, 1 fills the
        // frame, 3 and 2 rotate by -90 and +90 degrees about the image centre, and 4 and 5 mirror
        // horizontally and vertically.
        if (id == R.id.nocrop_fit) {
            canvasView.applyTransform(0);
        } else if (id == R.id.nocrop_center) {
            canvasView.applyTransform(1);
        } else if (id == R.id.button_straighten_rotate_left) {
            canvasView.applyTransform(3);
        } else if (id == R.id.button_straighten_rotate_right) {
            canvasView.applyTransform(2);
        } else if (id == R.id.button_straighten_flip_horizontal) {
            canvasView.applyTransform(4);
        } else if (id == R.id.button_straighten_flip_vertical) {
            canvasView.applyTransform(5);
        } else if (id == R.id.button_crop) {
            openCrop();
        } else if (id == R.id.button_square_sketch) {
            // The sketch layout is reconfigured on every tap, so it picks up the server URL, ad
            // duration and frame size current at that moment. The sketch page is shown even when
            // sketch is disabled.
            if (sketchEnabled) {
                sketchLayout = (SketchLayout) findViewById(R.id.square_sketch_layout);

                sketchLayout.setActivity(this);
                sketchLayout.setAdDuration(sketchAdDuration);
                sketchLayout.setBitmap(sourceBitmap);
                sketchLayout.setServerUrl(serverUrl);
                sketchLayout.setViewParams(canvasView.frameWidth, canvasView.frameHeight, Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 20f);
                sketchLayout.setOnSketchResponseListener(new SketchLayout.SketchResponseListener() {
                    @Override
                    public void showError(String message) {
                        Snackbar snack = Snackbar.make(findViewById(R.id.fl_activity_square), message, Snackbar.LENGTH_LONG);
                        snack.setAction(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        snack.show();
                    }

                    @Override
                    public void onSketchUpdated() {
                        if (canvasView != null)
                            canvasView.invalidate();
                    }
                });
            }
            showPage(6);
        } else if (id == R.id.button_square_blur) {

            // Rebuilds the background with the current radius in cascade mode (bgMode 2) and
            // reruns the effects before showing the blur page.
            canvasView.applyBlur(canvasView.blurRadius, true, true);
            showPage(3);
        } else if (id == R.id.button_save_square_image) {
            new SaveImageTask(this).execute(saveAction);
        } else if (id == R.id.button_cancel_square_image) {
            confirmSave();
        } else if (id == R.id.hide_color_container) {
            hideColorContainer();
        } else if (id == R.id.button_mirror_text) {
            // Opens the menu page, adds a text editing fragment over the sticker layout, then
            // clears the footer highlight.
            showPage(5);
            if (helper != null) {
                helper.addTextFragment(fragmentActivity, stickerLayout,
                        fragmentContainerId);
            }
            showMenu();
        } else if (id == R.id.button_mirror_magic) {
            showPage(4);
        } else if (id == R.id.button_mirror_sticker) {
            showPage(5);
            StickerGalleryKt.openGallery(getSupportFragmentManager(), stickerLayout, R.id.square_stickerKeyboardContainer,
                    R.id.square_stickerKeyboardContainer, () -> Unit.INSTANCE);
            stickerKeyboardContainer.bringToFront();


        } else if (id == R.id.button_square_background) {
            showPage(1);
        }

        if (id == R.id.button_square_layout) {
            showPage(0);
        } else if (id == R.id.button_square_background) {
            showPage(1);
        } else if (id == R.id.button_square_adj) {
            showPage(2);
        } else if (id == R.id.button_square_fx) {
            showPage(7);
        } else if (id == R.id.button_square_texture) {
            showPage(8);
        } else if (id == R.id.button_save_square_instagram) {
            new SaveImageTask(this).execute(instagramAction);
        } else if (id == R.id.button_square_bg_eraser) {
            // Opens a store listing; a missing handler is ignored, and the click is logged either
            // way.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData( Uri.parse("market://details?id=com.example.eraserapp" + MarketUtils.getReferrer(context) + "_in_sqr"));
            try {
                startActivity(intent);
            } catch (Exception ex) {
                //nothing
            }
            PromoAnalytics.logEraserClick(FirebaseAnalytics.getInstance(SquareActivity.this));

        } else if (id == R.id.button_square_screen_mode) {
            // Flips between square (0) and original (1). The button then names the other mode
            // while the toast names the one just chosen, and users without the pro state see an
            // interstitial.
            canvasView.toggleRatio();
            if (screenModeButton == null)
                screenModeButton = (Button) findViewById(R.id.button_square_screen_mode);
            String toastString;
            if (canvasView.ratioMode == 0) {
                screenModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.square_mode_original, 0, 0);
                toastString = getString(R.string.instagram) + " 1:1";
                screenModeButton.setText(R.string.hdr_fx_original);
            } else {
                screenModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.square_mode_instagram, 0, 0);
                toastString = getString(R.string.hdr_fx_original);
                screenModeButton.setText(R.string.instagram);
            }
            Toast toast = Toast.makeText(context, toastString, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            if (!AppStateUtils.INSTANCE.isPro(this))
                AdInterstitial.showInterstitial(this);

        } else if (id == R.id.button_square_pattern_download) {
            // Creates patternManager on demand before opening the downloader.
            if (patternManager == null)
                initPatternRecycler();
            patternManager.openDownloader(this, bgColor, pressedColor);
        } else if (id == R.id.button_collage_pattern_image) {
            // The picker result comes back to onActivityResult under request code 244.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            patternManager.prepareImagePick();
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 244);
        } else {
            //EFFECT FRAGMENT BUTTON CLICKS
            if (effectFragment != null)
                effectFragment.myClickHandler(id);
            // After the effect panel's ok or cancel button, return to the menu when the effects or
            // texture tab was open.
            if (id == R.id.button_lib_cancel || id == R.id.button_lib_ok) {
                returnToEffectMenu();
            }
        }
    }

    /**
     * Goes back to the menu only when the footer shows the effects (5) or texture (4) button and
     * the effect fragment is on tab 0 or 3. These are the pairs that showPage sets for page types
     * 7 and 8.
     */
    public final void returnToEffectMenu() {
        int effectTab = effectFragment.getSelectedTabIndex();
        if ((currentTab == 5 || currentTab == 4) && (effectTab == 0 || effectTab == 3))
            showMenu();
    }

    /**
     * Shows flipper child 5, the main menu, with whatever animations were set last, and clears
     * every footer highlight.
     */
    public void showMenu() {
        viewFlipper.setDisplayedChild(5);
        setFooterSelection(-1);
    }

    /**
     * Runs once per activity instance. A fragment kept by the fragment manager under the tag
     * MY_FRAGMENT is reused and reset to tab 0; otherwise a new one is added. In both cases the
     * listeners are set again, so results go to this activity's canvasView.
     */
    public void openEffects() {
        if (effectFragment != null)
            return;

        effectFragment = (EffectFragment) getSupportFragmentManager().findFragmentByTag("MY_FRAGMENT");
        if (effectFragment == null) {
            effectFragment = new EffectFragment();

            effectFragment.isAppPro(false);
            effectFragment.setBitmap(sourceBitmap);
            effectFragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.square_effect_fragment_container, effectFragment, "MY_FRAGMENT")
                    .commit();
        } else {
            effectFragment.setBitmap(sourceBitmap);
            effectFragment.isAppPro(false);
            effectFragment.setSelectedTabIndex(0);
        }

        // Results arrive as new bitmaps that replace the canvas layers. postInvalidate schedules a
        // redraw and can be called from any thread.
        effectFragment.setBitmapReadyListener(new EffectFragment.BitmapReadyListener() {
            @Override
            public void onOverlayReady(Bitmap btm) {
                canvasView.overlayBitmap = btm;
                canvasView.postInvalidate();
            }

            @Override
            public void onBlurReady(Bitmap btm) {
                canvasView.blurBitmap = btm;
                canvasView.postInvalidate();
            }
        });
        effectFragment.setBorderIndexChangedListener(new BorderAdapter.OnBorderIndexChangedListener() {
            @Override
            public void onBorderIndexChanged(int pos) {
                // A border index chosen in the effect panel selects the texture layer; index 0
                // removes it.
                canvasView.setOverlayTexture(pos);
            }
        });
    }

    /**
     * Shows the crop screen over the editor. An existing crop fragment found by tag is reused, but
     * both branches set fresh apply and cancel callbacks and the current bitmap, so they act on
     * the present image. The text container is hidden 100 ms later.
     */
    public void openCrop() {
        FrameLayout cropContainer = (FrameLayout) findViewById(R.id.square_cropContainer);
        cropContainer.bringToFront();

        FragmentManager fragmentManager = getSupportFragmentManager();
        cropFragment = (CropFragment) fragmentManager.findFragmentByTag("crop_fragment");
        if (null == cropFragment) {
            CropRequest cropRequest = new CropRequest(false);
            cropFragment = CropFragment.Companion.newInstance(cropRequest);
            cropFragment.setOnApplyClicked(new Function1<CroppedBitmapData, Unit>() {
                @Override
                public Unit invoke(CroppedBitmapData cropResult) {
                    // An unmodified result, a rectangle narrower or shorter than one pixel, or a
                    // missing image only closes the crop screen. A rectangle whose size differs
                    // from the image gets a new randomId. onBackPressed removes the visible crop
                    // fragment before cropBitmap replaces the image and refits the frame.
                    if (cropResult.getModifyState().equals(ModifyState.UNMODIFIED)) {
                        onBackPressed();
                        return Unit.INSTANCE;
                    }
                    RectF r = cropResult.getCroppedRect();
                    if (r.width() < 1f || r.height() < 1f) {
                        onBackPressed();
                        return Unit.INSTANCE;
                    }

                    if (sourceBitmap == null) {
                        onBackPressed();
                        return Unit.INSTANCE;
                    }

                    if (r.width() != sourceBitmap.getWidth() || r.height() != sourceBitmap.getHeight()) {
                        randomId = createRandomId();
                    }
                    onBackPressed();

                    canvasView.cropBitmap((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                    return Unit.INSTANCE;
                }
            });
            cropFragment.setOnCancelClicked(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onBackPressed();
                    return Unit.INSTANCE;
                }
            });
            cropFragment.setBitmap(sourceBitmap);
            // commitAllowingStateLoss lets the transaction proceed even after the activity state
            // was saved, at the cost of the fragment not being part of that saved state.
            fragmentManager.beginTransaction().add(R.id.square_cropContainer, cropFragment, "crop_fragment").commitAllowingStateLoss();
        } else {
            cropFragment.setOnApplyClicked(new Function1<CroppedBitmapData, Unit>() {
                @Override
                public Unit invoke(CroppedBitmapData cropResult) {
                    if (cropResult.getModifyState().equals(ModifyState.UNMODIFIED)) {
                        onBackPressed();
                        return Unit.INSTANCE;
                    }
                    RectF r = cropResult.getCroppedRect();
                    if (r.width() < 1f || r.height() < 1f) {
                        onBackPressed();
                        return Unit.INSTANCE;
                    }

                    if (sourceBitmap == null) {
                        onBackPressed();
                        return Unit.INSTANCE;
                    }

                    if (r.width() != sourceBitmap.getWidth() || r.height() != sourceBitmap.getHeight()) {
                        randomId = createRandomId();
                    }
                    onBackPressed();

                    canvasView.cropBitmap((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                    return Unit.INSTANCE;
                }
            });
            cropFragment.setOnCancelClicked(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onBackPressed();
                    return Unit.INSTANCE;
                }
            });
            cropFragment.setBitmap(sourceBitmap);
        }

        setTextFragmentVisibility(View.INVISIBLE);
    }

    /**
     * Builds the PatternHelper whose listener turns background choices into canvas changes. A
     * colour or pattern clears the shader and sets the paint, pattern mode sets bgMode 0, a picked
     * image becomes a blur source, and a gradient gets a new paint with a LinearGradient.
     * colorRecycler is looked up here if onCreate has not set it yet.
     */
    public void initPatternRecycler() {
        if (colorRecycler == null) {
            colorRecycler = (RecyclerView) findViewById(R.id.recyclerView_color);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            colorRecycler.setLayoutManager(layoutManager);
        }

        patternManager = new PatternHelper(this, new PatternHelper.PatternListener() {
            @Override
            public void onColorSelected(int color) {
                canvasView.bgPaint.setShader(null);
                canvasView.setSolidColor(color);
            }

            @Override
            public void onItemChanged(int position) {
            }

            @Override
            public void onPatternSelected(int position, Bitmap btm, int width) {
                canvasView.bgPaint.setShader(null);
                canvasView.setPatternBitmap(position, btm);
            }

            @Override
            public void onPatternMode() {
                canvasView.bgMode = 0;
            }

            // The passed bitmap is only checked for null. applyBlur takes its input from
            // patternManager.customBitmap, and with radius 0 it uses that image unblurred.
            @Override
            public void onBlurImageSelected(Bitmap btm) {
                if (btm != null) {
                    if (canvasView != null && canvasView.blurBitmap != null)
                        canvasView.blurBitmap.recycle();
                    if (canvasView != null) {
                        canvasView.applyBlur(canvasView.blurRadius, false, true);
                        canvasView.bgMode = 1;
                        canvasView.invalidate();
                    }
                }
            }

            @Override
            public void onGradientSelected(GradientDrawable.Orientation o, int c1, int c2) {
                // A new Paint replaces bgPaint, so the anti-alias flag and colour set by the
                // constructor are dropped and only the gradient shader remains.
                canvasView.bgPaint = new Paint();

                // Endpoints are in view coordinates of the frame. With offsetX 0, offsetY 486 and
                // a 1080 px square frame, LEFT_RIGHT runs from (0, 486) to (1080, 486) and TL_BR
                // to (1080, 1566). Orientations not listed put both ends at the frame's top-left
                // corner. The save task draws with the same coordinates, which its canvas matrix
                // maps onto the output.
                int x0 = 0, y0 = 0, x1 = 0, y1 = 0;

                int x = canvasView.offsetX;
                int y = canvasView.offsetY;
                switch (o) {
                    case LEFT_RIGHT:
                        x0 = x;
                        y0 = y;
                        x1 = x + canvasView.frameWidth;
                        y1 = y;
                        break;
                    case TL_BR:
                        x0 = x;
                        y0 = y;
                        x1 = x + canvasView.frameWidth;
                        y1 = y + canvasView.frameHeight;
                        break;
                    case TOP_BOTTOM:
                        x0 = x;
                        y0 = y;
                        x1 = x;
                        y1 = y + canvasView.frameHeight;
                        break;
                    case TR_BL:
                        x0 = x + canvasView.frameWidth;
                        y0 = y;
                        x1 = x;
                        y1 = y + canvasView.frameHeight;
                        break;
                    default:
                        x0 = x;
                        y0 = y;
                        x1 = x;
                        y1 = y;
                        break;
                }
                LinearGradient linGradient = new LinearGradient(x0, y0, x1, y1, c1, c2, Shader.TileMode.CLAMP);
                canvasView.bgPaint.setShader(linGradient);
                canvasView.postInvalidate();
            }
        },
                colorContainer, colorRecycler, bgColor, pressedColor);
        patternManager.setup(this, bgColor, pressedColor);
    }

    /**
     * Rebuilds patternItems from scratch: one colour entry first, then one thumbnail per resource
     * id in PatternResources.patterns, each forwarding its selection to the canvas view.
     */
    public final void buildPatterns(int bgColor, int color2) {

        int[] p = PatternResources.patterns;
        patternItems.clear();
        ColorItem colorItem = new ColorItem(new PatternThumbItem.ItemListener() {
            @Override
            public void onSelected(int position) {
                canvasView.setSolidColor(position);
            }
        }, bgColor, color2);
        patternItems.add(colorItem);

        int itemCount = p.length;
        for (int i = 0; i < itemCount; i++) {
            PatternThumbItem patternItem = new PatternThumbItem(p[i], new PatternThumbItem.ItemListener() {
                @Override
                public void onSelected(int position) {
                    canvasView.setPatternShader(position);
                }
            }, bgColor, color2, true, true);
            patternItems.add(patternItem);
        }
    }

    /**
     * Stores the tab and highlights one footer button. The index order is 0 layout, 1 sketch, 2
     * background, 3 blur, 4 texture, 5 effects, 6 adjust and 7 magic; -1 clears every highlight.
     * The button array is looked up once and reused.
     */
    public final void setFooterSelection(int pageNumber) {
        currentTab = pageNumber;
        if (footerButtons == null) {
            footerButtons = new View[8];
            footerButtons[0] = findViewById(R.id.button_square_layout);
            footerButtons[2] = findViewById(R.id.button_square_background);
            footerButtons[3] = findViewById(R.id.button_square_blur);
            footerButtons[4] = findViewById(R.id.button_square_texture);
            footerButtons[5] = findViewById(R.id.button_square_fx);
            footerButtons[6] = findViewById(R.id.button_square_adj);
            footerButtons[1] = findViewById(R.id.button_square_sketch);
            footerButtons[7] = findViewById(R.id.button_mirror_magic);
        }
        for (View v : footerButtons) {
            v.setBackgroundResource(R.drawable.insta_square_footer_button);
        }
        if (pageNumber >= 0)
            footerButtons[pageNumber].setBackgroundResource(R.color.footer_button_color_pressed);
    }

    /**
     * Maps a logical page type to a ViewFlipper child. Types 0, 1, 3, 4, 5 and 6 go to the child
     * of the same index, while 2, 7 and 8 all use child 2, the effect fragment, with the adjust
     * toolbar, tab 0 or tab 3. The footer highlight is updated before the early return for a page
     * already shown, and the slide direction depends on which child is showing now.
     */
    public void showPage(int pageType) {
        if (viewFlipper == null) {
            return;
        }
        // Highlights the layout button by default; the page branches below override it.
        setFooterSelection(0);

        // The colour strip stays open only while the background page is already showing.
        int currentPage = viewFlipper.getDisplayedChild();
        if (currentPage != 1)
            hideColorContainer();
        if (pageType == 0) {
            //if at the same page do nothing
            if (currentPage == 0)
                return;
            viewFlipper.setInAnimation(slideInLeft);
            viewFlipper.setOutAnimation(slideOutRight);
            viewFlipper.setDisplayedChild(0);
        }
        if (pageType == 1) {
            setFooterSelection(2);
            if (currentPage == 1)
                return;
            if (currentPage == 0) {
                viewFlipper.setInAnimation(slideInRight);
                viewFlipper.setOutAnimation(slideOutLeft);
            } else {
                viewFlipper.setInAnimation(slideInLeft);
                viewFlipper.setOutAnimation(slideOutRight);
            }
            viewFlipper.setDisplayedChild(1);
        }
        if (pageType == 3) {
            setFooterSelection(3);
            if (currentPage == 3)
                return;
            viewFlipper.setInAnimation(slideInRight);
            viewFlipper.setOutAnimation(slideOutLeft);
            viewFlipper.setDisplayedChild(3);
        }
        if (pageType == 7) {
            setFooterSelection(5);
            // The effect tab is switched before the early return, so moving between the effects
            // and texture buttons while child 2 is showing changes the tab without an animation.
            effectFragment.setSelectedTabIndex(0);
            if (currentPage == 2)
                return;
            if (currentPage == 3 || currentPage == 1) {
                viewFlipper.setInAnimation(slideInRight);
                viewFlipper.setOutAnimation(slideOutLeft);
            } else {
                viewFlipper.setInAnimation(slideInLeft);
                viewFlipper.setOutAnimation(slideOutRight);
            }
            viewFlipper.setDisplayedChild(2);
        }
        if (pageType == 4) {
            setFooterSelection(7);
            if (currentPage == 4)
                return;
            if (currentPage == 3 || currentPage == 1) {
                viewFlipper.setInAnimation(slideInRight);
                viewFlipper.setOutAnimation(slideOutLeft);
            } else {
                viewFlipper.setInAnimation(slideInLeft);
                viewFlipper.setOutAnimation(slideOutRight);
            }
            viewFlipper.setDisplayedChild(4);
        }
        if (pageType == 8) {
            setFooterSelection(4);
            effectFragment.setSelectedTabIndex(3);
            if (currentPage == 2)
                return;
            if (currentPage == 3) {
                viewFlipper.setInAnimation(slideInLeft);
                viewFlipper.setOutAnimation(slideOutRight);
            } else {
                viewFlipper.setInAnimation(slideInRight);
                viewFlipper.setOutAnimation(slideOutLeft);
            }
            viewFlipper.setDisplayedChild(2);
        }
        if (pageType == 2) {
            setFooterSelection(6);
            effectFragment.showToolBar();
            if (currentPage == 2)
                return;
            viewFlipper.setInAnimation(slideInRight);
            viewFlipper.setOutAnimation(slideOutLeft);
            viewFlipper.setDisplayedChild(2);
        }
        if (pageType == 3) {
            setFooterSelection(3);
            if (currentPage == 3)
                return;
            viewFlipper.setInAnimation(slideInRight);
            viewFlipper.setOutAnimation(slideOutLeft);
            viewFlipper.setDisplayedChild(3);
        }
        if (pageType == 5) {
            setFooterSelection(-1);
            if (currentPage == 5)
                return;
            viewFlipper.setInAnimation(slideInRight);
            viewFlipper.setOutAnimation(slideOutLeft);
            viewFlipper.setDisplayedChild(5);
        }
        if (pageType == 6) {
            setFooterSelection(1);
            if (currentPage == 6)
                return;
            viewFlipper.setInAnimation(slideInRight);
            viewFlipper.setOutAnimation(slideOutLeft);
            viewFlipper.setDisplayedChild(6);
        }

    }

    //set magic progress visible
    public void setProgressVisible(boolean visible) {

        // Showing runs the progress animation, which hides the container and calls onAdReady on
        // its own once it passes 100. Hiding does both directly and cancels the pending auto-hide.
        View contView = findViewById(R.id.progress_view_container);
        if (contView == null)
            return;
        if (visible) {
            startProgressAnimation();
        } else {
            cancelHideProgress();
            contView.setVisibility(View.INVISIBLE);
            onAdReady();
        }
    }

    /**
     * Combines the app's instasquare directory path with randomId and the given suffix as a .jpg
     * name.
     */
    public String buildSavePath(String append) {
        return getDirPath(context, "/instasquare/") + randomId + "_" + append + ".jpg";
    }

    /**
     * Fallback used when getFilesDir returns null: the data directory from the package info plus
     * /files, or null if the package lookup throws.
     */
    public String getDataDirPath(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.applicationInfo.dataDir + "/files";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a File for dirName under the app files directory, creating the folder with mkdir.
     * Null comes back only for a null context or when neither base path is available.
     */
    public File getOrCreateDir(Context context, String dirName) {
        File file = null;
        if (context == null) {
            return null;
        }
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            String dirPath = getDataDirPath(context);
            if (dirPath != null) {
                file = new File(dirPath + "/" + dirName);
                file.mkdir();
            }
        } else {
            file = new File(filesDir.getAbsolutePath() + "/" + dirName);
            file.mkdir();
        }
        return file;
    }

    public String getDirPath(Context context, String dirName) {
        File orCreateDir = getOrCreateDir(context, dirName);
        return orCreateDir != null ? orCreateDir.getAbsolutePath() : null;
    }


    /**
     * Users without the pro state get the native-ad exit helper, whose save button saves and
     * finishes. Others get a dialog: yes saves and then finishes through saveOnlyAction, cancel
     * only closes the dialog, and the neutral button finishes without saving.
     */
    public final void confirmSave() {
        if (!AppStateUtils.INSTANCE.isPro(context)) {
            exitHelper.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.square_lib_save_message)
                    .setCancelable(true)
                    .setPositiveButton(getString(android.R.string.yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    new SaveImageTask(SquareActivity.this).execute(saveOnlyAction);
                                }
                            })
                    .setNegativeButton(getString(android.R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            })
                    .setNeutralButton(R.string.square_lib_save_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    });
            saveDialog = builder.create();
            saveDialog.show();
        }
    }

    //apply a matrix to all stickers
    public void applyMatrixToStickers(Matrix transformMatrix) {
        // Moves the decorations with the image. For each child that has a saved image matrix, its
        // own canvas matrix is copied and followed by transformMatrix, the current image matrix,
        // and the result is set on the view. Children without a saved matrix keep their position.
        // Each child must be a DecorateView.
        if (transformMatrix == null)
            return;
        if (stickerLayout != null) {
            int pages = stickerLayout.getChildCount();
            if (pages <= 0)
                return;
            for (int i = 0; i < pages; i++) {
                DecorateView decorateView = (DecorateView) stickerLayout.getChildAt(i);
                BaseData data = decorateView.getData();
                MyMatrix imageSaveMatrix = data.getImageSaveMatrix();
                if (imageSaveMatrix != null) {
                    decorateView.setMatrix(imageSaveMatrix);

                    MyMatrix screenMatrix2 = new MyMatrix(data.getCanvasMatrix());
                    screenMatrix2.postConcat(transformMatrix);
                    decorateView.setMatrix(screenMatrix2);
                    decorateView.postInvalidate();
                }


            }
        }

    }

    /**
     * Reports true when the connectivity service is unavailable, and false only when there is no
     * active network or it is not connected.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean available = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                available = false;
            }
        }
        return available;
    }

    /**
     * One-time setup of the art-filter page. It makes the container visible, loads progress
     * colours and labels, and creates the progress and animation handlers on the calling thread.
     * It also picks fresh random ids, wires the item adapter, builds an HTTP client and starts
     * loading the native ad. The progress methods and onAdReady use fields set here, so they
     * depend on this having run.
     */
    public final void initMagic() {
        if (magicInitialized) {
            return;
        }
        magicInitialized = true;
        findViewById(R.id.fl_mirror_magic).setVisibility(View.VISIBLE);
        progressBar = (CircleProgressBar) findViewById(R.id.circle_progress);
        normalColor = getResources().getColor(R.color.admob_neural_native_ad_button_color);
        int pressedColor = getResources().getColor(R.color.fan_button_green);
        this.progressColor = this.normalColor;
        progressText = (TextView) findViewById(R.id.text_view_progress);
        progress0Text = getResources().getString(R.string.drawing_progress0);
        progress1Text = getResources().getString(R.string.drawing_progress1);
        progress2Text = getResources().getString(R.string.drawing_progress2);
        progress3Text = getResources().getString(R.string.drawing_progress3);
        this.randomTag = createRandomId();
        this.progressHandler = new Handler();
        this.animHandler = new Handler();


        this.randomId = createRandomId();

        RecyclerView sketchAction = (RecyclerView) findViewById(R.id.neural_recycler_view);


        ArtItemAdapter sketchActionAdapter = new ArtItemAdapter(this, new ArtItemAdapter.ItemClickListener() {

            // Three kinds of id: an empty id clears the art filter, adClick opens a store listing,
            // and any other id starts an ArtFilterTask for that filter if a network is available.
            @Override
            public void onItemClicked(String id) {
                if (id.equals("")) {
                    selectedItemIdText = "";
                    // When the blur comes from the image itself, it is rebuilt from the unfiltered
                    // source at the current blur size. The scale is the smaller ratio, so a 200 by
                    // 150 blur and a 2000 by 1500 source give 0.1 and a new 200 by 150 blur.
                    if (!canvasView.blurApplied) {
                        int sourceWidth = sourceBitmap.getWidth();
                        int sourceHeight = sourceBitmap.getHeight();

                        float scale = Math.min((float) canvasView.blurBitmap.getWidth() / (float) sourceWidth,
                                (float) canvasView.blurBitmap.getHeight() / (float) sourceHeight);
                        Matrix scaleMatrix = new Matrix();
                        scaleMatrix.setScale(scale, scale);

                        canvasView.blurBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, scaleMatrix, true);
                        EffectFragment.functionToBlur(canvasView.blurBitmap, canvasView.blurRadius);
                        effectFragment.setBitmapBlur(canvasView.blurBitmap, false);
                    }

                    // Without active effect parameters the art overlay is dropped; otherwise the
                    // effect fragment reruns its queue on the source with no filter selected.
                    if (effectFragment == null || effectFragment.getParameter() == null) {
                        canvasView.overlayBitmap = null;
                    } else {
                        effectFragment.setBitmap(sourceBitmap);
                        effectFragment.getFilterAdapter().setSelectedIndex(-1);
                        effectFragment.execQueue();
                    }
                    canvasView.invalidate();
                } else if (id.equals("adClick")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.example.artapp" + MarketUtils.getReferrer(context) + "_in_sqr"));
                    try {
                        startActivity(intent);
                    } catch (Exception ex) {
                        //nothing
                    }
                    PromoAnalytics.logArtClick(FirebaseAnalytics.getInstance(SquareActivity.this));

                } else {
                    // The start time is recorded before the task starts. The serial executor runs
                    // filter tasks one after another rather than in parallel.
                    if (isNetworkAvailable(context)) {
                        neuralStartTime = System.currentTimeMillis();

                        new ArtFilterTask(SquareActivity.this, id, keepRatio, sourceBitmap)
                                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        selectedItemIdText = id;

                    } else {// notify user you are not online
                        Snackbar snack = Snackbar.make(findViewById(R.id.fl_activity_square), getString(R.string.no_internet_warning), Snackbar.LENGTH_LONG);
                        snack.setAction(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        snack.setActionTextColor(Color.WHITE);
                        snack.show();
                    }
                }

            }
        }, getResources().getDrawable(R.drawable.neural_selected));

        LinearLayoutManager sketchActionLayoutManager = new LinearLayoutManager(context);
        sketchActionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sketchAction.setLayoutManager(sketchActionLayoutManager);
        sketchAction.setAdapter(sketchActionAdapter);
        sketchAction.setItemAnimator(new DefaultItemAnimator());

        // Cookies persist in shared preferences across launches. The client allows 60 seconds for
        // connect, read and write, and keeps up to five idle connections for 60 seconds.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(getApplicationContext()));

        httpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS))
                .build();
        initAds();
    }

    public OkHttpClient httpClient;


    /**
     * Builds a 20-character id from 26 lowercase letters and 10 digits using java.util.Random,
     * giving 36^20 possible values.
     */
    public final String createRandomId() {
        char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 20; i++) {
            char ch = chars[random.nextInt(chars.length)];
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Shared by both progress runnables. startProgressCounting resets it to 0,
     * startProgressAnimation keeps adding to whatever value it has, and the counting runnable
     * stops once the value passes 96.
     */
    public int progressCount = 0;
    public String progressLabel = progress0Text;
    public Handler progressHandler;
    public Runnable progressRunnable;

    public Handler autoHideHandler = new Handler();
    /**
     * Hides the progress view as if the work had finished. scheduleHideProgress posts it 39.5
     * seconds later, and cancelHideProgress removes it.
     */
    public Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            SquareActivity.this.setProgressVisible(false);
        }
    };

    public void scheduleHideProgress() {
        if (autoHideHandler != null && hideProgressRunnable != null) {
            autoHideHandler.postDelayed(hideProgressRunnable, 39500L);
        }
    }

    public void cancelHideProgress() {
        if (autoHideHandler != null && hideProgressRunnable != null) {
            autoHideHandler.removeCallbacks(hideProgressRunnable);
        }
    }

    public Handler animHandler;

    /**
     * Shows a slowing counter on progressHandler. It steps every 60 ms for counts 1 to 50 (3 s),
     * 120 ms for 51 to 70 (2.4 s), 250 ms for 71 to 78 (2 s), 360 ms for 79 to 85 (2.52 s) and 800
     * ms for 86 to 96 (8.8 s). At 97 it posts once more and then stops, about 18.8 seconds in,
     * until startProgressAnimation carries the count past 100. The label switches at 1, 50, 70 and
     * 77.
     */
    public final void startProgressCounting() {
        progressCount = 0;
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (progressCount > 96) return;
                progressCount++;
                int delay = 60;
                // the counter slows down as it approaches the end
                if (progressCount > 50) {
                    if (progressCount <= 70) {
                        delay = 120;
                    } else if (progressCount <= 78) {
                        delay = 250;
                    } else if (progressCount <= 85) {
                        delay = 360;
                    } else if (progressCount <= 96) {
                        delay = 800;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progressCount);
                        progressBar.setProgress(progressCount);
                        progressBar.setText("%" + progressCount, progressColor);
                        if (progressCount == 1) {
                            progressLabel = progress0Text;
                        }
                        if (progressCount == 50) {
                            progressLabel = progress1Text;
                        }
                        if (progressCount == 70) {
                            progressLabel = progress2Text;
                        }
                        if (progressCount == 77) {
                            progressLabel = progress3Text;
                        }
                        progressText.setText(progressLabel);
                    }
                });
                progressHandler.postDelayed(this, delay);
            }
        };
        progressHandler.postDelayed(progressRunnable, 10);
    }

    /**
     * Runs the count quickly to the end, adding 4 every 3 ms; from 40 it passes 100 after 16
     * steps, about 48 ms. The run that pushes it past 100 hides the container, cancels the
     * auto-hide and calls onAdReady, and the run after that returns at the top. It replaces
     * progressRunnable, but the counting runnable already posted keeps running until it sees the
     * count above 96.
     */
    public final void startProgressAnimation() {
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (progressCount > 100) return;
                progressCount += 4;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progressCount);
                        progressBar.setProgress(progressCount);
                        progressBar.setText("% " + progressCount, -12303292);
                    }
                });
                animHandler.postDelayed(this, 3);
                if (progressCount > 100) {
                    findViewById(R.id.progress_view_container).setVisibility(View.INVISIBLE);
                    cancelHideProgress();
                    onAdReady();
                }
            }
        };
        animHandler.postDelayed(progressRunnable, 1);
    }

    /**
     * Makes the progress overlay visible on top and restarts the counter from 0.
     */
    public void showProgress() {
        View contView = findViewById(R.id.progress_view_container);
        if (contView == null)
            return;
        contView.setVisibility(View.VISIBLE);
        contView.bringToFront();
        startProgressCounting();
    }

    /**
     * Changes visibility only when it differs; hiding waits 100 ms on mainHandler, while showing
     * happens at once. The field normally holds the layout that contains canvasView. The fallback
     * id is used only when the field is still null.
     */
    public void setTextFragmentVisibility(final int visibility) {
        if (textFragmentContainer == null)
            textFragmentContainer = (RelativeLayout) findViewById(R.id.square_text_view_fragment_container);

        if (textFragmentContainer.getVisibility() != visibility) {
            if (visibility == View.INVISIBLE) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textFragmentContainer.setVisibility(visibility);
                    }
                }, 100);
            } else
                textFragmentContainer.setVisibility(visibility);
        }
    }

    /**
     * Opens the share screen for a saved file, with extra strings for its buttons and folder; a
     * null path does nothing. Its result comes back under request code 1346.
     */
    public void openSaveImage(String imagePath) {
        Intent intent = ImageShareActivity.Companion.createIntent(context, imagePath);
        if (imagePath != null) {
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("urlFacebookLike", getString(R.string.facebook_like_url));
            intent.putExtra("proVersionUrl", getString(R.string.pro_package));
            intent.putExtra("folder", getString(R.string.directory));
            intent.putExtra("twitter_message", getString(R.string.hashtag_twitter) + " ");
            startActivityForResult(intent, 1346);
        }
    }

    /**
     * Renders and writes the final image off the main thread, then acts on the result. As an inner
     * class it can also reach the activity's fields directly. Each phase returns early if the
     * weakly held activity is gone or finishing.
     */
    public class SaveImageTask extends AsyncTask<Object, Object, Object> {
        public WeakReference<SquareActivity> activityRef;
        public ProgressDialog progressDialog;
        public int action = 0;
        public String savedPath = null;

        public SaveImageTask(SquareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            SquareActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Sends an app-level save event, ignoring any failure, before showing the saving
            // dialog.
            try {
                EventBox.INSTANCE.send(new EventRequest.EventRequestBuilder("app_level_save", Collections.emptyList()).build());
            }catch(Exception ex){
            }
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.save_image_lib_saving_message));
            progressDialog.show();

        }

        /**
         * Redraws the frame at save resolution. bitmapScale is maxSize divided by the frame's
         * longer side: a 2048 maximum and a 1080 square frame give about 1.896 and an output of
         * about 2048 by 2048. The canvas matrix subtracts the frame offset and then scales. Every
         * layer can therefore be drawn with the same view-coordinate matrices onDraw uses, in the
         * same order, without guides or snap marks.
         */
        public final String renderSaveBitmap(SquareActivity activity) {
            //Create a new image bitmap and attach a brand new canvas to it
            int maxSize = BitmapUtils.computeMaxSize(activity,
                    4,
                    2048.0f,
                    false);
            float bitmapScale = (float) maxSize / (float) Math.max(activity.canvasView.frameHeight, activity.canvasView.frameWidth);
            int newBtmWidth = activity.canvasView.frameWidth;
            int newBtmHeight = (int) (activity.canvasView.frameHeight * bitmapScale);
            newBtmWidth *= bitmapScale;

            // If the computed size is zero or negative, the frame size in view pixels is used
            // instead.
            if (newBtmWidth <= 0) {
                newBtmWidth = activity.canvasView.frameWidth;
                Log.e(TAG, "newBtmWidth");
            }

            if (newBtmHeight <= 0) {
                newBtmHeight = activity.canvasView.frameHeight;
                Log.e(TAG, "newBtmHeight");
            }

            Bitmap btmOut = Bitmap.createBitmap(newBtmWidth, newBtmHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(btmOut);
            Matrix tMatrix2 = new Matrix();
            tMatrix2.reset();
            tMatrix2.postTranslate(-activity.canvasView.offsetX, -activity.canvasView.offsetY);
            tMatrix2.postScale(bitmapScale, bitmapScale);
            canvas.setMatrix(tMatrix2);

            if (activity.canvasView.bgMode == 0) {
                canvas.drawRect(activity.canvasView.offsetX,
                        activity.canvasView.offsetY,
                        activity.canvasView.offsetX + activity.canvasView.frameWidth,
                        activity.canvasView.offsetY + activity.canvasView.frameHeight,
                        activity.canvasView.bgPaint);
            }
            if (activity.canvasView.blurBitmap != null && !activity.canvasView.blurBitmap.isRecycled()
                    && (activity.canvasView.bgMode == 1 || activity.canvasView.bgMode == 2)) {
                canvas.drawBitmap(activity.canvasView.blurBitmap,
                        activity.canvasView.blurMatrix,
                        activity.canvasView.paint);

                // Cascade copies use cellRects as they were last computed by onDraw.
                if (activity.canvasView.bgMode == 2) {
                    for (int i = 0; i < activity.canvasView.cellCount; i++) {
                        canvas.drawBitmap(activity.canvasView.blurBitmap,
                                activity.canvasView.cropRect,
                                activity.canvasView.cellRects[i],
                                activity.canvasView.paint);
                    }
                }
            }
            canvas.drawBitmap(sourceBitmap,
                    activity.canvasView.imageMatrix,
                    activity.canvasView.paint);

            if (activity.canvasView.overlayBitmap != null &&
                    !activity.canvasView.overlayBitmap.isRecycled()) {
                canvas.drawBitmap(activity.canvasView.overlayBitmap,
                        activity.canvasView.imageMatrix,
                        activity.canvasView.paint);
            }

            if (sketchLayout != null)
                sketchLayout.drawSketch(canvas, activity.canvasView.imageMatrix);
            if (activity.canvasView.textureBitmap != null && !activity.canvasView.textureBitmap.isRecycled()) {
                canvas.drawBitmap(activity.canvasView.textureBitmap,
                        activity.canvasView.textureMatrix,
                        activity.canvasView.paint);
            }

            // Each decoration is drawn with its own matrix: its canvas matrix, followed by the
            // same offset and scale as above, replaces the canvas matrix. A text in snap mode
            // starts from the identity matrix instead of its canvas matrix. Children of other
            // types are skipped.
            for (int index = 0; index < stickerLayout.getChildCount(); index++) {

                Matrix currentMatrix = new Matrix();
                View child = stickerLayout.getChildAt(index);

                if (child instanceof StickerView) {
                    StickerView stickerView = ((StickerView) child);
                    StickerData stickerData = stickerView.getStickerData();
                    currentMatrix.set(stickerData.getCanvasMatrix());

                    currentMatrix.postTranslate(-activity.canvasView.offsetX,
                            -activity.canvasView.offsetY);
                    currentMatrix.postScale(bitmapScale, bitmapScale);
                    canvas.setMatrix(currentMatrix);

                    if (stickerView.stickerBitmap != null && !stickerView.stickerBitmap.isRecycled()) {
                        canvas.drawBitmap(stickerView.stickerBitmap,
                                stickerData.xPos,
                                stickerData.yPos,
                                stickerView.stickerPaint);
                    }
                } else if (child instanceof CanvasTextView) {
                    CanvasTextView textView = (CanvasTextView) child;
                    TextData textData = textView.getTextData();
                    if (!textData.getSnapMode()) {
                        currentMatrix.set(textData.getCanvasMatrix());
                    }

                    currentMatrix.postTranslate(-activity.canvasView.offsetX,
                            -activity.canvasView.offsetY);
                    currentMatrix.postScale(bitmapScale, bitmapScale);
                    canvas.setMatrix(currentMatrix);
                    TextHelper.drawText(canvas,
                            textData,
                            activity.canvasView.viewWidth);
                }
            }

            // write the bitmap to a unique file

            String time = String.valueOf(System.currentTimeMillis());
            // The file name is the current time in milliseconds, placed under the external storage
            // directory plus the folder named by R.string.directory; missing parent folders are
            // created. JPEG quality is 90. A failure to open or write sets the path to null, which
            // onPostExecute treats as no save.
            String filePath = Environment.getExternalStorageDirectory().toString()
                    + getString(R.string.directory) + time + ".jpg";

            new File(filePath).getParentFile().mkdirs();
            FileOutputStream fileOutputStream;
            try {
                //write the bytes in file
                fileOutputStream = new FileOutputStream(filePath);
                btmOut.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                filePath = null;
            } catch (IOException e) {
                e.printStackTrace();
                filePath = null;
            }

            // The output bitmap is recycled whether or not the write worked.
            btmOut.recycle();
            return filePath;
        }

        /**
         * Reads the action code from the first argument, which must be an Integer. The result is
         * passed through savedPath rather than the return value.
         */
        @Override
        public Object doInBackground(Object... params) {
            SquareActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            if (params != null)
                action = (Integer) params[0];
            savedPath = renderSaveBitmap(activity);

            return null;
        }

        /**
         * After a successful write it logs analytics, closes the dialog and then acts on the
         * action code. saveOnlyAction shows a toast, scans the file and finishes. instagramAction
         * sends the file to one app package and falls back to the share screen if that fails.
         * saveAction opens the share screen. Every path then asks the media scanner to index the
         * file.
         */
        @Override
        public void onPostExecute(Object result) {
            SquareActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // When rendering produced no path (the file could not be written), only the progress
            // dialog is closed; nothing is reported as saved.
            if (savedPath == null || savedPath.isEmpty()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                return;
            }

            logAllEvents();

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            } catch (Exception ex) {
            }

            if (action == saveOnlyAction) {
                super.onPostExecute(result);

                Toast toast = Toast.makeText(activity, String.format(getString(R.string.save_image_lib_image_saved_message),
                        getString(R.string.directory)), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();

                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                new MediaScanHelper(getApplicationContext(), new File(savedPath), null);

                activity.finish();
            } else if (action == instagramAction) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");

                    File mediaFile = new File(savedPath);
                    // From API 24 on, the file is shared through the FileProvider authority
                    // packageName + .provider with a read grant; older versions pass a file Uri.
                    // When no activity handles the intent, startActivityForResult throws, and the
                    // catch shows a toast and opens the share screen instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri photoURI = FileProvider.getUriForFile(activity,
                                activity.getApplicationContext().getPackageName() + ".provider",
                                mediaFile);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    } else {
                        Uri uri = Uri.fromFile(mediaFile);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    }

                    shareIntent.setPackage("com.instagram.android");
                    startActivityForResult(shareIntent, 470);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(activity, getString(R.string.no_instagram_app), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                    openSaveImage(savedPath);
                }
            } else if (action == saveAction) {
                openSaveImage(savedPath);
            }

            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            new MediaScanHelper(getApplicationContext(), new File(savedPath), null);

        }
    }

    /**
     * Asks the media scanner to index one file: construction connects, the connected callback
     * requests the scan, and the completion callback disconnects. The mime parameter is not
     * stored, so scanFile receives a null mimeType and the scanner uses the file extension.
     */
    public final class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
        public String mimeType;
        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanHelper(Context context, File file, String mime) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(filePath, mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * Frees the image, overlay, blur and custom pattern bitmaps and releases the blur helper after
     * the framework teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceBitmap != null)
            sourceBitmap.recycle();
        if (canvasView != null) {
            if (canvasView.overlayBitmap != null)
                canvasView.overlayBitmap.recycle();
            if (canvasView.blurBitmap != null)
                canvasView.blurBitmap.recycle();
        }
        if (patternManager != null && patternManager.customBitmap != null)
            patternManager.customBitmap.recycle();

        if (canvasView != null && canvasView.blurHelper != null)
            canvasView.blurHelper.release();

    }

    public View[] footerButtons;
    public PatternHelper patternManager;
    public AdNative nativeAd;

    /**
     * Codes 1346 and 470 are the share screen and the direct send; returning from either shows an
     * interstitial to users without the pro state. Code 244 is the background image pick: on
     * success the helper processes the result and the blur page is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1346) {

            if (!AppStateUtils.INSTANCE.isPro(context))
                AdInterstitial.showInterstitial(activity);
        }
        if (requestCode == 470) {

            if (!AppStateUtils.INSTANCE.isPro(context))
                AdInterstitial.showInterstitial(activity);
        }
        if (requestCode == 244 && resultCode == RESULT_OK) {
            if (patternManager == null)
                initPatternRecycler();
            if (patternManager != null) {
                patternManager.handleImageResult(resultCode, data);
                showPage(3);

            }
        }

    }

    /**
     * Each back press is handled by the first stage that claims it. In order, these are the crop
     * screen, the pattern helper or text editor and text fragment, the sticker keyboard helper,
     * the text layout or sticker keyboard, the effect page, the colour strip and the footer
     * overlay. With none of those open, a page other than the menu goes back to the menu, and the
     * menu itself asks whether to save.
     */
    @Override
    public void onBackPressed() {
        // Helpers are recreated if missing, so the chain below can call them.
        if (keyboardHelper == null)
            keyboardHelper = new StickerHelper();
        if (helper == null)
            helper = new TextHelper();
        if (cropFragment != null && cropFragment.isVisible()) {
            // The crop fragment is removed without a back-stack entry, and the text container is
            // shown again. openCrop's callbacks also call this method to close it.
            getSupportFragmentManager().beginTransaction().remove(cropFragment).commitAllowingStateLoss();
            setTextFragmentVisibility(View.VISIBLE);
            return;
        }


        if (PatternHelper.handleBackPressed(this) || helper.closeEditor(fragmentActivity)
                || (helper != null && helper.closeFragment(fragmentActivity))) {
            return;
        }
        if (keyboardHelper != null && keyboardHelper.handleBackPressed()) {
            setTextFragmentVisibility(View.VISIBLE);
        } else if ((stickerLayout != null && TextHelper.handleLayoutBackPressed(stickerLayout))
                || StickerKeyboardDisplayer.INSTANCE.hideKeyboardIfShown(getSupportFragmentManager())) {
            return;
        } else if (viewFlipper.getDisplayedChild() == 2) {
            // On the effect page the fragment gets the first chance at the press; when it does not
            // take it, the main menu is shown.
            returnToEffectMenu();
            if (effectFragment.backPressed())
                Log.e(TAG, "effectFragment back pressed!");
            else
                showMenu();
        } else if (colorContainer.getVisibility() == View.VISIBLE)

        {
            hideColorContainer();
        } else if (footerVisible) {
            overlayView.setVisibility(View.INVISIBLE);
            footerVisible = false;
        } else {
            if (viewFlipper != null && viewFlipper.getDisplayedChild() != 5)
                showPage(5);
            else
                confirmSave();
        }
    }

    /**
     * Runs after onStart during recreation. Sticker layout wiring is rebuilt only if onCreate left
     * the field null, and this listener variant shows the text container for stickers only. Text
     * state is restored into the sticker layout, and the sketch layout is reconfigured with the
     * current image and frame.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (helper == null)
            helper = new TextHelper();
        if (keyboardHelper == null)
            keyboardHelper = new StickerHelper();
        if (stickerLayout == null) {
            stickerLayout = (StickerFrameLayout) findViewById(R.id.sticker_view_container);
            stickerLayout.bringToFront();
            stickerLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    Log.e(TAG, "onChildViewAdded");
                    if (child instanceof StickerView) {
                        setTextFragmentVisibility(View.VISIBLE);
                    }
                    DecorateView decorateView = (DecorateView) child;
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        Bitmap borderStickerImage = stickerView.stickerBitmap;
                        if (borderStickerImage != null) {
                            Random xoffSetRandom = new Random();
                            int width = borderStickerImage.getWidth();
                            int xOffset = (width - SquareActivity.this.screenWidth) / 2;
                            int randInt = xoffSetRandom.nextInt(Math.abs((SquareActivity.this.screenWidth - width) / 2 - xOffset) + 1);
                            decorateView.getData().getCanvasMatrix().postTranslate(xOffset + randInt, 0.0f);
                        }
                    }
                    decorateView.setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUp() {
                        @Override
                        public void onTouchUp(BaseData baseData) {
                            baseData.setImageSaveMatrix(canvasView.imageMatrix);
                        }
                    });
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });
            View header = findViewById(R.id.square_header);
            if (header != null)
                header.bringToFront();
            HorizontalScrollView footer = (HorizontalScrollView) findViewById(R.id.square_footer);
            if (footer != null)
                footer.bringToFront();
            if (viewFlipper == null)
                viewFlipper = (ViewFlipper) findViewById(R.id.square_view_flipper);
            if (viewFlipper != null)
                viewFlipper.bringToFront();
        }
        if (helper != null)
            helper.restoreInstanceState(fragmentActivity, bundle, stickerLayout, fragmentContainerId, null);
        if (sketchEnabled && sketchLayout != null) {
            sketchLayout.setBitmap(sourceBitmap);
            sketchLayout.setServerUrl(serverUrl);
            sketchLayout.setViewParams(canvasView.frameWidth, canvasView.frameHeight, Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 20f);
            sketchLayout.setOnSketchResponseListener(new SketchLayout.SketchResponseListener() {
                @Override
                public void showError(String message) {
                    Snackbar snack = Snackbar.make(findViewById(R.id.fl_activity_square), message, Snackbar.LENGTH_LONG);
                    snack.setAction(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    snack.show();
                }

                @Override
                public void onSketchUpdated() {
                    if (canvasView != null)
                        canvasView.invalidate();
                }
            });
        }
    }

    /**
     * The text helper writes its state into the bundle before the framework adds its own.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (helper == null)
            helper = new TextHelper();
        if (helper != null)
            helper.saveInstanceState(bundle, stickerLayout, null);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Called only after a successful save. Logs stickers, the active effect parameters, the
     * background pattern (flagged when bgMode is 0), and the background, ratio, sketch and art
     * choices.
     */
    public void logAllEvents() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        StickerHelper.logEvents(this, analytics, stickerLayout, keyboardHelper, "square");
        if (effectFragment != null && effectFragment.parameterGlobal != null) {
            Parameter[] parameters = new Parameter[]{effectFragment.parameterGlobal};
            EffectFragment.logFilter(analytics, parameters, "square");
            EffectFragment.logFrame(analytics, parameters, "square");
            EffectFragment.logOverlay(analytics, parameters, "square");
            EffectFragment.logTexture(analytics, parameters, "square");
        }
        PatternAnalytics.logEvents(this, analytics, patternManager, canvasView.bgPaint, "square", canvasView.bgMode == 0);

        logBgMode(analytics);
        logRatioMode(analytics);
        logSketchMode(analytics);
        logSketchColor(analytics);
        logStickerMode(analytics);

    }

    /**
     * Reports the selected art filter id under square_art_mode; an empty id means no filter was
     * chosen.
     */
    public void logStickerMode(FirebaseAnalytics analytics) {
        String itemId = selectedItemIdText;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "square_art_mode");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * bgMode 0 is reported as PATTERN, 2 as CASCADE, and any other value as BLUR.
     */
    public void logBgMode(FirebaseAnalytics analytics) {
        String itemId = "BLUR";
        if (canvasView.bgMode == 2)
            itemId = "CASCADE";
        else if (canvasView.bgMode == 0)
            itemId = "PATTERN";
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "square_bg_mode");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Ratio mode 1 is reported as ORIGINAL and every other value as SQUARE.
     */
    public void logRatioMode(FirebaseAnalytics analytics) {
        String itemId = "SQUARE";
        if (canvasView.ratioMode == 1)
            itemId = "ORIGINAL";
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "square_ratio_mode");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * NONE is reported when there is no sketch layout.
     */
    public void logSketchMode(FirebaseAnalytics analytics) {
        String itemId = SketchLayout.SketchMode.NONE.name();
        if (sketchLayout != null)
            itemId = sketchLayout.getSketchMode().name();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "square_sketch_mode");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }


    /**
     * Nothing is logged for a sketch layout in NONE mode. GLOW reports glowColor, and GLITCH
     * reports the start and end colours joined by a dash. Other modes report the selected colour
     * name, or the stroke colour when that name is none. Without a sketch layout, both group and
     * item are NONE.
     */
    public void logSketchColor(FirebaseAnalytics analytics) {
        String mode = SketchLayout.SketchMode.NONE.name();
        String itemId = SketchLayout.SketchMode.NONE.name();
        if (sketchLayout != null) {
            mode = sketchLayout.getSketchMode().name();
            if (sketchLayout.getSketchMode().equals(SketchLayout.SketchMode.NONE))
                return;
            if (sketchLayout.getSketchMode().equals(SketchLayout.SketchMode.GLOW))
                itemId = sketchLayout.glowColor;
            else if (sketchLayout.getSketchMode().equals(SketchLayout.SketchMode.GLITCH))
                itemId = sketchLayout.glitchColorStart + " - " + sketchLayout.glitchColorEnd;
            else
                itemId = !sketchLayout.selectedColorName.equals("none") ?
                        sketchLayout.selectedColorName : sketchLayout.strokeColor;
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "square_sketch_color");
        bundle.putString(FirebaseAnalytics.Param.GROUP_ID, mode);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Looks the strip up on demand, because showPage calls this from onCreate before
     * colorContainer has been assigned.
     */
    public final void hideColorContainer() {
        if (colorContainer == null)
            colorContainer = (LinearLayout) findViewById(R.id.color_container);
        colorContainer.setVisibility(View.INVISIBLE);
    }

    public void initAds() {
        loadNativeAd();
    }

    /**
     * Shows the native ad when one has loaded, then sets the progress bar and label to
     * progressColor. progressBar and progressText come from initMagic, which must have run.
     */
    public void onAdReady() {

        if (nativeAd != null && nativeAd.unifiedAd != null) {
            nativeAd.showNativeAd(this);

            progressColor = normalColor;

            Log.e(TAG, "setDisplayedChild 1");
        }
        if (nativeAd != null && nativeAd.unifiedAd != null) {
            nativeAd.showNativeAd(this);

        }
        progressBar.setProgressColor(progressColor);
        progressText.setTextColor(progressColor);

    }

    /**
     * Starts loading a native ad into nativeAdContainer; onAdReady shows it once its unified ad is
     * present.
     */
    public void loadNativeAd() {
        Log.e(TAG, "AdmobNativeAdvancedHelperNeural");
        nativeAd = new AdNative(this, R.id.nativeAdContainer, R.layout.neural_ad_app_install,
                false, 197);
    }

    public int[] adIds = new int[]{
            R.string.admob_native_art_filter_highest,
            R.string.admob_native_art_filter_high,
            R.string.admob_native_art_filter_manual_hm,
            R.string.admob_native_art_filter_manual_hm2,
            R.string.admob_native_art_filter_mid,
            R.string.admob_native_art_filter_manual_ml,
            R.string.admob_native_art_filter_manual_ml2,
            R.string.admob_native_art_filter_low
    };

    /**
     * Draws the editor in view coordinates. A frame rectangle at offsetX and offsetY holds the
     * background, the image placed by imageMatrix, the art overlay, sketch and texture. Touch
     * moves, pinches and rotates imageMatrix with snapping, a double tap refits it, and changes
     * are passed to the sticker layout through applyMatrixToStickers. setupFrame recomputes the
     * frame and resets the image whenever the ratio mode or image size changes.
     */
    public class SquareCanvasView extends View {
        public Bitmap patternBitmap;
        public BlurHelper blurHelper;
        public float lastTouchX;
        public float lastTouchY;
        public int offsetX;
        public int offsetY;
        /**
         * Background source for modes 1 and 2, replaced by applyBlur and cropBitmap and positioned
         * by blurMatrix, which centre-crops it over the frame.
         */
        public Bitmap blurBitmap;
        public Bitmap overlayBitmap;
        public Bitmap textureBitmap;
        /**
         * True when the blur was made from a picked background image rather than from
         * sourceBitmap. Clearing the art filter and cropping rebuild the blur from the image only
         * while this is false.
         */
        public boolean blurApplied = false;
        // 0: pattern/color, 1: blur, 2: cascade
        public int bgMode = 0;
        public Paint guidePaint = new Paint();
        public Paint snapPaint = new Paint();
        public Path verticalGuideMapped = new Path();
        public Path horizontalGuideMapped = new Path();
        public boolean showGuides = false;
        public boolean snappedY = false;
        public boolean snappedX = false;
        /**
         * Overwritten in onDraw with a quarter of the frame size.
         */
        public float cellStepX = 120.0f;
        public float cellStepY = 120.0f;
        public RectF[] cellRects = {new RectF(), new RectF(), new RectF(), new RectF(), new RectF()};
        /**
         * Number of nested cascade copies; 0 draws none, and the value must not exceed the five
         * entries of cellRects.
         */
        public int cellCount = 0;
        // 0: square, 1: original
        public int ratioMode = 0;
        /**
         * Region of blurBitmap with the frame's aspect ratio. It is the source rectangle for
         * cascade copies and, mapped through blurMatrix, the frame bounds for move snapping.
         */
        public Rect cropRect = new Rect();
        /**
         * Requested radius for the next blur. After a blur it holds the radius BlurHelper reports,
         * or 0 when a picked image is used unblurred.
         */
        public int blurRadius = 14;
        public float[] centerPoints = new float[2];
        public PointF center = new PointF();
        /**
         * Pointer that drives dragging; -1 while no pointer is down.
         */
        public int activePointerId = -1;
        public RectF imageBounds = new RectF();
        public float[] touchPoint = new float[2];
        public RectF frameBounds = new RectF();
        public float[] matrixValues = new float[9];
        public float scaleFactor = 1.0f;
        /**
         * Last rotation value received in the current two-finger gesture; reset to 0 when a finger
         * lifts.
         */
        public float rotationAngle = 0.0f;
        /**
         * Snap window in degrees for rotation.
         */
        public float snapAngle = 4.0f;
        /**
         * Treats the detector's rotationDegrees as a running value for the gesture and turns the
         * image by the difference from rotationAngle. getRotationDegrees returns the negative of
         * the angle given to postRotate, so that turn changes current by angle - rotationAngle. p
         * = current - rotationAngle + angle is therefore the predicted rotation. With current 88,
         * rotationAngle 10 and angle 11, p is 89, within 4 of 90, so angle becomes 12 and the
         * image turns by -2 to read exactly 90.
         */
        public RotationGestureHandler.OnRotationListener rotationListener = new RotationGestureHandler.OnRotationListener() {
            @Override
            public void onRotation(RotationGestureHandler detector) {
                float angle = detector.rotationDegrees;
                float current = getRotationDegrees(imageMatrix);
                // An image already at exactly 0, ±90 or 180 degrees stays locked until the gesture
                // drifts snapAngle away from the value stored when it locked, since rotationAngle
                // is not updated while locked.
                if (current == 0.0f || current == 90.0f || current == 180.0f || current == -180.0f || current == -90.0f) {
                    if (Math.abs(rotationAngle - angle) < snapAngle) {
                        showGuides = true;
                        return;
                    }
                }
                // snap to the nearest right angle
                if (Math.abs(current - rotationAngle + angle) < snapAngle) {
                    angle = rotationAngle - current;
                    showGuides = true;
                } else if (Math.abs(90.0f - (current - rotationAngle + angle)) < snapAngle) {
                    angle = rotationAngle + 90.0f - current;
                    showGuides = true;
                } else if (Math.abs(180.0f - (current - rotationAngle + angle)) < snapAngle) {
                    angle = rotationAngle + 180.0f - current;
                    showGuides = true;
                } else if (Math.abs(-180.0f - (current - rotationAngle + angle)) < snapAngle) {
                    angle = rotationAngle + -180.0f - current;
                    showGuides = true;
                } else if (Math.abs(-90.0f - (current - rotationAngle + angle)) < snapAngle) {
                    angle = rotationAngle + -90.0f - current;
                    showGuides = true;
                } else {
                    showGuides = false;
                }
                // Rotation pivots on the image centre as mapped by the current matrix.
                PointF mid = getCenter();
                imageMatrix.postRotate(rotationAngle - angle, mid.x, mid.y);
                rotationAngle = angle;
                invalidate();
            }
        };
        public int viewWidth;
        public int availableHeight;
        public int viewHeight;
        public Paint paint;
        public Matrix imageMatrix;
        public int frameWidth;
        public int frameHeight;
        public float bitmapWidth;
        public float bitmapHeight;
        public Path verticalGuide;
        public Path horizontalGuide;
        public RotationGestureHandler rotationDetector;
        public Paint maskPaint;
        public Paint highlightPaint;
        public Matrix blurMatrix;
        public Matrix textureMatrix;
        public Paint bgPaint;

        /**
         * The height given for the frame excludes the header and the footer; setupFrame places
         * the frame below the header through offsetY.
         */
        public SquareCanvasView(Context context, int width, int height) {
            super(context);
            viewWidth = width;
            // Height of the frame area: with a 2340 px screen and the density-3 offsets (276 and
            // 420 px) it is 1644 px.
            availableHeight = (int) (height - SquareActivity.this.footerOffset - SquareActivity.this.headerOffset);
            viewHeight = height;
            paint = new Paint();
            imageMatrix = new Matrix();
            paint.setColor(Color.LTGRAY);
            // Temporary square; setupFrame below recomputes the frame from availableHeight and the
            // ratio mode.
            frameHeight = frameWidth = Math.min(width, height);
            new BitmapFactory.Options().inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmapWidth = SquareActivity.this.sourceBitmap.getWidth();
            bitmapHeight = SquareActivity.this.sourceBitmap.getHeight();
            imageBounds.set(0.0f, 0.0f, bitmapWidth, bitmapHeight);
            // Guide stroke and dash length scale with view width: 1080 px gives 9 px dashes with 9
            // px gaps, and a non-positive result falls back to 5.
            float strokeWidth = viewWidth / 120.0f;
            if (strokeWidth <= 0.0f) {
                strokeWidth = 5.0f;
            }
            guidePaint.setStrokeWidth(strokeWidth);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth}, 0.0f));
            verticalGuide = new Path();
            horizontalGuide = new Path();
            snapPaint.setStrokeWidth(strokeWidth);
            snapPaint.setColor(Color.WHITE);
            // Needs the bitmap size and imageMatrix set above. blurBitmap and textureBitmap are
            // still null here, so only the frame and image matrix are computed.
            setupFrame();
            // The detectors are stored in the activity's fields; onTouchEvent feeds every event to
            // them.
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    if (canvasView != null) {
                        // A double tap refits the frame and resets the image to the fitted
                        // position in the current ratio mode.
                        canvasView.setupFrame();
                    }
                    return true;
                }
            });
            rotationDetector = new RotationGestureHandler(rotationListener);
            maskPaint = new Paint();
            maskPaint.setColor(Color.DKGRAY);
            highlightPaint = new Paint();
            highlightPaint.setColor(Color.YELLOW);
            highlightPaint.setStrokeWidth(20.0f);
            blurMatrix = new Matrix();
            textureMatrix = new Matrix();
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(Color.WHITE);
            guidePaint.setColor(Color.GRAY);
            guidePaint.setStyle(Paint.Style.STROKE);
            resetGuides();
        }

        /**
         * Flips between square and original ratio. setupFrame resets the image to the fitted
         * position in the new frame, and the stickers follow.
         */
        public void toggleRatio() {
            ratioMode = ratioMode == 0 ? 1 : 0;
            setupFrame();
            SquareActivity.this.applyMatrixToStickers(imageMatrix);
        }

        // moves the image and snaps it to the frame's center and edges
        public final void translateWithSnap(float dx, float dy) {
            // Moves the image by the drag delta, snapping it to the frame when within frameWidth /
            // 300 pixels: horizontally its centre, left or right edge, vertically its centre, top
            // or bottom edge. The predicted move is the delta scaled by the matrix through
            // mapRadius, with its sign kept. With a 1080 frame the threshold is 3.6. An image
            // centre at 538, a frame centre at 540 and a 1 px move at scale 1 predict 539, so dx
            // becomes 2 and snappedX is set. Only centre snaps set the flags that draw marks.
            imageBounds.set(0.0f, 0.0f, bitmapWidth, bitmapHeight);
            imageMatrix.mapRect(imageBounds);
            // Mapping cropRect through blurMatrix gives the frame rectangle in view coordinates,
            // since cropRect has the frame's aspect ratio and blurMatrix scales the blur to cover
            // the frame.
            frameBounds.set(cropRect);
            blurMatrix.mapRect(frameBounds);
            float threshold = frameWidth / 300.0f;
            snappedX = false;
            snappedY = false;
            float mappedX = imageMatrix.mapRadius(dx) * Math.signum(dx);
            float mappedY = imageMatrix.mapRadius(dy) * Math.signum(dy);
            if (imageBounds.centerX() + mappedX < frameBounds.centerX() + threshold
                    && imageBounds.centerX() + mappedX > frameBounds.centerX() - threshold) {
                dx = frameBounds.centerX() - imageBounds.centerX();
                snappedX = true;
            } else {
                float left = imageBounds.left;
                float frameLeft = frameBounds.left;
                if (mappedX + left < frameLeft + threshold && mappedX + left > frameLeft - threshold) {
                    dx = frameLeft - left;
                } else {
                    float right = imageBounds.right;
                    float frameRight = frameBounds.right;
                    if (mappedX + right < frameRight + threshold && mappedX + right > frameRight - threshold) {
                        dx = frameRight - right;
                    }
                }
            }
            if (imageBounds.centerY() + mappedY < frameBounds.centerY() + threshold
                    && imageBounds.centerY() + mappedY > frameBounds.centerY() - threshold) {
                dy = frameBounds.centerY() - imageBounds.centerY();
                snappedY = true;
            } else {
                float top = imageBounds.top;
                float frameTop = frameBounds.top;
                if (!(mappedY + top < frameTop + threshold) || !(mappedY + top > frameTop - threshold)) {
                    top = imageBounds.bottom;
                    frameTop = frameBounds.bottom;
                    if (mappedY + top < frameTop + threshold && mappedY + top > frameTop - threshold) {
                        dy = frameTop - top;
                    }
                } else {
                    dy = frameTop - top;
                }
            }
            imageMatrix.postTranslate(dx, dy);
        }

        /**
         * Maps the bitmap centre through imageMatrix into view coordinates. The same PointF
         * instance is returned on every call and overwritten by the next one.
         */
        public PointF getCenter() {
            if (center == null) {
                center = new PointF();
            }
            if (centerPoints == null) {
                centerPoints = new float[2];
            }
            float halfWidth = bitmapWidth / 2.0f;
            float halfHeight = bitmapHeight / 2.0f;
            float[] points = centerPoints;
            points[0] = halfWidth;
            points[1] = halfHeight;
            imageMatrix.mapPoints(points);
            center.set(centerPoints[0], centerPoints[1]);
            return center;
        }

        /**
         * An IllegalArgumentException during dispatch, such as getX with index -1 when
         * findPointerIndex cannot find activePointerId, is reported and the event dropped instead
         * of crashing.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            try {
                return super.dispatchTouchEvent(event);
            } catch (IllegalArgumentException e) {
                ErrorReporter.INSTANCE.report(e);
                return false;
            }
        }

        /**
         * Takes atan2 of MSKEW_X over MSCALE_X and converts the radians to degrees. For a matrix
         * with a positive uniform scale rotated by postRotate(a), this returns -a, within -180 to
         * 180.
         */
        public float getRotationDegrees(Matrix matrix) {
            matrix.getValues(matrixValues);
            return (float) (Math.atan2(matrixValues[1], matrixValues[0]) * 57.29577951308232);
        }

        /**
         * Tests the axis-aligned bounds of the mapped image, so for a rotated image touches in the
         * corners of that box also count as inside.
         */
        public boolean isInsideImage(float x, float y) {
            imageBounds.set(0.0f, 0.0f, bitmapWidth, bitmapHeight);
            touchPoint[0] = x;
            touchPoint[1] = y;
            imageMatrix.mapRect(imageBounds);
            return imageBounds.contains(x, y);
        }

        /**
         * Picks the blur source and sets bgMode (2 for cascade, 1 otherwise). A picked background
         * image is used unblurred when radius is 0 and blurred otherwise; without one,
         * sourceBitmap is blurred. The result goes to the effect fragment, optionally rerunning
         * its queue. blurMatrix and cropRect are then recomputed for the new size, so blurBitmap
         * must be non-null by then.
         */
        public void applyBlur(int radius, boolean cascade, boolean runQueue) {
            if (blurHelper == null) {
                blurHelper = new BlurHelper();
            }
            if (cascade) {
                bgMode = 2;
            } else {
                bgMode = 1;
            }
            PatternHelper patterns = SquareActivity.this.patternManager;
            if (patterns != null && patterns.customBitmap != null && !patterns.customBitmap.isRecycled() && radius == 0) {
                blurBitmap = SquareActivity.this.patternManager.customBitmap;
                blurRadius = 0;
            } else {
                PatternHelper patterns1 = SquareActivity.this.patternManager;
                if (patterns1 != null && patterns1.customBitmap != null && !patterns1.customBitmap.isRecycled()) {
                    blurBitmap = blurHelper.blur(SquareActivity.this.patternManager.customBitmap, radius);
                    SquareActivity.this.canvasView.blurApplied = true;
                } else {
                    blurBitmap = blurHelper.blur(SquareActivity.this.sourceBitmap, radius);
                    SquareActivity.this.canvasView.blurApplied = false;
                }
                blurRadius = blurHelper.getRadius();
            }
            if (SquareActivity.this.effectFragment != null) {
                SquareActivity.this.effectFragment.setBitmapBlur(blurBitmap, true);
                if (runQueue) {
                    SquareActivity.this.effectFragment.execQueue();
                }
            }
            centerCropMatrix(blurMatrix, blurBitmap.getWidth(), blurBitmap.getHeight());
            updateCropRect(blurBitmap.getWidth(), blurBitmap.getHeight());
            postInvalidate();
        }

        /**
         * Ratio mode 0 takes the centred square of the shorter side: a 400 by 300 blur gives (50,
         * 0, 350, 300). Mode 1 takes the largest centred rectangle with the image's ratio. For a
         * 2000 by 1000 image the ratio 2 is not below 400/300, so the height is 200 and the
         * rectangle is (0, 50, 400, 250).
         */
        public void updateCropRect(float width, float height) {
            if (ratioMode == 0) {
                float min = Math.min(width, height);
                int left = (int) ((width - min) / 2.0f);
                int top = (int) ((height - min) / 2.0f);
                cropRect.set(left, top, (int) (left + min), (int) (top + min));
            } else {
                float ratio = bitmapWidth / bitmapHeight;
                int left = 0;
                int right;
                int bottom;
                int top;
                if (ratio < width / height) {
                    float scaledWidth = ratio * height;
                    left = (int) ((width - scaledWidth) / 2.0f);
                    right = (int) (left + scaledWidth);
                    bottom = (int) height;
                    top = 0;
                } else {
                    float scaledHeight = width / ratio;
                    top = (int) ((height - scaledHeight) / 2.0f);
                    right = (int) width;
                    bottom = (int) (top + scaledHeight);
                }
                cropRect.set(left, top, right, bottom);
            }
        }

        /**
         * Replaces sourceBitmap with the given region after clamping right and bottom to the image
         * size; a region with no width or height is ignored. If an art filter is active, the
         * overlay is cropped the same way; otherwise the effect fragment gets the new image and
         * reruns its queue. Unless the blur comes from a picked image, it is rebuilt from the
         * crop, scaled by the larger of the two size ratios. So it is never smaller than the old
         * blur in either direction: a 200 by 150 blur and a 1000 by 1000 crop give 0.2 and 200 by
         * 200.
         */
        public void cropBitmap(int left, int top, int right, int bottom) {
            Bitmap oldBitmap = SquareActivity.this.sourceBitmap;
            float maxWidth = bitmapWidth;
            if (right > maxWidth) {
                right = (int) maxWidth;
            }
            float maxHeight = bitmapHeight;
            if ((float) bottom > maxHeight) {
                bottom = (int) maxHeight;
            }
            int cropWidth = right - left;
            if (cropWidth > 0) {
                int cropHeight = bottom - top;
                if (cropHeight > 0) {
                    SquareActivity.this.sourceBitmap = Bitmap.createBitmap(oldBitmap, left, top, cropWidth, cropHeight);
                    if (overlayBitmap != null && !SquareActivity.this.selectedItemIdText.equals("")) {
                        Bitmap bitmap = overlayBitmap = Bitmap.createBitmap(overlayBitmap, left, top, cropWidth, cropHeight);
                        SquareActivity.this.effectFragment.setBitmap(bitmap);
                        if (!blurApplied) {
                            int width = overlayBitmap.getWidth();
                            int height = overlayBitmap.getHeight();
                            float max = Math.max((float) blurBitmap.getWidth() / width, (float) blurBitmap.getHeight() / height);
                            Matrix matrix = new Matrix();
                            matrix.setScale(max, max);
                            EffectFragment.functionToBlur(blurBitmap = Bitmap.createBitmap(overlayBitmap, 0, 0, width, height, matrix, true),
                                    blurRadius);
                        }
                        SquareActivity.this.effectFragment.setBitmapBlur(blurBitmap, true);
                    } else {
                        SquareActivity.this.effectFragment.setBitmap(SquareActivity.this.sourceBitmap);
                        if (!blurApplied) {
                            int width = SquareActivity.this.sourceBitmap.getWidth();
                            int height = SquareActivity.this.sourceBitmap.getHeight();
                            float max = Math.max((float) blurBitmap.getWidth() / width, (float) blurBitmap.getHeight() / height);
                            Matrix matrix = new Matrix();
                            matrix.setScale(max, max);
                            EffectFragment.functionToBlur(blurBitmap = Bitmap.createBitmap(SquareActivity.this.sourceBitmap, 0, 0, width,
                                    height, matrix, true), blurRadius);
                        }
                        SquareActivity.this.effectFragment.setBitmapBlur(blurBitmap, true);
                        SquareActivity.this.effectFragment.execQueue();
                    }
                    // createBitmap can return the same object when the region covers the whole
                    // image, so the old bitmap is recycled only when a new one was made.
                    if (oldBitmap != SquareActivity.this.sourceBitmap) {
                        oldBitmap.recycle();
                    }
                    // The new size drives the frame, the guides and the fitted image position; the
                    // sketch layout is then given the cropped image and redrawn.
                    bitmapHeight = SquareActivity.this.sourceBitmap.getHeight();
                    bitmapWidth = SquareActivity.this.sourceBitmap.getWidth();
                    imageBounds.set(0.0f, 0.0f, bitmapWidth, bitmapHeight);
                    setupFrame();
                    resetGuides();
                    applyTransform(0);
                    if (SquareActivity.this.sketchEnabled && SquareActivity.this.sketchLayout != null) {
                        SquareActivity.this.sketchLayout.setBitmap(SquareActivity.this.sourceBitmap);
                        SquareActivity.this.sketchLayout.setServerUrl(SquareActivity.serverUrl);
                        SquareActivity.this.sketchLayout.setViewParams(frameWidth, frameHeight,
                                Math.max(SquareActivity.this.sourceBitmap.getWidth(), SquareActivity.this.sourceBitmap.getHeight()) / 20.0f);
                        SquareActivity.this.sketchLayout.setOnSketchResponseListener(new SketchLayout.SketchResponseListener() {
                            @Override
                            public void showError(String message) {
                                Snackbar snack = Snackbar.make(SquareActivity.this.activity.findViewById(R.id.fl_activity_square),
                                        message, Snackbar.LENGTH_LONG);
                                snack.setAction(SquareActivity.this.context.getResources().getString(R.string.ok),
                                        new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                snack.show();
                            }

                            @Override
                            public void onSketchUpdated() {
                                if (SquareActivity.this.canvasView != null)
                                    SquareActivity.this.canvasView.invalidate();
                            }
                        });
                        SquareActivity.this.sketchLayout.refreshSketch();
                    }
                }
            }
        }

        /**
         * Recycles any previous texture; index 0 means no texture. Other indexes decode the
         * resource at that position of Textures.resourceIds and stretch it over the frame.
         */
        public void setOverlayTexture(int index) {
            if (textureBitmap != null && !textureBitmap.isRecycled()) {
                textureBitmap.recycle();
                textureBitmap = null;
            }
            if (index == 0) {
                if (textureBitmap != null) {
                    textureBitmap.recycle();
                    textureBitmap = null;
                }
                postInvalidate();
                return;
            }
            textureBitmap = BitmapFactory.decodeResource(getResources(), Textures.resourceIds[index]);
            fitMatrix(textureMatrix, textureBitmap.getWidth(), textureBitmap.getHeight());
            postInvalidate();
        }

        // stretches the given size over the frame
        public void fitMatrix(Matrix matrix, float width, float height) {
            // The two scales are independent, so the texture's aspect ratio is not kept and the
            // translation reduces to the frame offset.
            matrix.reset();
            float scaleX = frameWidth / width;
            float scaleY = frameHeight / height;
            float dx = offsetX + (frameWidth - width * scaleX) / 2.0f;
            float dy = offsetY + (frameHeight - height * scaleY) / 2.0f;
            matrix.preScale(scaleX, scaleY);
            matrix.postTranslate(dx, dy);
        }

        // scales the given size to cover the frame, centered
        public void centerCropMatrix(Matrix matrix, float width, float height) {
            // Uses the larger scale, so the bitmap covers the frame and is centred. With a 1080
            // square frame at (0, 486) and a 400 by 300 bitmap, the scale is max(2.7, 3.6) = 3.6,
            // giving 1440 by 1080 shifted by -180 and 486.
            matrix.reset();
            float max = Math.max(frameWidth / width, frameHeight / height);
            float dx = offsetX + (frameWidth - width * max) / 2.0f;
            float dy = offsetY + (frameHeight - height * max) / 2.0f;
            matrix.preScale(max, max);
            matrix.postTranslate(dx, dy);
        }

        /**
         * Guide lines live in bitmap coordinates, run through its centre and reach one fifth
         * beyond each edge; onDraw maps them through imageMatrix. A 1000 by 800 image gets a
         * vertical line at x 500 from y -160 to 960.
         */
        public final void resetGuides() {
            verticalGuide.reset();
            horizontalGuide.reset();
            verticalGuide.moveTo(bitmapWidth / 2.0f, -bitmapHeight / 5.0f);
            verticalGuide.lineTo(bitmapWidth / 2.0f, bitmapHeight * 6.0f / 5.0f);
            horizontalGuide.moveTo(-bitmapWidth / 5.0f, bitmapHeight / 2.0f);
            horizontalGuide.lineTo(bitmapWidth * 6.0f / 5.0f, bitmapHeight / 2.0f);
        }

        /**
         * Tiles the decoded resource in bgPaint, or goes back to plain white for -1. It does not
         * change bgMode, so the pattern shows only while bgMode is 0.
         */
        public void setPatternShader(int resId) {
            if (bgPaint == null) {
                bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                bgPaint.setColor(Color.WHITE);
            }
            if (resId == -1) {
                bgPaint.setShader(null);
                bgPaint.setColor(Color.WHITE);
                postInvalidate();
                return;
            }
            if ((patternBitmap = BitmapFactory.decodeResource(getResources(), resId)) != null) {
                BitmapShader shader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bgPaint.setShader(shader);
            }
            postInvalidate();
        }

        /**
         * Works like setPatternShader with a bitmap supplied by the pattern helper; a null or
         * recycled bitmap leaves the paint unchanged.
         */
        public void setPatternBitmap(int position, Bitmap bitmap) {
            if (bgPaint == null) {
                bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                bgPaint.setColor(Color.WHITE);
            }
            if (position == -1) {
                bgPaint.setShader(null);
                bgPaint.setColor(Color.WHITE);
                postInvalidate();
                return;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                patternBitmap = bitmap;
                BitmapShader shader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bgPaint.setShader(shader);
                postInvalidate();
            }
        }

        /**
         * Draws in a fixed order inside the clipped frame. First comes the solid, gradient or
         * pattern background in mode 0, or the blur in modes 1 and 2 plus nested cascade copies in
         * mode 2. Then the image, art overlay, sketch and texture, then guides and snap marks.
         * renderSaveBitmap repeats the layer order for the saved file.
         */
        @Override
        public void onDraw(Canvas canvas) {
            cellStepX = frameWidth / 4.0f;
            cellStepY = frameHeight / 4.0f;
            canvas.clipRect(offsetX, offsetY, frameWidth + offsetX, frameHeight + offsetY);
            if (bgMode == 0) {
                canvas.drawRect(offsetX, offsetY, offsetX + frameWidth, offsetY + frameHeight, bgPaint);
            }
            // Cascade rectangles shrink inward by equal steps of a quarter frame divided by
            // cellCount. With a 1080 frame and cellCount 3 each step is 90, so the copies are
            // inset by 90, 180 and 270 pixels on every side.
            if (bgMode == 2 && cellCount > 0) {
                float stepX = cellStepX / cellCount;
                float stepY = cellStepY / cellCount;
                for (int i = 0; i < cellCount; i++) {
                    float n = i + 1;
                    cellRects[i].set(offsetX + stepX * n, offsetY + n * stepY,
                            offsetX + frameWidth - stepX * n, offsetY + frameHeight - n * stepY);
                }
            }
            if (blurBitmap != null && !blurBitmap.isRecycled() && (bgMode == 1 || bgMode == 2)) {
                canvas.drawBitmap(blurBitmap, blurMatrix, paint);
                if (bgMode == 2) {
                    for (int i = 0; i < cellCount; i++) {
                        canvas.drawBitmap(blurBitmap, cropRect, cellRects[i], paint);
                    }
                }
            }
            canvas.drawBitmap(SquareActivity.this.sourceBitmap, imageMatrix, paint);
            if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                canvas.drawBitmap(overlayBitmap, imageMatrix, paint);
            }
            if (SquareActivity.this.sketchLayout != null) {
                SquareActivity.this.sketchLayout.drawSketch(canvas, imageMatrix);
            }
            if (textureBitmap != null && !textureBitmap.isRecycled()) {
                canvas.drawBitmap(textureBitmap, textureMatrix, paint);
            }
            if (showGuides) {
                verticalGuide.transform(imageMatrix, verticalGuideMapped);
                horizontalGuide.transform(imageMatrix, horizontalGuideMapped);
                canvas.drawPath(verticalGuideMapped, guidePaint);
                canvas.drawPath(horizontalGuideMapped, guidePaint);
            }
            // darken everything outside the frame
            canvas.drawRect(0.0f, 0.0f, viewWidth, offsetY, maskPaint);
            canvas.drawRect(offsetX, offsetY + frameHeight, viewWidth, viewHeight, maskPaint);
            canvas.drawRect(0.0f, 0.0f, offsetX, viewHeight, maskPaint);
            canvas.drawRect(offsetX + frameWidth, offsetY, viewWidth, viewHeight, maskPaint);
            // Short marks at the frame edges, one eighth of the frame width long, show which
            // centre line the image snapped to.
            if (snappedY) {
                canvas.drawLine(offsetX, offsetY + frameHeight / 2.0f, offsetX + frameWidth / 8.0f,
                        offsetY + frameHeight / 2.0f, snapPaint);
                canvas.drawLine(offsetX + frameWidth - frameWidth / 8.0f, frameHeight / 2.0f + offsetY,
                        offsetX + frameWidth, offsetY + frameHeight / 2.0f, snapPaint);
            }
            if (snappedX) {
                canvas.drawLine(offsetX + frameWidth / 2.0f, offsetY, offsetX + frameWidth / 2.0f,
                        offsetY + frameWidth / 8.0f, snapPaint);
                canvas.drawLine(offsetX + frameWidth / 2.0f, offsetY + frameHeight - frameWidth / 8.0f,
                        offsetX + frameWidth / 2.0f, offsetY + frameHeight, snapPaint);
            }
        }

        /**
         * Every event goes to the scale, rotation and double-tap detectors first; single-pointer
         * dragging is handled here. A down outside the image returns false, so the rest of that
         * gesture is not delivered to this view. Otherwise the method returns true and, after each
         * event, pushes the image matrix to the stickers and redraws.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            rotationDetector.handleTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            int action = event.getAction();
            int maskedAction = action & 0xff;
            int newPointerIndex = 0;
            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN: {
                    float x = event.getX();
                    float y = event.getY();
                    if (!isInsideImage(x, y)) {
                        return false;
                    }
                    lastTouchX = x;
                    lastTouchY = y;
                    activePointerId = event.getPointerId(0);
                    break;
                }
                case MotionEvent.ACTION_UP:
                    showGuides = false;
                    snappedX = false;
                    snappedY = false;
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    translateWithSnap(x - lastTouchX, y - lastTouchY);
                    lastTouchX = x;
                    lastTouchY = y;
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    showGuides = false;
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP: {
                    showGuides = false;
                    snappedX = false;
                    snappedY = false;
                    rotationAngle = 0.0f;
                    // (action & 0xff00) >> 8 is the index of the pointer that went up; for 0x0106
                    // it is 1. If that was the dragging pointer, dragging moves to index 1 when
                    // index 0 left, and to index 0 otherwise.
                    int pointerIndex = (action & 0xff00) >> 8;
                    if (event.getPointerId(pointerIndex) == activePointerId) {
                        if (pointerIndex == 0) {
                            newPointerIndex = 1;
                        }
                        lastTouchX = event.getX(newPointerIndex);
                        lastTouchY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }
                default:
                    break;
            }
            SquareActivity.this.applyMatrixToStickers(imageMatrix);
            postInvalidate();
            return true;
        }

        /**
         * Clears any shader and sets a flat colour; like the pattern setters, it leaves bgMode
         * unchanged.
         */
        public void setSolidColor(int color) {
            if (bgPaint == null) {
                bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            bgPaint.setShader(null);
            bgPaint.setColor(color);
            postInvalidate();
        }

        /**
         * The pivot is computed before any change. Type 0 fits the image inside the frame: a 2000
         * by 1500 image in a 1080 square frame at (0, 486) scales by 0.54 to 1080 by 810 and sits
         * at (0, 621). Rotations and flips are applied on top of the current matrix, about the
         * image centre.
         */
        public void applyTransform(int type) {
            PointF mid = getCenter();
            if (type == 0) {
                imageMatrix.reset();
                float min = Math.min(frameWidth / bitmapWidth, frameHeight / bitmapHeight);
                float dx = offsetX + (frameWidth - bitmapWidth * min) / 2.0f;
                float dy = offsetY + (frameHeight - bitmapHeight * min) / 2.0f;
                imageMatrix.postScale(min, min);
                imageMatrix.postTranslate(dx, dy);
            } else if (type == 1) {
                centerCropMatrix(imageMatrix, bitmapWidth, bitmapHeight);
            } else if (type == 3) {
                imageMatrix.postRotate(-90.0f, mid.x, mid.y);
            } else if (type == 2) {
                imageMatrix.postRotate(90.0f, mid.x, mid.y);
            } else if (type == 4) {
                imageMatrix.postScale(-1.0f, 1.0f, mid.x, mid.y);
            } else if (type == 5) {
                imageMatrix.postScale(1.0f, -1.0f, mid.x, mid.y);
            }
            SquareActivity.this.applyMatrixToStickers(imageMatrix);
            postInvalidate();
        }

        /**
         * Ratio mode 0 makes the frame the largest square that fits the width and the height between
         * the header and the footer. Mode 1 fits the source aspect ratio into the same area.
         */
        public void setupFrame() {
            if (ratioMode == 0) {
                frameHeight = frameWidth = Math.min(viewWidth, availableHeight);
            } else if (ratioMode == 1) {
                // Original mode: with a 1080-wide view, 1644 px available and a 2000 by 1500
                // image, the scale is min(0.54, 1.096). The frame is 1080 by 810, centred at
                // offsetY 276 + 417 = 693.
                float min = Math.min(viewWidth / bitmapWidth, availableHeight / bitmapHeight);
                frameWidth = (int) (bitmapWidth * min);
                frameHeight = (int) (min * bitmapHeight);
            }
            // The frame is centred horizontally and centred vertically inside the space between the
            // header and the footer. For example, with viewWidth 1080, availableHeight 1500, a square frame of
            // 1080 and a header offset of 276 px, you get offsetX 0 and offsetY 276 + 210 = 486.
            offsetX = Math.abs(viewWidth - frameWidth) / 2;
            offsetY = (int) (SquareActivity.this.headerOffset + Math.abs(availableHeight - frameHeight) / 2);
            // The image is always reset to the fitted position, so a ratio change or double tap
            // discards moves, zoom and rotation. The blur and texture matrices are then recomputed
            // for the new frame.
            float min = Math.min(frameWidth / bitmapWidth, frameHeight / bitmapHeight);
            float dx = offsetX + (frameWidth - bitmapWidth * min) / 2.0f;
            float dy = offsetY + (frameHeight - bitmapHeight * min) / 2.0f;
            imageMatrix.reset();
            imageMatrix.postScale(min, min);
            imageMatrix.postTranslate(dx, dy);
            resetGuides();
            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                centerCropMatrix(blurMatrix, blurBitmap.getWidth(), blurBitmap.getHeight());
                updateCropRect(blurBitmap.getWidth(), blurBitmap.getHeight());
            }
            if (textureBitmap != null && !textureBitmap.isRecycled()) {
                fitMatrix(textureMatrix, textureBitmap.getWidth(), textureBitmap.getHeight());
            }
            invalidate();
        }

        /**
         * Sets the mode directly rather than toggling, then refits the frame and moves the
         * stickers.
         */
        public void setRatioMode(int mode) {
            ratioMode = mode;
            setupFrame();
            SquareActivity.this.applyMatrixToStickers(imageMatrix);
        }

        /**
         * Each scale event multiplies the image size by the detector's factor, clamped to 0.1..5,
         * around the image centre.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFactor = detector.getScaleFactor();
                detector.isInProgress();
                scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                PointF mid = getCenter();
                imageMatrix.postScale(scaleFactor, scaleFactor, mid.x, mid.y);
                invalidate();
                return true;
            }
        }
    }

}
