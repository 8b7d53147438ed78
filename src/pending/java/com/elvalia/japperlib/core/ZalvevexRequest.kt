/*
 * Holds the asset and remote JSON paths, the combine mapper and the model class for one fetch, and
 * is built through ZalvevexRequestBuilder. Its key joins both paths, and Zalvevex uses it to share
 * requests that are still running.
 */
package com.elvalia.japperlib.core

import app.combinemapper.ResourceCombineMapper

class ZalvevexRequest private constructor(
    val assetJsonPath: String,
    val remoteJsonPath: String,
    val combineMapper: ResourceCombineMapper,
    val jsonModelClassType: Class<*>
) {
    /**
     * Plain concatenation, e.g. asset "a.json" and remote "b.json" give "a.jsonb.json"; an unset
     * path adds nothing.
     */
    val key
        get() = assetJsonPath + remoteJsonPath

    class ZalvevexRequestBuilder(private val jsonModelClassType: Class<*>) {

        /**
         * Both paths stay empty if their setters are not called.
         */
        private var assetJsonPath: String = ""

        private var remoteJsonPath: String = ""

        private var combineMapper: ResourceCombineMapper? = null

        fun setAssetJsonPath(assetJsonPath: String): ZalvevexRequestBuilder {
            this.assetJsonPath = assetJsonPath
            return this
        }

        fun build(): ZalvevexRequest {
            // Throws IllegalArgumentException if setCombineMapper was never called; the model
            // class is fixed by the builder's constructor.
            requireNotNull(combineMapper)
            return ZalvevexRequest(
                assetJsonPath = assetJsonPath,
                remoteJsonPath = remoteJsonPath,
                combineMapper = combineMapper!!,
                jsonModelClassType = jsonModelClassType
            )
        }

        fun setCombineMapper(combineMapper: ResourceCombineMapper): ZalvevexRequestBuilder {
            this.combineMapper = combineMapper
            return this
        }

        fun setRemoteJsonPath(remoteJsonPath: String): ZalvevexRequestBuilder {
            this.remoteJsonPath = remoteJsonPath
            return this
        }
    }
}
