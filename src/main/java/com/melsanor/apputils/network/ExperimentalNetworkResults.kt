package com.melsanor.apputils.network

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

/**
 * Marks the ApiResult/HttpResult APIs, which are not yet stable and may change.
 *
 * Using them requires opting in; otherwise a warning is reported.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(
    message = "TheApiResult and HttpResult APIs are not yet stable",
    level = RequiresOptIn.Level.WARNING
)
/**
 * Binary retention keeps the marker in compiled output, so callers in other modules still see the
 * opt-in warning.
 */
annotation class ExperimentalNetworkResults
