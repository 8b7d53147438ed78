/*
 * Keeps a context for building cache paths, a BehaviorSubject of MaskResult that replays its
 * latest value to each new subscriber, and a slot for an observer subscription.
 */
package app.mask4;

import android.content.Context;

import io.reactivex.internal.observers.LambdaObserver;

import java.io.File;

public final class DuoToneMaskStore {
  public final Context context;
  public final io.reactivex.subjects.BehaviorSubject<MaskResult> subject;
  public LambdaObserver observer;

  public DuoToneMaskStore(Context context) {
    this.context = context;
    this.subject = io.reactivex.subjects.BehaviorSubject.create();
  }

  // Location of a cached duo-tone mask image inside the app cache directory.
  public final String maskFilePath(String cacheName) {
    // A cacheName of "a" gives <cacheDir>/mask_duo_tone/a.png; no directory is created here.
    return context.getCacheDir().getPath()
        + File.separator
        + "mask_duo_tone"
        + File.separator
        + cacheName
        + ".png";
  }
}
