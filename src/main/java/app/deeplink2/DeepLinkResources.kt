package app.deeplink2

import com.elvalia.deeplinklib.DeepLinks
import deeplinkinfo.DeepLinkInfo

/**
 * Takes no constructor arguments and holds only read-only maps, so every instance builds and
 * carries its own identical copies of the three tables.
 */
class DeepLinkResources {

    /**
     * Public, so callers may read it directly as well as through getTextRes. Resource names mostly
     * spell out the feature, but the POP_ART key points at the cysatix names, so the text name
     * cannot be derived from the key. Kotlin's mapOf keeps the last pair for a repeated key, so
     * two DeepLinks entries sharing one uri would silently leave a single entry.
     */
    val textResources: Map<String, String> = mapOf(
        DeepLinks.SPIRAL.uri to "res://hpt_feature_spiral_text",
        DeepLinks.POSTER.uri to "res://hpt_feature_poster_text",
        DeepLinks.MAGIC.uri to "res://hpt_feature_magic_text",
        DeepLinks.SKETCH.uri to "res://hpt_feature_sketch_text",
        DeepLinks.DRIP.uri to "res://hpt_feature_drip_text",
        DeepLinks.DOUBLE_EXPOSURE.uri to "res://hpt_feature_double_exposure_text",
        DeepLinks.LIGHT_FX.uri to "res://hpt_feature_light_fx_text",
        DeepLinks.MOTION.uri to "res://hpt_feature_motion_text",
        DeepLinks.BACKGROUND.uri to "res://hpt_feature_background_text",
        DeepLinks.DUOTONE.uri to "res://hpt_feature_duotone_text",
        DeepLinks.FILTER.uri to "res://hpt_feature_filter_text",
        DeepLinks.MIRROR.uri to "res://hpt_feature_mirror_text",
        DeepLinks.POP_ART.uri to "res://hpt_feature_cysatix_text",
        DeepLinks.STICKER.uri to "res://hpt_feature_sticker_text",
        DeepLinks.COLLAGE.uri to "res://hpt_feature_collage_text",
        DeepLinks.SCRAP_BOOK.uri to "res://hpt_feature_scrapbook_text",
        DeepLinks.CARTOON_DEFAULT.uri to "res://hpt_feature_cartoon_default_text",
        DeepLinks.CARTOON_ANIMAL.uri to "res://hpt_feature_cartoon_animal_text",
        DeepLinks.CARTOON_CARICATURE.uri to "res://hpt_feature_cartoon_caricature_text",
        DeepLinks.CARTOON_PROFILE_PIC.uri to "res://hpt_feature_cartoon_profile_pic_text",
        DeepLinks.BODY_EDITOR.uri to "res://hpt_feature_body_editor_text",
        DeepLinks.REMOVE_OBJECT.uri to "res://hpt_feature_remove_object_text",
        DeepLinks.FACE_EDITOR.uri to "res://hpt_feature_face_editor_text",
        DeepLinks.ENHANCEMENT.uri to "res://hpt_feature_enhancement_text",
    )

