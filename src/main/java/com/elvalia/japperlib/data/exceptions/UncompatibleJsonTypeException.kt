/*
 * Signals an incompatible JSON type and takes no constructor arguments.
 */
package com.elvalia.japperlib.data.exceptions

class UncompatibleJsonTypeException : Exception("")
