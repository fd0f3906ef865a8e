/*
 * Defines the closed set of errors that the Flex network layer reports. Because it extends
 * Exception, each case can be thrown or returned, and a when over it must cover every case.
 */
package com.zendeno.flex.network.apiservice

import com.zendeno.common.either.ApiError
import apiservice.ParcelLockerErrorState

internal sealed class FlexApiError(message: String? = null, cause: Throwable? = null) : Exception(
    message,
    cause
) {
  /**
   * Each object is a single shared instance, so its stack trace is captured once, when it is first
   * used.
   */
  object IamUnauthorized : FlexApiError("Unauthorized from IAM")
  object FlexUnauthorized : FlexApiError("Unauthorized from Flex")
  object ShipmentNotFound : FlexApiError("Shipment not found")
  object NetworkError : FlexApiError("Network error")
  object ServerError : FlexApiError("Unknown server error")
  object Forbidden : FlexApiError("Forbidden")
  object ShipmentCanNotBeUpdated : FlexApiError("Shipment can not be updated")
  /**
   * The message includes the state's slug.
   */
  data class LatestParcelStateError(val parcelLockerErrorState: ParcelLockerErrorState) :
      FlexApiError("Latest parcel state error: ${parcelLockerErrorState.slug}")

  /**
   * Wraps an ApiError that no specific case matches, and also passes it on as the exception cause.
   */
  data class UnknownApiError(val error: ApiError) : FlexApiError("Unknown api error from Collo", error)
}
