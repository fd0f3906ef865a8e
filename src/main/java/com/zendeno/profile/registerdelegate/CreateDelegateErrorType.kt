/*
 * Collapses repository delegate-creation errors into a plain enum with one constant per error.
 */
package com.zendeno.profile.registerdelegate

import com.zendeno.profile.registerdelegate.repository.CreateDelegateError

enum class CreateDelegateErrorType {
    NoUserId,
    NetworkError,
    UserExists,
    UnknownError,
    TooManyRequests,
    InvalidFormat
}

/**
 * Used as an expression, so the when must cover every error case and will not compile if one is
 * missing.
 */
fun CreateDelegateError.toErrorType(): CreateDelegateErrorType =
    when (this) {
        CreateDelegateError.NoUserId -> CreateDelegateErrorType.NoUserId
        CreateDelegateError.NetworkError -> CreateDelegateErrorType.NetworkError
        CreateDelegateError.UserExists -> CreateDelegateErrorType.UserExists
        is CreateDelegateError.UnknownError -> CreateDelegateErrorType.UnknownError
        CreateDelegateError.TooManyRequests -> CreateDelegateErrorType.TooManyRequests
        CreateDelegateError.InvalidFormat -> CreateDelegateErrorType.InvalidFormat
    }
