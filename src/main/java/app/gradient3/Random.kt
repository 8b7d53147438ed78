package app.gradient3

import android.content.Context
import com.elvalia.pattern.PatternSelection
import java.io.File

/** The folder of the downloaded pattern packs, one folder a pack (in no file; PatternResources lists it). */
fun patternDir(context: Context): File = PatternSelection.patternDir(context)
