package com.elvalia.gallerylib

import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso

/**
 * The home screen's photo picker: the device's images, newest first; a tap selects or unselects
 * one, OK hands the selection to the listener, which opens the collage. The story, scrapbook and
 * shape flags say which collage the selection is for.
 */
class GalleryFragment : Fragment() {

    /** What the picker hands on; [GalleryFragmentFactory] gives the one that opens the collage. */
    interface GalleryListener {
        fun onImagesSelected(uris: List<Uri>, isStoryPhoto: Boolean, isScrapBookShape: Boolean, isFromPipFreeCollageFifth: Boolean)

        fun onGalleryCancel()
    }

    private var galleryListener: GalleryListener? = null
    private var isStoryPhoto = false
    private var isScrapBookShape = false
    private var isFromPipFreeCollageFifth = false
    private var pickerTypes = 0

    val imageUris = ArrayList<Uri>()
    val selectedUris = ArrayList<Uri>()

    fun setGalleryListener(listener: GalleryListener) {
        galleryListener = listener
    }

    fun setStoryPhoto(isStoryPhoto: Boolean) {
        this.isStoryPhoto = isStoryPhoto
    }

    fun setScrapBookShape(isScrapBookShape: Boolean) {
        this.isScrapBookShape = isScrapBookShape
    }

    fun setFromPipFreeCollageFifth(isFromPipFreeCollageFifth: Boolean) {
        this.isFromPipFreeCollageFifth = isFromPipFreeCollageFifth
    }

    fun setPickerTypes(pickerTypes: Int) {
        this.pickerTypes = pickerTypes
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        loadImages()
        val grid = GridView(context).apply {
            id = R.id.gallery_grid
            numColumns = 3
            adapter = ImageAdapter()
            setOnItemClickListener { _, view, position, _ ->
                val uri = imageUris[position]
                if (!selectedUris.remove(uri)) selectedUris.add(uri)
                view.alpha = if (uri in selectedUris) 0.5f else 1f
            }
        }
        val cancel = Button(context).apply {
            id = R.id.gallery_cancel
            text = getString(android.R.string.cancel)
            setOnClickListener { galleryListener?.onGalleryCancel() }
        }
        val ok = Button(context).apply {
            id = R.id.gallery_ok
            text = getString(android.R.string.ok)
            setOnClickListener {
                if (selectedUris.isNotEmpty()) {
                    galleryListener?.onImagesSelected(ArrayList(selectedUris), isStoryPhoto, isScrapBookShape, isFromPipFreeCollageFifth)
                    selectedUris.clear()
                    grid.invalidateViews()
                }
            }
        }
        val buttons = LinearLayout(context).apply {
            gravity = Gravity.END
            addView(cancel)
            addView(ok)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            isClickable = true
            addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(buttons)
        }
    }

    private fun loadImages() {
        imageUris.clear()
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        requireContext().contentResolver.query(
            collection,
            arrayOf(MediaStore.Images.Media._ID),
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                imageUris.add(ContentUris.withAppendedId(collection, cursor.getLong(0)))
            }
        }
    }

    private inner class ImageAdapter : BaseAdapter() {
        override fun getCount() = imageUris.size

        override fun getItem(position: Int) = imageUris[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val size = parent.width / 3
            val imageView = (convertView as? ImageView) ?: ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else 300)
            imageView.alpha = if (imageUris[position] in selectedUris) 0.5f else 1f
            Picasso.get().load(imageUris[position]).fit().centerCrop().into(imageView)
            return imageView
        }
    }

    companion object {
        const val ALL_PICKER_TYPES = 0
    }
}
