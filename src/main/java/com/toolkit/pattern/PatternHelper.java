/*
 * Runs the background picker of the square screen. setup builds the adapters and the gradient list
 * and reattaches a restored online list. reloadItems rebuilds the rows from the screen's items
 * plus the pattern files on disk. Every pick calls onPatternMode on the listener before handing
 * over its value, and lastSelection records the pick for PatternAnalytics. Colour and gradient
 * picks clear each other's highlight. A gallery result is taken only after prepareImagePick, and
 * the helper owns the resulting customBitmap.
 */
package com.toolkit.pattern;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.instasquare.lib.SquareActivity;
import com.elvalia.pattern.GradientColorAdapter;
import com.elvalia.pattern.PatternOnlineFragment;
import com.elvalia.pattern.PatternSelection;
import com.toolkit.backgrounds.items.ColorItem;
import com.toolkit.backgrounds.items.PatternThumbItem;
import com.toolkit.square.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The background list of the square screen. Its rows are the screen's pattern items (the colour
 * item, then the built-in patterns) and the patterns downloaded from the online packs; the colour
 * item opens the colour panel (colours, then gradients). A pick switches the frame to the pattern
 * background and goes to the listener. It also opens the online packs and takes a picture picked
 * from the gallery as the blurred background (customBitmap).
 */
public class PatternHelper {

