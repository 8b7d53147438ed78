/*
 * Wires the template page's objects by hand from one Context. Shared helpers come first, then
 * templateCreator, which pairs a repository over an asset and a remote-config data source with the
 * mapper that turns JSON into page data, then the loaders that turn each part of that data into UI
 * state. All widget loaders share one text factory, one image factory, one id Counter and one
 * ContentDownloader, so one component serves one page; a second component gets its own independent
 * set.
 */
package com.elvalia.homepagelib.template.internal

import android.content.Context
import androidx.compose.runtime.d2_2
import androidx.compose.runtime.l2_2
import app.deeplink2.DeepLinkResources
import app.deeplink3.DeepLinkItemBinding
import app.deeplink4.DeepLinkIconMap
import app.deeplink4.TopBarIconMapper
import app.homepage.template.HomePageTemplateMapper
import app.homepage2.HomePageTemplateMapper as HorizontalSquareMapper
import app.stories.StoryHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselAnimatedMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselBeforeAfterMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselCrossPromoItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStaticMediaItemContentLoader
import carousel.CarouselMapper
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader
import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.json.JsonModule
import com.elvalia.homepagelib.template.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagelib.template.internal.json.datasource.remote.JsonRemoteConfigDataSource
import com.elvalia.homepagelib.template.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagelib.template.internal.mapper.JsonDataToTemplateDataMapper
import com.elvalia.homepagelib.template.internal.template.TemplateCreator
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionStateLoader
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarStateLoader
import com.elvalia.homepagelib.template.internal.ui.topbar.loader.TopBarLoaderBase
import com.elvalia.homepagelib.template.internal.ui.topbar.loader.TopBarStateIconContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetsItemLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureAnimatedImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureBeforeAfterImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStaticImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.loader.AnimatedImageLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.loader.BeforeAfterImageLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.loader.StaticImageLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateAnimatedMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateBeforeAfterMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateStaticMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.loader.WidgetContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.loader.TitleContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.loader.ItemFlowLoader
import container.ContainerStateHolder
import deeplink.carousel.SpiralCarouselTexts
import feature.FeatureMapper
import floatingaction.FloatingActionMapper
import gallery.GalleryMapper
import image.ImageMapper
import media.model.Counter
import media.model.ImageSourceFactory
import media.model.TextSourceFactory
import permission.PermissionStateHolder
import singlecard.SingleCardMapper
import story.StoryMapper
import tool.ToolMapper

/**
 * Makes the template page's parts from the application context (in no file: the view model
 * takes them built; written from their constructors). The widgets draw their ids from one
 * counter, so every widget and item of the page has its own.
 */
internal class HomePageTemplateComponent(context: Context) {

    /**
     * Text and image source factories shared by the top bar and widget loaders; the floating
     * action loader gets only the text factory.
     */
    private val texts = TextSourceFactory(context)
    private val images = ImageSourceFactory(context)
    /**
     * Handed to every widget state loader and to StoryHolder, but not to the top bar or floating
     * action loaders.
     */
    private val ids = Counter()
    /**
     * One ContentDownloader over one FileDownloader serves the top bar icon loader and every
     * widget content loader, so every download of the page goes through it.
     */
    private val downloader = ContentDownloader(FileDownloader(context))
    /**
     * Handed to both JSON data sources, so asset and remote JSON share one configuration.
     */
    private val jsonModule = JsonModule()

    /**
     * The repository gets the asset source first and the remote one second; the mapper's twelve
     * arguments are positional and must follow its constructor order. The app.homepage2
     * HomePageTemplateMapper is imported as HorizontalSquareMapper because two imports cannot
     * share a simple name.
     */
    val templateCreator = TemplateCreator(
        TemplateJsonRepository(
            JsonAssetDataSource(context, jsonModule),
            JsonRemoteConfigDataSource(context, jsonModule)
        ),
        JsonDataToTemplateDataMapper(
            d2_2(),
            ImageMapper(),
            TopBarIconMapper(context, DeepLinkIconMap()),
            CarouselMapper(context, SpiralCarouselTexts()),
            GalleryMapper(),
            ToolMapper(context),
            FeatureMapper(DeepLinkResources()),
            HomePageTemplateMapper(context, DeepLinkItemBinding()),
            HorizontalSquareMapper(context, l2_2()),
            FloatingActionMapper(context),
            StoryMapper(context),
            SingleCardMapper()
        )
    )

    /**
     * Made without dependencies; it shares none of the helpers above.
     */
    val containerStateHolder = ContainerStateHolder()

    /**
     * The top bar gets its own icon content loader over the shared downloader, beside the shared
     * text and image factories and a TopBarLoaderBase.
     */
    val topBarStateLoader = TopBarStateLoader(
        texts,
        images,
        TopBarStateIconContentLoader(downloader),
        TopBarLoaderBase()
    )

    /**
     * WidgetsItemLoader takes one loader per group kind, positionally: carousel, tools, title,
     * feature, horizontal, gallery, horizontal square, story and single card. Each media kind has
     * its own content loader over the shared downloader, while the title loader is given no
     * downloader. The gallery's controller is configured with GalleryMediaType.IMAGE.
     */
    val widgetsItemLoader = WidgetsItemLoader(
        CarouselStateLoader(
            ids,
            CarouselStaticMediaItemContentLoader(downloader),
            CarouselAnimatedMediaItemContentLoader(downloader),
            CarouselBeforeAfterMediaItemContentLoader(downloader),
            CarouselCrossPromoItemContentLoader(downloader),
            images,
            texts
        ),
        ToolsStateLoader(ids, images, texts, ItemFlowLoader(downloader)),
        TitleStateLoader(ids, TitleContentLoader(), texts),
        FeatureStateLoader(
            ids,
            FeatureAnimatedImageContentLoader(downloader),
            FeatureStaticImageContentLoader(downloader),
            FeatureBeforeAfterImageContentLoader(downloader),
            images,
            texts
        ),
        HorizontalStateLoader(
            ids,
            HorizontalStateStaticMediaItemContentLoader(downloader),
            HorizontalStateAnimatedMediaItemContentLoader(downloader),
            HorizontalStateBeforeAfterMediaItemContentLoader(downloader),
            images,
            texts
        ),
        GalleryStateLoader(
            ids,
            GalleryController(
                context,
                GalleryControllerConfig(GalleryMediaType.IMAGE, null, emptyList())
            ),
            PermissionStateHolder(
                when (androidx.appcompat.widget.StorageAccessHelper.storagePermissionState(context)) {
                    // The storage state is read once, when this component is built, and mapped
                    // case for case to the gallery's states; the when is an expression with no
                    // else, so a new StoragePermissionState value stops compilation until it gets
                    // a branch.
                    StoragePermissionState.FULL_ACCESS -> GalleryPermissionState.GRANTED
                    StoragePermissionState.PARTIALLY_GRANTED -> GalleryPermissionState.PARTIAL_GRANTED
                    StoragePermissionState.DENIED -> GalleryPermissionState.DENIED
                }
            )
        ),
        HorizontalSquareStateLoader(
            ids,
            StaticImageLoader(downloader),
            AnimatedImageLoader(downloader),
            BeforeAfterImageLoader(downloader),
            images
        ),
        StoryHolder(ids),
        SingleCardWithTransitiveImagesStateLoader(ids, WidgetContentLoader(downloader), texts, images)
    )

    /**
     * Given only the text factory, with no downloader, id counter or image factory.
     */
    val floatingActionStateLoader = FloatingActionStateLoader(texts)
}
