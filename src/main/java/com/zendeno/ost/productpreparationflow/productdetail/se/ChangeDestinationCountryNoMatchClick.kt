/*
 * The two responses to a destination country no-match: continue or cancel.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

enum class ChangeDestinationCountryNoMatchClick {
    Continue,
    Cancel,
}
