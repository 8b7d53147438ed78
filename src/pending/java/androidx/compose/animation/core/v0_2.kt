/*
 * A function object dispatches on its integer selector. Kind 0 wraps a dimension's value in m_2.
 * Kind 1 records a cache result in CacheHistory. Kinds 2 and 3 take an argument and return Unit.
 * Kind 4 narrows a Long to Int. Every other kind builds a FloatModel from a three-element list.
 */
package androidx.compose.animation.core

import com.elvalia.photoeditorlib.history.data.CacheResultData
import history.CacheHistory
import model.FloatModel
import unit.Dimension
import javax.net.ssl.HttpsURLConnection

class v0_2(@JvmField val b: Int) : (Any?) -> Any?
{
    override fun invoke(arg: Any?): Any?
    {
        when (this.b)
        {
            0 ->
            {
                val dimension = arg as Dimension

                val number = dimension.value
                return m_2(number)
            }
            1 ->
            {
                val cacheResultData = arg as CacheResultData?
                if (cacheResultData != null)
                {
                    // lastOrNull returns null for an empty activeKeys, so nothing is discarded
                    // then; otherwise only the newest key is added.
                    val key = CacheHistory.activeKeys.lastOrNull() as String?
                    if (key != null)
                    {
                        CacheHistory.discardedKeys.add(key)
                    }
                }

                // updateResult runs for null results too, after the discard step, so a null result
                // never marks a key.
                CacheHistory.updateResult(cacheResultData)
                return Unit
            }
            2 ->
            {
                val thisThing = arg as Throwable?

                return Unit
            }

            3 ->
            {
                val httpURLConnection = arg as HttpsURLConnection

                return Unit
            }

            4 ->
            {
                val number2 = arg as Long
                // toInt keeps only the low 32 bits; for example, 4294967297L (2^32 + 1) becomes 1.
                return number2.toInt()
            }

            else ->
            {
                val objects = arg as List<Any?>
                // All three elements must be present and non-null with their types or the casts
                // throw, but only the first one's value goes into the model.
                val first = (objects[0] as FloatModel.Primary?)!!
                (objects[1] as FloatModel.Secondary?)!!
                (objects[2] as FloatModel.Tertiary?)!!
                return FloatModel(first.value)
            }
        }
    }
}
