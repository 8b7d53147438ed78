/*
 * A function object dispatches on its integer selector. Kind 0 wraps an Int as a float in m_2.
 * Kinds 1 and 2 take a nullable throwable and return Unit. Kind 3 negates a toggle's enabled flag.
 * Kind 4 tests that the argument is not an i. Every other kind parses a language tag into a
 * PlatformLocale.
 */
package androidx.compose.animation.core

import android.util.Log
import intl.PlatformLocale
import toggles.ToggleItem
import java.util.Locale

class u0_2(@JvmField val b: Int) : (Any?) -> Any?
{
    override fun invoke(arg: Any?): Any?
    {
        when (this.b)
        {
            0 ->
            {
                // The cast is to non-null Int, so a null argument throws before m_2 is built.
                val thisThing = arg as Int
                return m_2(thisThing.toFloat())
            }
            1 ->
            {
                val error = arg as Throwable?

                return Unit
            }
            2 ->
            {
                val throwable = arg as Throwable?
                return Unit
            }
            3 ->
            {
                val result = arg as ToggleItem
                return result.isEnabled().not()
            }
            4 ->
            {
                // A null argument also yields true, since null is never an instance of i.
                val ground = arg as androidx.compose.ui.text.b_2.a_2?
                return ground !is androidx.compose.ui.text.i
            }
            else ->
            {
                val languageTag = arg as String
                val locale = Locale.forLanguageTag(languageTag)
                // A tag such as "en_US" is not well-formed and comes back as "und". The error is
                // logged, but a PlatformLocale around the undetermined locale is still returned.
                if (locale.toLanguageTag() == "und") Log.e(
                    "Locale",
                    "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
                )
                return PlatformLocale(locale)
            }
        }
    }
}
