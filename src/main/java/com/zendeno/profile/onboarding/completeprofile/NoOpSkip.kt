/*
 * Private skip handler whose invoke returns at once and changes nothing.
 */
package com.zendeno.profile.onboarding.completeprofile

private object NoOpSkip : () -> Unit {
    override fun invoke() {
    }
}
