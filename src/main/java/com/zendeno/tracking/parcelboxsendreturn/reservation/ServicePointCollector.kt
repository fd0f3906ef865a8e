/*
 * Reserves a box for each service point that the view model's pipeline delivers, reading the view
 * model's args, state and repositories directly. On an error it may set a failure state and then
 * requests cancellation. On success it sets the success state with the configured expiry minutes,
 * resets the item's send data and logs analytics using the locker credentials.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation

import com.zendeno.common.analytics.JallevanSendReturnAnalytics
import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.location.ServicePoint
import com.zendeno.tracking.parcelboxsendreturn.repository.ReservationError

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ServicePointCollector(
    private val viewModel: ReservationViewModel,
) : FlowCollector<ServicePoint> {

    /**
     * Called once for each reservation event reaching the init pipeline; because the flow is
     * collected sequentially, the calls do not overlap.
     */
    override suspend fun emit(value: ServicePoint) {
        reserveForServicePoint(value)
    }

    private suspend fun reserveForServicePoint(servicePoint: ServicePoint) {
        with(viewModel) {
            val result = jalleVanReturnRepository
                .reserveBox(
                    itemId = reservationArgs.itemId,
                    sourceCompartment = reservationArgs.compartment,
                    reservationMode = reservationArgs.mode,
                    lockId = reservationArgs.lockId,
                    lockedSpaceId = reservationArgs.lockedSpaceId,
                    talsaVikState = talsaVikState.value,
                    servicePoint = servicePoint,
                )

            // Only a non-null server error sets ReservationFailure; a null error value leaves the
            // state at Reserving. Cancellation is requested in both cases.
            if (result is Either.Error) {
                (result.value as ReservationError.ServerError?)?.let { error ->
                    mutableViewState.update { ReservationViewModel.ReservationState.ReservationFailure(error.message) }
                }
                jalleVanReturnRepository.cancelReservation(
                    itemId = ItemId(reservationArgs.itemId),
                )
            } else {
                mutableViewState.update {
                    // The expiry is read from the remote config inside the update lambda and
                    // turned into text, for example 15 becomes "15".
                    val reservationExpiryMinutes = jalleVanConfigRepository().reservationExpiryMinutes
                    ReservationViewModel.ReservationState.ReservationSuccess(
                        minutesToLocalExpirationAfterReservation = "$reservationExpiryMinutes",
                    )
                }

                // Runs only after the success state has been published.
                trackingCommonRepository.resetSendData(ItemId(reservationArgs.itemId))
                // If there are no credentials, boxId gets the text that toString produces for
                // null, and compartmentId is null.
                val sydaTixCredentials =
                    sydatixCredentialsRepository.getSydaTixCredentialsNullable(reservationArgs.itemId)
                JallevanSendReturnAnalytics.logReservation(
                    itemId = reservationArgs.itemId,
                    type = toAnalytics(reservationArgs.compartment.size),
                    locationId = reservationArgs.lockId,
                    boxId = sydaTixCredentials?.lockerId.toString(),
                    compartmentId = sydaTixCredentials?.compartmentNumber,
                )
            }
        }
    }
}
