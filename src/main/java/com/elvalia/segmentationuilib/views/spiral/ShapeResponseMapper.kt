/*
 * Maps a fetched shape response to the per-category item lists that ImageSpiralViewModel
 * publishes, localizing each category title and counting pro shapes along the way. Missing data,
 * categories or shapes give empty lists rather than errors. The count goes to the view model's
 * scroll state from a coroutine, apart from the returned action.
 */
package com.elvalia.segmentationuilib.views.spiral

import androidx.compose.ui.node.ShapeDataModel
import androidx.lifecycle.viewModelScope
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Category
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import com.elvalia.segmentationuilib.views.spiral.zalvevex.ShapeResponse
import app.result2.Resource
import kotlinx.coroutines.launch
import segmentation.spiral.ShapeSpiralItemViewState
import segmentation.spiral.SpiralCategoryItemViewState

internal class ShapeResponseMapper(private val viewModel: ImageSpiralViewModel) : (Resource<ShapeResponse>) -> EmitNextAction {

    override fun invoke(fetchResult: Resource<ShapeResponse>): EmitNextAction {
        var proCount = 0
        val categories = ArrayList<SpiralCategoryItemViewState>()

        fetchResult.data?.categories?.forEach { category: Category ->
            val titlesTranslates = category.shapeCategoryTitleTranslates
            // Falls back to the category name, or an empty string when that is null, if no
            // translation code matches.
            var title = category.name ?: ""

            when (viewModel.language) {
                "zh" -> {
                    // For Chinese the country decides: CN gives zh-CN, and any other country, such
                    // as TW or HK, gives zh-TW.
                    val code = if (viewModel.country == "CN") "zh-CN" else "zh-TW"
                    titlesTranslates?.firstOrNull { it.code == code }?.name?.let {
                        title = it
                    }
                }
                else -> {
                    titlesTranslates?.firstOrNull { it.code == viewModel.language }?.name?.let {
                        title = it
                    }
                }
            }

            // Every item shares the view model's single default configuration instance.
            val shapeDataModels = category.shapes?.map { shape: Shape ->
                if (shape.pro == true) {
                    proCount++
                }

                ShapeSpiralItemViewState(
                    shapeDataModel = ShapeDataModel(shape, shape.origin),
                    spiralItemViewConfiguration = viewModel.defaultItemConfig,
                )
            } ?: emptyList()

            categories.add(SpiralCategoryItemViewState(title, category.id, shapeDataModels))
        }

        // invoke is not suspending, so the emit is launched in viewModelScope; the returned action
        // does not wait for it.
        viewModel.viewModelScope.launch {
            viewModel.mutableScrollState.emit(proCount)
        }

        return EmitNextAction(categories)
    }
}
