package com.elvalia.duotonelib.ui

import app.hdr2.MaskResult

/**
 * The duotone screen's mask state as its binding reads it (selection): anything but a Success
 * keeps the progress shown.
 */
class LayoutResources(@JvmField val maskResult: MaskResult?)
