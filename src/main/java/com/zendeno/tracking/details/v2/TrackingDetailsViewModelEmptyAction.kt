/*
 * Shared singleton callback whose invocation has no effect.
 */
package com.zendeno.tracking.details.v2

/**
 * No-op action.
 */
internal object TrackingDetailsViewModelEmptyAction : () -> Unit {
    override fun invoke() {}
}
