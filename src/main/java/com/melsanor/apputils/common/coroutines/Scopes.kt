package com.melsanor.apputils.common.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Returns a new [CoroutineScope] with a new [Job] which triggers cancellation of any non-
 * supervisor child job if cancelled, and on failures if this scope is not supervised as well.
 *
 * Cancelling the returned scope *does not* affect the parent scope and its context.
 *
 * Next time you need to work with nested coroutines, consider using [coroutineScope] instead.
 */
public fun CoroutineScope.childScope(): CoroutineScope {
    // The new Job is a child of this scope's Job, so the parent's cancellation reaches it. With no
    // Job in the context it becomes a root job.
    return this + Job(coroutineContext[Job])
}

/**
 * Returns a new [CoroutineScope] with a new [SupervisorJob] which only triggers cancellation of
 * any non-supervisor child job if this scope is cancelled, and on failures if this scope is not
 * supervised as well.
 *
 * Cancelling the returned scope *does not* affect the parent scope and its context.
 *
 * Next time you need to work with nested, supervised coroutines, consider using
 * [supervisorScope] instead.
 */
public fun CoroutineScope.childSupervisorScope(): CoroutineScope {
    // A SupervisorJob keeps one failing child from cancelling its siblings.
    return this + SupervisorJob(coroutineContext[Job])
}
