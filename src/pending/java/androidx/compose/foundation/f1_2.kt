/*
 * Picks one of several one-argument conversions by caseIndex and casts the input to the type that
 * branch expects, so a wrong type fails with ClassCastException only when invoked. Any caseIndex
 * not listed returns whether the input Char is '-'.
 */
package androidx.compose.foundation

import com.elvalia.homepagelib.settings.SettingsData
import com.elvalia.photoeditorlib.history.data.CacheResultData
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao_Impl

import history.cache.HistoryCache
import result.LoadResult

class f1_2(@JvmField val caseIndex: Int) : (Any?) -> Any? {
  override fun invoke(input: Any?): Any? {
    when(caseIndex) {
            0 -> return g1_2(input as Int)
            1 -> {
                (input as Float).toFloat()
                return Unit
            }
            2 -> return SettingsData(0)
            3 ->
                return (input as LoadResult).data
            4 -> return StickerCollectionDao_Impl.runQuery(input as c6.a_2)
            5 -> {
                // A non-null result first adds the String that iy.q_2.L returns for redoKeys to
                // undoKeys, when that String is non-null; a null result is still published.
                val result = input as CacheResultData?
                if (result != null) {
                    (iy.q_2.L(HistoryCache.redoKeys) as String?)?.let { HistoryCache.undoKeys.add(it) }
                }
                HistoryCache.publishResult(result)
                return Unit
            }

            6 -> return (input as Map.Entry<*, *>).let { (key, value) -> hx.h_2((key as hx.d_2).a, value) }
            else -> return (input as Char) == '-'
        }
    }
}
