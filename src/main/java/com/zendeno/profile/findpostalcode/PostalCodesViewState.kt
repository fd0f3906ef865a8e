/*
 * The lookup moves from idle through loading to a result list, an empty outcome or an error
 * message, and Result also carries a limit flag.
 */
package com.zendeno.profile.findpostalcode

sealed class PostalCodesViewState {
    object Idle : PostalCodesViewState()
    object Loading : PostalCodesViewState()
    data class Result(val postalCodes: List<FindPostalCodeData>, val limitReached: Boolean) : PostalCodesViewState()
    data class Error(val message: String) : PostalCodesViewState()
    object NoResult : PostalCodesViewState()
}
