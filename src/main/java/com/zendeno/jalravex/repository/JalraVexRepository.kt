/*
 * Loads a shipment's tree from JalraVexApiService and converts it to a domain object, and forwards
 * selection, pickup-option and cancellation calls to the same service. Both tree loaders work in
 * the same order: fetch the root for the shipment id, expand it with buildTree, then convert the
 * result. Each stops at the first Either.Error. The full loader returns that ApiError unchanged,
 * while the small loader maps it to JalraVexApiError. The singleton holds only the injected
 * service, so nothing is shared between calls.
 */
package com.zendeno.jalravex.repository

import android.net.Uri
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.hal.RemoteLink
import com.zendeno.jalravex.api.PickupFromSenderNode
import com.zendeno.jalravex.api.JalraVexApiService
import com.zendeno.jalravex.api.JalraVexRoot
import com.zendeno.jalravex.api.SmallJalraVexRoot
import com.zendeno.jalravex.apidata.JalraVexObject
import com.zendeno.jalravex.data.JalraVexApiError
import com.zendeno.jalravex.data.JalraVexInstruction
import com.zendeno.jalravex.data.SmallJalraVexObject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class JalraVexRepository @Inject constructor(
    private val apiService: JalraVexApiService,
) {
    /**
     * Errors from either step come back unmapped, so callers get the raw ApiError, such as an
     * HttpError with its code.
     */
    internal suspend fun getFullJalraVexTree(shipmentId: String): Either<ApiError, JalraVexObject> =
        withContext(Dispatchers.IO) {
            val root = when (val result = apiService.getJalraVexRootForShipmentId(shipmentId)) {
                is Either.Error -> return@withContext result
                is Either.Success -> result.value
            }
            // buildTree receives the service as well as the root, so the tree expansion can make
            // further API calls after the root fetch.
            val pickupRootObject = when (val result = JalraVexRoot.buildTree(apiService, root)) {
                is Either.Error -> return@withContext result
                is Either.Success -> result.value
            }
            Either.Success(pickupRootObject.toJalraVexObject())
        }

    /**
     * Unlike getFullJalraVexTree, this runs on the caller's dispatcher rather than switching
     * to Dispatchers.IO.
     */
    suspend fun getSmallJalraVexTreeForShipmentId(shipmentId: String): Either<JalraVexApiError, SmallJalraVexObject> {
        val root = when (val result = apiService.getJalraVexRootForShipmentId(shipmentId)) {
            is Either.Error -> return Either.Error(result.value.toJalraVexApiError())
            is Either.Success -> result.value
        }
        // The small tree uses SmallJalraVexRoot.buildTree, and its errors are mapped the same
        // way as a failed root fetch, so callers only ever see ShipmentNotFound or NetworkError.
        val pickupRootObject = when (val result = SmallJalraVexRoot.buildTree(apiService, root)) {
            is Either.Error -> return Either.Error(result.value.toJalraVexApiError())
            is Either.Success -> result.value
        }
        return Either.Success(pickupRootObject.toSmallJalraVexObject())
    }

    // 404 and 400 mean the shipment is unknown; anything else is treated as a network problem.
    private fun ApiError.toJalraVexApiError(): JalraVexApiError = when {
        // For example, an HttpError with code 500, or any error that is not an HttpError, becomes
        // NetworkError.
        this is ApiError.HttpError && (errorCode == 404 || errorCode == 400) -> JalraVexApiError.ShipmentNotFound
        else -> JalraVexApiError.NetworkError
    }

    /**
     * Only the link's href goes to the service.
     */
    suspend fun postSelection(optionsLink: RemoteLink): Either<ApiError, Unit> = apiService.postSelection(optionsLink.href)

    /**
     * Only accessCode, localityId and proofOfPickupRequired are copied into ReturnOptions for the
     * PUT.
     */
    internal suspend fun putOptions(
        optionsLink: RemoteLink,
        options: JalraVexInstruction.JalraVexFromSender.PickupFromSenderOptions,
    ): Either<ApiError, Unit> = apiService.putPickupOptions(
        optionsLink.href,
        PickupFromSenderNode.PickupFromSenderData.ReturnOptions(
            accessCode = options.accessCode,
            localityId = options.localityId,
            proofOfPickupRequired = options.proofOfPickupRequired,
        )
    )

    /**
     * Unlike the other calls, this passes the Uri itself rather than an href string.
     */
    suspend fun cancelBooking(cancellationLink: Uri): Either<ApiError, Unit> {
        return apiService.cancelBooking(cancellationLink)
    }
}
