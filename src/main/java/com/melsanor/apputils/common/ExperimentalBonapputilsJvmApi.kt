/*
 * Opt-in marker for experimental API, whose callers get a compiler warning unless they opt in.
 */
package com.melsanor.apputils.common

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(
    level = RequiresOptIn.Level.WARNING,
)
annotation class ExperimentalBonapputilsJvmApi
