/*
 * A shared singleton lambda that ignores every call, for places that need an empty action.
 */
package com.zendeno.profile.dorvelix.preferences.compose

internal object NoOpLambda : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
