package androidx.compose.ui.text.font

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewpager.widget.ViewPager
import com.telriro.premiumhelper.util.theme.UiMode

/**
 * The stories' cube page turn, and the premium screens' UI mode (the rest of the class waits in
 * src/pending/java, PageTransformerUtils.2.kt).
 */
class PageTransformerUtils : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Position is clamped to [-1, 1] so rotationY stays within ±90 degrees.
        var pos = position
        if (position < -1) {
            pos = -1f;
        } else if (position > 1) {
            pos = 1f;
        }
        val pageWidth: Int = page.width.toInt()
        // Every property is reset first so nothing set by an earlier call carries over to this
        // position.
        page.rotationX = 0.0f;
        page.rotationY = 0.0f;
        page.rotation = 0.0f;
        page.scaleX = 1.0f;
        page.scaleY = 1.0f;
        page.pivotX = 0.0f;
        page.pivotY = 0.0f;
        page.translationY = 0.0f;
        page.translationX = 0.0f;
        // Pages at or beyond ±1 are hidden.
        page.alpha = if (pos <= -1.0f || pos >= 1.0f) 0.0f else 1.0f;
        page.isEnabled = false
        // A camera distance of 20 times the width flattens the perspective. A 1080 px page gives
        // 21600.
        page.cameraDistance = (pageWidth * 20).toFloat();
        // Pages left of centre pivot on their right edge and the others on their left edge. At
        // position 0.5 the page turns 45 degrees about its left edge.
        page.pivotX = if (pos < 0) page.width.toFloat() else .0f
        page.pivotY = page.height * 0.5f
        page.rotationY = 90f * pos
    }

    companion object {
        /**
         * Values 1 and 2 of the app's night mode force the mode. Any other value follows the
         * system night-mode flag.
         */
        fun getUiMode(context: Context): UiMode = when (AppCompatDelegate.getDefaultNightMode()) {
            1 -> UiMode.LIGHT
            2 -> UiMode.DARK
            else -> if ((context.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES
            ) {
                UiMode.DARK
            } else {
                UiMode.LIGHT
            }
        }
    }
}
