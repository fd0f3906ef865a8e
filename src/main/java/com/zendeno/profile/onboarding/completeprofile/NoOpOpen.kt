/*
 * Internal open callback that returns immediately, shared as one module-wide instance.
 */
package com.zendeno.profile.onboarding.completeprofile

internal object NoOpOpen : () -> Unit {
    override fun invoke() {
    }
}
