/*
 * Produces a segmentation mask for a bitmap, reusing a mask file saved earlier, builds filter
 * preview states, and handles two ad callbacks. SegmentationTask emits one MaskResult and then
 * completes on the null bitmap, saved mask and segmentation paths. FilterPreviewTask first emits
 * placeholders for all filters, then replaces them one filter at a time in list order, then emits
 * a final state and completes. MediationCallback and BannerPaidEventListener only forward ad
 * events with the values they hold.
 */
package app.segmentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.animation.core.z0_2
import androidx.compose.animation.e_2
import androidx.compose.ui.graphics.k0_2
import androidx.media3.exoplayer.i0_2
import androidx.media3.exoplayer.l0_2
import app.bannerads.BannerAdLoader
import app.callback.CallbackHandler
import app.callback.ListenerAdapter
import app.callback.MappingAction
import app.filterdata.FilterDataProvider
import app.filterpreview.FilterImageModel
import app.filterpreview.FilterPackagesState
import app.mask4.DuoToneMaskStore
import app.mask4.MaskResult
import app.rx.Observable
import app.rx.ObservableEmitter
import app.rx.ObservableOnSubscribe
import app.rxfunctions.Functions
import app.rxschedulers.Schedulers
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.h_2
import com.applovin.impl.s4_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.opencvlib.OpenCVLib
import com.telriro.ads.AdType
import com.telriro.premiumhelper.configuration.Configuration
import io.reactivex.internal.operators.observable.b_2
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.o_2
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import segmentation.inference.SegmentationProcessor

internal class SegmentationTask(
    private val bitmap: Bitmap?,
    private val maskStore: DuoToneMaskStore,
    private val maskFilePath: String,
) : ObservableOnSubscribe<MaskResult> {
    override fun subscribe(emitter: ObservableEmitter<MaskResult>) {
        if (bitmap == null) {
            emitter.onNext(
                MaskResult.Failure(
                    IllegalArgumentException("Segmentation Error. Given bitmap is null.")
                )
            )
            emitter.onComplete()
            return
        }

        // A mask saved earlier is reused instead of running the segmentation again.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val path = maskStore.getMaskFilePath(maskFilePath)
        BitmapFactory.decodeFile(path, options)
        val width = options.outWidth
        val height = options.outHeight

        // Both dimensions must be positive for the saved mask to count as present; otherwise
        // segmentation runs.
        if (width > 0 && height > 0) {
            // The mask takes the saved file's size, for example 1080 by 1440, at one byte per
            // pixel; that size can differ from the input bitmap's.
            val existingMask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
            OpenCVLib.readBitmapFromFile(path, existingMask)
            emitter.onNext(MaskResult.Success(bitmap, existingMask, maskStore.getMaskFilePath(maskFilePath)))
            emitter.onComplete()
            return
        }

        // A 100 ms interval runs on the io scheduler while the blocking segmentation call below is
        // in progress.
        val progressDisposable =
            k_2(o_2(Observable.interval(100L, TimeUnit.MILLISECONDS)), ListenerAdapter(MappingAction(7), 20))
                .subscribeOn(Schedulers.io)
                .subscribe(androidx.media3.exoplayer.k0_2(CallbackHandler(emitter, 14), 18))

        try {
            // The application context is passed so the processor does not hold a reference to an
            // activity.
            val segmentationResult =
                SegmentationProcessor(maskStore.context.applicationContext).segment(bitmap)
            val outputBitmap = segmentationResult.bitmap
            k0_2.g(progressDisposable)
            val outputPath = maskStore.getMaskFilePath(maskFilePath)
            // Parent folders are created first so that saving does not fail on the first run, when
            // the mask folder may not exist.
            File(outputPath).parentFile?.mkdirs()
            OpenCVLib.saveBitmapToFile(outputPath, outputBitmap)
            // The mask path is computed again from maskFilePath and is the same path the mask was
            // just saved to.
            emitter.onNext(MaskResult.Success(bitmap, outputBitmap, maskStore.getMaskFilePath(maskFilePath)))
        } catch (e: Exception) {
            k0_2.g(progressDisposable)
            emitter.onNext(MaskResult.Failure(e))
        } finally {
            // Completion sits in finally, so the stream ends after either the Success or the
            // Failure result.
            emitter.onComplete()
        }
    }
}

internal class FilterPreviewTask(
    private val filters: ArrayList<BaseFilterModel>,
    private val filterData: FilterDataProvider,
    private val bitmap: Bitmap,
) : ObservableOnSubscribe<FilterPackagesState> {
    override fun subscribe(emitter: ObservableEmitter<FilterPackagesState>) {
        // Every filter starts without a preview image; previews are filled in one by one.
        val filterImages = ArrayList<FilterImageModel>()
        // Placeholders keep the order of filters and use Uri.EMPTY until their preview arrives.
        for (model in filters) {
            filterImages.add(FilterImageModel(model.filterId, Uri.EMPTY))
        }
        emitter.onNext(FilterPackagesState(filterImages, null))

        val previews = Observable.fromIterable(filters)
            .concatMapSingle(i0_2(FilterMapper(filterData, bitmap), 1))
        val disposable = b_2(previews, Functions.EMPTY_CONSUMER, FilterPreviewCompletion(emitter, filterImages))
            .subscribeOn(Schedulers.io)
            .subscribe(l0_2(FilterImageUpdater(filterImages, emitter), 2), e_2(z0_2(1)))
        // The cancellable runs when the downstream disposes, so the inner preview subscription is
        // handled together with the outer stream.
        emitter.setCancellable { k0_2.g(disposable) }
    }
}

internal class MediationCallback(
    private val mediationService: MediationServiceImpl,
    private val adapter: h_2,
    private val source: s4_2,
) : s4_2.a_2<String> {
    override fun a(value: String) {
        MediationServiceImpl.a(mediationService, adapter, source, value)
    }
}

internal class BannerPaidEventListener(
    private val adUnitId: String,
    private val adView: AdView,
    private val adLoader: BannerAdLoader,
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val adType = AdType.BANNER
        val responseInfo: ResponseInfo? = adView.responseInfo
        // This is null when the ad view has no response info.
        val mediationAdapterClassName = responseInfo?.mediationAdapterClassName
        val provider = Configuration.AdsProvider.ADMOB
        val currencyCode = adValue.currencyCode
        // valueMicros holds millionths of the currency unit, so 2500 micros gives 0.0025.
        val value = adValue.valueMicros / 1E06
        val paidImpression =
            com.telriro.ads.c_2(provider, currencyCode, value, adUnitId, adType, mediationAdapterClassName)
        adLoader.revenueTracker.onPaidImpression(paidImpression)
    }
}
