package com.zendeno.iam.api

import app.iam.DeviceRegistration
import app.iam.RemoteTokenRefreshSystem
import retrofit2.Response

/**
 * Stand-in for the identity service's endpoint declarations (the sign-in service is not rebuilt
 * here; its paths and request encodings are not in this tree). The members are the calls
 * IamApiService makes, with its argument names. They carry no HTTP annotations, so Retrofit rejects
 * each call and IamApiService reports it as ApiError.FailedToParse; nothing answers in place of the
 * service.
 */
internal interface IamApi {
    suspend fun revokeAccessToken(token: String, clientId: String): Response<Unit>

    suspend fun auth(
        clientId: String,
        redirectUri: String,
        codeChallenge: String,
        scope: String,
        state: String,
    ): Response<RemoteAuthResponse>

    suspend fun getTelriTraLevelUpAuthUri(): Response<AuthUri>

    suspend fun bankIdCodeExchange(
        clientId: String,
        redirectUri: String,
        code: String,
    ): Response<RemoteBankIdCodeExchangeResponse>

    suspend fun bankIdTokenExchange(
        clientId: String,
        redirectUri: String,
        assertion: String,
        code: String,
    ): Response<RemoteBankIdTokenExchangeResponse>

    suspend fun bankIdLevelUpTokenExchange(
        clientId: String,
        redirectUri: String,
        assertion: String,
        code: String,
        withLevelUp: Boolean,
    ): Response<RemoteBankIdTokenExchangeResponse>

    suspend fun remoteTimestamp(): Response<RemoteTimestampReponse>

    suspend fun userInfo(authorization: String): Response<RemoteUserInfoResponse>

    suspend fun telriTraCodeExchange(
        clientId: String,
        redirectUri: String,
        code: String,
        assertion: String,
        scope: String,
    ): Response<RemoteTelriTraTokenExchangeResponse>

    suspend fun refreshToken(assertion: String, scope: String): Response<RemoteTokenRefreshSystem>

    suspend fun levelDown(authorization: String, userId: String): Response<Unit>

    suspend fun registerDevice(authorization: String, deviceRegistration: DeviceRegistration): Response<Unit>

    suspend fun deleteDevice(authorization: String, deviceId: String): Response<Unit>

    suspend fun refreshRegisteredDevice(
        authorization: String,
        deviceId: String,
        refreshDeviceRegistration: RefreshDeviceRegistration,
    ): Response<Unit>
}
