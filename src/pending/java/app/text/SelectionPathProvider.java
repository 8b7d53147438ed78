/*
 * Callback run for one paragraph's placement record. It converts the global startOffset and
 * endOffset into local indexes for that paragraph, checks them against the paragraph text, asks
 * the layout for the selection outline, moves it down by the layout's top padding and then by the
 * paragraph's top, and appends the result to canvas.a. The same instance can be applied to each
 * paragraph in turn.
 */
package app.text;

import android.graphics.Matrix;
import android.graphics.Path;

import androidx.compose.ui.graphics.z_2;
import androidx.compose.ui.text.a_2;

import checks.Preconditions;
import common.Unit;
import functions.UnaryCallback;
import util.TextLayout;

public final class SelectionPathProvider implements UnaryCallback {
  public final z_2 canvas;
  public final int startOffset;
  public final int endOffset;

  public SelectionPathProvider(z_2 canvas, int startOffset, int endOffset) {
    this.canvas = canvas;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }

  @Override
  public Object invoke(Object obj) {
    ParagraphInfo selectionData = (ParagraphInfo) obj;
    a_2 paragraph = selectionData.paragraph;
    int selectionStart = selectionData.toLocalIndex(this.startOffset);
    int selectionEnd = selectionData.toLocalIndex(this.endOffset);
    CharSequence text = paragraph.e;

    // The local start must lie in 0 to the text length and not exceed the local end; for example,
    // local start 3 with end 2 reaches the Preconditions call.
    if (selectionStart < 0 || selectionStart > selectionEnd || selectionEnd > text.length()) {
      StringBuilder sb = new StringBuilder("start(");
      sb.append(selectionStart);
      sb.append(") or end(");
      sb.append(selectionEnd);
      sb.append(") is out of range [0..");
      sb.append(text.length());
      sb.append("], or start > end!");
      Preconditions.throwIllegalArgument(sb.toString());
    }
    Path selection = new Path();
    TextLayout textLayout = paragraph.d;
    // The layout writes the selection outline into the empty path.
    textLayout.layout.getSelectionPath(selectionStart, selectionEnd, selection);

    int topAdjustment = textLayout.topPadding;
    // Top padding shifts the outline down by that many units; the step is skipped when padding is
    // zero or the outline is empty.
    if (topAdjustment != 0 && !selection.isEmpty()) {
      selection.offset(0.0f, (float) topAdjustment);
    }
    float topOffset = selectionData.top;
    // x is 0, packed into the high 32 bits.
    long rawFloat = ((long) Float.floatToRawIntBits(0.0f)) << 32;

    // The paragraph top goes into the low 32 bits, masked so its sign cannot reach the high half.
    long packed = Float.floatToRawIntBits(topOffset) & 4294967295L;
    long packedOffset = rawFloat | packed;

    Matrix matrix = new Matrix();
    // Unpacking gives a translation of (0, top), placing the outline at the paragraph's vertical
    // position in the whole text.
    matrix.setTranslate(Float.intBitsToFloat((int) (packedOffset >> 32)), Float.intBitsToFloat((int) (packedOffset & 4294967295L)));
    selection.transform(matrix);

    // Both offsets are 0, since the matrix has already moved the outline.
    int offsetBits = (int) 0L;
    float offsetX = Float.intBitsToFloat(offsetBits);
    float offsetY = Float.intBitsToFloat(offsetBits);
    z_2 target = this.canvas;

    target.a.addPath(selection, offsetX, offsetY);
    return Unit.INSTANCE;
  }
}
