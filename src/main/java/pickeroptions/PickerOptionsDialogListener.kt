package pickeroptions

/** The choice made in the picker options dialog: take a photo or pick one from the gallery. */
interface PickerOptionsDialogListener {
    fun onCameraSelected()

    fun onGallerySelected()
}
