/*
 * Rethrows a finished Deferred's failure, while running, successful or cancelled ones return
 * quietly.
 */
package com.melsanor.apputils.common.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

public fun Deferred<*>.throwIfFailed() {
  if (!isCompleted) return
  val error = getCompletionExceptionOrNull()
  when (error) {
    // Cancellation does not count as failure.
    null, is CancellationException -> return
    else -> throw error
  }
}
