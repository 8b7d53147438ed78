/*
 * Thrown for an asset JSON file with no content; the message includes its path.
 */
package com.elvalia.japperlib.data.exceptions

class EmptyJsonException(jsonPath: String) : Exception("Given asset json file is empty: $jsonPath")
