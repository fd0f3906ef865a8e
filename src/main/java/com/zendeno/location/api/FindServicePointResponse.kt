/*
 * Models a service point reply whose inner servicePoints list may be null.
 */
package com.zendeno.location.api

data class FindServicePointResponse(val servicePointInformationResponse: DistributionPoints) {

    data class DistributionPoints(val servicePoints: List<RemoteServicePoint>?)
}
