/*
 * Enumerates six identify types, with None as a distinct choice.
 */
package com.zendeno.tracking.common.data

enum class BigBoxIdentifyType {
    CreateAccount,
    NumberOrEmail,
    PhoneNumber,
    Email,
    StepUp,
    None
}
