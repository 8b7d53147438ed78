/*
 * Carries the fragment's views as public final fields, filled once by the constructor in the same
 * order as its parameters. The class is abstract and declares none of ViewDataBinding's binding
 * methods, so the concrete subclass supplies them and this base only holds references. Because the
 * fields are final, a binding stays tied to one inflated view tree for its whole life. This class
 * attaches no listeners and sets no state on any view; it only stores them.
 */
package collage.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.collagelib.MyViewFlipper;
import com.elvalia.linecolorpicker.LineColorPicker;
import com.elvalia.sticker.StickerFrameLayout;

/**
 * The views of fragment_collage that CollageEditBinding hands up, in its order (in no file;
 * written from that binding). A field is named after its view's id, or after the name the
 * collage files read it by: panelView (the selected photo's tools, collage_context_menu), seekBar
 * (seekbar_size), swapView (the swap hint, select_image_swap), loadingView (layoutSavingLoading).
 */
public abstract class CollageEditBaseBinding extends ViewDataBinding {
    /**
     * The tool buttons are plain Buttons, so any Button or TextView call works on them directly.
     */
    public final Button buttonCollageAdj;
    public final Button buttonCollageBackground;
    public final Button buttonCollageBgEraser;
    public final Button buttonCollageBlur;
    public final Button buttonCollageBorder;
    public final Button buttonCollageCascade;
    /**
     * The buttonCollageContext fields form the longest run of one type. All are Button, so the
     * compiler cannot catch two of them passed in swapped order.
     */
    public final Button buttonCollageContextCenter;
    public final Button buttonCollageContextCrop;
    public final Button buttonCollageContextDelete;
    public final Button buttonCollageContextFilter;
    public final Button buttonCollageContextFit;
    public final Button buttonCollageContextFlipHorizontal;
    public final Button buttonCollageContextFlipVertical;
    public final Button buttonCollageContextMoveDown;
    public final Button buttonCollageContextMoveLeft;
    public final Button buttonCollageContextMoveRight;
    public final Button buttonCollageContextMoveUp;
    public final Button buttonCollageContextRotateLeft;
    public final Button buttonCollageContextRotateNegative;
    public final Button buttonCollageContextRotatePositive;
    public final Button buttonCollageContextRotateRight;
    public final Button buttonCollageContextSwap;
    public final Button buttonCollageContextZoomIn;
    public final Button buttonCollageContextZoomOut;
    public final Button buttonCollageGridLock;
    public final Button buttonCollageLayout;
    /**
     * Despite their button names, the pattern download and pattern image fields are ImageViews, so
     * Button's text calls do not apply to them.
     */
    public final ImageView buttonCollagePatternDownload;
    public final ImageView buttonCollagePatternImage;
    public final Button buttonCollageRatio;
    public final Button buttonCollageScreenMode;
    public final Button buttonCollageSpace;
    public final Button buttonCollageSticker;
    public final Button buttonMirrorText;
    public final FrameLayout collageContainerStickerMarket;
    /**
     * A HorizontalScrollView, like collageFooterScrollview on the next line. The two share a type
     * and sit next to each other in the parameters, so they are easy to swap unnoticed.
     */
    public final HorizontalScrollView panelView;
    public final HorizontalScrollView collageFooterScrollview;
    /**
     * The only RelativeLayout among the fields.
     */
    public final RelativeLayout container;
    /**
     * Typed as MyViewFlipper rather than a platform flipper, so flipper calls go through that
     * class.
     */
    public final MyViewFlipper collageViewFlipper;
    public final LinearLayout colorContainer;
    /**
     * Three ImageViews with hide names come together: one for the colour container and two for the
     * select-image warnings, the second of them for the filter warning.
     */
    public final ImageView hideColorContainer;
    public final ImageView hideSelectImageWarning;
    public final ImageView hideSelectImageWarningFilter;
    /**
     * An AppCompatImageView, usable wherever an ImageView is expected since it extends that class.
     */
    public final AppCompatImageView imageViewBack;
    public final LinearLayout layoutSave;
    /**
     * A LinearLayout like layoutSave above it; both are held only as layouts, whatever they
     * contain.
     */
    public final LinearLayout loadingView;
    public final LineColorPicker lineColorPicker;
    public final FrameLayout patternColorContainer;
    /**
     * The aspect ratio list has its own type, separate from the three RecyclerView fields that
     * follow.
     */
    public final AspectRatioRecyclerView recyclerViewAspectRatio;
    public final RecyclerView recyclerViewColor;
    public final RecyclerView recyclerViewGrid;
    public final RecyclerView recyclerViewPattern;
    public final SeekBar seekbarCascadeNumber;
    public final SeekBar seekbarCollageBlur;
    public final SeekBar seekbarCollageBlurCascade;
    public final SeekBar seekbarCollageBorder;
    /**
     * Not every seekbar-named field is a SeekBar: this one is a CheckBox and the container fields
     * are LinearLayouts. Check the type before calling progress methods.
     */
    public final CheckBox seekbarCollageBorderShadow;
    /**
     * The three fields ending in Container are LinearLayouts that group controls, not seek bars
     * themselves.
     */
    public final LinearLayout seekbarCollageBorderShadowContainer;
    public final LinearLayout seekbarCornerContainer;
    public final SeekBar seekbarPadding;
    public final SeekBar seekbarRound;
    /**
     * Named seekBar with a capital B, unlike the seekbar-prefixed fields around it, so the two
     * spellings name different views.
     */
    public final SeekBar seekBar;
    public final LinearLayout seekbarSpaceContainer;
    public final LinearLayout selectImageFilter;
    public final LinearLayout swapView;
    /**
     * A plain View, the most general type here, so only View calls are available on it without a
     * cast.
     */
    public final View spaceSensitiveArea;
    public final FrameLayout stickerKeyboardContainer;
    /**
     * The sticker container has its own sticker type, unlike the two plain FrameLayout sticker
     * fields above.
     */
    public final StickerFrameLayout stickerViewContainer;

