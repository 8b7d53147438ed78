/*
 * Lists the feature buttons the home page can show. Each entry ties a module key and a deep link
 * to Int values for its title, icon, story icon and story items. An entry can be looked up in two
 * ways. The companion can resolve a deep link URL string through DeepLinks and then find the entry
 * carrying that deep link. It can also match a module key directly. Both lookups return null
 * rather than throwing when nothing matches, so callers must handle an unknown key or URL.
 */
package com.elvalia.homepagelib.remoteconfig.model

import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.homepagelib.HomePageStrings
import com.elvalia.homepagelib.HomePageStories
import com.elvalia.homepagelib.HomePageDrawables
import resources.SharedStrings

/**
 * getTypeWithModuleName matches on each constant's module string, and getTypeWithDeeplinkUrl
 * matches on its deeplink. The title, icon, storyIcon and storyItems values are only carried here
 * for callers to read. Declaration order matters to the lookups only if two entries share a module
 * or a deep link, because the first match wins; as listed, no two entries share either.
 */
enum class HomePageButtonType(
    val module: String,
    val deeplink: DeepLinks,
    val title: Int,
    val icon: Int,
    val storyIcon: Int,
    val storyItems: Int
) {

    /**
     * Module keys are lowercase and mostly follow the constant name. The entries commented below
     * are the exceptions to check when adding or renaming one.
     */
    Spiral(
        module = "spiral",
        deeplink = DeepLinks.SPIRAL,
        title = SharedStrings.spiral_title,
        icon = HomePageDrawables.ic_homepage_spiral,
        storyIcon = HomePageDrawables.story_spiral_icon,
        storyItems = HomePageStories.spiral_stories
    ),

    /**
     * Title values come from either SharedStrings or HomePageStrings, depending on the entry, so
     * check both classes when changing a title.
     */
    Background(
        module = "background",
        deeplink = DeepLinks.BACKGROUND,
        title = SharedStrings.square_lib_footer_background,
        icon = HomePageDrawables.ic_homepage_background,
        storyIcon = HomePageDrawables.story_background_icon,
        storyItems = HomePageStories.background_stories
    ),

    Motion(
        module = "motion",
        deeplink = DeepLinks.MOTION,
        title = SharedStrings.segmentationlib_motion,
        icon = HomePageDrawables.ic_homepage_motion,
        storyIcon = HomePageDrawables.story_motion_icon,
        storyItems = HomePageStories.motion_stories
    ),

    Drip(
        module = "drip",
        deeplink = DeepLinks.DRIP,
        title = SharedStrings.drip_lib_drip,
        icon = HomePageDrawables.ic_homepage_drip,
        storyIcon = HomePageDrawables.story_drip_icon,
        storyItems = HomePageStories.drip_stories
    ),

    /**
     * The module key is light_fx, while the story icon and story items use the shorter fx names.
     */
    LightFx(
        module = "light_fx",
        deeplink = DeepLinks.LIGHT_FX,
        title = HomePageStrings.light_fx_title,
        icon = HomePageDrawables.ic_homepage_light_fx,
        storyIcon = HomePageDrawables.story_fx_icon,
        storyItems = HomePageStories.fx_stories
    ),

    Filter(
        module = "filter",
        deeplink = DeepLinks.FILTER,
        title = SharedStrings.collage_lib_footer_button_filter,
        icon = HomePageDrawables.ic_homepage_filter,
        storyIcon = HomePageDrawables.story_filter_icon,
        storyItems = HomePageStories.filter_stories
    ),

    /**
     * Portrait uses the brush drawable as its home page icon, while its story icon follows the
     * portrait name.
     */
    Portrait(
        module = "portrait",
        deeplink = DeepLinks.PORTRAIT,
        title = SharedStrings.portrait,
        icon = HomePageDrawables.ic_homepage_brush,
        storyIcon = HomePageDrawables.story_portrait_icon,
        storyItems = HomePageStories.portrait_stories
    ),

    Collage(
        module = "collage",
        deeplink = DeepLinks.COLLAGE,
        title = SharedStrings.save_image_lib_collage,
        icon = HomePageDrawables.ic_homepage_collage,
        storyIcon = HomePageDrawables.story_collage_icon,
        storyItems = HomePageStories.collage_stories
    ),

    Edit(
        module = "edit",
        deeplink = DeepLinks.EDIT,
        title = SharedStrings.save_image_lib_footer_edit,
        icon = HomePageDrawables.ic_homepage_edit,
        storyIcon = HomePageDrawables.story_edit_icon,
        storyItems = HomePageStories.edit_stories
    ),

    Mirror(
        module = "mirror",
        deeplink = DeepLinks.MIRROR,
        title = SharedStrings.save_image_lib_mirror,
        icon = HomePageDrawables.ic_homepage_mirror,
        storyIcon = HomePageDrawables.story_mirror_icon,
        storyItems = HomePageStories.mirror_stories
    ),

    Sketch(
        module = "sketch",
        deeplink = DeepLinks.SKETCH,
        title = SharedStrings.sketch,
        icon = HomePageDrawables.ic_homepage_sketch,
        storyIcon = HomePageDrawables.story_sketch_icon,
        storyItems = HomePageStories.sketch_stories
    ),

    Sticker(
        module = "sticker",
        deeplink = DeepLinks.STICKER,
        title = SharedStrings.collage_lib_footer_button_sticker,
        icon = HomePageDrawables.ic_homepage_sticker,
        storyIcon = HomePageDrawables.story_sticker_icon,
        storyItems = HomePageStories.sticker_stories
    ),

    Text(
        module = "text",
        deeplink = DeepLinks.TEXT,
        title = SharedStrings.collage_lib_footer_button_text,
        icon = HomePageDrawables.ic_homepage_text,
        storyIcon = HomePageDrawables.story_text_icon,
        storyItems = HomePageStories.text_stories
    ),

    Magic(
        module = "magic",
        deeplink = DeepLinks.MAGIC,
        title = SharedStrings.magic,
        icon = HomePageDrawables.ic_homepage_magic,
        storyIcon = HomePageDrawables.story_magic_icon,
        storyItems = HomePageStories.magic_stories
    ),

    PIP(
        module = "pip",
        deeplink = DeepLinks.PIP,
        title = HomePageStrings.pip_lib_pip,
        icon = HomePageDrawables.ic_homepage_pip,
        storyIcon = HomePageDrawables.story_pip_icon,
        storyItems = HomePageStories.pip_stories
    ),

    /**
     * The module key here is 2x, not exposure, so getTypeWithModuleName("exposure") returns null.
     * The deep link is DOUBLE_EXPOSURE.
     */
    Exposure(
        module = "2x",
        deeplink = DeepLinks.DOUBLE_EXPOSURE,
        title = HomePageStrings.double_exposure_title,
        icon = HomePageDrawables.ic_homepage_double_exposure,
        storyIcon = HomePageDrawables.story_double_exposure_icon,
        storyItems = HomePageStories.double_exposure_stories
    ),

    ScrapBook(
        module = "scrap_book",
        deeplink = DeepLinks.SCRAP_BOOK,
        title = SharedStrings.save_image_lib_scrapbook,
        icon = HomePageDrawables.ic_homepage_scrap_book,
        storyIcon = HomePageDrawables.story_scrap_book_icon,
        storyItems = HomePageStories.scrap_book_stories
    ),

    Fit(
        module = "fit",
        deeplink = DeepLinks.FIT,
        title = SharedStrings.fit,
        icon = HomePageDrawables.ic_homepage_fit,
        storyIcon = HomePageDrawables.story_fit_icon,
        storyItems = HomePageStories.fit_stories
    ),

    /**
     * This entry is reached through the POP_ART deep link and takes a pop art title, while its
     * module key and drawables use cysatix.
     */
    CysaTix(
        module = "cysatix",
        deeplink = DeepLinks.POP_ART,
        title = SharedStrings.pop_art_lib,
        icon = HomePageDrawables.ic_homepage_cysatix,
        storyIcon = HomePageDrawables.story_cysatix_icon,
        storyItems = HomePageStories.cysatix_stories
    ),

    Poster(
        module = "poster",
        deeplink = DeepLinks.POSTER,
        title = SharedStrings.imageposterlib_poster,
        icon = HomePageDrawables.ic_homepage_poster,
        storyIcon = HomePageDrawables.story_poster_icon,
        storyItems = HomePageStories.poster_stories
    ),

    Duotone(
        module = "duotone",
        deeplink = DeepLinks.DUOTONE,
        title = SharedStrings.duotonelib_duotone,
        icon = HomePageDrawables.ic_homepage_duotone,
        storyIcon = HomePageDrawables.story_duotone_icon,
        storyItems = HomePageStories.duotone_stories
    ),

    MakeUp(
        module = "make_up",
        deeplink = DeepLinks.MAKE_UP,
        title = SharedStrings.maq_makeup,
        icon = HomePageDrawables.ic_homepage_make_up,
        storyIcon = HomePageDrawables.story_make_up_icon,
        storyItems = HomePageStories.make_up_stories
    ),

    FaceCamera(
        module = "face_camera",
        deeplink = DeepLinks.FACE_CAMERA,
        title = SharedStrings.emoji_camera,
        icon = HomePageDrawables.ic_homepage_face_camera,
        storyIcon = HomePageDrawables.story_face_camera_icon,
        storyItems = HomePageStories.face_camera_stories
    ),

    CollageBlur(
        module = "collage_blur",
        deeplink = DeepLinks.COLLAGE_BLUR,
        title = SharedStrings.save_image_lib_blur,
        icon = HomePageDrawables.ic_homepage_collage_blur,
        storyIcon = HomePageDrawables.story_collage_blur_icon,
        storyItems = HomePageStories.collage_blur_stories
    ),

    Camera(
        module = "camera",
        deeplink = DeepLinks.CAMERA,
        title = SharedStrings.save_image_lib_camera,
        icon = HomePageDrawables.ic_homepage_camera,
        storyIcon = HomePageDrawables.story_camera_icon,
        storyItems = HomePageStories.camera_stories
    ),

    Toonify(
        module = "toonify",
        deeplink = DeepLinks.TOONIFY,
        title = SharedStrings.homepagelib_toonify,
        icon = HomePageDrawables.ic_homepage_toonify,
        storyIcon = HomePageDrawables.story_toonify_icon,
        storyItems = HomePageStories.toonify_stories
    ),

    /**
     * BgBlur takes its title from the pip_lib_background shared string rather than a string named
     * after blur.
     */
    BgBlur(
        module = "bg_blur",
        deeplink = DeepLinks.BG_BLUR,
        title = SharedStrings.pip_lib_background,
        icon = HomePageDrawables.ic_homepage_bg_blur,
        storyIcon = HomePageDrawables.story_bg_blur_icon,
        storyItems = HomePageStories.bg_blur_stories
    ),

    /**
     * The module key is bg_mixer, while the title comes from the photo mixer string.
     */
    BgMixer(
        module = "bg_mixer",
        deeplink = DeepLinks.BG_MIXER,
        title = HomePageStrings.homepagelib_photo_mixer,
        icon = HomePageDrawables.ic_homepage_bg_mixer,
        storyIcon = HomePageDrawables.story_bg_mixer_icon,
        storyItems = HomePageStories.bg_mixer_stories
    ),

    CrossPromo(
        module = "cross_promo",
        deeplink = DeepLinks.CROSS_PROMO,
        title = HomePageStrings.homepagelib_cross_promo,
        icon = HomePageDrawables.ic_homepage_cross_promo,
        storyIcon = HomePageDrawables.story_cross_promo_icon,
        storyItems = HomePageStories.cross_promo_stories
    ),

    ColorEffect(
        module = "color_effect",
        deeplink = DeepLinks.COLOR_EFFECT,
        title = HomePageStrings.color_effect_color,
        icon = HomePageDrawables.ic_homepage_color_effect,
        storyIcon = HomePageDrawables.story_color_effect_icon,
        storyItems = HomePageStories.color_effect_stories
    ),

    BgEraser(
        module = "bg_eraser",
        deeplink = DeepLinks.BG_ERASER,
        title = HomePageStrings.eraser,
        icon = HomePageDrawables.ic_homepage_bg_eraser,
        storyIcon = HomePageDrawables.story_bg_eraser_icon,
        storyItems = HomePageStories.bg_eraser_stories
    ),

    /**
     * ColorSplash has the same title value as ColorEffect, color_effect_color. The two buttons
     * differ only by module, deep link and drawables.
     */
    ColorSplash(
        module = "color_splash",
        deeplink = DeepLinks.COLOR_SPLASH,
        title = HomePageStrings.color_effect_color,
        icon = HomePageDrawables.ic_homepage_color_splash,
        storyIcon = HomePageDrawables.story_color_splash_icon,
        storyItems = HomePageStories.color_splash_stories
    ),

    /**
     * The semicolon after this last entry ends the constant list. New entries go before it, each
     * with all six arguments.
     */
    ColorSession(
        module = "color_session",
        deeplink = DeepLinks.COLOR_SESSION,
        title = HomePageStrings.saved_sessions,
        icon = HomePageDrawables.ic_homepage_color_session,
        storyIcon = HomePageDrawables.story_color_session_icon,
        storyItems = HomePageStories.color_session_stories
    );

    companion object {

        /**
         * Resolves in two steps. It first finds the first DeepLinks constant whose uri equals the
         * string exactly, then the first entry holding that constant. For example, a string equal
         * to DeepLinks.SPIRAL.uri gives SPIRAL and then Spiral. A string matching no uri returns
         * null at the first step.
         */
        fun getTypeWithDeeplinkUrl(deeplinkUrl: String): HomePageButtonType? {
            val deepLink = DeepLinks.values().firstOrNull { it.uri == deeplinkUrl }
            return if (deepLink != null) {
                // Reached only when a deep link was found. It still gives null if no entry here
                // carries that constant.
                HomePageButtonType.values().firstOrNull { it.deeplink == deepLink }
            } else {
                null
            }
        }

        /**
         * Compares exactly and case-sensitively against module, so "spiral" returns Spiral while
         * "Spiral" or " spiral" return null. values() builds a fresh array on each call, and the
         * scan is linear over all entries.
         */
        fun getTypeWithModuleName(module: String): HomePageButtonType? {
            return HomePageButtonType.values().firstOrNull { it.module == module }
        }
    }
}
