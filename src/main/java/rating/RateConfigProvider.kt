/*
 * Each call builds a new RateConfig with its constructor defaults; nothing here keeps or changes
 * it.
 */
package rating

import com.elvalia.dialogslib.rate.model.RateConfig

/**
 * Hands the rate dialog its configuration. No file sets a rate configuration, so this is the
 * default one: the dialog is offered to everyone and never the reward variant.
 */
class RateConfigProvider {

    fun getRateConfig(): RateConfig = RateConfig()
}
