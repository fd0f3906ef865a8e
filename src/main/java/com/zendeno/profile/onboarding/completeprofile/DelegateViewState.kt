/*
 * Holds one delegate contact, either an email or a phone number, and whether it is validated.
 */
package com.zendeno.profile.onboarding.completeprofile

sealed class DelegateViewState(open val value: String, open val validated: Boolean) {
    data class Email(override val value: String, override val validated: Boolean) : DelegateViewState(value, validated)
    data class PhoneNumber(override val value: String, override val validated: Boolean) : DelegateViewState(value, validated)
}
