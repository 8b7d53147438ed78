/*
 * Builds two streams of Resource values from the market data loader, the typeface loader and the
 * saved font ids. Each public method wraps a private routine in Observable.create. Each routine
 * emits a loading Resource, subscribes to its sources on io and ties its subscription to the
 * emitter, so disposing the returned Observable cancels the work. The detail stream completes
 * after one terminal outcome. The list stream recomputes whenever the data loader or the saved ids
 * emit, and it does not complete by itself.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.loader.typeface.FontTypeFaceLoader
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.preferences.FontMarketPreferences
import dataloader.MarketDataLoader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.result2.Resource

/**
 * Yields the font list and single font details, loading the typefaces of the fonts.
 */

class FontListRepository(
    private val fontsDataLoader: MarketDataLoader,
    private val fontTypeFaceLoader: FontTypeFaceLoader,
    private val fontMarketPreferences: FontMarketPreferences
) {

    fun fetchFontDetail(fontDetailRequest: FontDetailRequest): Observable<Resource<FontDetailResponse>> {
        return Observable.create<Resource<FontDetailResponse>> {
            emitFontDetail(fontDetailRequest, it)
        }
    }

    private fun emitFontDetail(
        fontDetailRequest: FontDetailRequest,
        fontDetailEmitter: ObservableEmitter<Resource<FontDetailResponse>>
    ) {

        fontDetailEmitter.onNext(
            Resource.loading(
                FontDetailResponse(
                    fontItem = null
                )
            )
        )

        // The loader subscription and the nested typeface subscription share one
        // CompositeDisposable, so disposing the detail Observable cancels whichever of them is
        // still running.
        val disposables = CompositeDisposable()
        fontDetailEmitter.setDisposable(disposables)
        // Loading states are skipped. A stream failure becomes an error Resource, so the isError
        // branch below handles it like a reported error.
        disposables.add(fontsDataLoader.load().filter {
            it.isLoading().not()
        }.onErrorReturn {
            Resource.error(data = null, throwable = it)
        }.subscribeOn(Schedulers.io()).subscribe { fontsDataLoaderResource ->

            if (fontsDataLoaderResource.isError()) {
                fontDetailEmitter.onNext(
                    Resource.error(
                        data = FontDetailResponse(fontItem = null),
                        throwable = fontsDataLoaderResource.error!!
                    )
                )
                fontDetailEmitter.onComplete()
                return@subscribe
            }

            // This takes the first font whose fontId equals the request. If data or fonts is null,
            // the result is null and goes to the not-found branch.
            val fontItem =
                fontsDataLoaderResource.data?.fonts?.find { it.fontId == fontDetailRequest.fontId }

            if (fontItem == null) {

                fontDetailEmitter.onNext(
                    Resource.error(
                        data = FontDetailResponse(fontItem = null),
                        throwable = Throwable("Font Id does not exist: ${fontDetailRequest.fontId}")
                    )
                )
                fontDetailEmitter.onComplete()
                return@subscribe
            }

            // Loading responses are ignored. Only Success or Error ends the stream.
            disposables.add(fontTypeFaceLoader.loadTypeFace(fontItem).subscribe(
                {
                    when (it) {
                        is FontDownloadResponse.Loading -> {
                            //progress
                        }

                        is FontDownloadResponse.Success -> {
                            // The typeface is stored on the FontItem instance taken from the
                            // loader's list, so other holders of that list see it too.
                            fontItem.typeFace = it.typeface

                            fontDetailEmitter.onNext(
                                Resource.success(
                                    FontDetailResponse(
                                        fontItem = fontItem
                                    )
                                )
                            )

                            fontDetailEmitter.onComplete()
                        }

                        is FontDownloadResponse.Error -> {
                            // The item stays in the error data, so callers still get the font
                            // without its typeface.
                            fontDetailEmitter.onNext(
                                Resource.error(
                                    FontDetailResponse(
                                        fontItem = fontItem
                                    ),
                                    it.throwable
                                )
                            )

                            fontDetailEmitter.onComplete()
                        }
                    }
                },
                {
                    // If the typeface stream itself fails, the error carries null data rather than
                    // the item.
                    fontDetailEmitter.onNext(
                        Resource.error(
                            data = null,
                            throwable = it
                        )
                    )

                    fontDetailEmitter.onComplete()
                }
            ))
        })
    }


    fun fetchFonts(): Observable<Resource<List<FontItem>>> {
        return Observable.create {
            emitFonts(it)
        }
    }

    private fun emitFonts(
        fontDetailEmitter: ObservableEmitter<Resource<List<FontItem>>>
    ) {

        // An empty loading list is emitted first, before either source has produced anything.
        fontDetailEmitter.onNext(
            Resource.loading(
                arrayListOf()
            )
        )

        val fontListObservable = fontsDataLoader.load()
        val selectedFontIdsObservable = fontMarketPreferences.fetchSavedFontIds().toObservable()

        // combineLatest waits until both sources have emitted once. It then rebuilds the list on
        // each later emission from either source, and FontResponseFilter combines the two latest
        // values.
        val fontsDisposable = Observable.combineLatest(
            fontListObservable,
            selectedFontIdsObservable,
            FontResponseFilter()
        )
            .flatMapSingle {
                // Each font's typeface loads as a Single. flatMapSingle runs them concurrently,
                // and toList gathers them in completion order, not input order.
                Observable.fromIterable(it.data?.fonts).flatMapSingle {
                    fontTypeFaceLoader.loadTypeFace(it)
                }.toList().map {
                    val list = it.map { it.fontItem }
                    // Loading wins over Error. For example, Success, Loading and Error together
                    // give loading(list).
                    val isLoading = it.any { it is FontDownloadResponse.Loading }
                    val isError = it.any { it is FontDownloadResponse.Error }
                    // The first Error's throwable is used, and the generic message is only a
                    // fallback for the type check. It is read only when isError is true.
                    val errorThrowable =
                        (it.find { it is FontDownloadResponse.Error } as? FontDownloadResponse.Error)?.throwable
                            ?: Throwable(
                                "Can not download font"
                            )
                    when {
                        isLoading -> Resource.loading(list)
                        isError -> Resource.error(list, errorThrowable)
                        else -> Resource.success(list)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                fontDetailEmitter.onNext(
                    it
                )
            }, {
                // An upstream failure becomes an error with an empty list. The emitter is not
                // completed here.
                fontDetailEmitter.onNext(Resource.error(arrayListOf(), it))
            })
        // Disposing the returned Observable disposes the combined subscription, including the
        // saved-ids Flowable.
        fontDetailEmitter.setDisposable(fontsDisposable)
    }
}
