package com.melsanor.apputils.common.mvp

/**
 * Marks experimental coroutine extensions.
 */
@Deprecated("This class is no longer used and will be removed without replacement")
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExperimentalCoroutinesExtensions
