package tool

import android.content.Context

/**
 * What the template mapper reads to build tool items (in no file: written from its reads): the
 * context that names the buttons' label and icon resources.
 */
internal class ToolMapper(val context: Context)
