/*
 * Three-value status: LOADING, SUCCESS or ERROR, with no extra data attached.
 */
package com.elvalia.filebox.core

enum class Status { LOADING, SUCCESS, ERROR }
