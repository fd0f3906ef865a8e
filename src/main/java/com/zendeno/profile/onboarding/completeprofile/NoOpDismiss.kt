/*
 * Dismiss handler whose invoke is empty, so calling it has no effect.
 */
package com.zendeno.profile.onboarding.completeprofile

private object NoOpDismiss : () -> Unit {
    override fun invoke() {
    }
}
