/*
 * The two answers to the destination-country no-match prompt.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

enum class ChangeDestinationCountryNoMatchClick {
    Continue,
    Cancel
}
