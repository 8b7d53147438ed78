/*
 * Provides one shared default texture event, pairing index -1 with a none-texture view state.
 */
package app.texture;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration;

import texture.selection.items.NoneTextureItemViewState;

public final class TextureDefaults {
    /**
     * Built once at class load from an empty model and a new view configuration.
     */
    public static final TextureItemEvent defaultTexture = new TextureItemEvent(-1, new NoneTextureItemViewState(TextureDataModel.Companion.empty(), null, false, new TextureItemViewConfiguration()));
}
