/*
 * Lists success, error and loading outcomes, each with a self-test property.
 */
package com.elvalia.imagedriplib

enum class Status {
  SUCCESS, ERROR, LOADING;

  val isSuccess: Boolean
    get() = this == SUCCESS

  val isLoading: Boolean
    get() = this == LOADING

  val isError: Boolean
    get() = this == ERROR
}
