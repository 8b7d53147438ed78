// Stand-in for the Singular attribution SDK (com.singular.sdk), which no registry here serves. It
// sends nothing anywhere: it keeps the revenue events it is handed, so the premium screens' code
// runs and tests can read what was reported.
package com.singular.sdk

object Singular {

    /** Every revenue reported, in order: currency, amount, the purchase and its attributes. */
    val revenues = ArrayList<List<Any?>>()

    @JvmStatic
    fun revenue(currency: String, amount: Double, purchase: Any?, attributes: Map<String, Any?>) {
        revenues.add(listOf(currency, amount, purchase, attributes))
    }
}

/** The SDK's settings: the app's keys. */
class SingularConfig(val apiKey: String, val secret: String)
