/*
 * Pairs a raw number string with the Country it belongs to, as a plain value holder.
 */
package com.zendeno.common.utils

data class PhoneNumberResult(
    val number: String,
    val country: Country
)
