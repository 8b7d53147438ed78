/*
 * Main button data; @JvmField exposes deepLinkUrl as a plain Java field.
 */
package app.misc

import com.elvalia.homepagelib.buttonconfig.ButtonBackground

data class MainButton(
  val title: Int,
  val icon: Int,
  val background: ButtonBackground,
  @JvmField val deepLinkUrl: String
)
