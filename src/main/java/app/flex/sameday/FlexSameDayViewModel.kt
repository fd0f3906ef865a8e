/*
 * Exposes the current delivery-to-recipient time slot from FlexStateHolder and writes back a copy
 * of that instruction with proofOfDeliveryRequired set to false.
 */
package app.flex.sameday

import androidx.lifecycle.ViewModel
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@HiltViewModel
class FlexSameDayViewModel @Inject constructor(
    private val flexStateHolder: FlexStateHolder,
) : ViewModel() {
    /**
     * The !! throws when latestSelection is null, and the cast throws when the selection is a
     * different DeliveryInstruction type.
     */
    private val flexDeliveryToRecipientFlow = flexStateHolder.flexObjectFlow
        .map { it.latestSelection!! as DeliveryInstruction.DeliveryToRecipient }

    val timeSlotFlow: Flow<DeliveryInstruction.DeliveryToRecipient.FlexTimeSlot?> = flexDeliveryToRecipientFlow
        .map { it.timeSlot }

    suspend fun updateDeliveryOptions() {
        // first() suspends until the state holder emits, then takes that one value and stops
        // collecting.
        val flexDeliveryToRecipient = flexDeliveryToRecipientFlow.first()
        // Only proofOfDeliveryRequired changes; every other field of the instruction and its
        // options is copied unchanged.
        flexStateHolder.setInstruction(
            flexDeliveryToRecipient.copy(
                options = flexDeliveryToRecipient.options.copy(proofOfDeliveryRequired = false),
            ),
        )
    }
}
