/*
 * Turns a loosely typed settings map into a two-column pricing comparison. featureListContent
 * reads the feature rows, spacing values, header and icon maps and extra child components through
 * resolveValue. It then passes them to pricingLayout as plain values and composable slots.
 * pricingLayout puts the basic header at the top right, the premium header to its left, one text
 * row per feature with an icon under each header, and the extra children at the bottom.
 * resolveValue uses a default for absent or mistyped keys, and convertValue converts numbers to
 * the requested numeric type.
 */
package app.compose.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.material.textfield.q_2
import com.evritec.composeremote.component.BackgroundStyleModifier.Companion.fromStyleMap
import com.evritec.composeremote.component.renderComponent
import expression.ExpressionEvaluator
import androidx.constraintlayout.compose.ConstraintLayout

@Suppress("UNCHECKED_CAST")
@Composable
fun featureListContent(data: LinkedHashMap<String, Any?>, modifier: Modifier) {
    // The empty list is the default handed to resolveValue when the key is absent or its value is
    // not a list.
    val rawList = data.resolveValue("featureList", emptyList<Map<String, Any>>()) as List<Map<String, Any>>

    // Entries with a missing or blank name are dropped before mapping; a missing name resolves to
    // the empty default, which counts as blank.
    val items = rawList
        .filter { item -> !(item.resolveValue("name", "") as String).isBlank() }
        .map { item ->
            FeatureItem(
                name = item.resolveValue("name", "") as String,
                isPro = item.resolveValue("isPro", false) as Boolean,
                iconUrl = item.resolveValue("iconUrl", "") as String,
            )
        }

    val featureList = FeatureList(items)
    // Spacing values are read as Int through convertValue, so 12.7 becomes 12 before being turned
    // into dp.
    val paddingBetweenHeaderAndFeatures = data.resolveValue("paddingBetweenHeaderAndFeatures", 0) as Int
    val paddingBetweenFeatures =
        data.resolveValue("paddingBetweenFeatures", 0) as Int
    val paddingBetweenPremiumBasic =
        data.resolveValue("paddingBetweenPremiumBasic", 0) as Int
    // With a null default, an absent header or icon resolves to null, and the matching slot below
    // then renders nothing.
    val premiumHeader = data.resolveValue<Map<String, Any?>>("premiumHeader", null) as Map<String, Any?>?
    val basicHeader = data.resolveValue<Map<String, Any?>>("basicHeader", null) as Map<String, Any?>?
    val supportedIcon = data.resolveValue<Map<String, Any?>>("supportedIcon", null) as Map<String, Any?>?
    val unSupportedIcon = data.resolveValue<Map<String, Any?>>("unSupportedIcon", null) as Map<String, Any?>?
    val featureChildren =
        data.resolveValue("featureChildren", emptyList<Map<String, Any>>()) as List<Map<String, Any>>

    // supportedContent is invoked in both icon columns, so the supportedIcon map can be rendered
    // twice in one row.
    pricingLayout(
        featureList = featureList,
        paddingBetweenHeaderAndFeatures = paddingBetweenHeaderAndFeatures.dp,
        paddingBetweenFeatures = paddingBetweenFeatures.dp,
        paddingBetweenPremiumBasic = paddingBetweenPremiumBasic.dp,
        featureContent = { featureChildren.forEach { child -> renderComponent(child) } },
        premiumContent = { premiumHeader?.let { renderComponent(it) } },
        basicContent = { basicHeader?.let { renderComponent(it) } },
        supportedContent = { supportedIcon?.let { renderComponent(it) } },
        unSupportedContent = { unSupportedIcon?.let { renderComponent(it) } },
        modifier = modifier.fromStyleMap(data),
    )
}

