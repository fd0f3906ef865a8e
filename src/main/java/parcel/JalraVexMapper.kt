/*
 * Converts a SmallJalraVexObject into JalraVexData by copying the time slot and pickup fields,
 * then picking the action from the presence of a slot and the set of instruction types.
 */
package parcel

import com.zendeno.jalravex.data.InstructionType

fun SmallJalraVexObject.toJalraVexData(): JalraVexData {
    return JalraVexData(
        selection = pickupFromSenderTimeSlot?.let {
            JalraVexData.JalraVexFromSender(
                from = it.from,
                to = it.to
            )
        },
        selectionMode = when {
            // A slot whose set lacks PICKUP_FROM_SENDER skips every later branch and ends in NONE.
            pickupFromSenderTimeSlot != null && instructionTypes.contains(InstructionType.PICKUP_FROM_SENDER) -> ServicePointAction.CHANGE
            // all is true on an empty set, so no slot and no instructions give FIND before BOOK is
            // tested.
            pickupFromSenderTimeSlot == null && instructionTypes.all { it == InstructionType.RETURN_TO_SERVICE_POINT } -> ServicePointAction.FIND
            pickupFromSenderTimeSlot == null && instructionTypes.all { it == InstructionType.PICKUP_FROM_SENDER } -> ServicePointAction.BOOK
            // A set holding both types gives SELECT even with further types; other null-slot mixes
            // end in NONE.
            pickupFromSenderTimeSlot == null
                && instructionTypes.contains(InstructionType.PICKUP_FROM_SENDER)
                && instructionTypes.contains(InstructionType.RETURN_TO_SERVICE_POINT) -> ServicePointAction.SELECT

            else -> ServicePointAction.NONE
        },
        proofOfPickupRequired = proofOfPickupRequired,
        selectedLocality = selectedLocality,
        selectedAccessCode = selectedAccessCode,
        cancellationLink = cancellationLink
    )
}
