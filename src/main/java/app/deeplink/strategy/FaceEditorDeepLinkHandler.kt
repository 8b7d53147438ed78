/*
 * Turns a face editor deep link into FaceEditorDeepLinkData: matches accepts only FACE_EDITOR
 * objects, and createData copies the id, gender and category values from the link's map.
 */
package app.deeplink.strategy

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class FaceEditorDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.FACE_EDITOR
    }

    override fun createData(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val deepLinkMap = deepLinkObject.deepLinkMap
        // allowMainCategoryUsage is true unless the value is exactly "false", so a missing key or
        // "FALSE" still allows it; mainCategories "a,b" becomes [a, b] and stays null when absent.
        return DeepLinkResult.FaceEditorDeepLinkData(
            categoryID = deepLinkMap["categoryId"],
            filterID = deepLinkMap["filterID"],
            variantID = deepLinkMap["variantID"],
            gender = deepLinkMap["gender"],
            allowMainCategoryUsage = deepLinkMap["allowMainCategoryUsage"] != "false",
            mainCategories = deepLinkMap["mainCategories"]?.split(",")
        )
    }
}
