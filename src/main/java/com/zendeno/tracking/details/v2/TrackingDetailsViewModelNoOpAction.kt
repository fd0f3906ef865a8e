/*
 * Shared singleton callback whose invocation does nothing.
 */
package com.zendeno.tracking.details.v2

internal object TrackingDetailsViewModelNoOpAction : () -> Unit {
    override fun invoke() {}
}
