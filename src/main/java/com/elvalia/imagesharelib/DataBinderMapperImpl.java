/*
 * Maps each of four layouts in this module to its generated binding, and lists two dependent
 * mappers for the merged lookup. For a known layout id, the root view's tag is checked against the
 * expected layout name. On a match, mapBindings walks the view tree and the found views are wired
 * into the binding's constructor. The code then marks all expressions dirty, clears layout tags,
 * stores the binding on the root under the dataBinding tag key and runs invalidateAll. Unknown ids
 * return null; a missing or mismatched tag throws.
 */
package com.elvalia.imagesharelib;

import android.util.SparseIntArray;
import android.view.View;

import imageshare.binding.FrameBindingImpl;
import imageshare.binding.PreviewProgressBindingImpl;
import imageshare.binding.ShareContainerBindingImpl;
import imageshare.binding.VideoPreviewBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * Local case numbers 1 to 4 per layout resource id; a missing key reads as 0 and skips the
     * switch entirely.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(R.layout.activity_image_share, 1);
        layoutIds.put(R.layout.fragment_image_share, 2);
        layoutIds.put(R.layout.fragment_image_viewer, 3);
        layoutIds.put(R.layout.fragment_video_viewer, 4);
    }

    @Override
    public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // Only the base adapters and core mappers are listed, so layouts of other modules are not
        // reached through this list.
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        // Back once dialogslib's mapper is built (the merged mapper adds it by name meanwhile):
        // result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case 1: {
                    if("layout/activity_image_share_0".equals(tag)) {
                        // With no id-keyed views (null last argument) the array has a single slot,
                        // the root, and that root is also the FrameLayout passed as container.
                        android.widget.FrameLayout container = (android.widget.FrameLayout) androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0];
                        FrameBindingImpl binding = new FrameBindingImpl(bindingComponent, view, container);
                        // Marks every expression dirty so the first invalidateAll() call binds everything.
                        binding.mDirtyFlags = -1L;
                        binding.container.setTag(null);
                        // Storing the binding under the dataBinding key lets later lookups on this
                        // root, such as DataBindingUtil.getBinding, find this binding instead of
                        // creating another.
                        view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    // The layout id matched but the tag names something else, so the slot casts
                    // above would not hold; the message includes the received tag.
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for activity_image_share is invalid. Received: ")
);
                }
                case 2: {
                    if("layout/fragment_image_share_0".equals(tag)) {
                        // Thirteen slots are mapped, but the constructor reads only slots 0, 1, 3,
                        // 5, 6, 8, 9, 10 and 12, so slots 2, 4, 7 and 11 are not passed to it.
                        // Each cast must match the view type the layout puts at that slot, or a
                        // ClassCastException follows.
                        Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 13, null, ShareContainerBindingImpl.viewIdKeys);
                        ShareContainerBindingImpl binding = new ShareContainerBindingImpl(bindingComponent, view, ((androidx.appcompat.widget.AppCompatImageButton) bindings[3])
, ((androidx.appcompat.widget.AppCompatImageButton) bindings[1])
, ((androidx.appcompat.widget.AppCompatImageButton) bindings[6])
, ((androidx.cardview.widget.CardView) bindings[10])
, ((android.widget.FrameLayout) bindings[12])
, ((com.google.android.material.imageview.ShapeableImageView) bindings[5])
, ((android.widget.LinearLayout) bindings[8])
, ((android.widget.LinearLayout) bindings[9])
, ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0])
);
                        binding.mDirtyFlags = -1L;
                        // Tags set on these views during inflation for mapBindings are cleared now
                        // that the binding holds the views.
                        binding.homeButton.setTag(null);
                        binding.shareItemsContainer.setTag(null);
                        view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_image_share is invalid. Received: "
));
                }
                case 3: {
                    if("layout/fragment_image_viewer_0".equals(tag)) {
                        // Four slots are mapped and all of them are passed on: image at 2,
                        // FrameLayout at 3, root ConstraintLayout at 0 and ProgressBar at 1.
                        Object[] bindings_1 = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, null, PreviewProgressBindingImpl.viewIdKeys);
                        PreviewProgressBindingImpl binding = new PreviewProgressBindingImpl(bindingComponent, view, ((com.google.android.material.imageview.ShapeableImageView) bindings_1[2])
, ((android.widget.FrameLayout) bindings_1[3])
, ((androidx.constraintlayout.widget.ConstraintLayout) bindings_1[0])
, ((android.widget.ProgressBar) bindings_1[1])
);
                        binding.mDirtyFlags = -1L;
                        binding.previewImage.setTag(null);
                        binding.layoutRoot.setTag(null);
                        binding.progressBar.setTag(null);
                        view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_image_viewer is invalid. Received: ")
);
                }
                case 4: {
                    if("layout/fragment_video_viewer_0".equals(tag)) {
                        // Three slots: root RelativeLayout at 0, FrameLayout at 1 and VideoView at
                        // 2.
                        Object[] bindings_2 = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VideoPreviewBindingImpl.viewIdKeys);
                        VideoPreviewBindingImpl binding = new VideoPreviewBindingImpl(bindingComponent, view, ((android.widget.FrameLayout) bindings_2[1])
, ((android.widget.VideoView) bindings_2[2])
, ((android.widget.RelativeLayout) bindings_2[0])
);
                        // This binding names its flag field dirtyFlags rather than mDirtyFlags;
                        // the all-ones value plays the same role for the first invalidateAll.
                        binding.dirtyFlags = -1L;
                        binding.videoContainer.setTag(null);
                        view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(androidx.compose.runtime.j_2.f(tag, "The tag for fragment_video_viewer is invalid. Received: "));
                }
            }
        }
        // Null for ids outside layoutIds, so this mapper declines the view.
        return null;
    }

    /**
     * Never returns a binding: an empty array returns null before any lookup, and for a known
     * layout the only check is that the first view has a tag.
     */
    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
