/*
 * Holds two flags saying whether a consignee phone number and email exist.
 */
package com.zendeno.tracking.details.repository

data class ConsigneeContactInfoExistence(
    val consigneePhoneNumberExists: Boolean,
    val consigneeEmailExists: Boolean
)
