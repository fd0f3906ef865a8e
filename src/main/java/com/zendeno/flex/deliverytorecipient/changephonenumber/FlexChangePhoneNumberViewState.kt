/*
 * Immutable input state for the phone number screen, replaced via copy.
 */
package com.zendeno.flex.deliverytorecipient.changephonenumber

import com.zendeno.common.utils.Country

data class FlexChangePhoneNumberViewState(
    val phoneNumber: String,
    val isError: Boolean,
    val country: Country,
)
