/*
 * Shared already-cancelled job and scope, and a key presence check for coroutine contexts.
 */
package com.melsanor.apputils.common.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Cancelled at creation, so it is never active.
 */
internal val cancelledJob: CompletableJob = Job().apply { cancel() }
internal val cancelledScope: CoroutineScope = CoroutineScope(cancelledJob)

internal fun CoroutineContext.contains(key: CoroutineContext.Key<*>): Boolean = get(key) != null
