package com.zendeno.iam

import android.os.Build
import android.util.Base64
import app.iam.DeviceRegistration
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.encrypted.AccountPreferences
import com.zendeno.common.preferences.encrypted.ResidenceType
import app.iam.RemoteTokenRefreshSystem
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.RSASSASigner
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import com.zendeno.api.GlobalApiState
import com.zendeno.common.either.ApiError
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.iam.api.IamApiEnvironment
import com.zendeno.iam.api.IamApiService
import com.zendeno.iam.api.Jwk
import com.zendeno.iam.api.RefreshDeviceRegistration
import com.zendeno.iam.api.RemoteBankIdCodeExchangeResponse
import com.zendeno.iam.api.RemoteBankIdTokenExchangeResponse
import com.zendeno.iam.api.RemoteUserInfoResponse
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.profile.ProfileRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeParseException
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.UUID

/**
 * The signed-in user's session with the identity service: keeps the access token fresh (one
 * refresh at a time), stores the user info the service returns, and levels the account down or
 * signs it out. Every call to the service goes through IamApiService.
 */
@Singleton
class IamRepository @Inject internal constructor(
    private val apiService: IamApiService,
    private val profileRepository: ProfileRepository,
    private val encryptedPreferences: EncryptedPreferencesRepository,
    private val apiState: GlobalApiState,
    private val preferences: PreferencesRepository,
    private val featureToggles: FeatureToggleRepository,
) {

    /**
     * Serialises refreshes, so callers that find the token stale at the same time wait for one
     * refresh and then read its result instead of each refreshing again.
     */
    private val refreshMutex = Mutex()

    /**
     * The stored access token, refreshed first when it expires within a minute. With
     * forceFetchFromServer the stored token is marked as expired so a new one is always fetched.
     * Null when no token could be had (no session, a refresh error or the 90 second timeout).
     */
    suspend fun getRefreshedIamTokenWithTimeout(forceFetchFromServer: Boolean = false): TokenRefreshResult? {
        if (forceFetchFromServer) {
            encryptedPreferences.updateAccountPreferences(ResetTimestamp)
        }
        return refreshTokenWithTimeout()
    }

    /**
     * Fetches the user info for the stored access token and stores it in the account preferences.
     */
    suspend fun fetchAndPersistUserInfo(): Either<UserIdError, AccountCreateInfo?> {
        val accessToken = encryptedPreferences.accessToken() ?: return Either.Error(UserIdError.NoAccessToken)
        return when (val result = apiService.getUserInfo(accessToken)) {
            is Either.Error -> Either.Error(UserIdError.IamError(result.value))
            is Either.Success -> {
                result.value?.let { encryptedPreferences.updateAccountPreferences(UserInfoUpdate(it)) }
                // The account's age, from the creation time (epoch seconds) the service reports
                Either.Success(result.value?.createdAt?.let { AccountCreateInfo(Instant.now().epochSecond - it) })
            }
        }
    }

    /**
     * Removes the verified identity from the account. On success the verified data stored here is
     * cleared as well and a new access token (without the level) is fetched.
     */
    suspend fun levelDown(): Either<LevelDownError, Unit> {
        val accessToken = encryptedPreferences.accessToken() ?: return Either.Error(LevelDownError.NoAccessTokenError)
        val userId = encryptedPreferences.userId() ?: return Either.Error(LevelDownError.NoUserIdError)
        return when (val result = apiService.levelDown(accessToken, userId)) {
            is Either.Error -> Either.Error(
                when (val error = result.value) {
                    ApiError.NetworkError -> LevelDownError.NetworkError
                    else -> LevelDownError.GenericError(error)
                },
            )
            is Either.Success -> {
                encryptedPreferences.updateAccountPreferences(ResidenceHouseUpdate)
                getRefreshedIamTokenWithTimeout(forceFetchFromServer = true)
                Either.Success(Unit)
            }
        }
    }

    /**
     * Revokes the stored access token at the identity service (the outcome does not stop the
     * sign-out) and signs the profile out.
     */
    suspend fun logout(isUserTriggered: Boolean) {
        encryptedPreferences.accessToken()?.let { apiService.revokeAccessToken(it) }
        profileRepository.logout(isUserTriggered)
    }

    /**
     * Renews the device's registration with the identity service for its current key pair: the
     * public key, a new expiry and the current push token (called when the push token changes).
     * On success the stored key expiry fields are reset to match.
     */
    suspend fun renewDeviceCertificate(): Either<RefreshRegisteredDeviceError, Unit> {
        val accessToken = encryptedPreferences.accessToken()
            ?: return Either.Error(RefreshRegisteredDeviceError.NoAccessTokenError)
        val publicKey = encryptedPreferences.publicKey()
            ?: return Either.Error(RefreshRegisteredDeviceError.NoPublicKeyError)
        val registration = RefreshDeviceRegistration(
            jwk = publicKey.toJwk(),
            expiresAt = expiryIn120Days.epochSecond.toInt(),
            appInstallationId = preferences.deviceId(),
            fcmToken = preferences.currentPreferences().fcmToken,
        )
        return when (val result = apiService.refreshRegisteredDevice(accessToken, registration)) {
            is Either.Error -> Either.Error(
                when (val error = result.value) {
                    ApiError.NetworkError -> RefreshRegisteredDeviceError.NetworkError
                    else -> RefreshRegisteredDeviceError.GenericError(error)
                },
            )
            is Either.Success -> {
                encryptedPreferences.updateAccountPreferences(DefaultKeysUpdate)
                Either.Success(Unit)
            }
        }
    }

    /**
     * Registers this device with the identity service for the signed-in user: a new RSA key pair,
     * whose public half the service keeps to check the refresh grant's assertions. On success the
     * keys are stored (EncodedKeysUpdate).
     */
    suspend fun registerDevice(): Either<RefreshRegisteredDeviceError, Unit> {
        val accessToken = encryptedPreferences.accessToken()
            ?: return Either.Error(RefreshRegisteredDeviceError.NoAccessTokenError)
        val userId = encryptedPreferences.userId() ?: return Either.Error(RefreshRegisteredDeviceError.NoAccessTokenError)
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val publicKey = keyPair.public as RSAPublicKey
        val registration = DeviceRegistration(
            issuer = (if (apiState == GlobalApiState.PROD) IamApiEnvironment.PROD else IamApiEnvironment.AT).baseUrl,
            sub = userId,
            deviceName = "${Build.MANUFACTURER} ${Build.MODEL}",
            deviceOs = "Android ${Build.VERSION.RELEASE}",
            jwk = Base64.encodeToString(publicKey.encoded, Base64.DEFAULT).toJwk(),
            expiresAt = expiryIn120Days.epochSecond.toInt(),
            appInstallationId = preferences.deviceId(),
            fcmToken = preferences.currentPreferences().fcmToken,
        )
        return when (val result = apiService.registerDevice(accessToken, registration)) {
            is Either.Error -> Either.Error(
                when (val error = result.value) {
                    ApiError.NetworkError -> RefreshRegisteredDeviceError.NetworkError
                    else -> RefreshRegisteredDeviceError.GenericError(error)
                },
            )
            is Either.Success -> {
                encryptedPreferences.updateAccountPreferences(EncodedKeysUpdate(keyPair.private as RSAPrivateKey, publicKey))
                Either.Success(Unit)
            }
        }
    }

    /**
     * Revokes the stored access token at the identity service while keeping it stored, so the
     * next call with it is rejected and goes through the token refresh (developer IAM test
     * screen).
     */
    suspend fun invalidateAccessToken() {
        encryptedPreferences.accessToken()?.let { apiService.revokeAccessToken(it) }
    }

    /**
     * Exchanges a BankID authorization code for an identity-service access token. An empty body
     * on success counts as a parse failure.
     */
    internal suspend fun bankIdCodeExchange(
        code: String,
        redirectUri: String,
    ): Either<ApiError, RemoteBankIdCodeExchangeResponse> =
        apiService.bankIdCodeExchange(code, redirectUri).requireBody()

    /**
     * Exchanges a BankID code for a token of the signed-in user (userToken is the current access
     * token).
     */
    internal suspend fun bankIdTokenExchange(
        code: String,
        userToken: String,
        redirectUri: String,
    ): Either<ApiError, RemoteBankIdTokenExchangeResponse> =
        apiService.bankIdTokenExchange(code, userToken, redirectUri).requireBody()

    /**
     * As bankIdTokenExchange, asking the service to level the account up as well.
     */
    internal suspend fun bankIdLevelUpTokenExchange(
        code: String,
        userToken: String,
        redirectUri: String,
        levelUp: Boolean,
    ): Either<ApiError, RemoteBankIdTokenExchangeResponse> =
        apiService.bankIdLevelUpTokenExchange(code, userToken, redirectUri, levelUp).requireBody()

    private fun <T : Any> Either<ApiError, T?>.requireBody(): Either<ApiError, T> = when (this) {
        is Either.Error -> this
        is Either.Success -> value?.let { Either.Success(it) }
            ?: Either.Error(ApiError.FailedToParse(Error("Empty response body")))
    }

    /**
     * Returns the stored token while it is valid for at least another minute; otherwise asks the
     * identity service for a new one with an assertion signed by the device key. An error that
     * needs a new sign-in signs the profile out.
     */
    private suspend fun refreshAccessToken(
        onState: (RefreshTokenState) -> Unit,
    ): Either<TokenRefreshError, TokenRefreshResult> = refreshMutex.withLock {
        onState(RefreshTokenState.RefreshTokenInit)
        val account = encryptedPreferences.accountPreferencesFlow.first()
        val result = refreshStoredAccessToken(account)
        when (result) {
            is Either.Error -> {
                onState(RefreshTokenState.RefreshTokenFailed(result.value))
                if (result.value.requiresReauthentication()) {
                    profileRepository.logout(isUserTriggered = false, tokenRefreshError = result.value.toErrorName())
                }
            }
            is Either.Success -> onState(RefreshTokenState.RefreshTokenSuccess)
        }
        result
    }

    private suspend fun refreshStoredAccessToken(account: AccountPreferences): Either<TokenRefreshError, TokenRefreshResult> {
        val accessToken = account.accessToken ?: return Either.Error(TokenRefreshError.NoAccessTokenError)
        val expiry = account.accessTokenExpiry
        if (expiry != null && expiry.isValidForAMinute()) {
            return Either.Success(TokenRefreshResult(accessToken))
        }
        val refreshToken = account.refreshToken ?: return Either.Error(TokenRefreshError.NoRefreshTokenError)
        val userId = account.userId ?: return Either.Error(TokenRefreshError.NoUserIdError)
        val privateKey = account.privateKey ?: return Either.Error(TokenRefreshError.NoPrivateKeyError)
        account.publicKey ?: return Either.Error(TokenRefreshError.NoPublicKeyError)

        val assertion = createAssertion(userId, refreshToken, privateKey)
        return when (val result = apiService.refreshToken(assertion)) {
            is Either.Error -> Either.Error(result.value.toTokenRefreshError())
            is Either.Success -> {
                val system = result.value
                    ?: return Either.Error(
                        TokenRefreshError.UnknownApiError(ApiError.FailedToParse(Error("Empty token refresh response"))),
                    )
                encryptedPreferences.updateAccountPreferences(
                    AccessTokenUpdate(system, Instant.now().plusSeconds(system.expiresIn)),
                )
                Either.Success(TokenRefreshResult(system.accessToken))
            }
        }
    }

    /**
     * The refresh grant's assertion: a short-lived JWT for the user, carrying the refresh token,
     * signed (RS256) with the device's private key, whose public half the service holds.
     */
    private fun createAssertion(userId: String, refreshToken: String, privateKey: String): String {
        val key = KeyFactory.getInstance("RSA")
            .generatePrivate(PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)))
        val now = Instant.now()
        val claims = JWTClaimsSet.Builder()
            .subject(userId)
            .jwtID(UUID.randomUUID().toString())
            .issueTime(DateTimeUtils.toDate(now))
            .expirationTime(DateTimeUtils.toDate(now.plusSeconds(60)))
            .claim("refresh_token", refreshToken)
            .build()
        return SignedJWT(JWSHeader(JWSAlgorithm.RS256), claims)
            .apply { sign(RSASSASigner(key)) }
            .serialize()
    }

    private suspend fun refreshTokenWithTimeout(): TokenRefreshResult? {
        // Collects each refresh state reported by the callback so a timeout log shows how far the
        // refresh got.
        var stateHistory = ""
        return try {
            // Gives up after 90 seconds; a timeout yields null rather than an exception, just like
            // a failed refresh.
            withTimeout(90_000L) {
                val result = refreshAccessToken {
                    stateHistory += when (it) {
                        RefreshTokenState.RefreshTokenInit -> "RefreshTokenInit "
                        RefreshTokenState.RefreshTokenSuccess -> "RefreshTokenSuccess "
                        is RefreshTokenState.RefreshTokenFailed -> "RefreshTokenFailed ${it.error} "
                    }
                }
                // A refresh error is folded into null, so callers cannot tell a failure from a
                // timeout.
                when (result) {
                    is Either.Error -> null

                    is Either.Success -> result.value
                }
            }
        } catch (timeout: TimeoutCancellationException) {
            // Logs the timeout with the state trail, e.g. "RefreshTokenInit RefreshTokenFailed
            // ...".
            val iamTimeoutError = IamTokenRefreshTimeout(timeout)
            log(iamTimeoutError, "Timeout while getting refreshed token: state history $stateHistory")
            null
        }
    }

    /**
     * Each updater maps previous preferences to new ones through copy, so fields it does not name
     * stay as they were.
     */
    internal inner class UserInfoUpdate(private val response: RemoteUserInfoResponse) : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences = prev.copy(
            userId = response.userId,
            userEmail = response.email,
            userPhone = response.phone,
            partyId = response.partyId,
            dateOfBirth = response.birthdateVerified.parseDateOfBirth(),
            firstName = response.extractDisplayName(),
            familyName = response.namesVerified?.familyName,
            userAddress = response.addressVerified?.toUserAddress(),
        )
    }

    internal object ResetTimestamp : (AccountPreferences) -> AccountPreferences {
        /**
         * Setting the timestamp to the epoch makes the stored token look as old as possible.
         */
        override fun invoke(prev: AccountPreferences): AccountPreferences = prev.copy(accessTokenExpiry = Instant.EPOCH)
    }

    /**
     * Switching to a house residence clears the party, birth date, names and address.
     */
    internal object ResidenceHouseUpdate : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences = prev.copy(
            partyId = null,
            dateOfBirth = null,
            firstName = null,
            familyName = null,
            userAddress = null,
            residenceType = ResidenceType.House,
        )
    }

    /**
     * Stores the new access token together with the instant it was obtained.
     */
    internal class AccessTokenUpdate(private val system: RemoteTokenRefreshSystem, private val instant: Instant) :
        (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences =
            prev.copy(accessToken = system.accessToken, accessTokenExpiry = instant)
    }

    /**
     * Resets both expiry fields to the expiryIn120Days and expiryIn365Days values, leaving the
     * keys as they are.
     */
    internal object DefaultKeysUpdate : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences = prev.copy(
            certificateExpiry = expiryIn120Days,
            certificateRenewal = expiryIn365Days,
        )
    }

    /**
     * Stores both keys Base64-encoded from their encoded form and resets the expiry fields as
     * well.
     */
    internal class EncodedKeysUpdate(
        private val privateKey: RSAPrivateKey,
        private val publicKey: RSAPublicKey,
    ) : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences = prev.copy(
            privateKey = Base64.encodeToString(privateKey.encoded, Base64.DEFAULT),
            publicKey = Base64.encodeToString(publicKey.encoded, Base64.DEFAULT),
            certificateExpiry = expiryIn120Days,
            certificateRenewal = expiryIn365Days,
        )
    }
}

/**
 * The verified birth date is an ISO date (yyyy-MM-dd); anything else leaves it unknown.
 */
private fun String?.parseDateOfBirth(): LocalDate? = this?.let {
    try {
        LocalDate.parse(it)
    } catch (e: DateTimeParseException) {
        null
    }
}

/**
 * The name to greet the user with: the verified brief name, else the first of the verified first
 * names.
 */
private fun RemoteUserInfoResponse.extractDisplayName(): String? =
    namesVerified?.briefName?.takeIf { it.isNotBlank() }
        ?: namesVerified?.firstNames?.firstOrNull { it.isNotBlank() }

/**
 * The stored public key (Base64 of its X.509 encoding, as EncodedKeysUpdate writes it) as an RSA
 * JSON Web Key.
 */
private fun String.toJwk(): Jwk {
    val key = KeyFactory.getInstance("RSA")
        .generatePublic(X509EncodedKeySpec(Base64.decode(this, Base64.DEFAULT))) as RSAPublicKey
    val rsaKey = RSAKey.Builder(key).build()
    return Jwk(kty = "RSA", n = rsaKey.modulus.toString(), e = rsaKey.publicExponent.toString())
}
