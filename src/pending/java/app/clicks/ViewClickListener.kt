/*
 * Serves as one click handler for many kinds of target and picks the action from the integer type
 * given at construction. Each branch casts the target to the class its type expects, so a
 * mismatched pair throws ClassCastException on click. Types 0 to 7 run item callbacks, settings, a
 * sketch brush change, rating handling, the ad inspector or a pro callback. Any other type makes
 * the mask editor step back one history entry.
 */
package app.clicks

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.IconTransformHelper
import app.maskedit.MaskEditFragment
import app.texture.holder.TextureItemViewHolder
import com.google.android.gms.ads.MobileAds
import com.elvalia.homepagelib.settings.SettingsFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetAnimatedImageView
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.imagesketchlib.sketchview.BrushType
import com.elvalia.rewardedandplusuilib.ui.bottom.RewardedAndPlusBottomView2
import com.telriro.analytics.AnalyticsEngine
import com.telriro.premiumhelper.e_2
import com.telriro.premiumhelper.ui.rate.RateBarDialog
import com.telriro.premiumhelper.ui.settings.SettingsApi
import com.telriro.premiumhelper.ui.settings.secret.PhSecretSettingsActivity

class ViewClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Reports the adapter position and the bound item, and the item must be non-null or
            // the !! throws.
            0 -> (target as DownloadFlow).apply {
                onButtonClick?.invoke(bindingAdapterPosition, binding.item!!)
            }

            1 -> (target as SettingsFragment).apply {
                (activity as? AppCompatActivity)?.let {
                    e_2.a_2.a().L
                    SettingsApi.b(it)
                }
            }

            2 -> (target as HorizontalWidgetAnimatedImageView).apply {
                val currentItem = item
                // No callback runs while the widget has no item.
                if (currentItem != null) {
                    itemClickListener?.invoke(currentItem)
                }
            }

            3 -> (target as SketchEditView).applyBrushType(BrushType.CLEAR)

            4 -> {
                (target as RateBarDialog).apply {
                    val rate = n()
                    // The rating work runs only while rate.i is false, but the dialog is dismissed
                    // in both cases.
                    if (!rate.i) {
                        rate.b.g(com.telriro.premiumhelper.ui.rate.a_2.c_2(rate.g, rate.h))
                        val g = rate.g()
                        rate.h(g, "rate")

                        // A rating above 4 is tagged positive and also sends Rate_us_positive, and
                        // 4 or less is tagged negative.
                        if (g > 4) {
                            e_2.a_2.a().e.k("positive")
                            AnalyticsEngine.c(
                                e_2.a_2.a().n.a,
                                "Rate_us_positive"
                            )
                        } else {
                            e_2.a_2.a().e.k("negative")
                        }

                        com.telriro.analytics.a_2.b(
                            e_2.a_2.a().n.b,
                            "First_rate_review_done"
                        )
                    }
                    // Allowing state loss lets the dialog close even after its host has saved its
                    // state.
                    dismissAllowingStateLoss()
                }
            }

            5 -> (target as PhSecretSettingsActivity).apply {
                MobileAds.openAdInspector(this@apply, IconTransformHelper(14))
            }

            6 -> (target as TextureItemViewHolder).apply {
                value?.invoke(bindingAdapterPosition, binding.item!!)
            }

            7 -> (target as RewardedAndPlusBottomView2).apply {
                onProHolderClicked?.invoke()
            }

            else -> onClickClose(target as MaskEditFragment)
        }
    }

    /**
     * Moves the newest undo entry onto the redo stack, redraws, then reports the redo size before
     * the undo size. With an empty undo stack it does nothing. Example: undo 3 and redo 0 become
     * undo 2 and redo 1, reported as (1, 2).
     */
    private fun onClickClose(maskEditFragment: MaskEditFragment) {
        val maskEditView = maskEditFragment.binding.maskEditView
        val undoStack = maskEditView.undoStack
        if (undoStack.isNotEmpty()) {
            // Move the most recent step over to the other history list
            val redoStack = maskEditView.redoStack
            redoStack.add(undoStack.removeAt(undoStack.lastIndex))
            maskEditView.refresh()
            maskEditView.onHistoryChanged?.invoke(redoStack.size, undoStack.size)
        }
    }
}
