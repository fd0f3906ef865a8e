package com.zendeno.tracking.common.data

/**
 * Ways a user can be asked to identify for SydaTix; None means no identification step applies.
 */
enum class SydaTixIdentifyType {
    CreateAccount,
    NumberOrEmail,
    PhoneNumber,
    Email,
    StepUp,
    None
}
