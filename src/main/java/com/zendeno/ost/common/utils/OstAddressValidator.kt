package com.zendeno.ost.common.utils

import com.zendeno.ost.data.OstCountry

object OstAddressValidator {
    /**
     * Only these four country codes count as ZendeNo hosts; matching is exact, so lowercase codes
     * are not hosts.
     */
    private val zendeNoCountryCodes = setOf("DK", "SE", "FI", "NO")

    fun isValidZipcode(country: OstCountry, zipCode: String): Boolean =
        country.zipCodeRestriction.isValidZip(zipCode)

    fun isZendeNoHost(countryCode: String): Boolean = countryCode in zendeNoCountryCodes
    fun isNotZendeNoHost(countryCode: String): Boolean = countryCode !in zendeNoCountryCodes
}
