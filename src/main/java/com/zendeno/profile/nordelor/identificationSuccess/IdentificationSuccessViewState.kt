/*
 * Holds the verified user's first name, empty by default, and country.
 */
package com.zendeno.profile.nordelor.identificationSuccess

import com.zendeno.common.utils.ZendeNoCountry

data class IdentificationSuccessViewState(
    val firstName: String = "",
    val country: ZendeNoCountry,
)
