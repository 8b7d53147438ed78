// Stand-in for the mapper that the data binding build step writes for the app (that step does
// not run here). It starts from the app's own mapper, which names every module's mapper. While
// the app's mapper is not in the build yet, it starts from the module mappers that the app's
// mapper names (the same list), those that the build holds.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {

    private static final String APP_MAPPER = "com.elvalia.collage_frame.DataBinderMapperImpl";

    private static final String[] MODULE_MAPPERS = {
            "com.elvalia.android_core.DataBinderMapperImpl",
            "com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl",
            "com.elvalia.billinguilib.DataBinderMapperImpl",
            "com.elvalia.collagelib.DataBinderMapperImpl",
            "com.elvalia.croppylib.DataBinderMapperImpl",
            "com.elvalia.croprectlib.DataBinderMapperImpl",
            "com.elvalia.dialogslib.DataBinderMapperImpl",
            "com.elvalia.doubleexposurelib.DataBinderMapperImpl",
            "com.elvalia.duotonelib.DataBinderMapperImpl",
            "com.elvalia.filterdatalib.DataBinderMapperImpl",
            "com.elvalia.fontslib.DataBinderMapperImpl",
            "com.elvalia.homepagelib.DataBinderMapperImpl",
            "com.elvalia.imagedriplib.DataBinderMapperImpl",
            "com.elvalia.imagefilterlib.DataBinderMapperImpl",
            "com.elvalia.imagefitlib.DataBinderMapperImpl",
            "com.elvalia.imagefxlib.DataBinderMapperImpl",
            "com.elvalia.imagemirrorlib.DataBinderMapperImpl",
            "com.elvalia.imageposterlib.DataBinderMapperImpl",
            "com.elvalia.imagesharelib.DataBinderMapperImpl",
            "com.elvalia.imagesketchlib.DataBinderMapperImpl",
            "com.elvalia.imagestickerlib.DataBinderMapperImpl",
            "com.elvalia.imagetransformlib.DataBinderMapperImpl",
            "com.elvalia.fentenix.DataBinderMapperImpl",
            "com.elvalia.fentenix.magiclibdata.DataBinderMapperImpl",
            "com.elvalia.maskeditlib.DataBinderMapperImpl",
            "com.elvalia.photoeditorlib.DataBinderMapperImpl",
            "com.elvalia.photolib.DataBinderMapperImpl",
            "com.elvalia.popartlib.DataBinderMapperImpl",
            "com.elvalia.portraitlib.DataBinderMapperImpl",
            "com.elvalia.rewardedandplusuilib.DataBinderMapperImpl",
            "com.elvalia.segmentationuilib.DataBinderMapperImpl",
            "com.elvalia.texteditorlib.DataBinderMapperImpl",
            "net.elvalia.marketlibrary.DataBinderMapperImpl",
            "net.elvalia.stickerkeyboardlib.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        if (!addMapper(APP_MAPPER)) {
            for (String name : MODULE_MAPPERS) {
                addMapper(name);
            }
        }
    }
}
