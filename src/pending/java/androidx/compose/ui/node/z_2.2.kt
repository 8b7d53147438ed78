// The rest of androidx.compose.ui.node.z_2 (see z_2.kt): copies of library internals (coil 3's
// hardware-bitmap checks, Compose's layout-node and velocity-tracker internals, kotlin-reflect's
// descriptor lookups, kotlin's map defaults, kotlinx's awaitAll, a polynomial fit) and the
// request-url parser, which no caller in the program uses. They wait here: they reach private
// or shrunk members of those libraries, or classes in no file. The dot product and the stack
// trace text compile and stand in main's z_2.
package androidx.compose.ui.node

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.compose.animation.core.j_2
import androidx.compose.ui.input.pointer.HistoricalChange
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import checks.Preconditions
import coil.request.d_2
import coil3.util.FileDescriptorCounter
import coil3.util.HardwareBitmapService
import coil3.util.o_2
import com.android.billingclient.api.BillingResult
import com.elvalia.myapp.PhotoLibApplication
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.e_2
import app.core.AppConfig
import core.ClassDescriptor
import core.ClassifierDescriptor
import core.DeclarationDescriptor
import core.PackageDescriptor
import core.ProDataStore
import download.cache.FileExtension2
import download.cache.ResolvedUrlData
import geometry.OffsetUtils
import kotlin.math.sqrt
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlinx.coroutines.AwaitAll
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.StateFlowImpl
import logging.ErrorLogger
import maps.DefaultValueMap
import maps.MapWrapper
import modules.ModuleDescriptor
import names.FqName
import names.FqNameUnsafe
import names.Name
import app.config3.DefaultsHolder
import pointer.PointerEventUtils
import app.prefs2.PreferencesHolder
import reactive.ResultEmitter
import reporting.ErrorReporter
import scopes.BaseScope
import scopes.InnerClassesScope
import scopes.MemberScope
import size.Dimension
import view.size.Size
import sketch.SketchResult
import text.StringFunctions
import app.core2.StringSearchKt
import app.core2.StringSubstringUtils
import yads.jz2

/**
 * Instances act as a hardware-bitmap policy through the two allowHardware methods. The companion
 * holds static helpers that share no state with the instance methods.
 */
public open class z_2 : d_2, HardwareBitmapService, ErrorLogger {
   /**
    * Example: for "a/b.c.d" the text after the slash is "b.c.d", so the path is "b" and the
    * extension suffix is ".c.d". The first dot splits both parts.
    */
   fun parseRequestUrl(url: String): ResolvedUrlData {
      var filePath: String;

      // The path is the text after the first "/" up to the first "."; if either step throws,
      // o_2.i(url) is used instead.
      try {
         val afterSlash: String = url.substring(StringFunctions.indexOf(url, "/", 0, 6) + 1);
         filePath = afterSlash.substring(0, StringFunctions.indexOf(afterSlash, ".", 0, 6));
      } catch (e: Exception) {
         filePath = o_2.i(url);
      }

      // The file name never depends on the parsing above; it always comes from o_2.i(url).
      val fileName: String = o_2.i(url);

      var extension: FileExtension2;
      try {
         val afterSlash: String = url.substring(StringFunctions.indexOf(url, "/", 0, 6) + 1);
         // The suffix starts at the dot, so it keeps the dot itself.
         val suffix: String = afterSlash.substring(StringFunctions.indexOf(afterSlash, ".", 0, 6));
         extension = FileExtension2(suffix);
      } catch (e: Exception) {
         // The fallback "unknown" carries no leading dot, unlike a parsed suffix such as ".png".
         extension = FileExtension2("unknown");
      }

      return ResolvedUrlData(filePath, fileName, extension, url);
   }

   /**
    * The counter, timestamp and cached answer are static fields on FileDescriptorCounter. Every
    * instance and thread therefore shares one throttle, guarded by the same lock.
    */
   public override fun allowHardwareWorkerThread(): Boolean {
      // Re-counts the open file descriptors every 30 calls or after 30 seconds.
      return synchronized(FileDescriptorCounter.a) {
         // The post-increment compares the count before this call, so a recount happens on every
         // 31st call unless the time limit is hit first.
         if (FileDescriptorCounter.c++ >= 30 || SystemClock.uptimeMillis() > FileDescriptorCounter.d + 30000) {
            FileDescriptorCounter.c = 0;
            FileDescriptorCounter.d = SystemClock.uptimeMillis();
            // Between recounts no listing is made, and the cached answer below is returned as it
            // is.
            val files: Array<String>? = FileDescriptorCounter.b.list();
            // An unreadable listing counts as zero entries; hardware bitmaps stay allowed while
            // fewer than 800 are open.
            FileDescriptorCounter.e = (files ?: arrayOf<String>()).size < 800;
         }
         // The cached answer is returned on every call, whether or not a recount just happened.
         FileDescriptorCounter.e;
      }
   }

   /**
    * Both sides must exceed 100 pixels; a side that is not given in pixels counts as Int.MAX_VALUE
    * and passes, so 100x200 gives false.
    */
   public override fun allowHardwareMainThread(size: Size): Boolean {
      val width: Dimension = size.width;
      val isPixels: Boolean = width is Dimension.Pixels;
      val maxValue: Int = Int.MAX_VALUE;
      // Height is examined only after the width has passed, so a narrow width returns false
      // without reading the height.
      if ((if (isPixels) (width as Dimension.Pixels).value else Int.MAX_VALUE) > 100) {
         val height: Dimension = size.height;
         if ((if (height is Dimension.Pixels) height.value else maxValue) > 100) {
            return true;
         }
      }

      return false;
   }

