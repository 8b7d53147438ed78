/*
 * Signals an invalid JSON file and carries a message from the caller.
 */
package com.elvalia.japperlib.data.exceptions

class InvalidJsonFileException(message: String) : Exception(message)
