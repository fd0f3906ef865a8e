/*
 * Converts event-sorter API results into get-parcels types. A 404 error becomes an empty
 * successful list. Responses are flattened into one parcel-shipment pair per shipment id. ApiError
 * variants are mapped onto GetParcelsApiError, while successes pass through unchanged.
 */
package com.zendeno.getparcels

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.getparcels.eventsorter.RemoteEventSorterResponse
import com.zendeno.persistence.shipmentownership.GetParcelsResult

// A 404 response is treated as an empty result
internal fun <D> Either<ApiError, List<D>>.mapNotFoundToEmpty(): Either<ApiError, List<D>> {
    // Only an HTTP error yields a code here. Network and parse errors, and any success, leave
    // errorCode null, so the value is returned as is.
    val errorCode = (this as? Either.Error)?.value?.let {
        if (it is ApiError.HttpError) {
            it.errorCode
        } else {
            null
        }
    }
    return if (errorCode == 404) {
        Either.Success(value = emptyList())
    } else {
        this
    }
}

internal fun List<RemoteEventSorterResponse>.toGetParcelsResults(): List<GetParcelsResult.GetParcelsShipment> {
    // When two responses share an id, only the last one's shipments are used, and a null shipments
    // list contributes nothing. Example: A with [s1, s2] and B with null give (A,s1), (A,s2).
    return this
        .associateBy { it.id }
        .mapValues { entry ->
            entry.value.shipments.orEmpty().map { it.id }
        }.flatMap { entry ->
            val parcelId = entry.key
            entry.value.map {
                GetParcelsResult.GetParcelsShipment(
                    identifier = parcelId,
                    shipmentId = it,
                )
            }
        }
}

fun <T> Either<ApiError, T>.toGetParcelsResponse(): Either<GetParcelsApiError, T> = when (this) {
    is Either.Error -> {
        when (val error = value) {
            ApiError.NetworkError -> {
                GetParcelsApiError.NetworkError
            }

            is ApiError.FailedToParse -> {
                GetParcelsApiError.UnknownApiError(error)
            }

            is ApiError.HttpError -> {
                // Any 5xx code, such as 503, maps to ServerError. Other codes, such as 404 or 401,
                // are wrapped as UnknownApiError with the original error kept.
                if (error.errorCode in 500..599) {
                    GetParcelsApiError.ServerError
                } else {
                    GetParcelsApiError.UnknownApiError(error)
                }
            }
        }.let { Either.Error(it) }
    }

    is Either.Success -> {
        this
    }
}
