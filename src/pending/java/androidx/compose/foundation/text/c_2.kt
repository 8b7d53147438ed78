/*
 * Composes each inline content entry as its own Layout that shares the c_2$a policy, and passes
 * that content the text its range covers.
 */
@file:JvmName("c_2")

package androidx.compose.foundation.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.b_2

/**
 * Two empty lists, ready as a default with no entries.
 */
@JvmField
val a_5: Pair<List<b_2.c_2<z0.i>>, List<b_2.c_2<@Composable (String) -> Unit>>> =
    Pair(listOf(), listOf())

@Composable
fun a(
    text: b_2,
    inlineContents: List<b_2.c_2<@Composable (String) -> Unit>>
) {
    // An empty list composes nothing.
    inlineContents.forEach {
        val content = it.a
        val measurePolicy = remember { `c_2$a`.a }
        Layout(
            content = { content(text.subSequence(it.b, it.c).c) },
            modifier = Modifier,
            measurePolicy = measurePolicy
        )
    }
}
