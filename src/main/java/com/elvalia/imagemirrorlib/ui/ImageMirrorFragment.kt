/*
 * Runs a mirror-effect editor for one bitmap: two tabbed preset lists drive a mirror view, and the
 * applied or dismissed result goes back to the host through callbacks. Setup is spread over the
 * lifecycle. onCreate settles savedState from the saved bundle or the arguments, and onCreateView
 * inflates the binding. onViewCreated wires the buttons, tabs and list listeners, and
 * onActivityCreated then creates the view model, seeds it from savedState, observes its LiveData,
 * restores the selection and registers the back callback. updateMirror turns a numeric preset id
 * into a MirrorLayout and is the only place in this class that sets the mirror view's layout.
 * savedState is written by updateMirror and the color observer and persisted in
 * onSaveInstanceState, while viewModel stays null until onActivityCreated even though several
 * paths dereference it with !!.
 */
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.q_2
import com.elvalia.imagemirrorlib.R
import com.elvalia.imagemirrorlib.data.MirrorWay
import com.elvalia.imagemirrorlib.data.Orientation
import app.mirror2.MirrorFragmentBinding
import mirror.MirrorGroup
import mirror.MirrorLayout
import mirror.MirrorMask
import mirrorlist.MirrorItemViewState
import tablayout.TabSelectedListener
import app.callback.CallbackAdapter
import app.callback.CallbackHandler

/**
 * The host sets bitmap before onActivityCreated runs, because that is when the bitmap is handed to
 * the view model; the apply click also reads it again. The two callback properties are read only
 * at the moment they fire, so they can be replaced at any time. An unset callback turns the
 * matching step into a no-op. viewModel and binding are filled by the lifecycle methods, not by
 * callers.
 */
class ImageMirrorFragment : Fragment() {

    private val pathGroup = q_2()

    /**
     * View binding.
     */
    lateinit var binding: MirrorFragmentBinding

    /**
     * Bitmap to apply a mirror effect.
     */
    var bitmap: Bitmap? = null

    /**
     * Fragment's view model.
     */
    var viewModel: MirrorViewModel? = null

    /**
     * Dismiss request callback.
     */
    var onEditResultCallback: ((ImageMirrorResultData?) -> Any?)? = null

    /**
     * on back enabled changed callback.
     */
    var onNextButtonClick: ((Boolean) -> Any?)? = null

    /**
     * State to save and restore.
     */
    var savedState: ImageMirrorFragmentSavedState? = null

    /**
     * This callback is only called when this fragment's view is at least started.
     */
    private val backPressedCallback = BackPressedCallback()

    /**
     * It is an inner class so it can read the fragment's viewModel and onNextButtonClick. It
     * starts enabled. It is disabled by its own handler, by the resultData observer and by the
     * back button, and nothing in this class sets it back to true. Once disabled, later back
     * presses go to callbacks added before it or to the activity's default handling.
     */
    inner class BackPressedCallback :
        OnBackPressedCallback(true /* true means that this callback is enabled */) {

        override

        // The dispatcher consumes the press whichever branch runs. The selected id is read from
        // the current view state rather than from savedState, so it reflects whatever updateMirror
        // last handed to viewStateLiveData.
        fun handleOnBackPressed() {

            // The value is -1 when there is no view state, no selected mirror or no preview. This
            // matches the -1 case in updateMirror, which builds a layout with no groups.
            var selectedMirrorId =
                viewModel!!.viewStateLiveData.value?.selectedMirror?.mirrorPreview?.mirrorId ?: -1

            // Example: after updateMirror with preset 12, the id read here is 12, so this branch
            // reports true and the callback keeps intercepting every later press.
            if (selectedMirrorId != -1) {

                // The callback is left enabled, so the host receives true on each back press for
                // as long as a preset stays selected.
                onNextButtonClick?.invoke(true)

            } else {

                // Disabling comes before the host callback. If the host reacts by calling
                // onBackPressed on the dispatcher, that call skips this handler instead of coming
                // straight back into it.
                isEnabled = false

                onNextButtonClick?.invoke(false)

            }
        }
    }

