/*
 * Returns the language of the first, most preferred locale in the resources' configuration.
 */
package locale

import android.content.Context

/**
 * The language the app's resources are shown in (ISO 639 code, e.g. "en").
 */
object LocaleProvider {

    fun getLanguage(context: Context): String =
        context.resources.configuration.locales[0].language
}
