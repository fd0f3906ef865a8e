/*
 * Wraps a lambda in a class whose invoke simply forwards the call.
 */
package com.zendeno.profile.onboarding.completeprofile

private class CallbackWrapper(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
