/*
 * A function object dispatches on its integer selector. Kind 0 wraps a value in Dimension, kind 1
 * builds a pager d_2 from a list, and kind 2 updates ActivityHelper with an activity. Kind 3
 * checks a sticker collection against the registered app types. Kinds 4 and 5 return Unit, and
 * every other kind wraps a map in MapRegistry.
 */
package androidx.compose.animation.core

import android.app.Activity
import apptype.AppTypeRegistry
import com.elvalia.stickerlibdata.data.AppType
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import registry.MapRegistry
import screen.ActivityHelper
import unit.Dimension
import java.net.HttpURLConnection

class w0_2(@JvmField val b: Int) : (Any?) -> Any?
{
    override fun invoke(arg: Any?): Any?
    {
        when (this.b)
        {
            0 ->
            {
                val result = arg as m_2
                return Dimension(result.a)
            }
            1 ->
            {
                val objects = arg as List<Any?>
                // The list's first two elements must be an Int and a Float; the whole list is also
                // passed to b_2 with 0.
                return androidx.compose.foundation.pager.d_2(
                    objects[0] as Int,
                    objects[1] as Float,
                    androidx.compose.foundation.pager.b_2(
                        objects,
                        0
                    )
                )
            }
            2 ->
            {
                val activity = arg as Activity
                ActivityHelper.update(activity)
                return Unit
            }
            3 ->
            {
                val entity = arg as StickerCollectionEntity

                // A null list of available types, or an empty registry, leads to false.
                val availableAppTypes = entity.getAvailableAppTypes()
                if (availableAppTypes != null)
                {
                    for (element in availableAppTypes)
                    {
                        for (appType in AppTypeRegistry.appTypes as Iterable<*>)
                        {
                            // The names match ignoring case, so "basic" matches "BASIC". The first
                            // match returns true, and the worst case compares every element with
                            // every registered type.
                            if (element.equals(
                                    (appType as AppType).getTypeName(),
                                    true
                                )
                            )
                            {
                                return true
                            }
                        }
                    }
                }
                return false
            }
            4 ->
            {
                val thisThing = arg as Throwable?

                return Unit
            }
            5 ->
            {
                val httpURLConnection = arg as HttpURLConnection

                return Unit
            }
            else ->
            {
                val thisThing = arg as Map<*, *>
                return MapRegistry(thisThing)
            }
        }
    }
}
