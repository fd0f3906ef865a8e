/*
 * Country lookup state: Idle, or NoMatch with a country code, a title resource id and a message.
 */
package app.navigation.choice

sealed class LookupResult {
    object Idle : LookupResult()
    data class NoMatch(
        val countryCode: String,
        val titleRes: Int,
        val message: String
    ) : LookupResult()
}
