/*
 * Stateless cancel callback that does nothing each time it is invoked.
 */
package com.zendeno.profile.onboarding.completeprofile

private object NoOpCancel : () -> Unit {
    override fun invoke() {
    }
}
