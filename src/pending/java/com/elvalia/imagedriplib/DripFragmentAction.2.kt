/*
 * Routes a two-argument callback by kind. Kind 0 writes the chosen segmentation type into the edit
 * fragment's state and passes the same value to its image edit controller. Kind 1 makes one k_2.a
 * call per map in the target list, bracketed by composer.I and composer.E, or calls composer.C
 * instead. Any other kind returns Unit.
 */
package com.elvalia.imagedriplib

import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.Composer
import androidx.core.content.FileProvider


import java.io.File

internal class DripFragmentAction(private val target: Any?, private val kind: Int) :
  (Any?, Any?) -> Any {
  /**
   * kind selects the behaviour; arguments and target are cast unchecked, so a mismatch throws
   * ClassCastException. Split: kinds 0 and 1 wait here; the collage's case is in
   * DripFragmentAction.kt in main.
   */
  override fun invoke(arg0: Any?, arg1: Any?): Any = when (kind) {
    0 -> {
      (arg0 as DripSegmentationType).let {
        val segmentationType = it
        val selected = arg1 as Boolean
        with(target as DripEditFragment) {
          // The state is written before the controller, so both hold this value when the call
          // returns.
          fragmentState.dripSegmentationType = segmentationType
          binding.dripImageEditController.setCurrentSegmentationType(segmentationType)
        }
      }
    }
    1 -> {
      val composer = arg0 as Composer
      val changed = arg1 as Int
      // Low bits of changed decide whether the group runs or is skipped.
      if (composer.q(changed and 1, (changed and 3) != 2)) {
        composer.I(-2143141915)
        for (item in target as List<Map<String, Any>>) {
          com.evritec.composeremote.component.k_2.a(item, null, composer, 0, 2)
        }
        composer.E()
      } else {
        composer.C()
      }
    }
    else -> Unit
  }
}
