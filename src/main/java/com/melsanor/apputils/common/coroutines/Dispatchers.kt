package com.melsanor.apputils.common.coroutines

import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Adapts [CoroutineDispatcher] to [ExecutorService].
 * [ExecutorService.execute] will delegate to [CoroutineDispatcher.dispatch].
 * Shutdown will only occur once all currently active tasks have been completed.
 * [ExecutorService.shutdownNow] will behave like [ExecutorService.shutdown] because [CoroutineDispatcher]
 * doesn't provide any facilities to forcefully remove tasks without executing them.
 */
fun CoroutineDispatcher.asExecutorService(): ExecutorService =
        CoroutineDispatcherExecutorService(this)
