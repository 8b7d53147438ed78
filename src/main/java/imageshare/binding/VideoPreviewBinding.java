/*
 * Abstract data-binding holder for the video preview layout, exposing the VideoView, its
 * RelativeLayout container and a background FrameLayout as final fields assigned once in the
 * constructor.
 */
package imageshare.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * VideoPreviewBinding
 * Video Preview Layout
 */
public abstract class VideoPreviewBinding extends ViewDataBinding {

    @NonNull
    public final VideoView videoView;
    @NonNull
    public final RelativeLayout videoContainer;
    @NonNull
    public final FrameLayout backgroundContainer;

    /**
     * Parameters arrive as background, video view, then container, an order that differs from the
     * field declarations.
     */
    public VideoPreviewBinding(DataBindingComponent _bindingComponent, View _root,
                                  FrameLayout backgroundContainer, VideoView videoView,
                                  RelativeLayout videoContainer) {
        super(_root, 0, _bindingComponent);
        this.backgroundContainer = backgroundContainer;
        this.videoView = videoView;
        this.videoContainer = videoContainer;
    }

}
