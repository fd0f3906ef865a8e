package com.zendeno.profile.login.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.common.either.Either
import com.zendeno.iam.AccountCreateInfo
import kotlinx.coroutines.flow.Flow
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse

/**
 * The sign-in's data side: the identity provider's configuration and token endpoint, the stored
 * account and what a new sign-in resets.
 */
interface IamLoginModel : PresenterModel {
    fun initAuthService()
    fun disposeAuthService()
    suspend fun getAuthorizationRequest(userEmail: String?): Either<IamLoginError, AuthorizationRequest>
    suspend fun getAuthState(authRes: AuthorizationResponse): Either<IamLoginError, AuthState>
    suspend fun fetchAndPersistUserInfo(authState: AuthState): Either<IamLoginError, AccountCreateInfo?>
    suspend fun fetchAndPersistUserResidenceType()
    fun isUserLevelledUpFlow(): Flow<Boolean>
    suspend fun forceAccountCreatedOnLogin(): Boolean
    suspend fun markProfileBannerAsClosedIfVisible()
    suspend fun forceRefreshAccessToken()
    suspend fun clearBFFModifiedSince()
    suspend fun refreshParcels()
}
