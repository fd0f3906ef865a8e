package com.zendeno.data

/**
 * How a contact was added to the account: a one-time code was validated ([ValidateOtp]), or the
 * contact belongs to someone else and an access request was sent to its owner ([RequestAccess]).
 */
enum class RegisterType {
    RequestAccess,
    ValidateOtp,
}
