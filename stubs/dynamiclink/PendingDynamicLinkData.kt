// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData: the deep link an opened dynamic link
// carries.
package dynamiclink

import android.net.Uri

class PendingDynamicLinkData(val link: Uri?)
