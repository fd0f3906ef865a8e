package com.melsanor.apputils.common.util

/**
 * Marks utilities whose API may still change; using them only gives a warning.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalApi
