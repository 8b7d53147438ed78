/*
 * Keeps one lazily created ProDataStore, which the cache check and the no-encrypt flag writer both
 * reach through getInstance. It also builds a CDN base URL from remote configuration. The rest are
 * standalone helpers for billing results, Rx emitters, suppressed exceptions, dot products and
 * stack-trace text.
 */
package androidx.compose.ui.node

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingResult
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.ConfigParam
import com.telriro.premiumhelper.configuration.Configuration
import core.ProDataStore
import app.prefs2.PreferencesHolder
import io.reactivex.ObservableEmitter
import java.io.PrintWriter
import java.io.StringWriter
import reporting.ErrorReporter
import reporting.ErrorReporterListener
import sketch.SketchResult

public open class z_2 {
   public fun logError(t: IllegalStateException?) {
      // Passes a null message, so only the throwable's own text and trace are logged.
      Log.e("DefaultLogger", null, t);
   }

   public companion object {
      @JvmField
      var instance: ProDataStore? = null;

      @JvmField
      var listener: Any? = null;

      /**
       * The first call creates the store from its context. Later calls return that same store and
       * ignore their context argument.
       */
      @JvmStatic
      public fun getInstance(context: Context): ProDataStore {
         if (instance == null) {
            instance = ProDataStore(context);
         }

         return instance!!;
      }

      @JvmStatic
      public fun isCacheUsable(context: Context): Boolean {
         return getInstance(context).isAvailable();
      }

      @JvmStatic
      public fun getCdnBaseUrl(): String {
         var configValue: String = "";
         // Any failure reading configuration leaves the value empty, which ends in the default URL
         // below.
         try {
            val configuration: Configuration = PremiumHelper.getInstance().configuration;
            configValue = configuration[ConfigParam("cdn_base_url", "")];
         } catch (e: Exception) {
         }

         var cdnBaseUrl: String = configValue.trim();
         // Drops trailing slashes one at a time.
         while (true) {
            // Each pass removes one slash, so the input " host// " trims to "host//" and then ends
            // as "host". The endsWith check means the string is non-empty here, so lastIndex is
            // never negative.
            var newLength: Int = 0;
            if (!cdnBaseUrl.endsWith("/")) {
               // An input of only slashes, such as "/", shrinks to empty and also gets the
               // default.
               return if (cdnBaseUrl.isEmpty()) "https://cdn.photoapp.example" else cdnBaseUrl;
            }

            val lastIndex: Int = cdnBaseUrl.length - 1;
            if (lastIndex >= 0) {
               newLength = lastIndex;
            }

            cdnBaseUrl = cdnBaseUrl.substring(0, newLength);
         }
      }

      @JvmStatic
      public fun setNoEncryptFlag(context: Context, value: Boolean) {
         val store: ProDataStore = getInstance(context);
         try {
            val preferencesHolder: PreferencesHolder = store.preferencesHolder;
            // The preference write happens before the state flow update, so observers see a value
            // that has already been persisted.
            synchronized(preferencesHolder) {
               preferencesHolder.preferences.edit().putBoolean("KEY_APP_PRO_DATA_NO_ENCRYPT", value).apply();
            }

            store.proStateFlow.value = value;
         } catch (e: Exception) {
            // A failure is reported only when the store has an error callback. Otherwise it is
            // silently dropped.
            if ((store.errorCallback as androidx.compose.ui.platform.z_2?) != null) {
               if (ErrorReporter.listener == null) {
                  Log.e(
                     "LyrebirdErrorReporter",
                     "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                  );
               }

               val reporterListener: ErrorReporterListener? = ErrorReporter.listener;
               reporterListener?.report(e);
            }
         }
      }

      @JvmStatic
      public fun isBillingResponseOk(billingResponse: BillingResult): Boolean {
         // A response code of 0 is the billing library's OK result.
         return billingResponse.responseCode == 0;
      }

      @JvmStatic
      public fun Throwable.addSuppressedException(exception: Throwable) {
         // Throwable.addSuppressed throws IllegalArgumentException when a throwable is added to
         // itself.
         if (this !== exception) {
            this.addSuppressed(exception);
         }
      }

      @JvmStatic
      public fun completeIfActive(emitter: ObservableEmitter<*>) {
         // Completing after disposal is skipped, so torn-down subscribers get no events.
         if (!emitter.isDisposed()) {
            emitter.onComplete();
         }
      }

      @JvmStatic
      public fun emitIfActive(emitter: ObservableEmitter<SketchResult>, value: SketchResult) {
         if (!emitter.isDisposed()) {
            emitter.onNext(value);
         }
      }

      @JvmStatic
      public fun dot(a: FloatArray, b: FloatArray): Float {
         // The loop runs over a's length, so b must be at least as long. Empty arrays give 0.
         val length: Int = a.size;
         var dotProd: Float = 0.0F;

         for (i in 0 until length) {
            dotProd += a[i] * b[i];
         }

         return dotProd;
      }

      @JvmStatic
      public fun Throwable.stackTraceToString(): String {
         val writer: StringWriter = StringWriter();
         val pw: PrintWriter = PrintWriter(writer);
         this.printStackTrace(pw);
         // The writer is flushed before its buffer is read, so the returned text holds the whole
         // trace.
         pw.flush();
         return writer.toString();
      }
   }
}
