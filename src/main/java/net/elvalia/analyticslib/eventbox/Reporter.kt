/*
 * Pairs a reporter's data with the setup conditions that the sender builder reads.
 */
package net.elvalia.analyticslib.eventbox

class Reporter(
    val reporterData: ReporterData,
    val conditions: List<SetupCondition> = mutableListOf()
) {
    sealed class ReporterData {
        class DefaultReporterData : ReporterData()
    }
}
