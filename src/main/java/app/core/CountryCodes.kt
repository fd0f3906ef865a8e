package app.core

/**
 * Maps two- or three-letter codes for the four Nordic countries, in any case, to uppercase alpha-2
 * codes. "swe" gives "SE", while unknown codes such as "de" are returned unchanged, not
 * uppercased.
 */
fun normalizeCountryCode(countryCode: String) = when {
    countryCode.equals("SE", ignoreCase = true) ||
        countryCode.equals("SWE", ignoreCase = true) -> "SE"
    countryCode.equals("FI", ignoreCase = true) ||
        countryCode.equals("FIN", ignoreCase = true) -> "FI"
    countryCode.equals("DK", ignoreCase = true) ||
        countryCode.equals("DNK", ignoreCase = true) -> "DK"
    countryCode.equals("NO", ignoreCase = true) ||
        countryCode.equals("NOR", ignoreCase = true) -> "NO"
    else -> countryCode
}
