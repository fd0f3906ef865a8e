/*
 * Lists the edit sheet's states: Idle closes it, Show renders the details, and OpenCancelDialog
 * opens the cancel confirmation.
 */
package app.lorbefen

import com.zendeno.data.ItemId
import reservation.ReservationDetails

sealed class EditReservationState {
  object Idle : EditReservationState()
  data class Show(
    val details: ReservationDetails,
    val showCancel: Boolean,
  ) : EditReservationState()

  data class OpenCancelDialog(
    val itemId: ItemId,
  ) : EditReservationState()
}
