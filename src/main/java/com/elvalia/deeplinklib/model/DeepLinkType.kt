/*
 * Names each feature target a deep link can point to, paired with the string form used in link
 * paths. Most deepLinkTypeName values are the constant's name in lower case; LIGHT_FX, whose value
 * is fx, is the only exception. DeepLinkObject parcels the constant name, not deepLinkTypeName.
 * Changing these strings therefore leaves parcelled data readable, but renaming a constant does
 * not.
 */
package com.elvalia.deeplinklib.model

enum class DeepLinkType(
    val deepLinkTypeName: String
) {
    /**
     * SEGMENTATION covers three DeepLinks entries, SPIRAL, BACKGROUND and MOTION, which share its
     * path and differ by query.
     */
    SEGMENTATION(deepLinkTypeName = "segmentation"),
    DRIP(deepLinkTypeName = "drip"),
    PORTRAIT(deepLinkTypeName = "portrait"),
    COLLAGE(deepLinkTypeName = "collage"),
    EDIT(deepLinkTypeName = "edit"),
    FILTER(deepLinkTypeName = "filter"),
    MIRROR(deepLinkTypeName = "mirror"),
    SKETCH(deepLinkTypeName = "sketch"),
    STICKER(deepLinkTypeName = "sticker"),
    LIGHT_FX(deepLinkTypeName = "fx"),
    CROP(deepLinkTypeName = "crop"),
    CONTRAST(deepLinkTypeName = "contrast"),
    MAGIC(deepLinkTypeName = "magic"),
    PIP(deepLinkTypeName = "pip"),
    DOUBLE_EXPOSURE(deepLinkTypeName = "double_exposure"),
    SCRAP_BOOK(deepLinkTypeName = "scrap_book"),
    COLLAGE_BLUR(deepLinkTypeName = "collage_blur"),
    SQUARE(deepLinkTypeName = "square"),
    TEXT(deepLinkTypeName = "text"),
    FIT(deepLinkTypeName = "fit"),
    TRANSFORM(deepLinkTypeName = "transform"),
    POP_ART(deepLinkTypeName = "pop_art"),
    POSTER(deepLinkTypeName = "poster"),
    DUOTONE(deepLinkTypeName = "duotone"),
    SUBSCRIPTION(deepLinkTypeName = "subscription"),
    MAKE_UP(deepLinkTypeName = "make_up"),
    FACE_CAMERA(deepLinkTypeName = "face_camera"),
    CAMERA(deepLinkTypeName = "camera"),
    TOONIFY(deepLinkTypeName = "toonify"),
    BG_BLUR(deepLinkTypeName = "bg_blur"),
    BG_MIXER(deepLinkTypeName = "bg_mixer"),
    CROSS_PROMO(deepLinkTypeName = "cross_promo"),
    COLOR_EFFECT(deepLinkTypeName = "color_effect"),
    BG_ERASER(deepLinkTypeName = "bg_eraser"),
    COLOR_SPLASH(deepLinkTypeName = "color_splash"),
    COLOR_SESSION(deepLinkTypeName = "color_session"),
    APP_SETTINGS(deepLinkTypeName = "app_settings"),
    NATIVE_GALLERY(deepLinkTypeName = "native_gallery"),
    /**
     * CARTOON_LIB likewise covers the four CARTOON_ entries in DeepLinks.
     */
    CARTOON_LIB(deepLinkTypeName = "cartoon_lib"),
    REMOVE_OBJECT(deepLinkTypeName = "remove_object"),
    BODY_EDITOR(deepLinkTypeName = "body_editor"),
    FACE_EDITOR(deepLinkTypeName = "face_editor"),
    ENHANCEMENT(deepLinkTypeName = "enhancement"),
    AI_AVATAR(deepLinkTypeName = "ai_avatar"),
    AI_AVATAR_HISTORY(deepLinkTypeName = "ai_avatar_history"),
    HAIR_COLOR(deepLinkTypeName = "hair_color"),
    /**
     * UNDEFINED is the only constant with no matching DeepLinks path.
     */
    UNDEFINED(deepLinkTypeName = "")
}
