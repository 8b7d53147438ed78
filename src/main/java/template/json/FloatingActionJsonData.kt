/*
 * Serializable holder whose one deeplink string is read from and written to the JSON key
 * "deeplink".
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.homepagelib.template.internal.json.datasource.common.model.FloatingActionJsonData")
data class FloatingActionJsonData(
    @SerialName("deeplink")
    val deeplink: String
)
