/*
 * Both checks are plain, case-sensitive string tests on a key: one against whole names, one
 * against three prefixes.
 */
package reporting

/** Firebase Analytics' reserved event names and parameter prefixes, which app events may not use. */
object ReservedKeys {
    private val names = setOf(
        "ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure",
        "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
        "app_store_subscription_cancel", "app_store_subscription_convert",
        "app_store_subscription_renew", "app_uninstall", "app_update", "app_upgrade", "dynamic_link_app_open",
        "dynamic_link_app_update", "dynamic_link_first_open", "error", "first_open", "first_visit",
        "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open",
        "notification_receive", "os_update", "session_start", "session_start_with_rollout",
        "user_engagement"
    )
    private val prefixes = listOf("firebase_", "google_", "ga_")

    /**
     * Only an exact match counts: "error" is reserved, while "Error" and "error_x" are not.
     */
    fun contains(key: String): Boolean = key in names

    /**
     * "firebase_event" is caught here but not by contains; "firebase" alone lacks the underscore
     * and passes.
     */
    fun isStartsWith(key: String): Boolean = prefixes.any { key.startsWith(it) }
}
