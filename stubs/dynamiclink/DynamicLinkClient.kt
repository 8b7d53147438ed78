// Stand-in for Firebase Dynamic Links, a Google service that these machines don't have: no intent
// carries a dynamic link, so the lookup always finishes with null.
package dynamiclink

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DynamicLinkClient private constructor() {

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> = Tasks.forResult(null)

    companion object {
        private val instance = DynamicLinkClient()

        @JvmStatic
        fun getInstance(): DynamicLinkClient = instance
    }
}
