/*
 * Sealed failures of a user-id lookup: a missing access token, or an IamError carrying the
 * ApiError; neither case sets an exception cause.
 */
package com.zendeno.iam

import com.zendeno.common.either.ApiError

public sealed class UserIdError : Exception() {
    public object NoAccessToken : UserIdError()
    public data class IamError(public val error: ApiError) : UserIdError()
}
