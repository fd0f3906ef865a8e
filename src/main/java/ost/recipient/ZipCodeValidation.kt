/*
 * Three outcomes: Empty, a blocked code with its description and country, or an Error flagged as a
 * network failure or not.
 */
package ost.recipient

sealed class ZipCodeValidation {
    object Empty : ZipCodeValidation()
    data class BlockedZipCode(val description: String, val countryName: String) : ZipCodeValidation()
    data class Error(val isNetworkError: Boolean): ZipCodeValidation()
}
