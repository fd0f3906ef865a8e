/*
 * Holds what the user typed into each sender field; the zip code and its city are kept apart in a
 * separate zip-code state.
 */
package com.zendeno.ost.address.sender

import com.zendeno.ost.zipcode.ZipCodeFieldViewState

internal data class OstEditSenderFieldValues(
    val fieldValuesMap: Map<SenderField, String> = mapOf(),
    val zipCodeState: ZipCodeFieldViewState = ZipCodeFieldViewState.EMPTY,
)
