package dispatch

import kotlinx.coroutines.CoroutineExceptionHandler
import logging.ErrorLogger

/**
 * Logs an exception that a launched coroutine did not catch, so the failed work ends there and the
 * process keeps running.
 */
val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    ErrorLogger.e(throwable, "Uncaught exception in launched work")
}
