/*
 * Outcomes of a sketch request: a parsed SVG, an error, loading, or empty.
 */
package sketch

import com.caverock.androidsvg.SVG

sealed class SketchResult {
    class Success(val svg: SVG) : SketchResult()
    class Error(val throwable: Throwable) : SketchResult()
    object Loading : SketchResult()
    object Empty : SketchResult()
}
