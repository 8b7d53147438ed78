/*
 * Renders a horizontally swiping pager from a props map, showing one child component per page,
 * with an optional row of dots beneath it. renderPager reads the children and indicator settings
 * and creates one PagerState. It hands that state to renderDots, which marks the dot whose index
 * equals currentPage as selected. renderDot then animates each dot's color and scale toward its
 * selected or unselected target, so the dots follow swipes.
 */
package com.evritec.composeremote.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import color.parseColor
import com.evritec.composeremote.component.prop as dynamic
import com.evritec.composeremote.component.BackgroundStyleModifier.Companion.fromStyleMap

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun renderPager(props: LinkedHashMap<String, Any?>, modifier: Modifier) {
    // Each child map becomes one page rendered by renderComponent; a missing "children" key falls
    // back to an empty list, giving zero pages.
    val children = props.dynamic<List<Map<String, Any>>>("children", emptyList())
    val indicatorProps = props.dynamic<Map<String, Any>?>("indicator", null)

    // The same state drives both the pager and the dots, which keeps the indicator in step with
    // the visible page.
    val pagerState = rememberPagerState(pageCount = { children.size })

    Column(
        modifier = modifier.fromStyleMap(props),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // page runs over 0 until children.size, so children[page] stays in range.
        HorizontalPager(state = pagerState) { page ->
            renderComponent(children[page])
        }

        // Without an "indicator" map only the pager is drawn.
        if (indicatorProps != null) {
            // Only the "Dots" indicator type is rendered
            if (indicatorProps.dynamic<String>("type", "") == "Dots") {
                // This result is passed as the second argument to parseColor for both dot colors.
                val isDark = BackgroundStyleModifier.readFlag()
                val selectedColor = indicatorProps.dynamic<String?>("activeDotColor", null)
                val unselectedColor = indicatorProps.dynamic<String?>("inactiveDotColor", null)
                // Sizes are read as whole numbers and turned into dp, defaulting to 8dp dots, 8dp
                // gaps and a 1.3 active scale.
                val dotsSize = indicatorProps.dynamic<Int>("dotSize", 8)
                val space = indicatorProps.dynamic<Int>("spacing", 8)
                val selectedSizeFactor = indicatorProps.dynamic<Float>("activeDotScale", 1.3f)

                // A missing color key falls back to black for the selected dot and gray for the
                // others.
                renderDots(
                    pagerState = pagerState,
                    size = children.size,
                    selectedDotColor = selectedColor?.let { parseColor(it, isDark) } ?: Color.Black,
                    unselectedDotColor = unselectedColor?.let { parseColor(it, isDark) } ?: Color.Gray,
                    space = space.dp,
                    dotSize = dotsSize.dp,
                    scale = selectedSizeFactor,
                    modifier = Modifier.fromStyleMap(indicatorProps)
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun renderDots(
    pagerState: PagerState,
    size: Int,
    selectedDotColor: Color,
    unselectedDotColor: Color,
    space: Dp,
    dotSize: Dp,
    scale: Float = 1f,
    modifier: Modifier
) {
    // The whole row of dots is centered horizontally.
    Row(modifier = modifier, horizontalArrangement = Arrangement.Center) {
        (0 until size).forEach { index ->
            val isSelected = pagerState.currentPage == index
            // Adds a gap before every dot except the first, so 3 dots at 8dp spacing get two 8dp
            // gaps.
            if (index != 0 && index != size) {
                Spacer(modifier = Modifier.size(space))
            }
            renderDot(
                dotSize = dotSize,
                isSelected = isSelected,
                selectedDotColor = selectedDotColor,
                unselectedDotColor = unselectedDotColor,
                selectedSizeFactor = scale
            )
        }
    }
}

@Composable
fun renderDot(
    dotSize: Dp,
    isSelected: Boolean,
    selectedDotColor: Color,
    unselectedDotColor: Color,
    selectedSizeFactor: Float,
) {
    // The color animates with the default spec each time isSelected flips.
    val selectedColorState = animateColorAsState(
        targetValue = if (isSelected) selectedDotColor else unselectedDotColor,
    )
    // The scale moves linearly between 1 and selectedSizeFactor, so with 1.3 an 8dp dot is drawn
    // at about 10.4dp.
    val selectedSize = animateFloatAsState(
        targetValue = if (isSelected) selectedSizeFactor else 1f,
        animationSpec = tween(easing = LinearEasing)
    )

    // Layout size stays at dotSize because scale only changes drawing, so neighbouring dots do not
    // shift as one grows.
    val baseModifier = Modifier.size(dotSize)

    val sized = if (selectedSize.value == 1f && selectedSize.value == 1f) {
        baseModifier
    } else {
        baseModifier.scale(selectedSize.value, selectedSize.value)
    }

    // CircleShape clips the background so each dot is drawn as a circle in the animated color.
    Box(
        modifier = sized.background(selectedColorState.value, CircleShape)
    )
}
