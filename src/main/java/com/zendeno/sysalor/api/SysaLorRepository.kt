package com.zendeno.sysalor.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.location.ServicePointType
import com.zendeno.location.LocationRepository
import com.zendeno.sysalor.db.SysaLorDbManager
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.SysaLorStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 4xx maps by fault code, 5xx always becomes ServerError, and any other status becomes
 * UnknownApiError.
 */
private suspend fun ApiError.HttpError.mapHttpError(): SysaLorError = when (errorCode) {
    in 400..499 -> {
        // Unparseable error bodies are logged and treated as missing
        val error = errorBody?.let { body ->
            withContext(Dispatchers.Default) {
                try {
                    JsonConverterFactory.json.decodeFromString(RemoteSysaLorApiError.serializer(), body)
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }
        }
        // Null when no param is named "name". Only InfoNotMatch uses it.
        val name = error?.paramValues?.firstOrNull { it.param == "name" }?.value
        // A missing body, or one that failed to decode, gives a null fault code and lands in
        // UnknownApiError. VALIDATION_FAILED is reported as a server error.
        when (error?.faultCode) {
            "ITEM_DELIVERED" -> SysaLorError.ItemDelivered()
            "ITEM_NO_MATCH" -> SysaLorError.NoMatchItem()
            "DIGITAL_ID_NOT_ALLOWED" -> SysaLorError.DigitalIdNotAllowed()
            "INFO_NOT_MATCH" -> SysaLorError.InfoNotMatch(name)
            "VALIDATION_FAILED" -> SysaLorError.ServerError()
            else -> SysaLorError.UnknownApiError(this, faultCode = error?.faultCode)
        }
    }
    in 500..599 -> SysaLorError.ServerError()
    else -> SysaLorError.UnknownApiError(this)
}

private suspend fun Either<ApiError, RemoteSysaLorResponse>.mapCollectResult(): Either<SysaLorError, String> = when(this) {
    is Either.Error -> when (val exception = value) {
        ApiError.NetworkError -> Either.Error(SysaLorError.NetworkError())
        is ApiError.HttpError -> Either.Error(exception.mapHttpError())
        is ApiError.FailedToParse -> Either.Error(SysaLorError.Generic())
    }
    is Either.Success -> Either.Success(value.code)
}

/**
 * A missing token or subscription key fails locally, so neither ever counts as a network error.
 */
fun DeleteSysaLorError.isNetworkError(): Boolean = when(this) {
    is DeleteSysaLorError.SysaLorApiError -> error.isNetworkError
    is DeleteSysaLorError.NoAccessToken, is DeleteSysaLorError.SubscriptionKeyNotFound -> false
}

/**
 * The collect code of an item: fetched from the collect code service with the user's BankID
 * token, stored locally, and deleted again on the server and locally.
 */
@Singleton
class SysaLorRepository @Inject internal constructor(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val sysaLorApiService: SysaLorApiService,
    private val sysaLorDbManager: SysaLorDbManager,
    private val locationRepository: LocationRepository,
) {
    /**
     * Asks the service for a new collect code; the code is returned, not stored.
     */
    suspend fun fetchSysaLorFromApi(accessToken: String, itemId: ItemId): Either<SysaLorError, String> =
        sysaLorApiService.iamSysaLor(itemId = itemId.id, accessToken = accessToken).mapCollectResult()

    suspend fun persistSwedishSysaLor(itemId: ItemId, sysaLor: String) {
        sysaLorDbManager.insertSwedishSysaLor(itemId, sysaLor)
    }

    /**
     * A stored QR row records that the onboarding was shown for the item; didViewQRCode says
     * whether the code itself has been looked at.
     */
    suspend fun persistQRCodeData(itemId: ItemId, didShowOnboarding: Boolean, didViewQRCode: Boolean) {
        if (didShowOnboarding) {
            sysaLorDbManager.insertQRCodeData(itemId = itemId, isQRCodeSeen = didViewQRCode)
        }
    }

    /**
     * The stored code, or an empty code with status Null when the item has none.
     */
    suspend fun getSysaLor(itemId: ItemId): SysaLor =
        sysaLorDbManager.getSysaLorForItemId(itemId) ?: SysaLor(code = "", status = SysaLorStatus.Null)

    /**
     * Home delivery when the item is eligible and has been delivered home; otherwise the kind of
     * pickup point it waits at. Null when nothing is stored for the item.
     */
    suspend fun getSysaLorType(itemId: ItemId): SysaLorType? {
        val servicePoint = locationRepository.getItemDeliveryServicePointFromDb(itemId.id)
        val homeData = sysaLorDbManager.getSysaLorTypeData(itemId)
        if (servicePoint == null && homeData?.hasHadHomeDelivery == true &&
            homeData.isEligibleForHomeDeliverySysaLor == true
        ) {
            return SysaLorType.Home
        }
        return when (servicePoint?.distributionPointType) {
            null -> null
            ServicePointType.BigBox -> SysaLorType.BigBox
            ServicePointType.Pakkeboks,
            ServicePointType.Naerboks,
            ServicePointType.Lahiboksi,
            ServicePointType.MyBox,
            ServicePointType.GenericJalleVan -> SysaLorType.ParcelCabinet
            ServicePointType.ServicePoint,
            ServicePointType.Depot,
            ServicePointType.DeliveryPoint,
            ServicePointType.CollectInStore,
            ServicePointType.Unknown -> SysaLorType.DeliveryPoint
        }
    }

    /**
     * Deletes the stored code on the server, then locally. With no stored code there is nothing
     * to delete, which counts as success without a network call.
     */
    suspend fun deleteSysaLor(itemId: ItemId): Either<DeleteSysaLorError, Unit> {
        val stored = sysaLorDbManager.getSysaLorForItemId(itemId)
            ?.takeIf { it.code.isNotEmpty() }
            ?: return Either.Success(Unit)
        val accessToken = encryptedPreferencesRepository.accessToken()
            ?: return Either.Error(DeleteSysaLorError.NoAccessToken())

        // The local row is removed only after the server confirms, so a failed delete can be
        // retried with the same code.
        return when (val result = sysaLorApiService.iamDeleteSysaLor(accessToken, stored.code, itemId.id)) {
            is Either.Error -> Either.Error(DeleteSysaLorError.SysaLorApiError(result.value))
            is Either.Success -> {
                sysaLorDbManager.deleteSysaLorForItemIds(itemId)
                Either.Success(Unit)
            }
        }
    }
}
