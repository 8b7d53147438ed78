package app.fetch

import android.net.Uri
import coil.request.Options

internal class ResourceUriFetcher : Fetcher {

    override fun fetch(data: Any, options: Options): Any? {
        data as Uri

        // Anything without that scheme, a non-blank authority and exactly two path segments is
        // passed over with null.
        if (data.scheme != "android.resource"
            || data.authority.isNullOrBlank()
            || data.pathSegments.size != 2
        ) return null

        val authority = data.authority.orEmpty()
        // Looks up the identifier in the package named by the authority.
        // getResourcesForApplication throws NameNotFoundException when that package is not
        // installed.
        val resources = options.context.packageManager.getResourcesForApplication(authority)
        val type = data.pathSegments[0]
        val name = data.pathSegments[1]
        val id = resources.getIdentifier(name, type, authority)

        // getIdentifier returns 0 when no resource of that type and name exists, and check then
        // throws IllegalStateException.
        check(id != 0) { "Invalid android.resource URI: $data" }
        return Uri.parse("android.resource://$authority/$id")
    }
}
