/*
 * Refresh callback whose invoke is empty; private, so referenced only here.
 */
package com.zendeno.profile.onboarding.completeprofile

private object NoOpRefresh : () -> Unit {
    override fun invoke() {
    }
}