    /**
     * The tag the online list is added and looked up by, both for reattaching it and for back
     * handling.
     */
    public static final String ONLINE_TAG = "PatternOnlineFragment";

    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.parseColor("#9E9E9E"), Color.parseColor("#F44336"),
            Color.parseColor("#E91E63"), Color.parseColor("#9C27B0"), Color.parseColor("#3F51B5"),
            Color.parseColor("#2196F3"), Color.parseColor("#009688"), Color.parseColor("#4CAF50"),
            Color.parseColor("#FFEB3B"), Color.parseColor("#FF9800")
    };
    /**
     * The longest side decode aims for when it chooses the sample size.
     */
    private static final int MAX_CUSTOM_SIDE = 1024;

    public final SquareActivity activity;
    public final PatternListener listener;
    public final LinearLayout colorContainer;
    public final RecyclerView colorRecycler;
    public final int backgroundColor;
    public final int selectedColor;

    /**
     * The rows of the pattern list, rebuilt in place by reloadItems; positions here are the
     * positions the listener receives.
     */
    public final List<PatternItem> items = new ArrayList<>();
    public PatternAdapter adapter;
    public GradientColorAdapter gradientAdapter;
    public ColorAdapter colorAdapter;
    public Bitmap customBitmap;
    /** What was picked last, for the analytics. */
    public String lastSelection = "none";

    /**
     * Set by prepareImagePick and cleared by the next handleImageResult, whatever that result is.
     */
    private boolean imagePickPending;

    public PatternHelper(SquareActivity activity, PatternListener listener, LinearLayout colorContainer,
                         RecyclerView colorRecycler, int backgroundColor, int selectedColor) {
        this.activity = activity;
        this.listener = listener;
        this.colorContainer = colorContainer;
        this.colorRecycler = colorRecycler;
        this.backgroundColor = backgroundColor;
        this.selectedColor = selectedColor;
    }

    /**
     * The colour arguments here go to the gradient adapter, while the other lists use the ones
     * given to the constructor.
     */
    public void setup(FragmentActivity host, int backgroundColor, int selectedColor) {
        adapter = new PatternAdapter();
        reloadItems();

        colorAdapter = new ColorAdapter();
        colorRecycler.setAdapter(colorAdapter);
        // colorAdapter is assigned first because this callback clears its highlight.
        gradientAdapter = new GradientColorAdapter((orientation, startColor, endColor) -> {
            listener.onPatternMode();
            listener.onGradientSelected(orientation, startColor, endColor);
            lastSelection = "gradient";
            colorAdapter.clearSelection();
            colorAdapter.notifyDataSetChanged();
        }, backgroundColor, selectedColor);
        // Built in code and appended after the colour list; the id lets the view keep its state,
        // such as its scroll position, across recreation.
        RecyclerView gradientRecycler = new RecyclerView(host);
        gradientRecycler.setId(R.id.square_gradient_recycler);
        gradientRecycler.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        gradientRecycler.setAdapter(gradientAdapter);
        colorContainer.addView(gradientRecycler, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // An online list that came back with a recreated activity reports to this helper again.
        Fragment online = host.getSupportFragmentManager().findFragmentByTag(ONLINE_TAG);
        if (online instanceof PatternOnlineFragment) {
            ((PatternOnlineFragment) online).setListener(downloadListener);
        }
    }

    /** The screen's items, then one item a downloaded pattern; downloaded packs leave the online list. */
    public final void reloadItems() {
        items.clear();
        // The screen's own items always come first, so downloaded patterns start right after them.
        items.addAll(activity.patternItems);
        ArrayList<String> downloaded = new ArrayList<>();
        File[] folders = PatternSelection.patternDir(activity).listFiles();
        if (folders != null) {
            // Folders and files are sorted, so the list order stays the same between reloads.
            Arrays.sort(folders);
            for (File folder : folders) {
                // Downloaded .zip archives are left out, and a folder with nothing else counts as
                // not downloaded.
                File[] files = folder.listFiles((dir, name) -> !name.endsWith(".zip"));
                if (files == null || files.length == 0) {
                    continue;
                }
                downloaded.add(folder.getName());
                Arrays.sort(files);
                for (File file : files) {
                    items.add(new FileItem(file, backgroundColor, selectedColor));
                }
            }
        }
        // The pack names that really have files replace the whole list, so a pack whose folder has
        // emptied drops out.
        PatternSelection.selectedNames = downloaded;
        // adapter is null before setup, when only items is filled.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both callbacks rebuild the whole list, whether a pack was added or removed.
     */
    public final PatternOnlineFragment.PatternSelectionListener downloadListener =
            new PatternOnlineFragment.PatternSelectionListener() {
                @Override
                public void onSelected(String name) {
                    reloadItems();
                }

                @Override
                public void onDeselected(String name) {
                    reloadItems();
                }
            };

    public void openDownloader(FragmentActivity host, int backgroundColor, int selectedColor) {
        PatternOnlineFragment fragment = new PatternOnlineFragment();
        fragment.setListener(downloadListener);
        // commitAllowingStateLoss commits even after the state was saved, where commit would throw
        // IllegalStateException; the back-stack entry is what handleBackPressed pops.
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.pattern_fragment_container, fragment, ONLINE_TAG)
                .addToBackStack(ONLINE_TAG)
                .commitAllowingStateLoss();
    }

    /** Back while the online packs (or a pack's screen over them) show closes the top one. */
    public static boolean handleBackPressed(FragmentActivity host) {
        FragmentManager fragmentManager = host.getSupportFragmentManager();
        // Returning false lets the caller handle back itself when no online list shows or nothing
        // is on the back stack.
        if (fragmentManager.findFragmentByTag(ONLINE_TAG) == null || fragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        fragmentManager.popBackStack();
        return true;
    }

    /** The next picture result is the background's. */
    public void prepareImagePick() {
        imagePickPending = true;
    }

    public void handleImageResult(int resultCode, Intent data) {
        // A result that arrives without a prior prepareImagePick belongs to some other request and
        // is ignored.
        if (!imagePickPending) {
            return;
        }
        // Cleared before the checks, so a cancelled or failed pick also ends the wait.
        imagePickPending = false;
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return;
        }
        Bitmap picked = decode(uri);
        if (picked == null) {
            return;
        }
        // The old bitmap is recycled only after a new one has decoded, so a failed pick keeps the
        // current background.
        if (customBitmap != null && !customBitmap.isRecycled()) {
            customBitmap.recycle();
        }
        customBitmap = picked;
        lastSelection = "image";
        // The listener gets the helper's own bitmap, which the next successful pick recycles.
        listener.onBlurImageSelected(customBitmap);
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size; the stream can't be rewound, so it is opened
            // again for the real decode.
            bounds.inJustDecodeBounds = true;
            try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(stream, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles while halving again would stay at or above 1024. A 4000x3000
            // picture stops at 2, since 4000/4 = 1000 < 1024, and decodes near 2000x1500. A
            // picture under 2048, or one whose size couldn't be read, keeps 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_CUSTOM_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inMutable = true;
            try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(stream, null, options);
            }
        } catch (Exception e) {
            // A missing file, a lost permission or any decode exception gives null, which
            // handleImageResult treats as no pick.
            return null;
        }
    }

    /**
     * Runs for a tapped row of the pattern list. The highlight moves and onItemChanged fires for
     * every row type, except a pattern file that can't be decoded.
     */
    private void onItemClicked(int position) {
        PatternItem item = items.get(position);
        if (item instanceof ColorItem) {
            // The colour item makes no pick itself; it shows the colour panel and raises it above
            // its siblings.
            colorContainer.setVisibility(View.VISIBLE);
            colorContainer.bringToFront();
        } else if (item instanceof PatternThumbItem) {
            listener.onPatternMode();
            ((PatternThumbItem) item).select();
            // Recorded by list position, so "pattern 3" means the fourth row.
            lastSelection = "pattern " + position;
        } else if (item instanceof FileItem) {
            File file = ((FileItem) item).file;
            // The full file is decoded on each tap, and its width goes to the listener along with
            // the bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                return;
            }
            listener.onPatternMode();
            listener.onPatternSelected(position, bitmap, bitmap.getWidth());
            // Logged as folder/file, such as "pack_a/tile_01.png".
            lastSelection = file.getParentFile().getName() + "/" + file.getName();
        }
        adapter.selectedPosition = position;
        // A full redraw moves the highlight, since the previous position isn't kept.
        adapter.notifyDataSetChanged();
        listener.onItemChanged(position);
    }

    /** A pattern downloaded with an online pack. */
    public static class FileItem extends PatternItem {
        public final File file;

        public FileItem(File file, int backgroundColor, int selectedColor) {
            super(backgroundColor, selectedColor);
            this.file = file;
        }

        @Override
        public void bindIcon(ImageView imageView) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, a sixteenth of the pixels; a failed decode clears
            // the icon.
            options.inSampleSize = 4;
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
        }
    }

    private static ImageView newRow(ViewGroup parent) {
        int size = parent.getResources().getDimensionPixelSize(R.dimen.square_item_size);
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(2, 2, 2, 2);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Stays at -1 until the first pick, so no row starts highlighted.
         */
        public int selectedPosition = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(newRow(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PatternItem item = items.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            item.bindIcon(imageView);
            // Only a PatternThumbItem can opt out of the highlight; every other item type is
            // selectable.
            boolean selectable = !(item instanceof PatternThumbItem) || ((PatternThumbItem) item).selectable;
            imageView.setBackgroundColor(selectable && position == selectedPosition
                    ? item.selectedColor : item.backgroundColor);
            imageView.setOnClickListener(view -> {
                // The position at tap time; a tap on a row being removed or rebound is dropped.
                int index = holder.getBindingAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    onItemClicked(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** The colour swatches of the colour panel. */
    public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * -1 means no swatch is highlighted, which is the state after a gradient pick.
         */
        public int selectedPosition = -1;

        public void clearSelection() {
            selectedPosition = -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(newRow(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            imageView.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{COLORS[position], COLORS[position]}));
            imageView.setBackgroundColor(position == selectedPosition ? selectedColor : backgroundColor);
            // The padding lets the row's background show as a frame around the swatch, which marks
            // the picked one.
            int padding = imageView.getResources().getDimensionPixelSize(R.dimen.square_swatch_padding);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setOnClickListener(view -> {
                int index = holder.getBindingAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onPatternMode();
                listener.onColorSelected(COLORS[index]);
                // Uses the same format PatternAnalytics uses for a plain colour paint.
                lastSelection = String.format("color #%06X", COLORS[index] & 0xFFFFFF);
                selectedPosition = index;
                notifyDataSetChanged();
                // Clears the gradient highlight, so only one of the two lists shows a pick.
                gradientAdapter.clearSelection();
                gradientAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return COLORS.length;
        }
    }

    public interface PatternListener {
        void onColorSelected(int color);

        /**
         * Gets the list position after every tap on the pattern list, the colour item included.
         */
        void onItemChanged(int position);

        /**
         * Gets the list position, the decoded file and that bitmap's width.
         */
        void onPatternSelected(int position, Bitmap btm, int width);

        void onPatternMode();

        /**
         * The bitmap stays owned by the helper and is recycled when the next picture is taken.
         */
        void onBlurImageSelected(Bitmap btm);

        void onGradientSelected(GradientDrawable.Orientation o, int c1, int c2);
    }
}
