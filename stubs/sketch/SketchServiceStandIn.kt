// Stand-in for the remote sketch service (the outside server that `SketchClient` posts the photo to and
// that answers with the sketch as an SVG document); that server can't be had here. This OkHttp
// interceptor answers the sketch request on the device instead: it reads the JPEG of the request's
// first multipart part, finds the photo's edges (greyscale, Sobel gradient, threshold) on a grid of
// at most 200 cells a side, and answers 200 with an SVG (in photo pixels) of one short stroke
// across each edge cell. Nothing goes on the network. A request it can't read gets a 500 answer.
package sketch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

class SketchServiceStandIn : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val photo = (request.body as? MultipartBody)?.parts?.firstOrNull()?.body?.let { body ->
            val buffer = Buffer()
            body.writeTo(buffer)
            val bytes = buffer.readByteArray()
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
        val builder = Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
        if (photo == null) {
            return builder.code(500).message("no photo").body("".toResponseBody(null)).build()
        }
        return builder.code(200).message("OK")
            .body(sketchSvg(photo).toResponseBody("image/svg+xml".toMediaType()))
            .build()
    }

    private fun sketchSvg(photo: Bitmap): String {
        val step = max(1, max(photo.width, photo.height) / 200)
        val w = photo.width / step
        val h = photo.height / step
        val small = Bitmap.createScaledBitmap(photo, max(1, w), max(1, h), true)
        val pixels = IntArray(small.width * small.height)
        small.getPixels(pixels, 0, small.width, 0, 0, small.width, small.height)
        val grey = FloatArray(pixels.size) {
            val c = pixels[it]
            0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)
        }
        val path = StringBuilder()
        for (y in 1 until small.height - 1) {
            for (x in 1 until small.width - 1) {
                val i = y * small.width + x
                val gx = grey[i - small.width + 1] + 2 * grey[i + 1] + grey[i + small.width + 1] -
                    grey[i - small.width - 1] - 2 * grey[i - 1] - grey[i + small.width - 1]
                val gy = grey[i + small.width - 1] + 2 * grey[i + small.width] + grey[i + small.width + 1] -
                    grey[i - small.width - 1] - 2 * grey[i - small.width] - grey[i - small.width + 1]
                val magnitude = sqrt(gx * gx + gy * gy)
                if (magnitude < EDGE_THRESHOLD) continue
                // The stroke runs along the edge, across the gradient.
                val dx = -gy / magnitude * step
                val dy = gx / magnitude * step
                val cx = x * step + step / 2f
                val cy = y * step + step / 2f
                path.append("M").append(fmt(cx - dx / 2)).append(' ').append(fmt(cy - dy / 2))
                    .append("l").append(fmt(dx)).append(' ').append(fmt(dy))
            }
        }
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"${photo.width}\" height=\"${photo.height}\" " +
            "viewBox=\"0 0 ${photo.width} ${photo.height}\"><path fill=\"none\" d=\"$path\"/></svg>"
    }

    private fun fmt(value: Float): String =
        if (abs(value) < 0.01f) "0" else String.format(java.util.Locale.US, "%.1f", value)

    companion object {
        private const val EDGE_THRESHOLD = 120f
    }
}
