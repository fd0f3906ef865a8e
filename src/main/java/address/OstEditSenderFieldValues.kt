/*
 * Holds entered text per AddressField and the zip code state.
 */
package address

import com.zendeno.ost.zipcode.ZipCodeFieldViewState

data class OstEditSenderFieldValues(
    val fieldValuesMap: Map<AddressField, String> = emptyMap(),
    val zipCodeState: ZipCodeFieldViewState = ZipCodeFieldViewState.EMPTY
)
