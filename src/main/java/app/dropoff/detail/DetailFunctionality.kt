/*
 * Bundles the detail screen's click callbacks into one value; only the compartment-size callback
 * receives an argument, the chosen BoxReservationSize.
 */
package app.dropoff.detail

import com.zendeno.common.data.BoxReservationSize

data class DetailFunctionality(
    val onCompartmentSizeClicked: (BoxReservationSize) -> Unit,
    val onReserveClicked: () -> Unit,
    val onHowToMeasureClicked: () -> Unit,
    val onAccessibilityClicked: () -> Unit,
    val onBookClicked: () -> Unit,
    val onReturnOptionsClicked: () -> Unit,
    val onHowItWorksClicked: () -> Unit,
)
