/*
 * Binds one target, c, to a group of callbacks: rx consumer, function and action, tab input, a
 * window-insets handler and a player listener event. For accept, apply and invoke, b selects the
 * target type. The insets handler sets the margins of the close button and a text view on a
 * premium screen, and run marks an HDR sync as done.
 */
package androidx.media3.exoplayer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.animation.core.v0_2
import androidx.core.view.s1_2
import androidx.core.view.updateLayoutParams
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.yandex.div.core.view2.divs.tabs.DivTabsAdapter
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi
import com.telriro.premium.base.PremiumActivity
import com.telriro.premiumhelper.n_2
import history.HistoryCallback
import mediacommon.PlayerListener
import mediatext.CueGroup
import mediautil.ListenerSet
import rxfunctions.Action
import rxfunctions.Consumer
import app.segmentation.FilterMapper
import app.sync.HdrSyncManager
import yads.me2
import yads.mf1
import yads.zn0

/** Delegates accept/apply/invoke to the target. */
class i0_2(
	@JvmField val c: Any?,
	@JvmField val b: Int
) : ListenerSet.Event<Any?>, rxfunctions.Function<Any?, Any?>, Consumer<Any?>, BaseDivTabbedCardUi.Input<Any?>,
	androidx.core.view.w_2, Action, mf1 {

	/**
	 * Scales value by the density of the k field of c; with density 2.0, an input of 8 gives 16.
	 */
	fun a(value: Float): Float =
		(c as androidx.constraintlayout.compose.t_2).k.density * value

	override fun accept(value: Any?) {
		val target = c
		when (b) {
			2, 3, 4, 10, 12, 17 -> (target as androidx.compose.foundation.w_2).invoke(value)
			5 -> DataReliabilityChecker.forwardToMapper(target as FilterMapper, value)
			9 -> (target as v0_2).invoke(value)
			15 -> (target as HistoryCallback).invoke(value)
			else -> (target as androidx.compose.foundation.w_2).invoke(value)
		}
	}

	override fun apply(value: Any?): Any? =
		when (b) {
			1 -> (c as FilterMapper).invoke(value)
			6, 14 -> (c as androidx.compose.foundation.w_2).invoke(value)
			else -> (c as v0_2).invoke(value)
		}

	/**
	 * Views not yet created are skipped by the safe calls. With a 24px dimension and a top inset
	 * of 63, the close button's top margin becomes 87.
	 */
	override fun d(v: View, insets: s1_2): s1_2 {
		val systemInsets = insets.a.g(135)
		val close = c as PremiumActivity
		(close.h.value as View?)?.apply {
			updateLayoutParams<ViewGroup.MarginLayoutParams> {
				topMargin =
					close.resources.getDimensionPixelSize(n_2.ph_premium_close_btn_margin_top) + systemInsets.top
			}
		}
		val configHelper = com.telriro.premiumhelper.e_2.a_2.a()
		// A non-Boolean config value throws ClassCastException.
		val showLegal = configHelper.j.e(com.telriro.premiumhelper.b_2.J) as Boolean
		// When the flag is true the bottom inset is ignored: with a 24px dimension and a bottom
		// inset of 48, the text view's bottom margin is 72 if the flag is false and 24 if it is
		// true.
		val bottomMargin = if (showLegal) 0 else systemInsets.bottom
		(close.i.value as TextView?)?.apply {
			updateLayoutParams<ViewGroup.MarginLayoutParams> {
				this.bottomMargin =
					close.resources
						.getDimensionPixelSize(
							n_2.ph_premium_close_btn_margin_top) + bottomMargin
			}
		}
		return s1_2.b
	}

	override fun invoke(value: Any?) {
		when (b) {
			0 -> (value as PlayerListener).onCues(c as CueGroup)
			else -> (c as zn0).c(value as me2)
		}
	}

	@Suppress("UNCHECKED_CAST")
	override fun getTabs(): List<Any?> =
		DivTabsAdapter.c(c as ArrayList<*>) as List<Any?>

	override fun run() {
		(c as HdrSyncManager).hdrDone = true
	}

}
