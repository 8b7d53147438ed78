package com.elvalia.imageposterlib.zalvevex

import com.elvalia.imageposterlib.model.Origin

/**
 * The layers and filter files of one poster. The remote file paths are the downloaded copies of
 * lutFilePath and acvFilePath (RemoteItemLoader sets them); origin and itemId are copied from the
 * item by ItemCombineMapper.
 */
data class BaseData(
    var lutFilePath: String?,
    var acvFilePath: String?,
    val backgroundData: ImageData,
    val foregroundLayers: List<ImageData>,
    val strokeColor: String?,
    var itemId: String? = null,
    var origin: Origin = Origin.NONE,
    var lutRemoteFilePath: String? = null,
    var acvRemoteFilePath: String? = null
)
