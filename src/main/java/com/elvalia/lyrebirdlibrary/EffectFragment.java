/*
 * Every edit goes into the working settings and is drawn straight away by execQueue, while
 * parameterGlobal holds the last accepted copy that cancel and back restore. The settings reach
 * the screen in two ways: showSettings pushes them into the seek bars and lists, and the seek
 * bars, filter rows and texture list write back into them. The view fields stay null until
 * onCreateView runs, so showTab and showSettings do nothing before that and onCreateView applies
 * the stored state at the end. Nothing is drawn until a BitmapReadyListener is set.
 */
package com.elvalia.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagenativelib.ImageNative;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.toolkit.effects.BorderAdapter;

import app.seekbar.SeekBarListener;

import res.R;

import java.util.function.ToIntFunction;

/**
 * The effect page of the square screen: the colour filters (tab 0), the adjustments (the tool bar:
 * brightness, contrast, saturation) and the textures (tab 3). Each change is drawn at once
 * (execQueue): the picture with the effect goes to onOverlayReady, the blurred background with the
 * same effect to onBlurReady; a texture goes to the border listener. Ok (button_lib_ok) keeps the
 * changes, cancel (button_lib_cancel) goes back to the last kept ones; the host hands these clicks
 * in through myClickHandler.
 */
public class EffectFragment extends Fragment {

    /**
     * Tab 1 has no panel: setSelectedTabIndex(1), or any other value outside these three, hides
     * the tool bar and both lists.
     */
    public static final int TAB_FILTER = 0;
    public static final int TAB_ADJUST = 2;
    public static final int TAB_TEXTURE = 3;

