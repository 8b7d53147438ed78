/*
 * One class implements several unrelated interfaces over the single field b. Each constructor
 * stores a different kind of object in b, and each interface method casts b back to the kind it
 * needs. The float table comes from arc geometry, the curve array is built per threshold index,
 * and resolveClass, construct and setVisibility read b as a provider, a reflection Type and a
 * View. Calling a method that does not match the constructor used throws ClassCastException.
 */
package androidx.compose.animation.core

import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import deserialization.ClassDescriptor
import deserialization.ClassResolver
import deserialization.PackageFragmentDescriptor
import descriptors.PackageFragment
import descriptors.PackageFragmentProvider
import naming.ClassId
import transition.ViewVisibility
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays
import java.util.EnumMap

class s_2 : r_2, ObjectConstructor<Any>, ViewVisibility, ClassResolver
{
    @JvmField
    val b: Any

    constructor(o: Any)
    {
        b = o
    }

    constructor(url: String)
    {
        b = url
    }

    // Builds a 101-entry table that maps a progress fraction to the angle fraction along a quarter arc.
    constructor(mode: Int, startTime: Float, endTime: Float, x1: Float, y1: Float, x2: Float, y2: Float)
    {
        // When the mode is 3, or the width or height is under 0.001, the early return leaves every
        // table entry at zero.
        val width = x2 - x1
        val height = y2 - y1
        b = FloatArray(101)
        if (mode == 3 || Math.abs(width) < 0.001f || Math.abs(height) < 0.001f)
        {
            Math.hypot(height.toDouble(), width.toDouble())
            return
        }
        val yDistance = y1 - y2
        // Cumulative lengths are written into t_2.a in place, so that array must hold at least 91
        // entries and is overwritten on every call to this constructor.
        val lengths = t_2.a
        val steps = 90f
        var lastY = yDistance
        var i = 1
        var total = 0.0f
        var lastX = 0.0f
        while (true)
        {
            // i * 90.0 / 90 is just i degrees, so the loop walks 1° to 90° and sums chord lengths
            // from the start point (0, yDistance) along x = sin·width, y = cos·yDistance.
            val angle = Math.toRadians(i * 90.0 / 90).toFloat().toDouble()
            val sin = Math.sin(angle).toFloat()
            val cos = Math.cos(angle).toFloat()
            val x = sin * width
            val y = cos * yDistance
            total += Math.hypot((x - lastX).toDouble(), (y - lastY).toDouble()).toFloat()
            lengths[i] = total
            if (i == 90)
            {
                break
            }
            i++
            lastY = y
            lastX = x
        }
        var j = 1
        while (true)
        {
            // Dividing by the total makes lengths[90] equal 1, so each entry becomes the fraction
            // of the arc covered by that degree.
            lengths[j] /= total
            if (j == 90)
            {
                break
            }
            j++
        }
        val table = b as FloatArray
        val length = table.size
        for (k in 0 until length)
        {
            // k runs 0..100, giving percent 0.00..1.00 and one table entry per hundredth.
            val percent = k / 100.0f
            val index = Arrays.binarySearch(lengths, 0, 91, percent)
            if (index >= 0)
            {
                table[k] = index / steps
            }
            else if (index == -1)
            {
                table[k] = 0.0f
            }
            else
            {
                // The insertion point is −index−1, so insertion equals that point plus one. For
                // example, percent 0.5 between lengths[44]=0.49 and lengths[45]=0.51 gives index
                // −46, insertion 46 and lower 44. The entry is then ((0.5−0.49)/0.02 + 44)/90 ≈
                // 0.494.
                val insertion = -index
                val lower = insertion - 2
                val low = lengths[lower]
                table[k] = ((percent - low) / (lengths[insertion - 1] - low) + lower) / steps
            }
        }
    }

    constructor(dampingRatio: Float, stiffness: Float, thresholds: q_2)
    {
        // One d0_2 is built for each index from 0 to thresholds.b()−1, and get later reads this
        // array by the same index.
        val size = thresholds.b()
        val curves = arrayOfNulls<d0_2>(size)
        for (i in 0 until size)
            curves[i] = d0_2(dampingRatio, stiffness, thresholds.a(i))
        b = curves
    }

    override fun attachTo(view: View, group: ViewGroup)
    {
    }

    override fun resolveClass(classId: ClassId): ClassDescriptor?
    {
        // The first fragment that is a PackageFragmentDescriptor and resolves the id non-null
        // wins; other fragments are skipped, and the result is null when none matches.
        val fragments = androidx.media.a_2.g(b as PackageFragmentProvider, classId.packageFqName) as ArrayList<PackageFragment>
        for (fragment in fragments)
        {
            val descriptor = fragment as? PackageFragmentDescriptor ?: continue
            val data: ClassDescriptor = descriptor.getClassResolver().resolveClass(classId) ?: continue
            return data
        }
        return null
    }

    override fun construct(): Any
    {
        val type = b as Type
        // Only a parameterized type whose first argument is a plain Class passes. For example,
        // EnumMap<Color, String> yields an EnumMap keyed by Color, while a raw EnumMap fails here.
        if (type !is ParameterizedType) throw JsonIOException("Invalid EnumMap type: $type")
        // The key class is only known at runtime, so the map is created through an unchecked cast.
        return (type.actualTypeArguments[0] as? Class<*>)?.let {
            EnumMap<Nothing, Any?>(
                it as Class<Nothing>
            )
        }
            ?: throw JsonIOException("Invalid EnumMap type: $type")
    }

    override fun get(index: Int): c0_2
    {
        // An index outside the array built by the threshold constructor throws
        // ArrayIndexOutOfBoundsException.
        return (b as Array<d0_2>)[index]
    }

    override fun setVisibility(visibility: Int)
    {
        (b as View).visibility = visibility
    }

    companion object
    {
        @JvmField
        var c: Class<*>? = null

        @JvmField
        var d = false

        @JvmField
        var e: Method? = null

        @JvmField
        var f = false

        @JvmField
        var g: Method? = null

        @JvmField
        var h = false
    }
}