    /**
     * Applies one preset in three steps. It records the id in savedState so that
     * onSaveInstanceState persists it. It passes a new ImageMirrorFragmentViewState wrapping the
     * item to viewStateLiveData.j. It then builds the MirrorLayout for that id and sets it on the
     * mirror view. viewModel is dereferenced with !!, so onActivityCreated must already have run,
     * and binding is lateinit, so onCreateView must have run too. A null savedState skips only the
     * first step.
     */
    fun updateMirror(mirrorItemViewState: MirrorItemViewState) {

        /**
         * Update save state.
         */
        savedState?.let { imageMirrorFragmentSavedState ->
            imageMirrorFragmentSavedState.selectedMirrorId =
                mirrorItemViewState.mirrorPreview.mirrorId
        }

        // The view state is replaced before the layout is chosen, so it follows the item even for
        // ids that fall through to the fallback branch. The apply click and handleOnBackPressed
        // read the selected id back from viewStateLiveData.
        viewModel!!.viewStateLiveData.j(ImageMirrorFragmentViewState(mirrorItemViewState))

        // The branches fall into families. Ids 2 to 8 use two groups of one mask each. Ids 9 to 13
        // use three horizontal groups. Ids 14 to 20 use two vertical groups of two masks each. Ids
        // 21 to 36, 45 and 46 use two horizontal groups plus an overlay drawable, and ids 37 to
        // 44, 47 and 48 use four horizontal groups plus an overlay drawable.
        val mirror = when (mirrorItemViewState.mirrorPreview.mirrorId) {

            -1 -> {

                val mirrorGroups = arrayListOf<MirrorGroup>()

                MirrorLayout(orientation = Orientation.HORIZONTAL, mirrors = mirrorGroups)
            }
            // Id 1 and the else branch both take q_2.q(). An id with no branch, such as 0 or 49,
            // therefore gets the same layout as id 1 and does not fail.
            1 -> q_2.q()
            // Horizontal, WAY_A then WAY_B, with the horizontal flip on the first group's mask.
            // Case 22 has exactly these groups plus the mirror_3d_14 overlay.
            2
            -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    )
                )
            }

            // Both groups use WAY_A with default masks, while the other two-group presets here
            // pair WAY_A with WAY_B. Case 9 extends this all-WAY_A pattern to three groups.
            3 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    )
                )
            }

            // The second group's mask flips on both axes. Case 7 uses identical groups with
            // vertical orientation instead.
            4 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipVertical = true, flipHorizontal = true)
                            )
                        ),
                    )
                )
            }

            // First vertical preset: the vertical flip sits on the WAY_A group. Case 6 moves the
            // same flip to the WAY_B group.
            5 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipVertical = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    )
                )
            }

            // The same two groups as case 5, except that the vertically flipped mask is now the
            // second one.
            6 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipVertical = true)
                            )
                        ),
                    )
                )
            }

            // The same masks and ways as case 4, stacked vertically instead of side by side.
            7 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipVertical = true, flipHorizontal = true)
                            )
                        ),
                    )
                )
            }

            // Both masks are default, so the two groups differ only in their MirrorWay value.
            8 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    )
                )
            }

            // Three default WAY_A groups. This is the only three-group preset without a WAY_B
            // group.
            9 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A, arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                    )
                )
            }

            // Three groups with the horizontally flipped WAY_B group in the middle. Case 11 moves
            // that group to the end, and case 12 flips its mask on both axes instead.
            10 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    )
                )
            }

            // Same three masks as case 10, reordered so that the two default WAY_A groups come
            // first and the flipped WAY_B group is last.
            11 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A, arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    )
                )
            }

            // Like case 10, with the middle mask flipped on both axes. Case 13 inverts this: its
            // two outer masks are flipped on both axes and the middle one is default.
            12 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipVertical = true, flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    )
                )
            }

            // The outer groups reuse WAY_A, so the pattern is A, B, A, and only the middle WAY_B
            // group holds an unflipped mask.
            13 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipVertical = true, flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A, arrayListOf(
                                MirrorMask(flipVertical = true, flipHorizontal = true)
                            )
                        ),
                    )
                )
            }

            // First of the four-mask vertical presets, 14 to 17. Each group holds two masks, and
            // across both groups the four masks cover every combination of the two flip flags
            // exactly once. Here the WAY_A group is default then horizontal, and the WAY_B group
            // is vertical then both.
            14 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(), MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipVertical = true), MirrorMask(flipVertical = true, flipHorizontal = true)
                            )
                        ),
                    )
                )
            }


            // Case 14 with the two masks inside each group swapped.
            15 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true), MirrorMask(),
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipVertical = true, flipHorizontal = true), MirrorMask(flipVertical = true)
                            )
                        ),
                    )
                )
            }


            // Case 14 with the mask lists of the two groups exchanged. The MirrorWay order stays
            // WAY_A then WAY_B.
            16 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipVertical = true), MirrorMask(flipVertical = true, flipHorizontal = true),
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(), MirrorMask(flipHorizontal = true)
                            )
                        ),
                    )
                )
            }


            // Case 15 with the two groups' mask lists exchanged. Equivalently, case 14 with both
            // the groups and the masks inside them reversed.
            17 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipVertical = true, flipHorizontal = true), MirrorMask(flipVertical = true),
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true), MirrorMask()
                            )
                        ),
                    )
                )
            }

            // Presets 18 to 20 are vertical, use two WAY_A groups of two masks each, and use only
            // the horizontal flag. Here both groups are default then horizontally flipped.
            18 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(), MirrorMask(flipHorizontal = true),
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A, arrayListOf(
                                MirrorMask(), MirrorMask(flipHorizontal = true)
                            )
                        ),
                    )
                )
            }


            // Same as case 18 except that the second group's masks are in reverse order.
            19 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(), MirrorMask(flipHorizontal = true),
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A, arrayListOf(
                                MirrorMask(flipHorizontal = true), MirrorMask()
                            )
                        ),
                    )
                )
            }


            // Same as case 18 except that the first group's masks are reversed. Compared with case
            // 19, the two groups are swapped.
            20 -> {
                MirrorLayout(
                    orientation = Orientation.VERTICAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true), MirrorMask(),
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A, arrayListOf(
                                MirrorMask(), MirrorMask(flipHorizontal = true)
                            )
                        ),
                    )
                )
            }


            // Presets 21 to 36 come in odd/even pairs that share one overlay drawable. The odd id
            // puts the horizontal flip on the WAY_B group and the even id puts it on the WAY_A
            // group. The pairs are 21/22 mirror_3d_14, 23/24 mirror_3d_10, 25/26 mirror_3d_13,
            // 27/28 mirror_3d_11, 29/30 mirror_3d_1, 31/32 mirror_3d_3, 33/34 mirror_3d_4 and
            // 35/36 mirror_3d_6.
            21 ->
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_14
                )

            // Even half of the mirror_3d_14 pair: the groups of case 2 plus the overlay.
            22
            -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_14
                )
            }

            // Odd half of the mirror_3d_10 pair, with the flip on WAY_B. Case 24 moves it to
            // WAY_A.
            23 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_10
                )
            }

            // Even half of the mirror_3d_10 pair.
            24 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_10
                )
            }

            // Odd half of the mirror_3d_13 pair. Only the overlay distinguishes it from cases 21,
            // 23, 27, 29, 31, 33 and 35.
            25 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_13
                )
            }


            // Even half of the mirror_3d_13 pair.
            26 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_13
                )
            }

            // Odd half of the mirror_3d_11 pair.
            27 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_11
                )
            }

            // Even half of the mirror_3d_11 pair.
            28 -> {
                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_11
                )
            }

            // Odd half of the mirror_3d_1 pair.
            29 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_1
                )
            }

            // Even half of the mirror_3d_1 pair.
            30 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_1
                )
            }


            // Odd half of the mirror_3d_3 pair.
            31 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_3
                )
            }

            // Even half of the mirror_3d_3 pair.
            32 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_3
                )
            }

            // Odd half of the mirror_3d_4 pair.
            33 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_4
                )
            }

            // Even half of the mirror_3d_4 pair.
            34 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_4
                )
            }

            // Odd half of the mirror_3d_6 pair.
            35 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_6
                )
            }

            // Even half of the mirror_3d_6 pair. This is the last of the 21 to 36 run.
            36 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_6
                )
            }


            // Presets 37 to 44, 47 and 48 use four horizontal groups of one mask each. Every one
            // has two WAY_A and two WAY_B groups, and exactly two of its masks are horizontally
            // flipped. Here the grouped order is A, A, B, B, with the flips on the two WAY_A
            // groups.
            37 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_15
                )
            }


            // Alternating order A, B, A, B with the flips on the WAY_B groups. Case 42 repeats
            // these groups with mirror_3d_16.
            38 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_15
                )
            }

            // Alternating order with the flips on the WAY_A groups. Case 44 repeats these groups
            // with mirror_3d_16.
            39 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_15
                )
            }

            // Grouped order A, A, B, B with the flips on the WAY_B groups. Case 48 repeats these
            // groups with mirror_3d_9.
            40 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_15
                )
            }

            // The groups of case 37 with the mirror_3d_16 overlay.
            41 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_16
                )
            }

            // The groups of case 38 with the mirror_3d_16 overlay.
            42 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_16
                )
            }


            // The groups of case 37 with the mirror_3d_16 overlay.
            43 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_16
                )
            }


            // The groups of case 39 with the mirror_3d_16 overlay.
            44 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_16
                )
            }

            // Two groups with the flip on WAY_B and the mirror_3d_7 overlay. Unlike ids 21 to 36,
            // no other id here shares this drawable.
            45 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_7
                )
            }

            // Two groups with the flip on WAY_A and the mirror_3d_8 overlay, which is also used by
            // no other id.
            46 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_8
                )
            }

            // The groups of case 37 with the mirror_3d_9 overlay.
            47 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask()
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_9
                )
            }

            // The groups of case 40 with the mirror_3d_9 overlay.
            48 -> {

                MirrorLayout(
                    orientation = Orientation.HORIZONTAL,
                    mirrors = arrayListOf(
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_A,
                            arrayListOf(
                                MirrorMask()
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                        MirrorGroup(
                            MirrorWay.WAY_B, arrayListOf(
                                MirrorMask(flipHorizontal = true)
                            )
                        ),
                    ),
                    overlayDrawable = R.drawable.mirror_3d_9
                )
            }


            else -> q_2.q()

        }

        // Every call to updateMirror reaches the view through this line, including the fallback
        // and the -1 layout.
        binding.mirrorView.setMirror(mirror = mirror)
    }

    /**
     * Runs after onViewCreated, so the pager, lists and listeners already exist when the saved
     * selection is reapplied. The order inside matters. The view model is created and seeded from
     * savedState, stored in the property, and observed. It is then given the bitmap, and only
     * after that is the selection restored and the back callback registered.
     */
    override
        /**
         * Called when the activity's onCreate() method has returned.
         *
         * @param savedInstanceState
         * Bundle received on the onCreate() method. If null, no data was retrieved (first load)
         */ fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // getInstance returns one shared factory for the application, and the Application is
        // needed to create it.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)

        // Scoped to this fragment, so the same MirrorViewModel instance is returned across
        // configuration changes. mirrorConfigData is still overwritten from savedState every time
        // this runs, which keeps it in step with what onCreate restored.
        val viewModel = ViewModelProvider(this, factory).get(MirrorViewModel::class.java).apply {

            // The savedState!! dereferences rely on onCreate, which leaves savedState non-null in
            // each of its branches.
            mirrorConfigData =
                MirrorConfigData(
                    savedState!!.accentColorRes,
                    savedState!!.iconFilterColorRes,
                    savedState!!.selectedMirrorId
                )

            // Gives mirrorConfigViewStateLiveData.j a view state built from the config just
            // stored. The color observer registered further down reads from this LiveData.
            mirrorConfigViewStateLiveData.j(MirrorConfigViewState(mirrorConfigData))
        }

        // The local val shadows the property, so the qualified name is needed. This assignment
        // must come before any list selection below. The item listeners set in onViewCreated call
        // updateMirror, which dereferences viewModel with !!.
        this@ImageMirrorFragment.viewModel = viewModel

        // Each resultData value goes to onEditResultCallback, and then the back callback is
        // disabled and onNextButtonClick receives false. If onEditResultCallback is null, neither
        // later step runs and back handling stays as it was.
        viewModel.resultData.observe(viewLifecycleOwner) {

            onEditResultCallback?.let { onDismissRequest ->

                onDismissRequest.invoke(it)

                // Once a result has gone out, later back presses are no longer intercepted here.
                backPressedCallback.isEnabled = false

                onNextButtonClick?.invoke(false)
            }
        }

        // The loaded photo goes to the mirror view and the plain preview (shown for id -1); while
        // idle the plain preview is off and back is not handled here (the SaveResult observer, CallbackHandler
        // case 4).
        viewModel.resultLiveData.observe(viewLifecycleOwner) { CallbackHandler(this, 4).invoke(it) }

        // The path is written by onSaveInstanceState and is non-null only when the last save
        // happened in the SaveResult.Created state. On first creation the bundle is null, so the
        // path is null, and the bitmap is null as well if the host never set one.
        viewModel.setBitmap(bitmap, savedInstanceState?.getString("KEY_PICTURE_PATH"))

        // List membership decides which page opens. The horizontal list is checked first, so an id
        // present in both lists opens page 0. An id present in neither list leaves the pager where
        // it is and selects nothing.
        val isInHorizontalList =
            binding.mirrorListHorizontal.hasItem(viewModel.mirrorConfigData.selectedMirrorId)

        val isInVerticalList =
            binding.mirrorListVertical.hasItem(viewModel.mirrorConfigData.selectedMirrorId)

        if (isInHorizontalList) {
            // Pages 0 and 1 must match the tab positions handled in onTabSelected, which maps 0 to
            // the horizontal list and 1 to the vertical list.
            binding.viewPager.setCurrentItem(0)
            viewModel.mirrorConfigData.selectedMirrorId.let {
                binding.mirrorListHorizontal.selectItem(it)
            }
        } else if (isInVerticalList) {
            binding.viewPager.setCurrentItem(1)
            viewModel.mirrorConfigData.selectedMirrorId.let {
                binding.mirrorListVertical.selectItem(it)
            }
        }

        // Each new view state is bound as the layout's viewModel variable. executePendingBindings
        // applies it at once rather than on the next frame, so the bound views match the state
        // before this observer returns.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner) {

            binding.setViewModel(it)

            binding.executePendingBindings()

        }

        // Copies the colors back into savedState so they survive onSaveInstanceState, then
        // restyles the views. Both values are color resource ids resolved through
        // ContextCompat.getColor, so an id that is not a color resource throws
        // Resources.NotFoundException.
        viewModel.mirrorConfigViewStateLiveData.observe(viewLifecycleOwner) {

            it.mirrorConfigData.let {

                savedState!!.accentColorRes = it.accentColorRes

                savedState!!.iconFilterColorRes = it.iconFilterColorRes

                // The back button container gets a flat ColorDrawable in the icon filter color.
                binding.flBackButton.background =
                    ContextCompat.getColor(
                        requireContext(),
                        it.iconFilterColorRes
                    ).toDrawable()

                // setTabTextColors takes the normal color first and the selected color second.
                // Unselected tab text uses the icon filter color, and the selected tab text and
                // the indicator use the accent color.
                binding.tabLayout.setTabTextColors(
                    ContextCompat.getColor(
                        requireContext(),
                        it.iconFilterColorRes
                    ), ContextCompat.getColor(
                        requireContext(),
                        it.accentColorRes
                    )
                )

                binding.tabLayout.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        requireContext(),
                        it.accentColorRes
                    )
                )
            }

        }

        // Registered last against viewLifecycleOwner, so the dispatcher removes it when the view
        // is destroyed. While this view lives, the dispatcher tries it before callbacks added
        // earlier. A new view re-adds this same instance, which keeps whatever enabled state it
        // had.
        val callback: OnBackPressedCallback = backPressedCallback

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Called to do initial creation of a fragment.
     *
     * @param savedInstanceState
     * If the fragment is being re-created from a previous saved state, this is the state.
     *
     */ override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A savedState parcel from a previous instance takes priority over the arguments. A preset
        // chosen before recreation, written by updateMirror, therefore survives and does not
        // revert to the configured one.
        savedInstanceState?.let { bundle ->
            bundle.getParcelable<ImageMirrorFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")
                ?.let { savedState ->
                    this.savedState = savedState
                }
        }

        // The arguments are read only when nothing was restored. Without KEY_MIRROR_CONFIG_DATA, a
        // default ImageMirrorFragmentSavedState is created.
        if (savedState == null) {
            val mirrorConfigData =
                arguments?.getParcelable<MirrorConfigData>("KEY_MIRROR_CONFIG_DATA")

            savedState = if (mirrorConfigData == null) {
                ImageMirrorFragmentSavedState()
            } else {
                ImageMirrorFragmentSavedState(
                    mirrorConfigData.accentColorRes,
                    mirrorConfigData.iconFilterColorRes,
                    mirrorConfigData.selectedMirrorId
                )
            }
        }
    }

    override
        /**
         * Called to have the fragment instantiate its user interface view.
         *
         * This is optional, and non-graphical fragments can return null. This will be called between onCreate() and onActivityCreated().
         */ fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself. A null bindingComponent means the default binding component is used.
        // binding must be assigned here before onViewCreated, onActivityCreated or updateMirror
        // touch it.
        binding = DataBindingUtil.inflate(
            /* inflater = */ inflater,
            /* layoutId = */ R.layout.fragment_image_mirror,
            /* parent = */ container,
            /* attachToParent = */ false,
            /* bindingComponent = */ null
        )

        return binding.root
    }

    override
        /**
         * Called to ask the fragment to save its current dynamic state, so it can later be reconstructed in a new instance of its process is restarted.
         */ fun onSaveInstanceState(outState: Bundle) {
        // This when is an expression over SaveResult with no else branch, so any new SaveResult
        // subtype needs a branch here. Only a Created result carries a picture path. Idle,
        // Loading, or a missing view model or value all store null, and onActivityCreated then
        // passes that null to setBitmap.
        val pictureUri = when (val saveState = viewModel?.resultLiveData?.value) {

            null, SaveResult.Idle, SaveResult.Loading -> null

            is SaveResult.Created -> saveState.picturePath

        }

        outState.putString("KEY_PICTURE_PATH", pictureUri)

        // Stored under the key that onCreate reads back. savedState holds the latest selected id
        // and the colors copied in by updateMirror and the config observer.
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)

        super.onSaveInstanceState(outState)
    }

    override
        /**
         * Called immediately after onCreateView() has returned, but before any saved state has been restored in to the view.
         */ fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before onActivityCreated, so viewModel may still be null here. The click and tab
        // listeners below therefore read it with ?. or a ?.let guard when they fire, instead of
        // capturing it now.
        super.onViewCreated(view, savedInstanceState)

        /**
         * Bottom container view button listener.
         */

        binding.bottomContainer.setOnClickListener {
            // Apply: the photo as the mirror view draws it (the plain photo while no mirror, id -1,
            // is selected) with the selected id; the resultData observer hands it on.
            val selectedId = viewModel?.viewStateLiveData?.value?.selectedMirror?.mirrorPreview?.mirrorId ?: -1
            // Example: with preset 7 selected, the mirror view's drawn bitmap is sent with id 7.
            // With nothing selected, the bitmap property, which may be null, is sent with id -1.
            val result = if (selectedId != -1) binding.mirrorView.getDrawnBitmap() else bitmap
            // With a null viewModel the click does nothing.
            viewModel?.resultData?.j(ImageMirrorResultData(result, selectedId))
        }

        /**
         * Back button click listener.
         */

        binding.backButton.setOnClickListener {

            // Dismisses with the last resultData value, which is null if nothing has been applied
            // yet. As in the resultData observer, a null onEditResultCallback also skips disabling
            // the back callback and the false notification.
            onEditResultCallback?.let { onDismissRequest ->
                onDismissRequest.invoke(viewModel?.resultData?.value)

                backPressedCallback.isEnabled = false

                onNextButtonClick?.invoke(false)
            }
        }

        // setupWithViewPager builds one tab per adapter page from the adapter's page titles. The
        // tab listener below relies on positions 0 and 1 being the horizontal and vertical lists.
        val tabs = resources.getStringArray(R.array.tabs)
        val pagerAdapter = MirrorPagerAdapter(tabs)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabSelectedListener {

            override
                /**
                 * Called when a tab enters the selected state.
                 *
                 * @param tab The tab that was selected
                 */ fun onTabSelected(tab: TabLayout.Tab?) {

                // The guard makes a tab selection before onActivityCreated a no-op, and the inner
                // viewModel!! reads the same property the guard just checked. A null tab counts as
                // position 0, and positions other than 0 and 1 do nothing.
                viewModel?.let {
                    when (tab?.position ?: 0) {
                        0 -> {
                            // If the list already has a selected item, it is only re-announced
                            // through notifySelectedItem. Otherwise the configured id is selected.
                            // Example: opening tab 0 with configured id 5 and nothing selected
                            // calls selectItem(5) on the horizontal list.
                            binding.mirrorListHorizontal.items.find { it.isSelected }?.apply {
                                binding.mirrorListHorizontal.notifySelectedItem()
                            } ?: run {
                                binding.mirrorListHorizontal.selectItem(viewModel!!.mirrorConfigData.selectedMirrorId)
                            }
                        }
                        1 -> {
                            binding.mirrorListVertical.items.find { it.isSelected }?.apply {
                                binding.mirrorListVertical.notifySelectedItem()
                            } ?: run {
                                binding.mirrorListVertical.selectItem(viewModel!!.mirrorConfigData.selectedMirrorId)
                            }
                        }
                    }
                }
            }
        })

        // Both lists get a handler built the same way, CallbackAdapter(this, 5), and a new one is
        // constructed for each selection event, so a pick in either list takes the same path.
        binding.mirrorListHorizontal.onItemSelectedListener = { CallbackAdapter(this, 5).invoke(it) }

        binding.mirrorListVertical.onItemSelectedListener = { CallbackAdapter(this, 5).invoke(it) }
    }
}
