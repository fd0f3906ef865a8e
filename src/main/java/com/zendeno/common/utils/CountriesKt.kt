/*
 * Normalizes two- or three-letter codes for four Nordic countries, case-insensitively, to
 * uppercase two-letter codes; any other input is returned unchanged.
 */
package com.zendeno.common.utils

fun getDeliveryCountryCode(countryCode: String) = when {
    countryCode.equals("SE", true) || countryCode.equals("SWE", true) -> "SE"
    countryCode.equals("FI", true) || countryCode.equals("FIN", true) -> "FI"
    countryCode.equals("DK", true) || countryCode.equals("DNK", true) -> "DK"
    countryCode.equals("NO", true) || countryCode.equals("NOR", true) -> "NO"
    else -> countryCode
}
