/*
 * Holds what the map confirmation screen renders, built by the view model from shared state and
 * the local terms flags.
 */
package com.zendeno.flex.mapconfirmation

import com.zendeno.common.data.Price
import com.zendeno.flex.deliverytorecipient.confirmation.TermsAndConditionData
import com.zendeno.location.ServicePoint
import ui.map.MapPin

/**
 * Terms fields default to unaccepted and absent.
 */
data class FlexMapConfirmationViewState(
    val selectedServicePoint: ServicePoint,
    val mapPins: List<MapPin>,
    val payablePrice: Price,
    val validIdText: List<String>?,
    val isServicePointPreselected: Boolean,
    val isTermsAndConditionAccepted: Boolean = false,
    val termsAndConditionItem: TermsAndConditionData? = null,
)
