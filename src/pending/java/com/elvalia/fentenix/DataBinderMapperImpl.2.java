// The rest of com.elvalia.fentenix.DataBinderMapperImpl: the cases of the two layouts whose
// bindings still wait (FragmentImageDownloadDialogBinding, FragmentMagicImageBinding). They go
// back into the mapper in src/main/java as their bindings come in.
package com.elvalia.fentenix;

import databinding.FragmentImageDownloadDialogBinding;
import databinding.FragmentMagicImageBinding;

public class DataBinderMapperImpl {
  /**
   * These local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has
   * to mean "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTIMAGEDOWNLOADDIALOG = 1;

  private static final int LAYOUT_FRAGMENTMAGICIMAGE = 2;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_image_download_dialog, LAYOUT_FRAGMENTIMAGEDOWNLOADDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_magic_image, LAYOUT_FRAGMENTMAGICIMAGE);
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTIMAGEDOWNLOADDIALOG: {
          // Only the "_0" tag is accepted, so a view tagged for any other variant of this layout
          // is rejected with the received tag in the message.
          if("layout/fragment_image_download_dialog_0".equals(tag)) {
            return new FragmentImageDownloadDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_download_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAGICIMAGE: {
          if("layout/fragment_magic_image_0".equals(tag)) {
            return new FragmentMagicImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_magic_image is invalid. Received: " + tag);
        }
      }
  }
}
