/*
 * Tries three sources in order and takes the first non-empty one; getCountryCode runs the same
 * lookup under another name.
 */
package country

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * The user's country, for content offered only in some countries: the network's or SIM's country
 * when the phone knows one, else the locale's; upper case ISO 3166 codes.
 */
object CountryCodeProvider {

    fun getCountryIsoCode(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The safe cast gives null when the service is missing, which skips both phone sources;
        // for example, an empty network code with SIM code fr gives FR.
        val code = telephonyManager?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephonyManager?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        // Locale.ROOT keeps the upper-casing the same under every locale; the result is empty when
        // the default locale has no country.
        return code.uppercase(Locale.ROOT)
    }

    fun getCountryCode(context: Context): String = getCountryIsoCode(context)
}
