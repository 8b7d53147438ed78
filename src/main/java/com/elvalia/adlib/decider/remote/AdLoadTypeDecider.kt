package com.elvalia.adlib.decider.remote

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.elvalia.adlib.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

import reporting.ErrorReporter

internal class AdLoadTypeDecider(appContext: Context, private val defaultAdLoadType: AdLoadType) {

    private val useDatabase = appContext.resources.getBoolean(R.bool.use_db_to_decide_ad_load_type)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Lazy so the preferences file is opened on the IO coroutine that first reads or writes it,
     * not in the constructor.
     */
    private val sharedPrefs = lazy {
        appContext.getSharedPreferences(
            "lyre_ad_load_type3",
            Context.MODE_PRIVATE
        )
    }
    private val prefs: SharedPreferences get() = sharedPrefs.value

    // Type read from the remote database; stays NOT_DECIDED until the fetch completes
    private val remoteTypeFlow = MutableStateFlow(AdLoadType.NOT_DECIDED)
    private val mutableAdLoadType = MutableStateFlow(AdLoadType.NOT_DECIDED)

    val adLoadType: StateFlow<AdLoadType> = mutableAdLoadType.asStateFlow()

    init {
        // With the database disabled the type is fixed to the default and no fetch, cache read or
        // cache write happens.
        if (!useDatabase) {
            mutableAdLoadType.value = defaultAdLoadType
        } else {
            // Three independent coroutines share remoteTypeFlow; SupervisorJob keeps one failing
            // from cancelling the others.
            scope.launch {
                fetchRealtimeDbAdLoadType()
            }
            scope.launch {
                val type = provideAdLoadType()
                mutableAdLoadType.emit(type)
            }
            // Persists only BIDDING or WATERFALL, so failed or wrong remote values never overwrite
            // a good cached type; the cached type is read on the next start.
            scope.launch {
                val type =
                    remoteTypeFlow.filter { it != AdLoadType.NOT_DECIDED }.first()
                when (type) {
                    AdLoadType.BIDDING,
                    AdLoadType.WATERFALL,
                    -> saveTypeToPrefs(type.toValue())
                    else
                    -> Unit // Don't save this type to prefs
                }
            }
        }
    }

    /**
     * Any value other than 0, 1, 2 or -1 (for example 3) is treated as a failed remote rather than
     * a wrong one.
     */
    private fun mapRemoteValue(value: Long): AdLoadType {
        return when (value) {
            1L -> AdLoadType.BIDDING
            2L -> AdLoadType.WATERFALL
            0L ->
                AdLoadType.NOT_DECIDED_SINCE_REMOTE_RETURNS_WRONGLY
            // -1 is used when the database has no long value for the key
            -1L ->
                AdLoadType.NOT_DECIDED_SINCE_REMOTE_RETURNS_WRONGLY
            else ->
                AdLoadType.NOT_DECIDED_SINCE_REMOTE_FAILED
        }
    }

    private fun onRemoteFetchFailed(exception: Exception) {
        remoteTypeFlow.tryEmit(AdLoadType.NOT_DECIDED_SINCE_REMOTE_FAILED)
        ErrorReporter.report(exception)
    }

    private fun fetchRealtimeDbAdLoadType() {
        try {
            val db = Firebase.database.reference

            db.child(REAL_TIME_DATABASE_ADS_LOAD_TYPE_KEY)
                .get()
                .addOnSuccessListener {
                    // Only a Long is accepted; a missing key or a value of another type becomes -1
                    // and maps to NOT_DECIDED_SINCE_REMOTE_RETURNS_WRONGLY.
                    val value: Long? = it.value as? Long
                    // If value is null or not a long, -1 is mapped
                    remoteTypeFlow.tryEmit(mapRemoteValue(value ?: -1))
                }
                .addOnFailureListener {
                    // If value fetching is failed
                    onRemoteFetchFailed(it)
                }
        } catch (e: Throwable) {
            remoteTypeFlow.tryEmit(AdLoadType.NOT_DECIDED_SINCE_REMOTE_FAILED)
            ErrorReporter.report(e)
        }
    }

    /**
     * Returns NOT_DECIDED when nothing has been cached yet, which makes provideAdLoadType fall
     * back to the default.
     */
    private fun readCachedAdLoadType() =
        AdLoadType.fromValue(prefs.getInt(AD_LOAD_TYPE_CACHE_KEY, AdLoadType.NOT_DECIDED.toValue()))

    // Returns the remote type if it is valid, otherwise the cached type if usable, otherwise the default.
    // Invalid types are: NOT_DECIDED, NOT_DECIDED_SINCE_REMOTE_FAILED, NOT_DECIDED_SINCE_REMOTE_RETURNS_WRONGLY
    private suspend fun provideAdLoadType(): AdLoadType {
        // Waits at most 5000 ms for a decided remote value; on timeout remoteType is null and the
        // cached or default type is used.
        val remoteType = withTimeoutOrNull(5_000L) {
            remoteTypeFlow.filter { it != AdLoadType.NOT_DECIDED }.first()
        }
        return when {

            // If value of remote db is valid
            remoteType != null &&
                remoteType != AdLoadType.NOT_DECIDED_SINCE_REMOTE_FAILED &&
                remoteType != AdLoadType.NOT_DECIDED_SINCE_REMOTE_RETURNS_WRONGLY -> {
                remoteType
            }
            else -> {
                // If remote timed out, failed or returned a wrong value
                val localStoredType = readCachedAdLoadType()
                when {
                    // The cache is used only when the remote timed out (remoteType null); a remote
                    // failure or bad value skips the cache and falls to the default.
                    localStoredType != AdLoadType.NOT_DECIDED &&
                        remoteType != AdLoadType.NOT_DECIDED_SINCE_REMOTE_FAILED &&
                        remoteType != AdLoadType.NOT_DECIDED_SINCE_REMOTE_RETURNS_WRONGLY -> {
                        localStoredType
                    }
                    else -> {
                        defaultAdLoadType
                    }
                }
            }
        }
    }

    private fun saveTypeToPrefs(type: Int) = prefs.edit().putInt(AD_LOAD_TYPE_CACHE_KEY, type).apply()

    companion object {
        private const val REAL_TIME_DATABASE_ADS_LOAD_TYPE_KEY = "ad_load_type"
        private const val AD_LOAD_TYPE_CACHE_KEY = "type"
    }
}
