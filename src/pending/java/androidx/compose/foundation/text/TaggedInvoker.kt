/*
 * Runs a zero-argument action chosen by tag and returns a value from every branch. Tag 0 gives a
 * Boolean, 1 a compiled SQL statement, 2 a data store file, 3 an AppScope, 7 a Long, 8 an EditText
 * and 9 an open helper; the other branches return Unit after a side effect. Tag 11 invalidates the
 * image poster OnboardingGestureView. Every tag outside 0 to 11, negatives included, instead casts
 * target to the portrait library's OnboardingGestureView.
 */
package androidx.compose.foundation.text

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.widget.EditText
import androidx.compose.runtime.DataStoreFiles
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import appscope.AppScope
import com.google.firebase.sessions.SessionFiles
import com.elvalia.croprectlib.cropview.CropView
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imageposterlib.onboarding.OnboardingGestureView
import com.elvalia.fentenix.ui.magic.MagicImageFragment
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.support.ContactSupportActivity
import filterchange.ListChange
import app.filterlist.DefaultToggleState
import app.filterlist.FilterListViewState
import functions.Action2
import java.io.File

class TaggedInvoker(
    val target: Any?,
    val `tag`: Int) : Action2 {
  public override fun `invoke`(): Any? {
    val t0 = target
    return when (tag) {
      // A null target yields false. Otherwise the result of TaggedSupplier with tag 0 is cast to
      // Boolean.
      0 -> (t0 as TextLinkScope?)?.let { TaggedSupplier(it, 0).invoke() as Boolean } ?: false
      1 -> {
        val statement = t0 as SharedSQLiteStatement
        val query = statement.createQuery()
        statement.database.compileStatement(query)
      }
      2 -> {
        // The file is resolved under the context's data store location; SessionFiles.prepare runs
        // on it before the file is returned.
        val file = DataStoreFiles.dataStoreFile((t0 as Context), "firebaseSessions/sessionConfigsDataStore.data")
        SessionFiles.prepare(file)
        file
      }
      3 -> AppScope((t0 as Application))
      4 -> {
        val presetFilterViewModel = (t0 as ImageFilterFragment).imageFilterFragmentViewModel.presetFilterViewModel
        // Select the default item and deselect all others.
        var newIndex = -1
        // The last DefaultToggleState in the list wins. For example, with three items where only
        // the second is a DefaultToggleState, newIndex ends at 1 and items 0 and 2 are deselected.
        // If no item matches, newIndex stays -1.
        presetFilterViewModel.cachedState.filterItemViewStateList.forEachIndexed { index, item ->
          if (item is DefaultToggleState) {
            item.selected = true
            newIndex = index
          } else {
            item.selected = false
          }
        }
        // The range change goes from the previous selectedIndex to newIndex, then a position
        // change follows. selectedIndex is overwritten only after both emissions, so the range
        // still starts at the old index.
        val var11 = FilterListViewState(presetFilterViewModel.cachedState.filterItemViewStateList,
            ListChange.Range2(presetFilterViewModel.selectedIndex, newIndex, true))
        presetFilterViewModel.filterSubject.onNext(var11)
        val it = FilterListViewState(presetFilterViewModel.cachedState.filterItemViewStateList,
            ListChange.Position(newIndex))
        presetFilterViewModel.filterSubject.onNext(it)
        presetFilterViewModel.selectedIndex = newIndex
        Unit
      }
      5 -> {
        (t0 as ImageFxFragment).rewardedViewModel?.notifyDataChanged()
        Unit
      }
      6 -> {
        val magicViewModel = (t0 as MagicImageFragment).viewModel
        val selectedItem = magicViewModel.selectedItem
        // When nothing is selected, onInvalidate is skipped.
        if (selectedItem != null) {
          magicViewModel.onInvalidate(selectedItem, false, magicViewModel.selectedIndex)
        }
        Unit
      }
      // The config value is read as any Number and truncated to Int before widening, so 2.9
      // becomes 2L.
      7 -> {
        ((t0 as Configuration).get(PremiumHelperKeys.PH_INTERSTITIAL_CAPPING_SECONDS) as Number).toInt().toLong()
      }
      8 -> {
        (t0 as ContactSupportActivity).findViewById<EditText>(com.telriro.premiumhelper.R.id.edit_text)
      }
      9 -> {
        val helper = t0 as FrameworkSQLiteOpenHelper
        val openHelper: SQLiteOpenHelper
        // Place the database in the no-backup directory when requested.
        if (helper.name != null && helper.useNoBackupDirectory) {
          val noBackupFilesDir = helper.context.noBackupFilesDir
          val absolutePath = File(noBackupFilesDir, helper.name).absolutePath
          openHelper = FrameworkSQLiteOpenHelper.OpenHelper(helper.context, absolutePath,
              FrameworkSQLiteOpenHelper.DBRefHolder(), helper.callback, helper.allowDataLossOnRecovery)
        } else {
          openHelper = FrameworkSQLiteOpenHelper.OpenHelper(helper.context, helper.name,
              FrameworkSQLiteOpenHelper.DBRefHolder(), helper.callback, helper.allowDataLossOnRecovery)
        }
        // Write-ahead logging is applied to the new helper in either case, copying the wrapper's
        // current setting.
        openHelper.setWriteAheadLoggingEnabled(helper.writeAheadLoggingEnabled)
        openHelper
      }
      10 -> {
        val view = t0 as CropView
        view.refresh()
        view.invalidate()
        Unit
      }
      11 -> {
        (t0 as OnboardingGestureView).invalidate()
        Unit
      }
      else -> {
        (t0 as com.elvalia.portraitlib.util.onboarding.OnboardingGestureView).invalidate()
        Unit
      }
    }
  }
}