@Composable
fun pricingLayout(
    featureList: FeatureList,
    paddingBetweenHeaderAndFeatures: Dp,
    paddingBetweenFeatures: Dp,
    paddingBetweenPremiumBasic: Dp,
    featureContent: @Composable () -> Unit,
    premiumContent: @Composable () -> Unit,
    basicContent: @Composable () -> Unit,
    supportedContent: @Composable () -> Unit,
    unSupportedContent: @Composable () -> Unit,
    modifier: Modifier
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        // The basic header is placed first at the top right; the premium header's end links to its
        // start, putting premium to the left, paddingBetweenPremiumBasic apart.
        val (premiumRef, basicRef) = createRefs()
        Box(
            modifier = Modifier.constrainAs(basicRef) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }
        ) {
            basicContent()
        }
        Box(
            modifier = Modifier.constrainAs(premiumRef) {
                top.linkTo(parent.top)
                end.linkTo(basicRef.start, margin = paddingBetweenPremiumBasic)
            }
        ) {
            premiumContent()
        }

        // Each feature row sits below the previous one; the first one below the headers.
        var previousRef = premiumRef
        featureList.items.forEachIndexed { index, item ->
            val (nameRef, premiumIconRef, basicIconRef) = createRefs()
            // A lambda captures the var itself, not its value, so this copy keeps each row tied to
            // the row above even if constrainAs runs its block after the loop has moved on.
            val aboveRef = previousRef
            // The first row is measured from the premium header's bottom using the header gap;
            // later rows use the feature gap.
            val topMargin = if (index == 0) paddingBetweenHeaderAndFeatures else paddingBetweenFeatures
            BasicText(
                text = item.name,
                modifier = Modifier.constrainAs(nameRef) {
                    top.linkTo(aboveRef.bottom, margin = topMargin)
                    start.linkTo(parent.start)
                }
            )
            // The premium column always shows the supported icon, centred under the premium header
            // and vertically on the name.
            Box(
                modifier = Modifier.constrainAs(premiumIconRef) {
                    top.linkTo(nameRef.top)
                    bottom.linkTo(nameRef.bottom)
                    start.linkTo(premiumRef.start)
                    end.linkTo(premiumRef.end)
                }
            ) {
                supportedContent()
            }
            Box(
                modifier = Modifier.constrainAs(basicIconRef) {
                    top.linkTo(nameRef.top)
                    bottom.linkTo(nameRef.bottom)
                    start.linkTo(basicRef.start)
                    end.linkTo(basicRef.end)
                }
            ) {
                // In the basic column a pro feature gets the unsupported icon, any other feature
                // the supported one.
                if (item.isPro) unSupportedContent() else supportedContent()
            }
            previousRef = nameRef
        }

        val childrenRef = createRef()
        val lastRef = previousRef
        // With no feature rows lastRef is still the premium header, so the children sit
        // paddingBetweenFeatures below it, spanning the full width.
        Box(
            modifier = Modifier.constrainAs(childrenRef) {
                top.linkTo(lastRef.bottom, margin = paddingBetweenFeatures)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        ) {
            featureContent()
        }
    }
}

/**
 * Reads [key] from the map, using [default] when the key is absent or the value has the wrong type.
 * A `{...}` string is evaluated against the map's `variables` first.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> Map<String, Any?>.resolveValue(key: String, default: T?): Any? {
    // A failing lookup is printed and treated as null instead of throwing.
    var value = runCatching { get(key) }
        .onFailure { println("Error: ${it.message} - $key") }
        .getOrNull()
    // Only an absent key takes the default here; a key mapped to null stays null and reaches the
    // default later, because convertValue(null) gives null.
    if (value == null && !containsKey(key)) {
        value = default
    }
    // The braces are stripped and the inner text evaluated; the result still goes through
    // convertValue, so an expression yielding 3.0 for an Int key becomes 3.
    val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
        val expression = value.substring(1, value.length - 1)
        val evaluated = if (expression.contains("#")) {
            q_2.r(expression, get("variables") as Map<String, Any?>)
        } else {
            ExpressionEvaluator.evaluate(expression, (get("variables") as? Map<String, Any?>) ?: emptyMap())
        }
        convertValue<T>(evaluated) ?: default
    } else {
        convertValue<T>(value) ?: default
    }
    // A null result is returned as is; any other value goes through q_2.u with the map, the key
    // and whether the key starts with gradient.
    return resolved?.let { q_2.u(it, this, key.startsWith("gradient")) }
}

// Numbers are converted to the requested numeric type; anything else must already be a T.
private inline fun <reified T : Any> convertValue(value: Any?): T? = when (T::class) {
    Float::class -> if (value is Number) value.toFloat() as T else value as? T
    Double::class -> if (value is Number) value.toDouble() as T else value as? T
    Int::class -> if (value is Number) value.toInt() as T else value as? T
    Long::class -> if (value is Number) value.toLong() as T else value as? T
    else -> value as? T
}
