/*
 * Signals that an asset JSON file could not be read; the message includes its path.
 */
package com.elvalia.japperlib.data.exceptions

class JsonReadException(jsonPath: String) : Exception("Can not read given json asset file: $jsonPath")
