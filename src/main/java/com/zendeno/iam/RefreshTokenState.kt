/*
 * Models refresh progress: initial, succeeded, or failed carrying its TokenRefreshError.
 */
package com.zendeno.iam

sealed class RefreshTokenState {
    object RefreshTokenInit : RefreshTokenState()
    object RefreshTokenSuccess : RefreshTokenState()
    data class RefreshTokenFailed(val error: TokenRefreshError) : RefreshTokenState()
}
