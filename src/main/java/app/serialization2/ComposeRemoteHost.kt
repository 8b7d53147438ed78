package app.serialization2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.evritec.composeremote.component.BackgroundStyleModifier

/**
 * Hosts a server-driven layout's components (in no file; written from its caller, renderLayout):
 * each component reads the layout's [variables] (its "variables" entry, through
 * JsonValueHelper.LocalJsonMap) and the dark-theme flag (BackgroundStyleModifier.FlagLocal).
 */
object ComposeRemoteHost {
    @Composable
    fun render(variables: Map<String, Any?>, content: @Composable () -> Unit) {
        CompositionLocalProvider(
            JsonValueHelper.LocalJsonMap provides mapOf("variables" to variables),
            BackgroundStyleModifier.FlagLocal provides isSystemInDarkTheme(),
            content = content
        )
    }
}
