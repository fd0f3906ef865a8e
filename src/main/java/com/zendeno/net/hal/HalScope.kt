/*
 * ApiError binding scope that also exposes the shipment id and fetcher.
 */
package com.zendeno.net.hal

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.EitherBinding

interface HalScope : EitherBinding<ApiError> {
    val authShipmentId: String?
    val halApiService: HalApiService
}
