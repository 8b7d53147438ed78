package handler

/**
 * Tells a repository whether to fetch its data from the backend again (the updaters answer from
 * the time of the last update).
 */
fun interface RepositoryHandler {
    fun shouldFetch(data: String?): Boolean
}
