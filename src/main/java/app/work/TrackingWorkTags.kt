/*
 * Holds one log tag, built once through WorkManager's Logger prefixing.
 */
package app.work

import androidx.work.Logger

object TrackingWorkTags {
  @JvmField public val trackingTag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
