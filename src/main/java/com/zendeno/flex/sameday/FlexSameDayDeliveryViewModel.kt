/*
 * Exposes the selected recipient delivery's time slot and, on terms acceptance, writes back a copy
 * with proofOfDeliveryRequired false through selectDeliveryInstruction.
 */
package com.zendeno.flex.sameday

import androidx.lifecycle.ViewModel
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@HiltViewModel
class FlexSameDayDeliveryViewModel @Inject constructor(
    private val flexStateHolder: FlexStateHolder
) : ViewModel() {

    /**
     * Throws if latestSelection is null or not DeliveryToRecipient, so that selection must exist
     * before collecting.
     */
    private val recipientFlow = flexStateHolder.flexObjectFlow.map {
        it.latestSelection!! as DeliveryInstruction.DeliveryToRecipient
    }

    val timeSlotFlow: Flow<DeliveryInstruction.DeliveryToRecipient.FlexTimeSlot> = recipientFlow.map { it.timeSlot }

    suspend fun onTermsAccepted() {
        // Takes one emission, so the copy starts from the selection current at call time.
        val recipient = recipientFlow.first()
        // Only the options are changed: the terms flag is cleared once the user has accepted them.
        val updatedRecipient = recipient.copy(
            options = recipient.options.copy(proofOfDeliveryRequired = false)
        )

        flexStateHolder.selectDeliveryInstruction(updatedRecipient)
    }
}
