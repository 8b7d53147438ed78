/*
 * Binds the alignment panel's views with no variables: sViewsWithIds maps six layout ids to
 * binding indices, and the dirty-flag methods track only whether a rebind was requested.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.texteditorlib.R;

/**
 * The alignment panel's binding (view_alignment_controller): its views only, no bound expressions.
 */
public final class TabBinding extends TabBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tabLayoutAlignment, 3);
    sViewsWithIds.put(R.id.layoutAlignmentSpacing, 4);
    sViewsWithIds.put(R.id.textViewCharacterSpace, 5);
    sViewsWithIds.put(R.id.textViewCharacterSpaceValue, 6);
    sViewsWithIds.put(R.id.textViewLineSpace, 7);
    sViewsWithIds.put(R.id.textViewLineSpaceValue, 8);
  }

  /**
   * 1 after invalidateAll, 0 after executeBindings; any nonzero value means a rebind is pending.
   */
  public long dirtyFlags;

  public TabBinding(DataBindingComponent bindingComponent, View root, RelativeLayout rootLayout,
      AppCompatSeekBar firstSeekBar, AppCompatSeekBar secondSeekBar, TabLayout tabLayout,
      AppCompatTextView firstLabel, AppCompatTextView secondLabel) {
    super(bindingComponent, root, rootLayout, firstSeekBar, secondSeekBar, tabLayout, firstLabel, secondLabel);
  }

  @Override
  public final void invalidateAll() {
    // Every access to dirtyFlags takes the instance lock, so the flag is read and written
    // consistently across threads.
    synchronized(this) {
      dirtyFlags = 1;
    }
    // Requested after the lock is released.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind, as there are no expressions to evaluate.
      dirtyFlags = 0;
    }
  }
}
