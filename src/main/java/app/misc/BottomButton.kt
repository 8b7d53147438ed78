/*
 * One bottom button: an Int title and icon plus a deep-link URL.
 */
package app.misc

data class BottomButton(
  val title: Int,
  val icon: Int,
  val deepLinkUrl : String
)
