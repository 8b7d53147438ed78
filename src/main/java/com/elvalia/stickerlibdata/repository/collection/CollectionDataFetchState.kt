/*
 * Tracks the stages of a collection fetch: idle, in progress, done, failed.
 */
package com.elvalia.stickerlibdata.repository.collection

enum class CollectionDataFetchState {
    NONE, FETCHING, FETCH_COMPLETE, FETCH_ERROR
}
