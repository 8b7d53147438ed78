/*
 * For kind 8, copies a filter response resource with only its glitch list as data; any other kind
 * returns null.
 */
package coil3.compose

import app.result2.Resource
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse

/**
 * One function object of the program serving several callbacks (a multi-case class under a library
 * name, written from its caller); [kind] picks the case. 8: a filter response narrowed to its glitch
 * list, the status kept (as DoubleExposureResultMapper case 4 does for the filter list).
 */
class d_2(@JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        8 -> {
            val resource = value as Resource<FilterResponse?>
            // Status and error pass through unchanged. A null response gives null data, so a
            // loading or error state survives the narrowing.
            Resource(resource.status, resource.data?.glitchList, resource.error)
        }
        else -> null
    }
}
