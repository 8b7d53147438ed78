/*
 * Opens the fit tool through PhotoEditorActivity's bottom bar and drives its texture panel against
 * a local market backend, with PremiumHelper, HistoryCache, EventBox and Picasso set up first. The
 * first test checks the texture list and its cached icon, and that cancel restores the earlier
 * blur background. It then checks that apply makes BackgroundView fill its canvas with a
 * BitmapShader paint before the fitted photo goes back to the editor. The second test builds
 * TextureViewModel alone and shows that a finished texture missing from an empty list, with
 * nothing selected, sets no item event.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import app.config.TextureItemState
import app.texture.ImageTextureViewState
import app.texture.TextureItemEvent
import app.texture.TextureViewModel
import app.texture.holder.TextureItemViewHolder
import com.elvalia.filebox.core.DirectoryType
import filebox.provider.FileBoxProvider
import texture.selection.items.TextureItemAdapter
import com.elvalia.imagefitlib.backgroundview.BackgroundView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import history.cache.HistoryCache
import java.io.File
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem
import com.elvalia.japperlib.data.Status
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas

/**
 * The fit tool opened from the editor's bottom bar: the texture panel lists the backend's textures
 * (their icons loaded through the file box),
 * a picked texture is downloaded and tiled over the square's background, and apply brings the
 * fitted photo back into the editor.
 */
@RunWith(RobolectricTestRunner::class)
class ImageFitTextureTest {

    /**
     * One server per test instance; tearDown stops it after clearing history.
     */
    private val server = MarketBackendServer().start()

    @After
    fun tearDown() {
        HistoryCache.clearHistory()
        server.stop()
    }

    /**
     * Unlike the other polling helpers, this one does not assert: after up to 15 seconds it idles
     * once more and returns, and callers assert afterwards.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Views get a size only when laid out explicitly here; texturePaintOf needs a non-zero size
     * for its bitmap, and RecyclerView needs layout to bind rows.
     */
    private fun layOut(root: View) {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickedTextureIsTiledBehindThePhotoAndAppliedInTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // The texture list and files are fetched from the local server through this URL.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            // An 80 by 40 photo, so the square result checked at the end is 80 by 80.
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app,
            PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        // The ?. chain yields null while the fragment or its binding does not exist yet on early
        // polls.
        waitUntil { activity.photoEditorFragment?.binding?.imageDisplay?.resultBitmap != null }
        val editor = activity.photoEditorFragment!!

        editor.binding.bottomView.onActionSelected(Action.FIT)
        waitUntil { editor.lastFragment is ImageFitFragment }
        val fit = editor.lastFragment as ImageFitFragment
        val root = fit.requireView()
        layOut(root)

        // The background tab's last kind is the texture; its panel lists the backend's texture.
        root.findViewById<View>(R.id.layoutBackground).performClick()
        layOut(root)
        val backgrounds = root.findViewById<RecyclerView>(R.id.recyclerViewBackgrounds)
        // Row 4 is the texture kind; its ImageView takes the click.
        first(backgrounds.findViewHolderForAdapterPosition(4)!!.itemView) { it is ImageView }!!.performClick()
        val panel = first(root) { it is ImageTextureSelectionView }!!
        val textures = panel.findViewById<RecyclerView>(R.id.textureRecyclerView)
        // Laying out inside the condition lets rows that arrived since the last poll get bound.
        waitUntil { layOut(root); textures.adapter!!.itemCount > 0 }
        // The row's icon is a web image: the Application's Picasso takes it from the file box.
        val icon = (textures.findViewHolderForAdapterPosition(0) as TextureItemViewHolder).binding.iconView
        // Picasso hands its results on in batches, 200 ms apart.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); icon.drawable != null }
        assertTrue(icon.drawable != null)
        val iconUrl = server.baseUrl + "/background_texture/texture_checks.png"
        // The file box recorder maps the icon URL to a stored file; that file existing shows the
        // icon came through the file box.
        assertTrue(File(FileBoxProvider.getInstance(app, DirectoryType.EXTERNAL).recorder.read(iconUrl).blockingGet().originalFilePath).exists())
        // Cancel goes back to the background from before (the blur) and closes the panel.
        textures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        panel.findViewById<View>(R.id.imageViewCancel).performClick()
        waitUntil { panel.visibility == View.GONE }
        assertTrue((first(root) { it is BackgroundView } as BackgroundView).backgroundModel is BlurModel)
        assertEquals(View.GONE, panel.visibility)
        // Reopens the panel, and the layout binds its rows again before the second pick.
        first(backgrounds.findViewHolderForAdapterPosition(4)!!.itemView) { it is ImageView }!!.performClick()
        layOut(root)
        textures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        panel.findViewById<View>(R.id.imageViewApply).performClick()

        // The texture is downloaded, its row marked, and the background tiles it (the canvas filled with its shader).
        val backgroundView = first(root) { it is BackgroundView } as BackgroundView
        // Polls by drawing: a BitmapShader paint appears once the texture has been downloaded and
        // set.
        waitUntil { texturePaintOf(backgroundView) != null }
        assertTrue(backgroundView.backgroundModel is TextureItemEvent)
        // The adapter's first item is marked as selected after apply.
        assertTrue((textures.adapter as TextureItemAdapter).items[0].isSelected)
        assertTrue(texturePaintOf(backgroundView)!!.shader is BitmapShader)
        // Apply closes the panel too.
        waitUntil { panel.visibility == View.GONE }
        assertEquals(View.GONE, panel.visibility)

        root.findViewById<View>(R.id.layoutApply).performClick()
        waitUntil { editor.lastFragment == null }
        val shown = editor.binding.imageDisplay.resultBitmap!!
        // 80 by 40 fitted into the square comes back as 80 by 80.
        assertEquals(80, shown.width)
        assertEquals(80, shown.height)
    }

    @Test
    fun aFinishedTextureNoLongerListedWithNothingSelectedIsNotHandedOn() {
        val model = TextureViewModel(RuntimeEnvironment.getApplication(), ImageFitFragmentSavedState())
        // An empty list, selected index -1 and SUCCESS status: the list has finished loading with
        // nothing in it.
        model.textureViewStateLiveData.value = ImageTextureViewState(-1, emptyList(), Status.SUCCESS)
        // A finished texture whose id is absent from the list.
        model.applyTextureResult(TextureItemState.Available(TextureItem("texture_checks")))
        // No item event is set, so nothing reaches the background.
        assertEquals(null, model.itemEventLiveData.value)
    }

    /** The paint the view fills its canvas with, if it tiles a bitmap. */
    private fun texturePaintOf(view: BackgroundView): Paint? {
        // A fresh canvas the size of the view; Bitmap.createBitmap throws on a zero width or
        // height, so the view must have been laid out first.
        val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        // ShadowLegacyCanvas records the paint last drawn with; it is returned only when it
        // carries a BitmapShader, otherwise null.
        return Shadow.extract<ShadowLegacyCanvas>(canvas).drawnPaint?.takeIf { it.shader is BitmapShader }
    }

    /**
     * The same depth-first search as in the other fit tests: the view itself first, then its
     * children in order.
     */
    private fun first(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                first(view.getChildAt(i), match)?.let { return it }
            }
        }
        return null
    }
}
