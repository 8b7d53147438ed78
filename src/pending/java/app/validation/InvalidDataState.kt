/*
 * Holds the invalid files and the invalid records, with elements of any type.
 */
package app.validation

data class InvalidDataState(val invalidFiles: List<*>, val invalidRecords: List<*>)
