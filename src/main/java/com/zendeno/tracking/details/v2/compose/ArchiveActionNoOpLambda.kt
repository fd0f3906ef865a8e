/*
 * Function object whose invoke does nothing, usable as a do-nothing callback.
 */
package com.zendeno.tracking.details.v2.compose

private class ArchiveActionNoOpLambda : () -> Unit {
    override fun invoke() {
    }
}