    /**
     * Parameters follow the field order exactly and Java passes them by position. Since most share
     * a type, a shifted argument still compiles but stores the wrong view.
     */
    public CollageEditBaseBinding(DataBindingComponent bindingComponent, View root,
            Button buttonCollageAdj,
            Button buttonCollageBackground,
            Button buttonCollageBgEraser,
            Button buttonCollageBlur,
            Button buttonCollageBorder,
            Button buttonCollageCascade,
            Button buttonCollageContextCenter,
            Button buttonCollageContextCrop,
            Button buttonCollageContextDelete,
            Button buttonCollageContextFilter,
            Button buttonCollageContextFit,
            Button buttonCollageContextFlipHorizontal,
            Button buttonCollageContextFlipVertical,
            Button buttonCollageContextMoveDown,
            Button buttonCollageContextMoveLeft,
            Button buttonCollageContextMoveRight,
            Button buttonCollageContextMoveUp,
            Button buttonCollageContextRotateLeft,
            Button buttonCollageContextRotateNegative,
            Button buttonCollageContextRotatePositive,
            Button buttonCollageContextRotateRight,
            Button buttonCollageContextSwap,
            Button buttonCollageContextZoomIn,
            Button buttonCollageContextZoomOut,
            Button buttonCollageGridLock,
            Button buttonCollageLayout,
            ImageView buttonCollagePatternDownload,
            ImageView buttonCollagePatternImage,
            Button buttonCollageRatio,
            Button buttonCollageScreenMode,
            Button buttonCollageSpace,
            Button buttonCollageSticker,
            Button buttonMirrorText,
            FrameLayout collageContainerStickerMarket,
            HorizontalScrollView panelView,
            HorizontalScrollView collageFooterScrollview,
            RelativeLayout container,
            MyViewFlipper collageViewFlipper,
            LinearLayout colorContainer,
            ImageView hideColorContainer,
            ImageView hideSelectImageWarning,
            ImageView hideSelectImageWarningFilter,
            AppCompatImageView imageViewBack,
            LinearLayout layoutSave,
            LinearLayout loadingView,
            LineColorPicker lineColorPicker,
            FrameLayout patternColorContainer,
            AspectRatioRecyclerView recyclerViewAspectRatio,
            RecyclerView recyclerViewColor,
            RecyclerView recyclerViewGrid,
            RecyclerView recyclerViewPattern,
            SeekBar seekbarCascadeNumber,
            SeekBar seekbarCollageBlur,
            SeekBar seekbarCollageBlurCascade,
            SeekBar seekbarCollageBorder,
            CheckBox seekbarCollageBorderShadow,
            LinearLayout seekbarCollageBorderShadowContainer,
            LinearLayout seekbarCornerContainer,
            SeekBar seekbarPadding,
            SeekBar seekbarRound,
            SeekBar seekBar,
            LinearLayout seekbarSpaceContainer,
            LinearLayout selectImageFilter,
            LinearLayout swapView,
            View spaceSensitiveArea,
            FrameLayout stickerKeyboardContainer,
            StickerFrameLayout stickerViewContainer) {
        // Java requires the superclass call first; the views are stored only after it returns.
        super(root, 0, bindingComponent);
        // Each field takes the parameter of the same name. No view is checked for null, so a null
        // argument is kept as null in its final field.
        this.buttonCollageAdj = buttonCollageAdj;
        this.buttonCollageBackground = buttonCollageBackground;
        this.buttonCollageBgEraser = buttonCollageBgEraser;
        this.buttonCollageBlur = buttonCollageBlur;
        this.buttonCollageBorder = buttonCollageBorder;
        this.buttonCollageCascade = buttonCollageCascade;
        this.buttonCollageContextCenter = buttonCollageContextCenter;
        this.buttonCollageContextCrop = buttonCollageContextCrop;
        this.buttonCollageContextDelete = buttonCollageContextDelete;
        this.buttonCollageContextFilter = buttonCollageContextFilter;
        this.buttonCollageContextFit = buttonCollageContextFit;
        this.buttonCollageContextFlipHorizontal = buttonCollageContextFlipHorizontal;
        this.buttonCollageContextFlipVertical = buttonCollageContextFlipVertical;
        this.buttonCollageContextMoveDown = buttonCollageContextMoveDown;
        this.buttonCollageContextMoveLeft = buttonCollageContextMoveLeft;
        this.buttonCollageContextMoveRight = buttonCollageContextMoveRight;
        this.buttonCollageContextMoveUp = buttonCollageContextMoveUp;
        this.buttonCollageContextRotateLeft = buttonCollageContextRotateLeft;
        this.buttonCollageContextRotateNegative = buttonCollageContextRotateNegative;
        this.buttonCollageContextRotatePositive = buttonCollageContextRotatePositive;
        this.buttonCollageContextRotateRight = buttonCollageContextRotateRight;
        this.buttonCollageContextSwap = buttonCollageContextSwap;
        this.buttonCollageContextZoomIn = buttonCollageContextZoomIn;
        this.buttonCollageContextZoomOut = buttonCollageContextZoomOut;
        this.buttonCollageGridLock = buttonCollageGridLock;
        this.buttonCollageLayout = buttonCollageLayout;
        this.buttonCollagePatternDownload = buttonCollagePatternDownload;
        this.buttonCollagePatternImage = buttonCollagePatternImage;
        this.buttonCollageRatio = buttonCollageRatio;
        this.buttonCollageScreenMode = buttonCollageScreenMode;
        this.buttonCollageSpace = buttonCollageSpace;
        this.buttonCollageSticker = buttonCollageSticker;
        this.buttonMirrorText = buttonMirrorText;
        this.collageContainerStickerMarket = collageContainerStickerMarket;
        this.panelView = panelView;
        this.collageFooterScrollview = collageFooterScrollview;
        this.container = container;
        this.collageViewFlipper = collageViewFlipper;
        this.colorContainer = colorContainer;
        this.hideColorContainer = hideColorContainer;
        this.hideSelectImageWarning = hideSelectImageWarning;
        this.hideSelectImageWarningFilter = hideSelectImageWarningFilter;
        this.imageViewBack = imageViewBack;
        this.layoutSave = layoutSave;
        this.loadingView = loadingView;
        this.lineColorPicker = lineColorPicker;
        this.patternColorContainer = patternColorContainer;
        this.recyclerViewAspectRatio = recyclerViewAspectRatio;
        this.recyclerViewColor = recyclerViewColor;
        this.recyclerViewGrid = recyclerViewGrid;
        this.recyclerViewPattern = recyclerViewPattern;
        this.seekbarCascadeNumber = seekbarCascadeNumber;
        this.seekbarCollageBlur = seekbarCollageBlur;
        this.seekbarCollageBlurCascade = seekbarCollageBlurCascade;
        this.seekbarCollageBorder = seekbarCollageBorder;
        this.seekbarCollageBorderShadow = seekbarCollageBorderShadow;
        this.seekbarCollageBorderShadowContainer = seekbarCollageBorderShadowContainer;
        this.seekbarCornerContainer = seekbarCornerContainer;
        this.seekbarPadding = seekbarPadding;
        this.seekbarRound = seekbarRound;
        this.seekBar = seekBar;
        this.seekbarSpaceContainer = seekbarSpaceContainer;
        this.selectImageFilter = selectImageFilter;
        this.swapView = swapView;
        this.spaceSensitiveArea = spaceSensitiveArea;
        this.stickerKeyboardContainer = stickerKeyboardContainer;
        // The last assignment: after it every final field is set, as Java requires before the
        // constructor ends.
        this.stickerViewContainer = stickerViewContainer;
    }
}
