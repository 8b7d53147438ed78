package floatingaction

import com.elvalia.homepagelib.template.HomePageTemplates

/**
 * What the template mapper reads to build the floating action (in no file: written from its
 * reads): the text of each link, the label of the home page button that opens it.
 */
internal class FloatingActionMapper(context: android.content.Context) {

    class TextResources(@JvmField val byDeeplink: Map<String, String>)

    val textResources = TextResources(
        HomePageTemplates.buttonsByDeeplink.values.associate { entry ->
            entry.deeplink.uri to "res://${context.resources.getResourceEntryName(entry.label)}"
        }
    )
}
