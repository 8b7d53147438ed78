/*
 * Center-crops a Picasso bitmap to a square and draws it with corners rounded by one eighth of the
 * side.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedCornersTransformation : Transformation {

    override fun transform(source: Bitmap): Bitmap {

        // For example, a 400x300 source gives size 300, x 50, y 0 and a radius of 37.5.
        val size = Math.min(source.width, source.height)
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
        // createBitmap may return the source itself when the crop covers all of it, so that bitmap
        // is recycled only at the end.
        if (squaredBitmap != source) {
            source.recycle()
        }

        val bitmap =
            Bitmap.createBitmap(size, size, source.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true

        val radius = size / 8f
        canvas.drawRoundRect(
            RectF(
                0f,
                0f,
                size.toFloat(),
                size.toFloat()
            ), radius, radius, paint
        )

        squaredBitmap.recycle()
        return bitmap
    }

    override fun key(): String {
        // Picasso uses this constant in its cache key.
        return "rounded_corners"
    }
}
