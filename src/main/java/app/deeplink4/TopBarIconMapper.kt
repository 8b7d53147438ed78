/*
 * Builds a theme-tinted top-bar icon from an optional spec, returning null whenever no icon URL
 * can be found.
 */
package app.deeplink4

import android.content.Context
import com.elvalia.homepagelib.ColorRes as ColorIds
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import template.json.TemplateJsonData

class TopBarIconMapper(
  private val context: Context,
  private val deeplinkMap: DeepLinkIconMap
) {

  fun createIcon(iconSpec: TemplateJsonData.TopBarConfig.IconSpec?, theme: TemplateTheme): HomePageTemplate.HomePageTemplateTopBar.Icon? {
    // A null spec yields no icon.
    iconSpec ?: return null
    val deeplink = iconSpec.deeplink

    // An explicit iconUrl wins; otherwise the deeplink is looked up in the map, and a missing
    // entry returns null instead of building an icon.
    val iconUrl = if(iconSpec.iconUrl == null) {
      deeplinkMap.iconByUri[deeplink] ?: return null
    } else {
      iconSpec.iconUrl
    }

    // LIGHT uses the light tint and DARK uses the default one.
    val iconColorRes = when(theme) {
      TemplateTheme.LIGHT -> ColorIds.hpt_top_bar_icon_color_light
      TemplateTheme.DARK -> ColorIds.hpt_top_bar_icon_color
    }

    return HomePageTemplate.HomePageTemplateTopBar.Icon(
        deeplink = deeplink,
        iconUrl = iconUrl,
        iconColorRes = iconColorRes
    )
  }
}
