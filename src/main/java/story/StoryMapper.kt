package story

import android.content.Context

/**
 * What the template mapper reads to build the stories group (in no file: written from its reads):
 * the context that holds the modules' story arrays and labels.
 */
internal class StoryMapper(val context: Context)
