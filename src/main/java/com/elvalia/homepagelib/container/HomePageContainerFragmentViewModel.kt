/*
 * Publishes which home page type the container shows. When created, it follows the initializer's
 * page-type flow, or a single OLD if no initializer instance exists. It skips repeated values and
 * posts each new one to LiveData that the container observes.
 */
package com.elvalia.homepagelib.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.initializer.HomePageInitializer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class HomePageContainerFragmentViewModel : ViewModel() {

    private val mutablePageType = MutableLiveData<HomePageType>()
    val pageType: LiveData<HomePageType> = mutablePageType

    init {
        viewModelScope.launch {
            // The instance is read only once, when the model is created. An instance set later is
            // not picked up.
            val instance = HomePageInitializer.instance
            if (instance != null) {
                instance.getHomePageType()
            } else {
                flowOf(HomePageType.OLD)
            }
                .distinctUntilChanged()
                .collectLatest {
                    mutablePageType.value = it
                }
        }
    }

    companion object {
        /**
         * The container passes this initializer to its provider factory to build the model.
         */
        val viewModelInitializer = ViewModelInitializer(HomePageContainerFragmentViewModel::class.java) {
            HomePageContainerFragmentViewModel()
        }
    }
}
