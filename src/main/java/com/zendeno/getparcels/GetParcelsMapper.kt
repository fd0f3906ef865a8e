/*
 * Turns shipment API results into parcels results. mapApiError rewrites a failure's ApiError into
 * a GetParcelsApiError and passes successes through unchanged. The private helpers turn a 404 into
 * an empty success and flatten responses into one ParcelsShipment per shipment id, paired with its
 * response id.
 */
package com.zendeno.getparcels

import com.zendeno.common.either.ApiError
import com.zendeno.data.ShipmentId
import dispatch.ApiResult
import parcels.ParcelsResult.ParcelsShipment
import shipments.ShipmentsResponse

/**
 * A 404 response is handled like a successful response with an empty list.
 */
private fun mapNotFoundToEmpty(result: ApiResult<List<ShipmentsResponse>>) =
    if (((result as? ApiResult.Failure)?.error as? ApiError.HttpError)?.errorCode == 404) {
        // For example, a Failure with HttpError code 404 becomes Success(emptyList()).
        ApiResult.Success(emptyList())
    } else {
        // Successes and every other failure are returned as they are.
        result
    }

fun <T> ApiResult<T>.mapApiError() =
    if (this is ApiResult.Failure) {
        when (val apiError = error) {
            is ApiError.FailedToParse -> GetParcelsApiError.UnknownApiError(apiError)
            ApiError.NetworkError -> GetParcelsApiError.NetworkError
            is ApiError.HttpError -> {
                val errorCode = apiError.errorCode
                // For example, 503 maps to ServerError, while 404 or 400 stays wrapped in
                // UnknownApiError. 600 is excluded by until.
                if (errorCode in 500 until 600) {
                    GetParcelsApiError.ServerError
                } else {
                    GetParcelsApiError.UnknownApiError(apiError)
                }
            }
        }.let { ApiResult.Failure(it) }
    } else {
        this
    }

// A later response with the same id replaces an earlier one.
private fun groupToParcels(list: List<ShipmentsResponse>) =
    list
        .associateBy { response -> response.responseId }
        .mapValues { (_, response) ->
            (response.shipments ?: emptyList())
                .map { shipment -> ShipmentId(shipment.shipmentId) }
        }
        .flatMap { (sender, shipmentIds) ->
            shipmentIds.map { shipmentId -> ParcelsShipment(sender, shipmentId) }
        }