   public companion object {
      @JvmStatic
      public fun isIndependentNode(node: LayoutNode): Boolean {
         // A node whose h is null always gives false. Otherwise it gives true when it has no
         // parent, when the parent's h is null, or when E.b is set.
         if (node.h != null) {
            val parent: LayoutNode? = node.I();
            if (parent?.h == null || node.E.b) {
               return true;
            }
         }

         return false;
      }

      // Resets tracking on a new press, and on a release that follows a pause of more than 40 ms.
      @JvmStatic
      public fun updateVelocityTracker(velocityTracker: VelocityTracker, pointerInputChange: PointerInputChange, offset: Long) {
         // The press reset runs before the samples are added, so the press position becomes the
         // first sample of the new gesture.
         val isDown: Boolean = PointerEventUtils.isDown(pointerInputChange);
         val yVelocityTracker: VelocityTracker1D = velocityTracker.b;
         val xVelocityTracker: VelocityTracker1D = velocityTracker.a;
         // A new press discards all samples from the previous gesture.
         if (isDown) {
            j_2.t(xVelocityTracker.d, null);
            xVelocityTracker.e = 0;
            j_2.t(yVelocityTracker.d, null);
            yVelocityTracker.e = 0;
            velocityTracker.c = 0L;
         }

         val isUp: Boolean = PointerEventUtils.isUp(pointerInputChange);
         val timeStamp: Long = pointerInputChange.b;
         if (!isUp) {
            // Historical samples are added first, in list order, and the current position comes
            // last. The trackers therefore receive points in time order.
            var historical: List<*>? = pointerInputChange.k;
            if (historical == null) {
               historical = emptyList<Any>();
            }

            val size: Int = historical.size;
            for (i in 0 until size) {
               val historicalChange: HistoricalChange = historical[i] as HistoricalChange;
               val historicalTimeStamp: Long = historicalChange.a;
               // Positions are made relative to the given offset before they are split into x and
               // y.
               val historicalDelta: Long = OffsetUtils.toRelativeOffset(historicalChange.c, offset);
               // The packed offset keeps the x float in its high 32 bits and the y float in its
               // low 32 bits.
               xVelocityTracker.addDataPoint(historicalTimeStamp, Float.fromBits((historicalDelta shr 32).toInt()));
               yVelocityTracker.addDataPoint(historicalTimeStamp, Float.fromBits((historicalDelta and 0xffffffffL).toInt()));
            }

            val delta: Long = OffsetUtils.toRelativeOffset(pointerInputChange.l, offset);
            xVelocityTracker.addDataPoint(timeStamp, Float.fromBits((delta shr 32).toInt()));
            yVelocityTracker.addDataPoint(timeStamp, Float.fromBits((delta and 0xffffffffL).toInt()));
         }

         // A release more than 40 ms after the last sample counts as a stop, so the samples are
         // dropped rather than reporting a stale fling.
         if (PointerEventUtils.isUp(pointerInputChange) && timeStamp - velocityTracker.c > 40L) {
            j_2.t(xVelocityTracker.d, null);
            xVelocityTracker.e = 0;
            j_2.t(yVelocityTracker.d, null);
            yVelocityTracker.e = 0;
            velocityTracker.c = 0L;
         }

         // Stores this event's time so that the next release can measure the pause.
         velocityTracker.c = timeStamp;
      }

      /**
       * Walks up to the outermost classifier, the one whose own container is a package; it gives
       * null for a package.
       */
      @JvmStatic
      public fun DeclarationDescriptor.findEnclosingClass(): ClassifierDescriptor? {
         // Example: for a function inside class D, which sits inside class C in a package, D's
         // container C is not a package, so the walk recurses from D. It then finds that C's
         // container is the package and returns C.
         val containing: DeclarationDescriptor? = this.getContainingDeclaration();
         if (containing != null) {
            if (this is PackageDescriptor) {
               return null;
            }

            if (containing.getContainingDeclaration() !is PackageDescriptor) {
               return containing.findEnclosingClass();
            }

            if (containing is ClassifierDescriptor) {
               return containing;
            }
         }

         return null;
      }

      /**
       * For a.b.C.D it first looks in package a.b.C; if there is no such class, it resolves a.b.C
       * and takes D from its inner classes. The root name gives null.
       */
      @JvmStatic
      public fun ModuleDescriptor.resolveClassDescriptor(fqName: FqName, lookupLocation: NoLookupLocation): ClassDescriptor? {
         // Each failed lookup climbs one name segment. For a.b.C.D with no match anywhere, the
         // lookups run for a.b.C.D, a.b.C, a.b and a, and then the root gives null.
         val unsafeName: FqNameUnsafe = fqName.unsafe;
         if (!unsafeName.isRoot()) {
            val memberScope: MemberScope = getPackage(fqName.parent()).getMemberScope();
            val className: Name = unsafeName.shortName();
            // The package member scope is cast to BaseScope, so a scope of another type throws
            // ClassCastException here.
            val classifier: ClassifierDescriptor? = (memberScope as BaseScope).getContributedClassifier(className, lookupLocation);
            val classDescriptor: ClassDescriptor? = if (classifier is ClassDescriptor) classifier else null;
            if (classDescriptor != null) {
               return classDescriptor;
            }

            // Falls back to looking the class up as an inner class of its parent.
            val outerClass: ClassDescriptor? = resolveClassDescriptor(fqName.parent(), lookupLocation);
            val innerScope: InnerClassesScope? = outerClass?.getUnsubstitutedInnerClassesScope();
            val innerClassifier: ClassifierDescriptor? = innerScope?.getContributedClassifier(unsafeName.shortName(), lookupLocation);
            if (innerClassifier is ClassDescriptor) {
               return innerClassifier;
            }
         }

         return null;
      }

      @JvmStatic
      public suspend fun awaitAll(deferreds: Collection<Deferred<Unit>>): List<Unit> {
         // An empty collection returns at once without suspending.
         if (deferreds.isEmpty()) {
            return emptyList();
         }

         // The deferreds are copied into an array, so later changes to the collection do not
         // affect the wait.
         return AwaitAll(deferreds.toTypedArray()).await();
      }

      // Least-squares polynomial fit of degree at most 2, using a QR decomposition (Gram-Schmidt).
      @JvmStatic
      public fun solvePolynomialFit(piX: FloatArray, piY: FloatArray, numberOfPoints: Int, piApproximator: FloatArray) {
         // Needs at least one point; with fewer than three points the degree drops to
         // numberOfPoints - 1, so two points give a line and one point a constant.
         if (numberOfPoints == 0) {
            Preconditions.fail("At least one point must be provided");
         }

         // Example: five points keep degree 2, two points give degree 1, and a single point gives
         // degree 0.
         var degree: Int = 2;
         if (2 >= numberOfPoints) {
            degree = numberOfPoints - 1;
         }

         val size: Int = degree + 1;
         // Row j holds x^j for every point, so the fit solves basis^T * a ≈ y for the coefficients
         // a.
         val basis: Array<FloatArray> = Array(size) { FloatArray(numberOfPoints) };

         for (i in 0 until numberOfPoints) {
            basis[0][i] = 1.0F;

            for (j in 1 until size) {
               // Example: for x = 3 the column for that point holds 1, 3 and 9.
               basis[j][i] = basis[j - 1][i] * piX[i];
            }
         }

         val qt: Array<FloatArray> = Array(size) { FloatArray(numberOfPoints) };
         val r: Array<FloatArray> = Array(size) { FloatArray(size) };

         for (i in 0 until size) {
            val qti: FloatArray = qt[i];
            basis[i].copyInto(qti, 0, 0, numberOfPoints);

            // Removes from row i its projection on each earlier orthonormal row, which leaves qt
            // with orthonormal rows.
            for (j in 0 until i) {
               val qtj: FloatArray = qt[j];
               val dotProd: Float = dot(qti, qtj);

               for (k in 0 until numberOfPoints) {
                  qti[k] -= qtj[k] * dotProd;
               }
            }

            // After the projections are removed, the norm of what is left becomes the diagonal
            // scale that each entry of row i is divided by.
            var norm: Float = sqrt(dot(qti, qti));
            // A floor on the norm keeps repeated or degenerate x values from dividing by zero; the
            // fit is then approximate.
            if (norm < 1.0E-6F) {
               norm = 1.0E-6F;
            }

            val invert: Float = 1.0F / norm;

            for (k in 0 until numberOfPoints) {
               qti[k] *= invert;
            }

            val ri: FloatArray = r[i];
            for (j in 0 until size) {
               // r is upper triangular, with r[i][j] = q_i · basis_j for j >= i and zero below the
               // diagonal.
               ri[j] = if (j < i) 0.0F else dot(qti, basis[j]);
            }
         }

         // Back substitution runs from the highest degree down, because each coefficient needs the
         // higher ones already solved.
         var i: Int = degree;
         // Example: the points (0,1) and (1,3) give degree 1. Back substitution yields a1 = 2
         // first, then a0 = 1, which is the line y = 1 + 2x.
         while (-1 < i) {
            // Projecting y onto q_i gives the right-hand side of R·a = Qᵀ·y for row i.
            var value: Float = dot(qt[i], piY);
            val ri: FloatArray = r[i];

            for (j in degree downTo i + 1) {
               // Subtracts the contributions of the coefficients already solved, from the highest
               // degree down to i + 1.
               value -= ri[j] * piApproximator[j];
            }

            // A row that orthogonalised to zero adds nothing to the fit, so its coefficient is zero.
            piApproximator[i] = if (ri[i] == 0.0F) 0.0F else value / ri[i];
            i--;
         }
      }

      /**
       * An existing wrapper is unwrapped first, so defaults do not stack and the new default
       * replaces the old one.
       */
      @JvmStatic
      public fun <K, V> Map<K, V>.withDefaultValue(defaultValue: jz2<in K, out V>): Map<K, V> {
         if (this is MapWrapper<*, *>) {
            return (this as MapWrapper<K, V>).unwrap().withDefaultValue(defaultValue);
         }

         // A map that is not a wrapper is wrapped directly, with the given default attached.
         return DefaultValueMap(this, defaultValue);
      }
   }
}
