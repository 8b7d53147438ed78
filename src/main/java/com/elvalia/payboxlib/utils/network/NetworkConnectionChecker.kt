/*
 * Reports network availability by opening and then closing a socket on the IO dispatcher. Any
 * exception, or running past the outer time limit, yields false.
 */
package com.elvalia.payboxlib.utils.network

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class NetworkConnectionChecker {

  /**
   * checks whether user has a network connection
   */
  suspend fun hasInternetConnection(): Boolean {
    // On timeout this returns null, and the elvis operator turns that into false.
    return withTimeoutOrNull(5000) {
      checkInternetConnectionInternally()
    } ?: false
  }

  private suspend fun checkInternetConnectionInternally() =
    withContext(Dispatchers.IO) {
      try {
        val timeoutMs = 1500
        val socket = Socket()
        val socketAddress = InetSocketAddress("8.8.8.8", 53)

        socket.connect(socketAddress, timeoutMs)
        socket.close()

        true
      } catch (e: Exception) {
        false
      }
    }
}
