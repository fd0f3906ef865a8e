/*
 * Models the nearest-by-address reply, whose inner servicePoints list may be null instead of
 * empty.
 */
package com.zendeno.location.api

data class FindNearestByAddressResponse(
        val servicePointInformationResponse: FindNearestServicePointInformationResponse
) {

    data class FindNearestServicePointInformationResponse(val servicePoints: List<NearestByAddressServicePoint>?)
}
