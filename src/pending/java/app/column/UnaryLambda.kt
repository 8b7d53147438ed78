/*
 * Dispatches a one-argument callback on an id fixed at construction. Ids 0 and 1 only cast and
 * return Unit. The other ids query sticker collections, map an API response, test for '-', wrap a
 * response as a successful Resource, or narrow a Long to Int. Any unlisted id wraps a Float in
 * FloatState.
 */
package app.column

import androidx.compose.ui.layout.j0_2
import androidx.compose.ui.platform.o1_2
import app.result.Resource
import callback.UnaryCallback
import com.elvalia.android_core.data.Status
import com.elvalia.fentenix.magiclibdata.data.model.MagicResponse
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao_Impl
import com.telriro.premiumhelper.toto.TotoApiResponse
import com.telriro.premiumhelper.toto.TotoServiceRepository
import db.DatabaseConnection
import state.FloatState

class UnaryLambda(public val `$id`: Int) : UnaryCallback {
    public override operator fun invoke(p0: Any?): Any? {
        if (`$id` == 0) {
            p0 as o1_2
            return Unit
        }
        if (`$id` == 1) {
            p0 as j0_2.a_2
            return Unit
        }
        if (`$id` == 2) {
            p0 as DatabaseConnection
            return StickerCollectionDao_Impl.queryCollections(p0)
        }
        if (`$id` == 3) {
            p0 as TotoApiResponse
            return TotoServiceRepository.b(p0)
        }
        if (`$id` == 4) {
            p0 as Char
            return p0 == '-'
        }
        if (`$id` == 5) {
            p0 as MagicResponse
            return (Resource(Status.SUCCESS, p0, null))
        }
        if (`$id` == 6) {
            p0 as Long
            // toInt keeps only the low 32 bits, so values outside the Int range wrap; for example,
            // 4294967297L becomes 1.
            return p0.toInt()
        }
        p0 as Float
        return FloatState(p0)
    }
}
