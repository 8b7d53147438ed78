package app.mask.edit;

import android.graphics.Matrix;

import com.elvalia.maskeditlib.ui.view.MaskEditView;

public final class MaskEditNudger implements Runnable {
    public final MaskEditView view;
    public final float dx;
    public final float dy;

    public MaskEditNudger(MaskEditView view, float dx, float dy) {
        this.view = view;
        this.dx = dx;
        this.dy = dy;
    }

    // Moves the mask by a quarter of (dx, dy) per step and reposts itself until the frame counter reaches 4.
    @Override // java.lang.Runnable
    public final void run() {
        MaskEditView view = this.view;
        // The counter lives on the view, so it must be reset before another nudge starts or fewer
        // steps run.
        int frame = view.animationFrame + 1;
        view.animationFrame = frame;

        Matrix drawMatrix = view.drawMatrix;
        drawMatrix.postTranslate(dx / 4, dy / 4);

        if (frame < 4) {
            // Reposts about every 3 ms; the fourth step stops the chain.
            view.postDelayed(this, 3L);
        }
        view.postInvalidate();
    }
}
