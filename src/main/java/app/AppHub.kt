/*
 * Singleton giving callers one FeatureModule instance and a reportError that forwards straight to
 * ErrorReporter.
 */
package app

import reporting.ErrorReporter

/**
 * The app's shared services as the sticker keyboard reaches them: the feature module that names
 * the premium collections, and the error report.
 */
object AppHub {

    val featureModule = FeatureModule()

    fun reportError(throwable: Throwable) {
        ErrorReporter.report(throwable)
    }

    /**
     * Premium collections by id. The tree names none (a collection's own isPremium flag, which the
     * keyboard's headers show, comes with its data).
     */
    class FeatureModule {

        private val premiumCollectionIds: Set<Int> = emptySet()

        /**
         * With an empty id set, this returns false for every id.
         */
        fun isPremium(collectionId: Int): Boolean = collectionId in premiumCollectionIds
    }
}
