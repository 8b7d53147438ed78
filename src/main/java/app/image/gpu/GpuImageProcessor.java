/*
 * Bundles a Context with a GPUImage built from that context's application context, a Boolean
 * BehaviorSubject and a mutable Bitmap. All four are public and nothing here reads them. The
 * constructor fills the first three, and the Bitmap starts as null until a caller assigns it.
 */
package app.image.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public final class GpuImageProcessor {

  public final Context context;

  public final GPUImage gpuImage;

  public final io.reactivex.subjects.BehaviorSubject<Boolean> booleanSubject;

  public Bitmap bitmap;

  public GpuImageProcessor(Context context) {
    this.context = context;
    this.gpuImage = new GPUImage(context.getApplicationContext());
    // Created with no initial value, so subscribers receive nothing until a first Boolean is
    // pushed.
    this.booleanSubject = io.reactivex.subjects.BehaviorSubject.create();
  }
}
