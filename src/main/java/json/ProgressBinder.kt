package json

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources

/**
 * Binding adapters the generated bindings call for their progress bars and seek bar thumbs. A
 * colour given to a progress bar tints both its spinner and its bar.
 */
object ProgressBinder {

    @JvmStatic
    fun setTint(progressBar: ProgressBar, color: Int) {
        val tint = ColorStateList.valueOf(color)
        progressBar.indeterminateTintList = tint
        progressBar.progressTintList = tint
    }

    @JvmStatic
    fun setProgressTint(progressBar: ProgressBar, color: Int) = setTint(progressBar, color)

    @JvmStatic
    fun setProgressTintColor(progressBar: ProgressBar, color: Int) = setTint(progressBar, color)

    @JvmStatic
    fun setProgressColor(progressBar: ProgressBar, color: Int) = setTint(progressBar, color)

    @JvmStatic
    fun applyTint(progressBar: ProgressBar, color: Int) = setTint(progressBar, color)

    @JvmStatic
    fun applyColor(progressBar: ProgressBar, color: Int) = setTint(progressBar, color)

    @JvmStatic
    fun setProgress(progressBar: ProgressBar, progress: Int) {
        progressBar.progress = progress
    }

    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableRes)
}
