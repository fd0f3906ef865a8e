/*
 * Screen state for the postal code lookup, plus a redesign flag.
 */
package com.zendeno.profile.findpostalcode

data class FindPostalCodeViewState(val postalCodeViewState: PostalCodesViewState = PostalCodesViewState.Idle, val redesignV2Enabled: Boolean = false)
