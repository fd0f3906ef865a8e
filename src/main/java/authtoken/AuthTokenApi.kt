package authtoken

import com.salesforce.android.smi.network.internal.dto.request.RevokeTokenRequest
import com.salesforce.android.smi.network.internal.dto.request.unauthenticated.UnauthenticatedRenewTokenRequest
import com.salesforce.android.smi.network.internal.dto.request.unauthenticated.UnauthenticatedTokenRequest
import com.salesforce.android.smi.network.internal.dto.request.userVerification.UserVerificationAuthTokenRequest
import com.salesforce.android.smi.network.internal.dto.response.AuthenticatedTokenResponse
import com.salesforce.android.smi.network.internal.dto.response.UnauthenticatedTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every call is a POST against the messaging authorization endpoints, and each call except revoke
 * sends the same five client description query parameters.
 */
interface AuthTokenApi {

    /**
     * Requests a new unauthenticated persisted token.
     *
     * @param unauthenticatedTokenPost the token request body
     * @return UnauthenticatedTokenResponse
     */
    @POST("iamessage/v1/authorization/unauthenticated/persistedToken")
    suspend fun requestPersistedToken(
        @Body unauthenticatedTokenPost: UnauthenticatedTokenRequest,
        @Query("AppName") appName: String,
        @Query("DeviceType") deviceType: String,
        @Query("Os") os: String,
        @Query("OsVersion") osVersion: String,
        @Query("ClientVersion") clientVersion: String,
    ): UnauthenticatedTokenResponse

    /**
     * Renews an unauthenticated token.
     *
     * @param unauthenticatedRenewPost the renew request body
     * @return UnauthenticatedTokenResponse
     */
    @POST("iamessage/v1/authorization/renewToken")
    suspend fun renewToken(
        @Body unauthenticatedRenewPost: UnauthenticatedRenewTokenRequest,
        @Query("AppName") appName: String,
        @Query("DeviceType") deviceType: String,
        @Query("Os") os: String,
        @Query("OsVersion") osVersion: String,
        @Query("ClientVersion") clientVersion: String,
    ): UnauthenticatedTokenResponse

    /**
     * Revokes a token.
     *
     * @param authHeader the Authorization header of the token to revoke
     */
    @POST("iamessage/v1/authorization/revokeToken")
    suspend fun revokeToken(
        @Body revokeTokenRequest: RevokeTokenRequest,
        @Header("Authorization") authHeader: String
    ): Response<Unit>

    /**
     * Requests a new authenticated access token.
     *
     * @param authenticatedTokenPost the user verification token request body
     *
     * @return AuthenticatedTokenResponse
     */
    @POST("iamessage/v1/authorization/authenticated/accessToken")
    suspend fun requestAuthenticatedToken(
        @Body authenticatedTokenPost: UserVerificationAuthTokenRequest,
        @Query("AppName") appName: String,
        @Query("DeviceType") deviceType: String,
        @Query("Os") os: String,
        @Query("OsVersion") osVersion: String,
        @Query("ClientVersion") clientVersion: String,
    ): AuthenticatedTokenResponse
}
