/*
 * bind is the only way to create a FeatureWidgetBinding, because the constructor is private. It
 * looks up the three item views by id under the given root and keeps them together with that root.
 * The type each field receives comes from the constructor parameter types, through findViewById's
 * type inference.
 */
package databinding

import android.view.View
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views.FeatureWidgetAnimatedImageView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views.FeatureWidgetBeforeAfterImageView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views.FeatureWidgetStaticImageView

/**
 * The feature widget's three item views (layout widget_home_page_template_features), of which the
 * widget shows the one of its feature's kind.
 */
internal class FeatureWidgetBinding private constructor(
    val root: View,
    val staticImageView: FeatureWidgetStaticImageView,
    val animatedImageView: FeatureWidgetAnimatedImageView,
    val beforeAfterImageView: FeatureWidgetBeforeAfterImageView
) {
    companion object {
        /**
         * The view passed in must be the inflated features layout, so that all three ids are found
         * in it or its descendants; bind keeps no other state.
         */
        @JvmStatic
        fun bind(view: View): FeatureWidgetBinding = FeatureWidgetBinding(
            view,
            view.findViewById(R.id.staticImageView),
            view.findViewById(R.id.animatedImageView),
            view.findViewById(R.id.beforeAfterImageView)
        )
    }
}