    /**
     * Private and read only through getAfterUri. Its names use the same short forms as
     * mediaConfigs (2x for DOUBLE_EXPOSURE, cartoon_def, cartoon_pp), not the longer spellings
     * used in textResources. Each value equals the afterUri of the matching mediaConfigs entry.
     */
    private val afterResources: Map<String, String> = mapOf(
        DeepLinks.SPIRAL.uri to "res://hpt_media_spiral_after",
        DeepLinks.POSTER.uri to "res://hpt_media_poster_after",
        DeepLinks.MAGIC.uri to "res://hpt_media_magic_after",
        DeepLinks.SKETCH.uri to "res://hpt_media_sketch_after",
        DeepLinks.DRIP.uri to "res://hpt_media_drip_after",
        DeepLinks.DOUBLE_EXPOSURE.uri to "res://hpt_media_2x_after",
        DeepLinks.LIGHT_FX.uri to "res://hpt_media_light_fx_after",
        DeepLinks.MOTION.uri to "res://hpt_media_motion_after",
        DeepLinks.BACKGROUND.uri to "res://hpt_media_background_after",
        DeepLinks.DUOTONE.uri to "res://hpt_media_duotone_after",
        DeepLinks.FILTER.uri to "res://hpt_media_filter_after",
        DeepLinks.MIRROR.uri to "res://hpt_media_mirror_after",
        DeepLinks.POP_ART.uri to "res://hpt_media_cysatix_after",
        DeepLinks.STICKER.uri to "res://hpt_media_sticker_after",
        DeepLinks.COLLAGE.uri to "res://hpt_media_collage_after",
        DeepLinks.SCRAP_BOOK.uri to "res://hpt_media_scrapbook_after",
        DeepLinks.CARTOON_DEFAULT.uri to "res://hpt_media_cartoon_def_after",
        DeepLinks.CARTOON_ANIMAL.uri to "res://hpt_media_cartoon_animal_after",
        DeepLinks.CARTOON_CARICATURE.uri to "res://hpt_media_cartoon_caricature_after",
        DeepLinks.CARTOON_PROFILE_PIC.uri to "res://hpt_media_cartoon_pp_after",
        DeepLinks.BODY_EDITOR.uri to "res://hpt_media_body_editor_after",
        DeepLinks.REMOVE_OBJECT.uri to "res://hpt_media_remove_object_after",
        DeepLinks.FACE_EDITOR.uri to "res://hpt_media_face_editor_after",
        DeepLinks.ENHANCEMENT.uri to "res://hpt_media_enhancement_after",
    )

