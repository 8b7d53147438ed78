/*
 * Fills GalleryMediaStore with ten paths, six under Camera and four under Download, registers it
 * as the MediaStore provider, and launches DripArtActivity. A click on the home page's third frame
 * opens the gallery. The test then switches folders, picks nine photos, sees the tenth refused,
 * takes seven back and applies, and checks the CollageActivity intent. Each step waits through
 * waitUntil and layOut, because grid rows exist as child views only after a measure and layout
 * pass.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.collage_frame.DripArtActivity
import com.elvalia.collage_frame.R
import com.elvalia.collagelib.CollageActivity
import com.elvalia.collagelib.data.result.CollageResultData
import com.elvalia.gallerylib.ui.GalleryMediaStore.Companion.imageUri
import com.elvalia.gallerylib.ui.GalleryMediaStore.Companion.layOut
import com.elvalia.gallerylib.ui.GalleryMediaStore.Companion.waitUntil
import com.elvalia.homepagelib.HomePageView
import gallery.medialist.MediaListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The home screen's gallery job: the Collage tile opens the gallery, which lists the photos of all
 * folders and of one; picks stop at the limit with its toast, a second tap takes a pick back, and
 * done opens the collage with the picks.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryFromHomeTest {

    @Test
    fun picksInTheGalleryOpenTheCollage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // photos is a shared companion list, so it is cleared first to drop anything an earlier
        // test left in it.
        GalleryMediaStore.photos.clear()
        GalleryMediaStore.photos.addAll((1..6).map { "/sdcard/DCIM/Camera/photo$it.jpg" } + (7..10).map { "/sdcard/Download/photo$it.jpg" })
        Robolectric.setupContentProvider(GalleryMediaStore::class.java, MediaStore.AUTHORITY)

        val home = Robolectric.buildActivity(DripArtActivity::class.java).setup().get()
        waitUntil { home.findViewById<HomePageView>(R.id.homePageView) != null }
        home.findViewById<HomePageView>(R.id.homePageView).binding.frameView.frameThree.performClick()
        waitUntil { home.findViewById<View>(R.id.recyclerViewMediaList) != null }
        val grid = home.findViewById<RecyclerView>(R.id.recyclerViewMediaList)
        val folders = home.findViewById<RecyclerView>(R.id.recyclerViewFolders)
        // Waits until the adapter reports count items and the laid-out grid has as many child
        // views, so later getChildAt calls find every row.
        fun shown(count: Int) = waitUntil { layOut(grid); grid.adapter!!.itemCount == count && grid.childCount == count }
        // Opens the folder list through the folder-name label, lays the list out, and clicks the
        // one row with the matching name; single throws if no row matches or several do.
        fun folder(name: String) {
            home.findViewById<View>(R.id.textViewGalleryFolderName).performClick()
            layOut(folders)
            (0 until folders.childCount).map { folders.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.textViewFolderItemName).text == name }.performClick()
        }
        fun tap(position: Int, added: Boolean) {
            grid.getChildAt(position).performClick()
            // The pick state is read from the row's view holder: addedCount is positive when the
            // photo is picked and not positive once it is taken back.
            waitUntil { layOut(grid); ((grid.getChildViewHolder(grid.getChildAt(position)) as MediaListAdapter.MediaItemViewHolder).viewState!!.addedCount > 0) == added }
        }

        // All photos, then the two folders: "All photos" heads the list, the newest folder next.
        shown(10)
        layOut(folders)
        // Download holds ids 7 to 10, which were added after Camera's 1 to 6, so it is listed
        // before Camera as the newer folder.
        assertEquals(listOf("All photos", "Download", "Camera"), (0 until folders.childCount).map {
            folders.getChildAt(it).findViewById<TextView>(R.id.textViewFolderItemName).text.toString()
        })
        folder("Camera")
        shown(6)
        folder("All photos")
        shown(10)

        // Nine picks reach the limit: the tenth is refused with its toast.
        (0 until 9).forEach { tap(it, true) }
        grid.getChildAt(9).performClick()
        assertEquals("You can select up to 9 photos", ShadowToast.getTextOfLatestToast())
        // A second tap takes a pick back; two stay, and done opens the collage with them.
        (2 until 9).forEach { tap(it, false) }
        home.findViewById<View>(R.id.imageViewApplyMultiSelection).performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // Drains every started intent and keeps the last one aimed at CollageActivity, so intents
        // started before it are skipped.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().last { it.component?.className == CollageActivity::class.java.name }
        val result = started.getParcelableExtra<CollageResultData>("collage_result_data")!!
        // Positions 0 and 1 show ids 10 and 9, newest first. They are the two picks left after
        // positions 2 to 8 are taken back.
        assertEquals(listOf(imageUri(10), imageUri(9)), result.mediaUriList.map { it.uri })
    }
}
