/*
 * Three plain constants, one per stage: in progress, done or failed.
 */
package com.elvalia.croppylib.data

/**
 * Where the crop screen's save of the cropped bitmap stands; the crop binding shows the apply
 * button and the loading views from it.
 */
enum class SaveStatus {
    Saving,
    Saved,
    Failed
}
