/*
 * Gathers many no-argument actions behind a single function value whose branch is fixed at
 * construction. Branches range from small predicates and lookups to heavier UI work: attaching the
 * photo editor fragment from intent extras, starting a segmentation save with analytics and a
 * bitmap subscription, and rebuilding the text editor config from deep-link data. Each call reads
 * only the two constructor values, but several branches change the receiver's state, so repeated
 * calls repeat those effects. The secondary constructor fixes the branch to the one that builds
 * defaults and then throws.
 */
package androidx.compose.foundation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar

import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import androidx.compose.runtime.k3_2

import amplitude.AmplitudeDefaults
import com.amplitude.android.utilities.AndroidLoggerProvider
import com.amplitude.core.ServerZone
import com.elvalia.collage_frame.DripArtActivity
import com.elvalia.collagelib.CollageActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.imagefxlib.EventMaps
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.portraitlib.PortraitViewModel
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationType
import com.elvalia.segmentationuilib.SegmentationViewState
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import com.elvalia.texteditorlib.ui.data.model.TextItemConfig
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.view.TextControllerType
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType
import com.telriro.premiumhelper.ui.splash.PHSplashActivity

import history.cache.HistoryCache
import net.elvalia.analyticslib.eventbox.provider.amplitude.AmplitudeClientProvider
import network.CachedResponse
import app.premium.PremiumPurchaseHelper
import presets.BackgroundColorPresets
import presets.FontColorPresets
import app.textstyle.ShadowColorPresets
import presets.StrokeColorPresets
import repository.PortraitRepository
import res.ResourceIds

import java.util.Collections
import java.util.concurrent.Executors

import z10.r1_2
import z10.s1_2

/**
 * Bundles many unrelated no-argument actions into one function type; caseIndex picks the branch in
 * invoke and captured is the single receiver that branch casts to its expected type. A captured
 * value of the wrong type fails with ClassCastException only when invoked.
 */
