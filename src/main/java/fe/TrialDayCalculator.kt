package fe

/**
 * When to remind a user in a free trial that it is about to end.
 */
object TrialDayCalculator {

    /**
     * Days from the trial's start to the reminder: the last day of the trial, one day before it
     * turns into a paid subscription (day 0 for a trial of a day or less).
     */
    fun reminderDay(freeTrialDayCount: Int): Int = (freeTrialDayCount - 1).coerceAtLeast(0)
}
