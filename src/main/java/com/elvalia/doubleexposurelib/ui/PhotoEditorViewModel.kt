package com.elvalia.doubleexposurelib.ui

import app.mask2.MaskState

/**
 * The double exposure screen's processing state as its binding shows it (in no file; written from
 * DoubleExposureFragment, which binds the HDR step's state in it): the photo is covered until the step
 * ends with a result or a failure.
 */
class PhotoEditorViewModel(val state: MaskState?)
