/*
 * Holds a fixed table of deep link URIs, one per enum constant, so callers can name a target by
 * constant rather than by string. The first path segment of each uri matches a deepLinkTypeName in
 * DeepLinkType. Nothing here ties the two enums together, so adding an entry or renaming a path
 * means updating both by hand. Some targets share a path and differ only in query parameters.
 */
package com.elvalia.deeplinklib

enum class DeepLinks(
    val uri: String
) {
    /**
     * SPIRAL, BACKGROUND and MOTION all use the segmentation path and are told apart only by the
     * tab query value, so comparing paths alone would merge them.
     */
    SPIRAL(uri = "https://app.example/segmentation?tab=spiral"),
    BACKGROUND(uri = "https://app.example/segmentation?tab=background"),
    /**
     * MOTION is the only entry with two query parameters: hasMotion is added on top of its tab
     * value.
     */
    MOTION(uri = "https://app.example/segmentation?tab=motion&hasMotion=true"),
    DRIP(uri = "https://app.example/drip"),
    /**
     * The path here is fx, not light_fx, matching DeepLinkType.LIGHT_FX's deepLinkTypeName rather
     * than the lowercased constant name.
     */
    LIGHT_FX(uri = "https://app.example/fx"),
    FILTER(uri = "https://app.example/filter"),
    PORTRAIT(uri = "https://app.example/portrait"),
    COLLAGE(uri = "https://app.example/collage"),
    EDIT(uri = "https://app.example/edit"),
    MIRROR(uri = "https://app.example/mirror"),
    SKETCH(uri = "https://app.example/sketch"),
    STICKER(uri = "https://app.example/sticker"),
    TEXT(uri = "https://app.example/text"),
    CROP(uri = "https://app.example/crop"),
    CONTRAST(uri = "https://app.example/contrast"),
    MAGIC(uri = "https://app.example/magic"),
    PIP(uri = "https://app.example/pip"),
    DOUBLE_EXPOSURE(uri = "https://app.example/double_exposure"),
    SCRAP_BOOK(uri = "https://app.example/scrap_book"),
    COLLAGE_BLUR(uri = "https://app.example/collage_blur"),
    SQUARE(uri = "https://app.example/square"),
    FIT(uri = "https://app.example/fit"),
    TRANSFORM(uri = "https://app.example/transform"),
    POP_ART(uri = "https://app.example/pop_art"),
    POSTER(uri = "https://app.example/poster"),
    DUOTONE(uri = "https://app.example/duotone"),
    SUBSCRIPTION(uri = "https://app.example/subscription"),
    MAKE_UP(uri = "https://app.example/make_up"),
    FACE_CAMERA(uri = "https://app.example/face_camera"),
    CAMERA(uri = "https://app.example/camera"),
    TOONIFY(uri = "https://app.example/toonify"),
    BG_BLUR(uri = "https://app.example/bg_blur"),
    BG_MIXER(uri = "https://app.example/bg_mixer"),
    CROSS_PROMO(uri = "https://app.example/cross_promo"),
    COLOR_EFFECT(uri = "https://app.example/color_effect"),
    BG_ERASER(uri = "https://app.example/bg_eraser"),
    COLOR_SPLASH(uri = "https://app.example/color_splash"),
    COLOR_SESSION(uri = "https://app.example/color_session"),
    APP_SETTINGS(uri = "https://app.example/app_settings"),
    NATIVE_GALLERY(uri = "https://app.example/native_gallery"),
    /**
     * The four cartoon entries share the cartoon_lib path and differ only by the type query value,
     * like the segmentation entries above.
     */
    CARTOON_DEFAULT(uri = "https://app.example/cartoon_lib?type=default"),
    CARTOON_CARICATURE(uri = "https://app.example/cartoon_lib?type=caricature"),
    CARTOON_ANIMAL(uri = "https://app.example/cartoon_lib?type=animal"),
    CARTOON_PROFILE_PIC(uri = "https://app.example/cartoon_lib?type=profile_pic"),
    REMOVE_OBJECT(uri = "https://app.example/remove_object"),
    BODY_EDITOR(uri = "https://app.example/body_editor"),
    FACE_EDITOR(uri = "https://app.example/face_editor"),
    ENHANCEMENT(uri = "https://app.example/enhancement"),
    AI_AVATAR(uri = "https://app.example/ai_avatar"),
    AI_AVATAR_HISTORY(uri = "https://app.example/ai_avatar_history"),
    HAIR_COLOR(uri = "https://app.example/hair_color")
}
