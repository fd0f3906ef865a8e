/*
 * Maps null or empty strings to "unknown" and returns others unchanged.
 */
package com.zendeno.common.analytics

internal fun String?.unknownIfEmpty(): String = if (isNullOrEmpty()) "unknown" else this
