/*
 * fetchValues builds a DefaultsProviderDataSource from the holder's application and config plus
 * the error listener. It stores that data source and the caller's status flow in this instance's
 * lateinit fields, then hands the instance to syncRemoteConfig. Both fields must be set before
 * that call, because reading a lateinit var first throws. remoteConfigUpdateMode starts at Fetch,
 * and since the sealed class has only two object cases, a when over it needs no else.
 */
package com.elvalia.remoteconfiglib

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Runs one remote config sync for [RemoteConfigManager]: the defaults (the holder's values over
 * its xml) go to the config, and the outcome goes to the manager's sync status.
 */
internal class RemoteConfigManagerImpl {

    lateinit var defaultsProviderDataSource: DefaultsProviderDataSource
    lateinit var syncStatusFlow: MutableStateFlow<SyncStatus>
    var remoteConfigUpdateMode: RemoteConfigUpdateMode = RemoteConfigUpdateMode.Fetch

    suspend fun fetchValues(
        fetchType: RemoteConfigState.Default,
        configuration: RemoteConfigHolder,
        syncStatus: MutableStateFlow<SyncStatus>,
        errorListener: ErrorListener?
    ) {
        // Each call replaces both fields, so the latest holder and status flow are the ones in
        // use.
        defaultsProviderDataSource = DefaultsProviderDataSource(configuration.application, configuration.config, errorListener)
        syncStatusFlow = syncStatus
        syncRemoteConfig(null, this, errorListener)
    }
}

/** Whether the config is fetched once, or also listens for updates the server pushes. */
internal sealed class RemoteConfigUpdateMode {
    object Fetch : RemoteConfigUpdateMode()

    object Realtime : RemoteConfigUpdateMode()
}

/** The update listener registered in realtime mode; it keeps its own registration. */
internal class RemoteConfigSnapshotListener(
    val manager: RemoteConfigManagerImpl,
    val remoteConfig: com.google.firebase.remoteconfig.FirebaseRemoteConfig,
    val currentListenerRegistration: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    val errorCallback: ErrorListener?
)