    /** The colour filters, as colour matrices; the first leaves the colours as they are. */
    public static final float[][] FILTERS = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {0.9f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.2f, 0, 20, 0, 0, 0, 1, 0},
            {1.2f, 0, 0, 0, 20, 0, 1, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}
    };
    /**
     * Must have one entry per row of FILTERS, because getItemCount counts FILTERS while
     * onBindViewHolder indexes this array by the same position.
     */
    private static final int[] FILTER_NAMES = {
            R.string.effect_filter_none, R.string.effect_filter_mono, R.string.effect_filter_sepia,
            R.string.effect_filter_cool, R.string.effect_filter_warm, R.string.effect_filter_invert
    };

    /** The settings last kept with ok. */
    public Parameter parameterGlobal = new Parameter();
    /**
     * The settings being edited; ok copies them into a new parameterGlobal object, so later edits
     * never reach the accepted ones.
     */
    private Parameter working = new Parameter();

    private Bitmap bitmap;
    private Bitmap blurSource;
    /**
     * Only when true does execQueue draw the effect on blurSource.
     */
    private boolean blurEffect;
    private boolean appPro;
    private int selectedTabIndex = TAB_FILTER;

    private BitmapReadyListener bitmapReadyListener;
    private BorderAdapter.OnBorderIndexChangedListener borderIndexChangedListener;
    private FilterAdapter filterAdapter = new FilterAdapter();
    private BorderAdapter borderAdapter;

    private View toolBar;
    private View filterList;
    private View textureList;
    private SeekBar brightnessBar;
    private SeekBar contrastBar;
    private SeekBar saturationBar;

    public void isAppPro(boolean appPro) {
        this.appPro = appPro;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The blurred background; with applyEffect the effect is drawn on it too. */
    public void setBitmapBlur(Bitmap bitmap, boolean applyEffect) {
        this.blurSource = bitmap;
        this.blurEffect = applyEffect;
    }

    public void setBitmapReadyListener(BitmapReadyListener listener) {
        this.bitmapReadyListener = listener;
    }

    public void setBorderIndexChangedListener(BorderAdapter.OnBorderIndexChangedListener listener) {
        this.borderIndexChangedListener = listener;
    }

    /** The settings in use, or null while they leave the picture as it is. */
    public Parameter getParameter() {
        return working.isIdentity() ? null : working;
    }

    public FilterAdapter getFilterAdapter() {
        return filterAdapter;
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public void setSelectedTabIndex(int index) {
        selectedTabIndex = index;
        showTab();
    }

    /** Shows the adjustments. */
    public void showToolBar() {
        selectedTabIndex = TAB_ADJUST;
        showTab();
    }

    /**
     * Before onCreateView the index is only stored; onCreateView calls this again once the panels
     * exist.
     */
    private void showTab() {
        if (toolBar == null) {
            return;
        }
        toolBar.setVisibility(selectedTabIndex == TAB_ADJUST ? View.VISIBLE : View.GONE);
        filterList.setVisibility(selectedTabIndex == TAB_FILTER ? View.VISIBLE : View.GONE);
        textureList.setVisibility(selectedTabIndex == TAB_TEXTURE ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_effect_fragment, container, false);
        toolBar = view.findViewById(R.id.effect_tool_bar);
        RecyclerView filters = view.findViewById(R.id.effect_filter_list);
        filters.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        filters.setAdapter(filterAdapter);
        filterList = filters;
        RecyclerView textures = view.findViewById(R.id.effect_texture_list);
        textures.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A texture pick updates working and tells the border listener, but does not call
        // execQueue, because the colour effect does not depend on the texture.
        borderAdapter = new BorderAdapter(pos -> {
            working.textureIndex = pos;
            if (borderIndexChangedListener != null) {
                borderIndexChangedListener.onBorderIndexChanged(pos);
            }
        });
        textures.setAdapter(borderAdapter);
        textureList = textures;
        brightnessBar = view.findViewById(R.id.effect_brightness);
        contrastBar = view.findViewById(R.id.effect_contrast);
        saturationBar = view.findViewById(R.id.effect_saturation);
        // Reads all three bars only when a drag ends, so one release updates every adjustment and
        // redraws once. Progress runs from 0 at the bottom, so progress 150 gives +50 and progress
        // 100 gives 0.
        SeekBar.OnSeekBarChangeListener adjust = new SeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                working.brightness = brightnessBar.getProgress() - 100;
                working.contrast = contrastBar.getProgress() - 100;
                working.saturation = saturationBar.getProgress() - 100;
                execQueue();
            }
        };
        brightnessBar.setOnSeekBarChangeListener(adjust);
        contrastBar.setOnSeekBarChangeListener(adjust);
        saturationBar.setOnSeekBarChangeListener(adjust);
        // Fills the bars and lists from working before the view is returned, so settings restored
        // before the view existed are shown.
        showSettings();
        showTab();
        return view;
    }

    private void showSettings() {
        if (brightnessBar == null) {
            return;
        }
        // Reverses the -100 offset from the listener: a brightness of -30 becomes progress 70.
        brightnessBar.setProgress(working.brightness + 100);
        contrastBar.setProgress(working.contrast + 100);
        saturationBar.setProgress(working.saturation + 100);
        filterAdapter.setSelectedIndex(working.filterIndex);
        borderAdapter.selectedIndex = working.textureIndex;
        borderAdapter.notifyDataSetChanged();
    }

    /** The host hands the clicks of this page's buttons in: ok keeps the changes, cancel drops them. */
    public void myClickHandler(int id) {
        if (id == R.id.button_lib_ok) {
            // Nothing is redrawn here because the picture already shows working.
            parameterGlobal = new Parameter(working);
        } else if (id == R.id.button_lib_cancel) {
            revert();
        }
    }

    void revert() {
        // Must be worked out before working is replaced, or the old and new texture could no
        // longer be compared.
        boolean textureChanged = working.textureIndex != parameterGlobal.textureIndex;
        working = new Parameter(parameterGlobal);
        showSettings();
        // execQueue redraws only the colour effect, so a texture change has to be sent to the
        // listener separately, and only when the texture actually changed.
        execQueue();
        if (textureChanged && borderIndexChangedListener != null) {
            borderIndexChangedListener.onBorderIndexChanged(working.textureIndex);
        }
    }

    /** Back on the adjustments drops their changes and goes back to the filters; false elsewhere. */
    public boolean backPressed() {
        if (selectedTabIndex != TAB_ADJUST) {
            return false;
        }
        // Only the three adjustments go back; a filter or texture picked since the last ok stays.
        // For example, accepted brightness 0 and working brightness 40 gives brightness 0 again.
        working.brightness = parameterGlobal.brightness;
        working.contrast = parameterGlobal.contrast;
        working.saturation = parameterGlobal.saturation;
        showSettings();
        execQueue();
        setSelectedTabIndex(TAB_FILTER);
        return true;
    }

    /** Draws the settings in use on the picture and on the blurred background and hands them on. */
    public void execQueue() {
        if (bitmapReadyListener == null) {
            return;
        }
        // A recycled bitmap cannot be drawn, so it is skipped. An identity setting hands on the
        // source bitmap itself; any other setting hands on a new bitmap made by applyEffect.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmapReadyListener.onOverlayReady(working.isIdentity() ? bitmap : applyEffect(bitmap));
        }
        if (blurEffect && blurSource != null && !blurSource.isRecycled()) {
            bitmapReadyListener.onBlurReady(working.isIdentity() ? blurSource : applyEffect(blurSource));
        }
    }

    private Bitmap applyEffect(Bitmap source) {
        // Same size as the source and drawn at 0,0, so each source pixel maps to one result pixel.
        // The result is a new ARGB_8888 bitmap owned by the listener.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(working.colorMatrix()));
        new Canvas(result).drawBitmap(source, 0f, 0f, paint);
        return result;
    }

    /** Blurs the bitmap in place. */
    public static void functionToBlur(Bitmap bitmap, int radius) {
        // Changes the given bitmap itself, so callers wanting to keep the original must pass a
        // copy.
        ImageNative.blur(bitmap, radius);
    }

    public static void logFilter(FirebaseAnalytics analytics, Parameter[] parameters, String prefix) {
        // For example, prefix "square" with filterIndex 2 logs content type "square_filter" and
        // item id "2".
        logEach(analytics, parameters, prefix + "_filter", parameter -> parameter.filterIndex);
    }

    public static void logFrame(FirebaseAnalytics analytics, Parameter[] parameters, String prefix) {
        logEach(analytics, parameters, prefix + "_frame", parameter -> parameter.frameIndex);
    }

    public static void logOverlay(FirebaseAnalytics analytics, Parameter[] parameters, String prefix) {
        logEach(analytics, parameters, prefix + "_overlay", parameter -> parameter.overlayIndex);
    }

    public static void logTexture(FirebaseAnalytics analytics, Parameter[] parameters, String prefix) {
        logEach(analytics, parameters, prefix + "_texture", parameter -> parameter.textureIndex);
    }

    /** Only what was picked is logged (an index of 0 or more). */
    private static void logEach(FirebaseAnalytics analytics, Parameter[] parameters, String contentType,
                                ToIntFunction<Parameter> index) {
        // Each parameter with a picked index logs its own SELECT_CONTENT event, so two parameters
        // with the same index log two events.
        for (Parameter parameter : parameters) {
            // A negative index counts as nothing picked, so it is not logged.
            if (index.applyAsInt(parameter) < 0) {
                continue;
            }
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(index.applyAsInt(parameter)));
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    /** The filter names; a tap picks the filter and draws it. */
    public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int selectedIndex = 0;

        public void setSelectedIndex(int index) {
            // Rebinds every row, so the old highlight is cleared and the new one drawn in a single
            // pass.
            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int size = parent.getResources().getDimensionPixelSize(R.dimen.square_item_size);
            // Each row is twice as wide as it is tall, based on the square_item_size dimension.
            row.setLayoutParams(new RecyclerView.LayoutParams(size * 2, size));
            row.setGravity(Gravity.CENTER);
            // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            row.setText(FILTER_NAMES[position]);
            row.setBackgroundResource(position == selectedIndex
                    ? R.color.footer_button_color_pressed : R.color.view_flipper_bg_color);
            row.setOnClickListener(view -> {
                // The position is read when the row is tapped rather than captured at bind time,
                // because a recycled holder's bind-time position can be out of date.
                int index = holder.getBindingAdapterPosition();
                // NO_POSITION means the row is being removed or its position is not yet known, so
                // the tap is ignored.
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                working.filterIndex = index;
                setSelectedIndex(index);
                execQueue();
            });
        }

        @Override
        public int getItemCount() {
            return FILTERS.length;
        }
    }

    /**
     * Each execQueue call invokes onOverlayReady when the picture is usable, and onBlurReady only
     * when the blur effect is on; either may get the source bitmap itself or a new one.
     */
    public interface BitmapReadyListener {
        void onOverlayReady(Bitmap btm);

        void onBlurReady(Bitmap btm);
    }
}
