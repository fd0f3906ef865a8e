/*
 * Closed set of postal code search states: idle, loading, nothing found, a capped result list, or
 * an error.
 */
package app.postalcode

sealed class PostalCodeSearchState {
    object Idle : PostalCodeSearchState()
    object Loading : PostalCodeSearchState()
    object Empty : PostalCodeSearchState()
    data class Result(val postalCodes: List<DisplayModel>, val limitReached: Boolean) : PostalCodeSearchState()
    data class Error(val message: String) : PostalCodeSearchState()
}
