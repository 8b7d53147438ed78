/*
 * Combines four unrelated callbacks that share the constructor values source and target, and each
 * casts them to the types its own path expects. The stream callback loads sticker categories from
 * a repository and can first start a remote sync. The single callback decodes a filter's preview
 * image from assets and passes it, with the file store and filter id, to a background save. If the
 * asset read fails, it emits an empty preview instead. The last two callbacks forward an argument
 * or a finished task to the source.
 */
package app.dispatch

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.compose.foundation.gestures.j0_2
import androidx.compose.foundation.pager.b0_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.o2_2
import androidx.compose.runtime.snapshots.u_2
import androidx.compose.ui.semantics.IconPathHelper
import androidx.media3.exoplayer.a0_2
import androidx.media3.exoplayer.w_2
import androidx.room.c0_2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.EnhancedIntentService
import com.elvalia.android_core.data.Status
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel

import functions.FunctionBridge
import launcher.ContextHolder

import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.single.SingleCreate

import java.io.IOException

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

import previewloader.DisposeOnCancel
import previewloader.FilterPreviewLoader
import previewresult.FilterPreview
import previewstore.SavePreviewOnSubscribe

import qx.m_2
import qx.n_2
import qx.o_2
import qx.t_2
import qx.v_2

import app.result.Resource

import yads.af_2
import yads.hm1
import yads.kb0
import yads.mf1
import yads.ye_2

class StickerLoadTask(val source: Any?, val target: Any?) : o_2<Any?>, v_2<Any?>, mf1, OnCompleteListener<Any?> {

    // Emits a loading state, refreshes the remote categories when requested, then emits the combined asset and stored categories.
    override fun b(emitter: n_2<Any?>) {
        // The loading state is emitted before the sync or the combined query is set up, and both
        // payload arguments are null.
        emitter.c(Resource(Status.LOADING, null, null))

        // The sync flag is read from a BooleanRef inside the ContextHolder, so it must be set
        // before subscription.
        val shouldSync = ((source as ContextHolder).value as BooleanRef).element
        val repository = target as StickerCategoryRepository

        // The sync chain is subscribed on its own and is not joined with the emission below, which
        // starts right away.
        if (shouldSync) {
            val mappedCategories = k_2<Any?, Any?>(repository.remoteDataSource.fetchStickerCategories(), w_2(u_2(repository, 1), 1))
            val filteredCategories = k_2<Any?, Any?>(mappedCategories, FunctionBridge(FunctionAdapter(repository, 0), 1))
            val convertedCategories = k_2<Any?, Any?>(filteredCategories, a0_2(MapperLambda(0), 2))
            ObservableFlatMapCompletableCompletable<Any?>(convertedCategories, androidx.compose.ui.graphics.colorspace.u_2(j0_2(repository, 1), 2))
                .f(cy.a_2.b)
                .a(CallbackCompletableObserver(ConsumerAdapter(b0_2(2)), androidx.compose.ui.graphics.colorspace.v_2(repository, 2)))
        }

        val assetCategoryObservable = repository.assetDataSource.getAssetCategories()
        val stickerCategoryObservable = io.reactivex.internal.operators.observable.g_2<Any?>(repository.localDataSource.getStickerCategories())

        // The asset and stored category streams are combined, and each combined result is passed
        // to a callback built around the emitter.
        m_2.e(assetCategoryObservable, stickerCategoryObservable, l2_2()).m(CallbackAdapter(DelegatingLambda(emitter, 0), 0))
    }

    override fun e(emitter: t_2<Any?>) {

        val model = (source as FilterPreviewLoader)
        val filter = (target as BaseFilterModel)

        // Holds the save subscription for the cancel hook and stays null if reading the asset
        // fails.
        val disposableRef = ObjectRef<Any?>()

        try {
            // A null preview URL throws NullPointerException, which the IOException handler does
            // not catch.
            val imageStream = model.assets.open(filter.getFilterPreviewUrl()!!)
            // decodeStream returns null for undecodable data, and that null is passed to the save
            // step unchanged.
            val bitmap = BitmapFactory.decodeStream(imageStream)
            val single = SingleCreate<Any?>(SavePreviewOnSubscribe(bitmap, model.fileStore, filter.getFilterId())).e(cy.a_2.b)
            val observer = ConsumerSingleObserver<Any?>(androidx.compose.ui.graphics.colorspace.u_2(o2_2(2, emitter, filter), 8), IconPathHelper(c0_2(4)))
            single.a(observer)
            disposableRef.element = observer
        } catch (ignored: IOException) {
            // A missing asset still completes the single, pairing the filter id with Uri.EMPTY
            // instead of raising an error.
            emitter.onSuccess(FilterPreview(filter.getFilterId(), Uri.EMPTY))
        }

        // The cancel hook is registered on both paths, so on the failure path it wraps an empty
        // ref.
        emitter.b(DisposeOnCancel(disposableRef))
    }

    override fun invoke(o: Any?) {

        // Casts all three values before forwarding them, so any wrong type throws
        // ClassCastException.
        kb0.b(source as ye_2, (target as hm1), (o as af_2))
    }

    /**
     * The task's success or failure is never checked, and either outcome passes the target Intent
     * to the source service.
     */
    override fun onComplete(task: Task<Any?>) {
        (source as EnhancedIntentService).a(target as Intent)
    }
}
