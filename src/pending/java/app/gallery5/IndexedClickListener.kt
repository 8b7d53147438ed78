/*
 * Serves as one View.OnClickListener for many unrelated screens. The integer kind picks a branch,
 * and target is cast to the type that branch expects, so a kind paired with the wrong target
 * throws ClassCastException. Branches read their state off the target at click time rather than at
 * construction, so a holder's later listener or bound data is what gets used. Every kind outside 0
 * to 9 falls through to the preset branch.
 */
package app.gallery5

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.maskedit.MaskEditFragment
import app.texture.holder.TextureItemLayoutViewHolder
import com.google.android.material.search.SearchView
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.settings.SettingsFragment
import com.elvalia.homepagelib.settings.SettingsFragmentResult
import com.elvalia.imagesharelib.ImageViewerFragment
import com.telriro.analytics.AnalyticsEngine
import com.telriro.premium.base.PremiumActivity
import com.telriro.premiumhelper.e_2
import com.telriro.premiumhelper.ui.rate.RateBarDialog
import com.telriro.premiumhelper.ui.settings.secret.PhSecretSettingsActivity
import mirrorlist.MirrorAdapter
import net.elvalia.analyticslib.eventbox.EventBox
import preset.PresetAdapter.PresetViewHolder

// Shared click listener; [kind] selects which handler runs on [target].
class IndexedClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (this.kind) {
            0 -> this.target.let { holder ->
                holder as GalleryItemViewHolder
                val h = holder
                val item = h.item
                // item stays null until the holder is first bound. A click then does nothing, as
                // it also does when there is no listener.
                if (item != null) {
                    val l = h.listener
                    l?.invoke(item)
                }
            }
            1 -> { (target as SearchView).hide() }
            2 -> { EventBox.sendEvent("settings_pro")
                val settingsCardDeeplinkData = DeepLinkResult.SubscriptionDeepLinkData(
                    "settingsProCard")
                target as SettingsFragment
                // The !! throws NullPointerException when the fragment has no arguments or the key
                // is absent.
                val requestKey =
                    target.arguments?.getString(
                        "SETTINGS_FRAGMENT_BUNDLE_REQUEST_KEY")!!

                // The bundle carries the subscription deep link under the result key and is handed
                // over together with the caller's request key.
                target.parentFragmentManager.c0(Bundle().apply {
                    putParcelable(
                        "SETTINGS_FRAGMENT_RESULT_BUNDLE_KEY",
                        SettingsFragmentResult.Deeplink(settingsCardDeeplinkData)
                    )
                }, requestKey)
            }
            3 -> { (target as ImageViewerFragment).dismissViewer()  }
            4 -> { run {
                val activity = target as PremiumActivity
                val delegate = activity.n().e
                // Only the first entry is used, and an empty list makes the click do nothing.
                val offer = delegate.o.firstOrNull()
                if (offer != null) {
                    delegate.e(activity, offer)
                }
            }}
            5 -> { run {
                val dialog = target as RateBarDialog
                val viewModel = dialog.n()
                viewModel.b.g(com.telriro.premiumhelper.ui.rate.a_2.b_2(0))
                e_2.a_2.a().e.k("positive")
                viewModel.h(viewModel.g(), "rate")
                AnalyticsEngine.c(e_2.a_2.a().n.a, "Rate_us_positive", null, 6)
                com.telriro.analytics.a_2.b(e_2.a_2.a().n.b, "First_rate_review_done")
                viewModel.d = true
                // dismissAllowingStateLoss does not throw if the dialog's state has already been
                // saved.
                dialog.dismissAllowingStateLoss()
            }}
            6 -> { run {
                val helper = e_2.a_2.a()
                val source = com.telriro.premiumhelper.configuration.d_2.b_2.b
                val configuration = helper.j
                configuration.j = source
                // The source's value is also written under forcedConfigSource, after the field on
                // configuration is set.
                configuration.d.l("forcedConfigSource", source.a)
                Toast.makeText(target as PhSecretSettingsActivity, "Disabled forcing config source.", Toast.LENGTH_SHORT).show()
            }}
            7 -> { val l = (target as MirrorAdapter.MirrorViewHolder).listener ?: return
                // The !! throws if the binding holds no view state; a missing listener returns
                // before this point.
                val m = target.binding.viewState!!
                l.invoke(m)
            }
            8 -> { run {
                val h = target as TextureItemLayoutViewHolder
                val s = h.selectionState ?: return
                // bindingAdapterPosition is NO_POSITION (-1) once the holder is no longer bound,
                // and that value is passed on unchanged.
                val p = h.bindingAdapterPosition
                val t = h.binding.viewState!!
                s(p, t)
            }}
            9 -> { run {
                // Undo: move the last drawing onto the redo list.
                val un = (target as MaskEditFragment).getBinding20().maskEditView
                // With nothing to undo, returning early leaves both lists and the counts
                // untouched.
                if (un.drawingDataList.isEmpty()) return
                val rev = un.redoDrawingDataList
                val dl = un.drawingDataList
                rev.add(dl.removeAt(dl.lastIndex))
                un.redrawDrawingData()
                val cl = un.undoRedoCountListener
                if (cl != null) {
                    // With 3 drawings and no redo entries, one click reports 2 and 1.
                    cl(dl.size, rev.size)
                    return
                }
            }}
            else -> { val h = target as PresetViewHolder
            // A missing click listener ends the click here; otherwise the bound view state and
            // adapter position are passed to it.
            val cl = h.clickListener ?: return
                val s = h.binding.viewState!!
                cl(s, h.adapterPosition)
            }
        }
    }

}