class d1_2
  (@JvmField val captured: Any?, @JvmField val caseIndex: Int) : () -> Any? {
  // Builds case 10, keeping the provider as the captured value; the context argument is not
  // stored.
  constructor(context: Context, provider: AmplitudeClientProvider) : this(provider, 10)

  // Every branch ends in its own return or throw, so the when is used as a statement and the
  // result comes from the branch that ran.
  override fun invoke(): Any? {
    val c1 = captured
    when(caseIndex) {
            // True only while l() on the wrapped k3_2 reports a positive count.
            0 -> return ((c1 as g1_2).a as k3_2).l() > 0
            1 -> return (c1 as LazyLayoutSemanticsModifierNode).q.e()
            3 -> {
          val activity = c1 as PhotoEditorActivity
          val photoEditorFragmentBundle =
                    activity.intent.extras
                        ?.getParcelable<PhotoEditorFragmentBundle>("KEY_ACTIVITY_BUNDLE")
                // Without the bundle extra nothing is shown and history is left untouched.
                if (photoEditorFragmentBundle != null) {
                        // History is cleared before the new editor fragment is attached so it
                        // never sees entries from an earlier session.
                        HistoryCache.clearHistory()
                        // The bundle read from the intent is passed on unchanged under a different
                        // key, KEY_FRAGMENT_BUNDLE.
                        val fragment = PhotoEditorFragment()
                        fragment.arguments =
                            Bundle()
                                .apply {
                                    putParcelable("KEY_FRAGMENT_BUNDLE", photoEditorFragmentBundle)
                                }
                        // Stored on the activity before the transaction so that the non-null
                        // assertion below reads the fragment just created.
                        activity.fragment = fragment
                        // Committing with state loss allowed keeps the commit from throwing if the
                        // activity state is already saved.
                        activity.supportFragmentManager
                            .beginTransaction()
                            .add(
                                ResourceIds.containerPhotoEditor,
                                activity.fragment!!,
                                null,
                            )
                            .commitAllowingStateLoss()
                    }
                return Unit
                }
        // A new repository is built from the view model's application on every call; nothing is
        // cached.
        4 -> return PortraitRepository((c1 as PortraitViewModel).application)
            5 -> {
                val fragment = c1 as SegmentationEditFragment
                // A null rewarded view model always leads to the save path.
                val rewardedAndPlusViewModel = fragment.rewardedViewModel
                // A null context passes null to shouldShow; only an explicit true shows the
                // rewarded view, and in that case no save starts.
                if ((rewardedAndPlusViewModel != null) &&
                    (rewardedAndPlusViewModel.shouldShow(fragment.context?.applicationContext) == true)
                ) {
                    fragment.binding.rewardedView.show()
                    return Unit
                } else {
                    // Release the previous save subscription
                    androidx.compose.ui.graphics.k0_2.g(fragment.disposable)
                    // Set the view model as ready for saving
                    fragment.binding.setViewModel(
                        SegmentationViewState(isOptionMenuVisible = true, isInSaveMode = true)
                    )
                    // The save-mode state must be bound before the analytics and subscription
                    // below so the UI reflects saving while the bitmap is produced.
                    fragment.binding.executePendingBindings()

                    // Only spiral and background saves log an event; other types go straight to
                    // producing the bitmap.
                    when (fragment.savedState.segmentationType) {
                            SegmentationType.SPIRAL -> {
                                // With no spiral view model or no selected shape, the localized
                                // not_found string is sent as the item id.
                                val spiralItemId =
                                    fragment.spiralViewModel?.getSelectedShapeId()
                                        ?: fragment.getString(R.string.not_found)
                                // isRewarded comes from the feature flag for the fragment's
                                // segmentation key, not from whether the rewarded view was shown.
                                val isRewarded =
                                    PremiumPurchaseHelper.isFeatureEnabled(
                                        fragment
                                            .getSegmentationKey()
                                    )
                                val params = LinkedHashMap<String, Any?>()
                                // The map is passed to prepare before the item keys are added, so
                                // these keys are filled into the same instance afterwards.
                                val extraParams = EventMaps.prepare(params, emptyMap<String, Any?>(), emptyMap<String, Any?>())
                                params["item_id"] = spiralItemId
                                params["is_rewarded"] = isRewarded
                                androidx.appcompat.app.j_2.f("save_spiral", params, extraParams)
                            }
                            SegmentationType.BACKGROUND -> {
                                // With no background view model or no selection, the item id falls
                                // back to the not_found string, as in the spiral case.
                                val backGroundItemId =
                                    fragment.backgroundViewModel
                                        ?.getSelectedBackgroundId()
                                        ?: fragment.getString(R.string.not_found)
                                val isRewarded =
                                    PremiumPurchaseHelper.isFeatureEnabled(
                                        fragment
                                            .getSegmentationKey()
                                    )
                                val shadowAlpha =
                                    fragment.binding.segmentationView
                                        .getShadowAlpha()
                                val params = LinkedHashMap<String, Any?>()
                                val extraParams = EventMaps.prepare(params, emptyMap<String, Any?>(), emptyMap<String, Any?>())
                                params["item_id"] = backGroundItemId
                                params["is_rewarded"] = isRewarded
                                // Background saves also report the current shadow alpha of the
                                // segmentation view.
                                params["shadow"] = shadowAlpha
                                androidx.appcompat.app.j_2.f("save_background", params, extraParams)
                            }
                            else -> {
                            }
                        }

                    // Replaces the disposable released above, so at most one save subscription is
                    // held by the fragment.
                    fragment.disposable =
                        fragment.binding
                            .segmentationView
                            .getResultBitmapObservable()
                            .e(cy.a_2.b)
                            .c(rx.a_2.a())
                            .subscribe(
                                { fragment.onBitmapSaved(it) },
                                { fragment.onOperationFailed(it) },
                            )
                        // Returns at once; the saved bitmap or the error arrives later through
                        // onBitmapSaved or onOperationFailed.
                        return Unit
                    }
              }
              6 -> {
                  val fragment = c1 as TextEditorFragment
                  // No arguments or no deep-link data leaves the existing config unchanged.
                  fragment.arguments?.let {
                    val intentData =
                        it.getParcelable<DeepLinkResult.TextDeepLinkData>("KEY_BUNDLE_DEEPLINK")

                    if (intentData != null) {
                      val context = fragment.requireContext()
                      // Blank text, such as empty or only whitespace, replaces the config with an
                      // empty item list and a null controller type, dropping any earlier config.
                      val text = intentData.text

                      fragment.config =
                          if (!text.isBlank()) {
                              // A missing font id becomes an empty request id.
                              val fontId = intentData.fontId ?: ""
                              // Each preset list is searched by shader id; a null id from the deep
                              // link matches the first preset whose shaderData is null, and no
                              // match gives null so the default below is used.
                              val fontColor = FontColorPresets.getColors(context)
                                  .firstOrNull { color -> color.shaderData?.id == intentData.fontColorId }
                              val strokeColor = StrokeColorPresets.getColors(context)
                                  .firstOrNull { color -> color.shaderData?.id == intentData.strokeColorId }
                              val backgroundColor = BackgroundColorPresets.getColors(context)
                                  .firstOrNull { color -> color.shaderData?.id == intentData.backgroundColorId }
                              val shadowColor = ShadowColorPresets.getColors()
                                  .firstOrNull { color -> color.shaderData?.id == intentData.shadowColorId }
                              // Unparseable or missing numbers fall back to 0; for example "abc"
                              // gives 0.0f, "1.5" gives 1.5f.
                              val shadowAdjust =
                                  runCatching { intentData.shadowAdjust?.toFloat() }.getOrNull() ?: 0.0f
                              val shadowPositionX =
                                  runCatching { intentData.shadowPositionX?.toFloat() }.getOrNull() ?: 0.0f
                              val shadowPositionY =
                                  runCatching { intentData.shadowPositionY?.toFloat() }.getOrNull() ?: 0.0f
                              // A decimal such as "1.0" fails toInt and gives null, which then
                              // resolves to CENTER.
                              val alignmentIndex =
                                  runCatching { intentData.alignment?.toInt() }.getOrNull()
                              // An alignment index matching no AlignmentType, or missing, falls
                              // back to CENTER.
                              val alignmentType =
                                  AlignmentType.values().firstOrNull { type -> type.index == alignmentIndex }
                                      ?: AlignmentType.CENTER
                              val textStyleData = TextStyleData(
                                  text,
                                  TextStyleFontData(FontDetailRequest(fontId), 2),
                                  TextStyleColorData(
                                      fontColor ?: TextStyleColorFontData(null, 15),
                                      strokeColor ?: TextStyleColorStrokeData(null, 0.0f, 15),
                                      backgroundColor ?: TextStyleColorBackgroundData(null, 15),
                                  ),
                                  TextStyleShadowData(
                                      AvailableType.FREE,
                                      TextStyleShadowAdjustData(14, shadowAdjust, 0.0f),
                                      TextStyleShadowPositionData(10, shadowPositionX, shadowPositionY),
                                      shadowColor ?: TextStyleShadowColorData(0),
                                  ),
                                  TextStyleAlignmentData(alignmentType, 0.0f, 0.0f, 30),
                                  6,
                              )
                              // Non-blank deep-link text yields exactly one text item with the
                              // PRESET controller type.
                              TextEditorFragmentConfig(
                                  arrayListOf(TextItemConfig(textStyleData, null)),
                                  TextControllerType.PRESET,
                              )
                          } else {
                              TextEditorFragmentConfig(ArrayList(), null)
                          }
                    }
            }
            return Unit
          }
            // Looks the progress bar up on every call; findViewById returns null if no view with
            // that id exists in the layout.
            7 -> return (c1 as PHSplashActivity).findViewById<ProgressBar>(com.telriro.premiumhelper.p_2.ph_splash_progress)
            8 -> {
                val node = c1 as androidx.compose.foundation.text.modifiers.b_2
                // E is cleared before the node is invalidated so the following passes run without
                // the previous value.
                node.E = null
                androidx.compose.ui.node.f_2.f(node).S()
                androidx.compose.ui.node.f_2.f(node).Q()
                androidx.compose.ui.node.k_2.a(node)
                // Always reports the action as handled.
                return java.lang.Boolean.TRUE
            }

            9 -> {
                // The cached response's headers are passed to okhttp3.d_2.b_2.a, whose result is
                // returned.
                return okhttp3.d_2.b_2.a((c1 as CachedResponse).headers)
            }
            10 -> {
                // Each default is created and discarded; the sequence always ends in the throw
                // below, so this case never returns a value.
                AndroidLoggerProvider()
                // The enum value is read and discarded, like every object created in this case.
                ServerZone.US
                AmplitudeDefaults()
                ArrayList<Any>()
                kotlinx.coroutines.e0.a(kotlinx.coroutines.f_2.a())
                // Each call creates a new executor that is never shut down here, so repeated
                // invocation leaves threads behind.
                kotlinx.coroutines.b1_2(Executors.newCachedThreadPool())
                kotlinx.coroutines.b1_2(Executors.newSingleThreadExecutor())
                kotlinx.coroutines.b1_2(Executors.newSingleThreadExecutor())
                kotlinx.coroutines.b1_2(Executors.newSingleThreadExecutor())
                Collections.synchronizedSet(mutableSetOf<Any>())
                // No API key is available here, so the configuration cannot be built.
                throw NullPointerException()
            }

            else -> return (c1 as r1_2).b?.childSerializers() ?: s1_2.a
        }
      }
}
