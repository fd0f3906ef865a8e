/*
 * Declares a suspending lookup that turns a directions request into an ApiResult-wrapped response.
 */
package app.directions

import app.dispatch.ApiResult

interface AddressLookup {
    suspend fun fetchAddresses(request: GmapsDirectionsRequest): ApiResult<GmapsDirectionsResponse>
}
