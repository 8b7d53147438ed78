/*
 * Returns Unit, a Boolean test or a built object, depending on the branch chosen. Each branch
 * casts its argument to the one type it handles, so an argument of another type fails at the cast.
 * Branches 0, 2 and 6 only return Unit. Branches 1, 3 and 4 answer yes/no questions about their
 * argument, and branch 5 hands it to a repository call.
 */
package androidx.compose.foundation.pager

import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.segmentationuilib.Resource
import com.elvalia.segmentationuilib.Status
import com.telriro.premiumhelper.toto.TotoServiceRepository

// Several single-argument callbacks merged into one class, selected by [b].
class b0_2(@JvmField val b: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        when (b) {

            0 -> {
                val scope = p1 as androidx.compose.ui.layout.j0_2.a_2
                return Unit
            }

            1 -> {
                val response: FontDownloadResponse =
                    p1 as FontDownloadResponse
                // True for every response except the Loading state.
                return (response !is FontDownloadResponse.Loading)
            }

            2 -> {
                val t = p1 as Throwable
                return Unit
            }

            3 -> {
                val result = p1 as vp.a_2
                // Gives the negation of result.a().
                return (!result.a())
            }

            4 -> {
                val resource = p1 as Resource<*>
                // The === check compares identity, which works because SUCCESS is a single enum
                // instance.
                return (resource.status === Status.SUCCESS)
            }

            5 -> {
                return TotoServiceRepository.a(p1 as Throwable)
            }

            6 -> return Unit

            else -> {
                // Every b outside 0 to 6 lands here. The argument must be a list holding an
                // i1.m_2.a_2 at position 0 and a Boolean at position 1. A null at either position
                // throws at the !! operator.
                val pair = p1 as List<*>
                val first = (pair.get(0) as i1.m_2.a_2?)!!
                val isSaving = (pair.get(1) as Boolean?)!!
                return i1.m_2(first.a, isSaving)
            }
        }
    }
}
