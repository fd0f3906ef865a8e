/*
 * Suspends the caller for 500 milliseconds and ignores the scope it receives.
 */
package com.zendeno.tracking.list.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class DelayedAction : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = delay(500)
}
