package com.toolkit.text;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvalia.canvastext.CanvasTextView;
import com.elvalia.canvastext.DecorateView;
import com.elvalia.canvastext.StickerStateRestorer;
import com.elvalia.canvastext.TextData;
import com.elvalia.sticker.StickerFrameLayout;
import com.elvalia.sticker.StickerView;
import com.toolkit.square.R;

import java.util.ArrayList;

/**
 * Texts on the square screen: the text entry (TextFragment) puts a new text item on the sticker
 * layout; the layout's stickers and texts are kept with the activity's state; drawText draws a
 * text item on the saved picture.
 */
public class TextHelper {

    public static final String TAG = "square_text_fragment";
    private static final String KEY_BASE_DATA = "base_data_array";

    private TextFragment fragment;

    public void addTextFragment(FragmentActivity activity, StickerFrameLayout stickerLayout, int containerId) {
        fragment = new TextFragment();
        fragment.stickerLayout = stickerLayout;
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, TAG)
                .commitAllowingStateLoss();
    }

    /** Joins the text entry that came back with a recreated activity to the layout again. */
    public void restoreFragment(FragmentActivity activity, StickerFrameLayout stickerLayout, int containerId) {
        Fragment restored = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (restored instanceof TextFragment) {
            fragment = (TextFragment) restored;
            fragment.stickerLayout = stickerLayout;
        }
    }

    /** Closes the text entry this helper opened; false when it is not open. */
    public boolean closeEditor(FragmentActivity activity) {
        boolean closed = remove(activity, fragment);
        fragment = null;
        return closed;
    }

    /** Closes a text entry this helper does not hold (one the fragment manager kept). */
    public boolean closeFragment(FragmentActivity activity) {
        return remove(activity, activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    private static boolean remove(FragmentActivity activity, Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        return true;
    }

    /** Back on the layout: a selected sticker or text is unselected. */
    public static boolean handleLayoutBackPressed(StickerFrameLayout stickerLayout) {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            View child = stickerLayout.getChildAt(i);
            if (child instanceof DecorateView && ((DecorateView) child).isDecorateViewSelected()) {
                stickerLayout.unselectAllStickerViews();
                return true;
            }
        }
        return false;
    }

    /** Keeps the stickers and texts of the layout (their data) in the activity's state. */
    public void saveInstanceState(Bundle bundle, StickerFrameLayout stickerLayout, StickerFrameLayout otherLayout) {
        ArrayList<Parcelable> datas = new ArrayList<>();
        for (int i = 0; stickerLayout != null && i < stickerLayout.getChildCount(); i++) {
            View child = stickerLayout.getChildAt(i);
            if (child instanceof StickerView) {
                datas.add(((StickerView) child).getStickerData());
            } else if (child instanceof CanvasTextView) {
                datas.add(((CanvasTextView) child).getTextData());
            }
        }
        bundle.putParcelableArray(KEY_BASE_DATA, datas.toArray(new Parcelable[0]));
    }

    public void restoreInstanceState(FragmentActivity activity, Bundle bundle, StickerFrameLayout stickerLayout,
                                     int containerId, StickerFrameLayout otherLayout) {
        new StickerStateRestorer().restore(activity, bundle, stickerLayout, containerId);
    }

    /**
     * Draws the text item on a canvas already set to the item's matrix: a snapped text in its
     * full-width bar, any other text at its position.
     */
    public static void drawText(Canvas canvas, TextData textData, int viewWidth) {
        RectF area = new RectF();
        if (textData.getSnapMode()) {
            CanvasTextView.setRectSnap(textData, area, viewWidth);
            canvas.drawRect(area, CanvasTextView.snapBackgroundPaint);
            float y = area.top + CanvasTextView.getSnapPadding(textData) - textData.textPaint.ascent();
            float x = (viewWidth - CanvasTextView.getTextWidth(textData, new Rect(), textData.message)) / 2f;
            canvas.drawText(textData.message, x, y, textData.textPaint);
        } else {
            CanvasTextView.drawTextData(canvas, textData.message, textData.xPos, textData.yPos, textData.textPaint,
                    textData, null, null, null);
        }
    }

    /**
     * The text entry: the typed text is put on the layout as a new text item in the middle of the
     * layout, and the entry closes.
     */
    public static class TextFragment extends Fragment {

        public StickerFrameLayout stickerLayout;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.square_text_fragment, container, false);
            EditText input = view.findViewById(R.id.square_text_input);
            view.findViewById(R.id.square_text_done).setOnClickListener(button -> {
                String message = input.getText().toString();
                if (!message.trim().isEmpty() && stickerLayout != null) {
                    TextData textData = new TextData(message);
                    textData.textPaint.setTextSize(getResources().getDimension(R.dimen.square_text_size));
                    textData.xPos = (stickerLayout.getWidth() - textData.textPaint.measureText(message)) / 2f;
                    textData.yPos = stickerLayout.getHeight() / 2f;
                    CanvasTextView textView = new CanvasTextView(requireContext(), textData);
                    textView.isNewlyAdded = true;
                    stickerLayout.addView(textView);
                }
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            });
            return view;
        }
    }
}