    /**
     * Plain map indexing here returns null for a uri with no entry, unlike the getters below, so
     * callers of mediaConfigs must handle null themselves. In every entry thumbUri is the same
     * resource as afterUri. COLLAGE and SCRAP_BOOK also use their after resource as beforeUri, so
     * a before/after pair for those two shows the same media twice.
     */
    val mediaConfigs: Map<String, DeepLinkInfo> =
        mapOf(
            DeepLinks.SPIRAL.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_spiral_before",
                afterUri = "res://hpt_media_spiral_after",
                thumbUri = "res://hpt_media_spiral_after",
            ),
            DeepLinks.POSTER.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_poster_before",
                afterUri = "res://hpt_media_poster_after",
                thumbUri = "res://hpt_media_poster_after",
            ),
            DeepLinks.MAGIC.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_magic_before",
                afterUri = "res://hpt_media_magic_after",
                thumbUri = "res://hpt_media_magic_after",
            ),
            DeepLinks.SKETCH.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_sketch_before",
                afterUri = "res://hpt_media_sketch_after",
                thumbUri = "res://hpt_media_sketch_after",
            ),
            DeepLinks.DRIP.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_drip_before",
                afterUri = "res://hpt_media_drip_after",
                thumbUri = "res://hpt_media_drip_after",
            ),
            DeepLinks.DOUBLE_EXPOSURE.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_2x_before",
                afterUri = "res://hpt_media_2x_after",
                thumbUri = "res://hpt_media_2x_after",
            ),
            DeepLinks.LIGHT_FX.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_light_fx_before",
                afterUri = "res://hpt_media_light_fx_after",
                thumbUri = "res://hpt_media_light_fx_after",
            ),
            DeepLinks.MOTION.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_motion_before",
                afterUri = "res://hpt_media_motion_after",
                thumbUri = "res://hpt_media_motion_after",
            ),
            DeepLinks.BACKGROUND.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_background_before",
                afterUri = "res://hpt_media_background_after",
                thumbUri = "res://hpt_media_background_after",
            ),
            DeepLinks.DUOTONE.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_duotone_before",
                afterUri = "res://hpt_media_duotone_after",
                thumbUri = "res://hpt_media_duotone_after",
            ),
            DeepLinks.FILTER.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_filter_before",
                afterUri = "res://hpt_media_filter_after",
                thumbUri = "res://hpt_media_filter_after",
            ),
            DeepLinks.MIRROR.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_mirror_before",
                afterUri = "res://hpt_media_mirror_after",
                thumbUri = "res://hpt_media_mirror_after",
            ),
            DeepLinks.POP_ART.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_cysatix_before",
                afterUri = "res://hpt_media_cysatix_after",
                thumbUri = "res://hpt_media_cysatix_after",
            ),
            DeepLinks.STICKER.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_sticker_before",
                afterUri = "res://hpt_media_sticker_after",
                thumbUri = "res://hpt_media_sticker_after",
            ),
            DeepLinks.COLLAGE.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_collage_after",
                afterUri = "res://hpt_media_collage_after",
                thumbUri = "res://hpt_media_collage_after",
            ),
            DeepLinks.SCRAP_BOOK.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_scrapbook_after",
                afterUri = "res://hpt_media_scrapbook_after",
                thumbUri = "res://hpt_media_scrapbook_after",
            ),
            DeepLinks.CARTOON_DEFAULT.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_cartoon_def_before",
                afterUri = "res://hpt_media_cartoon_def_after",
                thumbUri = "res://hpt_media_cartoon_def_after",
            ),
            DeepLinks.CARTOON_ANIMAL.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_cartoon_animal_before",
                afterUri = "res://hpt_media_cartoon_animal_after",
                thumbUri = "res://hpt_media_cartoon_animal_after",
            ),
            DeepLinks.CARTOON_CARICATURE.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_cartoon_caricature_before",
                afterUri = "res://hpt_media_cartoon_caricature_after",
                thumbUri = "res://hpt_media_cartoon_caricature_after",
            ),
            DeepLinks.CARTOON_PROFILE_PIC.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_cartoon_pp_before",
                afterUri = "res://hpt_media_cartoon_pp_after",
                thumbUri = "res://hpt_media_cartoon_pp_after",
            ),
            DeepLinks.BODY_EDITOR.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_body_editor_before",
                afterUri = "res://hpt_media_body_editor_after",
                thumbUri = "res://hpt_media_body_editor_after",
            ),
            DeepLinks.REMOVE_OBJECT.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_remove_object_before",
                afterUri = "res://hpt_media_remove_object_after",
                thumbUri = "res://hpt_media_remove_object_after",
            ),
            DeepLinks.FACE_EDITOR.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_face_editor_before",
                afterUri = "res://hpt_media_face_editor_after",
                thumbUri = "res://hpt_media_face_editor_after",
            ),
            DeepLinks.ENHANCEMENT.uri to DeepLinkInfo(
                beforeUri = "res://hpt_media_enhancement_before",
                afterUri = "res://hpt_media_enhancement_after",
                thumbUri = "res://hpt_media_enhancement_after",
            ),
        )

    fun getAfterUri(deeplink: String): String {
        // orEmpty replaces the null from a missing key with "", so the return type stays non-null
        // and callers test for emptiness instead of null.
        return afterResources[deeplink].orEmpty()
    }

    fun getTextRes(deeplink: String): String {
        // orEmpty gives "" on a miss, which hasResources treats as "no text resource".
        return textResources[deeplink].orEmpty()
    }

    /**
     * Reports whether a deep link has both an after image and a text resource. For example,
     * DeepLinks.SPIRAL.uri finds two non-empty names and returns true, while an unlisted string
     * finds "" in afterResources and returns false. Because the two maps hold the same 24 keys,
     * the result is true exactly for those keys unless one table is edited without the other.
     */
    fun hasResources(deeplink: String): Boolean {
        // the result of this check is not used
        deeplink.contains(DeepLinks.POSTER.uri, false)
        // Both getters already return non-null strings, so isNullOrEmpty behaves as isEmpty here.
        // The && stops early: when the after lookup is empty, the text lookup is not run.
        return !getAfterUri(deeplink).isNullOrEmpty() && !getTextRes(deeplink).isNullOrEmpty()
    }
}
