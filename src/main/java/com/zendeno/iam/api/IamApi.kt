/*
 * Declares, as Retrofit suspend calls, the identity service endpoints: token revocation,
 * authorization, several token grants, user info, timestamp, level down and device registration.
 * Fixed parameters such as grant_type and idp are written into each path's query string, while the
 * variable ones are form fields, query parameters, path segments or headers. Calls that only need
 * a status return Response<Unit>.
 */
package com.zendeno.iam.api

import app.iam.DeviceRegistration
import app.iam.RemoteTokenRefreshSystem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The identity service's endpoints that IamApiService calls, with its argument names. The
 * service's own paths are not in this tree: these follow the OpenID Connect layout that its
 * discovery document (<baseUrl>/.well-known/openid-configuration, read by the login model) names,
 * with the token grants as form posts and the account calls under "api/v1".
 */
internal interface IamApi {
    @FormUrlEncoded
    @POST("oauth2/revoke")
    suspend fun revokeAccessToken(@Field("token") token: String, @Field("client_id") clientId: String): Response<Unit>

    @GET("oauth2/authorize?response_type=code&code_challenge_method=S256")
    suspend fun auth(
        @Query("client_id") clientId: String,
        @Query("redirect_uri") redirectUri: String,
        @Query("code_challenge") codeChallenge: String,
        @Query("scope") scope: String,
        @Query("state") state: String,
    ): Response<RemoteAuthResponse>

    @GET("api/v1/telritra/levelup/authuri")
    suspend fun getTelriTraLevelUpAuthUri(): Response<AuthUri>

    /**
     * Exchanges an authorization code for tokens. The grant type and idp are fixed in the query
     * string, and client, redirect URI and code go in the form body.
     */
    @FormUrlEncoded
    @POST("oauth2/token?grant_type=authorization_code&idp=bankid")
    suspend fun bankIdCodeExchange(
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code") code: String,
    ): Response<RemoteBankIdCodeExchangeResponse>

    /**
     * The assertion argument is sent as the subject_token form field of a token-exchange grant.
     */
    @FormUrlEncoded
    @POST("oauth2/token?grant_type=urn:ietf:params:oauth:grant-type:token-exchange&idp=bankid")
    suspend fun bankIdTokenExchange(
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("subject_token") assertion: String,
        @Field("code") code: String,
    ): Response<RemoteBankIdTokenExchangeResponse>

    /**
     * This is the same endpoint and grant as bankIdTokenExchange, with one more form field,
     * level_up, whose Boolean Retrofit writes as "true" or "false".
     */
    @FormUrlEncoded
    @POST("oauth2/token?grant_type=urn:ietf:params:oauth:grant-type:token-exchange&idp=bankid")
    suspend fun bankIdLevelUpTokenExchange(
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("subject_token") assertion: String,
        @Field("code") code: String,
        @Field("level_up") withLevelUp: Boolean,
    ): Response<RemoteBankIdTokenExchangeResponse>

    /**
     * A plain GET under api/v1 with no arguments.
     */
    @GET("api/v1/timestamp")
    suspend fun remoteTimestamp(): Response<RemoteTimestampReponse>

    /**
     * The caller supplies the whole Authorization header value; this call does not go through the
     * interceptor's token logic.
     */
    @GET("oauth2/userinfo")
    suspend fun userInfo(@Header("Authorization") authorization: String): Response<RemoteUserInfoResponse>

    /**
     * Unlike the bankid code exchange, this grant also sends a client_assertion and a scope.
     */
    @FormUrlEncoded
    @POST("oauth2/token?grant_type=authorization_code&idp=telritra")
    suspend fun telriTraCodeExchange(
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code") code: String,
        @Field("client_assertion") assertion: String,
        @Field("scope") scope: String,
    ): Response<RemoteTelriTraTokenExchangeResponse>

    /**
     * Refreshes with a jwt-bearer grant, sending the signed assertion and the requested scope as
     * form fields.
     */
    @FormUrlEncoded
    @POST("oauth2/token?grant_type=urn:ietf:params:oauth:grant-type:jwt-bearer")
    suspend fun refreshToken(@Field("assertion") assertion: String, @Field("scope") scope: String): Response<RemoteTokenRefreshSystem>

    /**
     * userId fills the {userId} segment of the path, and the caller passes the Authorization
     * header.
     */
    @POST("api/v1/users/{userId}/leveldown")
    suspend fun levelDown(@Header("Authorization") authorization: String, @Path("userId") userId: String): Response<Unit>

    /**
     * The DeviceRegistration body is serialized by the Retrofit instance's converter.
     */
    @POST("api/v1/devices")
    suspend fun registerDevice(@Header("Authorization") authorization: String, @Body deviceRegistration: DeviceRegistration): Response<Unit>

    /**
     * deviceId fills the {deviceId} segment of the path; only the status of the reply is returned.
     */
    @DELETE("api/v1/devices/{deviceId}")
    suspend fun deleteDevice(@Header("Authorization") authorization: String, @Path("deviceId") deviceId: String): Response<Unit>

    /**
     * Same path as deleteDevice but with PUT, sending a RefreshDeviceRegistration body.
     */
    @PUT("api/v1/devices/{deviceId}")
    suspend fun refreshRegisteredDevice(
        @Header("Authorization") authorization: String,
        @Path("deviceId") deviceId: String,
        @Body refreshDeviceRegistration: RefreshDeviceRegistration,
    ): Response<Unit>
}
