@file:JvmName("JalraVexShipmentInfoRepositoryKt")

package com.zendeno.jalravex.data

fun SmallJalraVexObject.toJalraVexData(): JalraVexData {
    val selection = pickupFromSenderTimeSlot?.let { JalraVexData.JalraVexFromSender(it.from, it.to) }

    // Order matters: an empty set passes both all() checks and must land on FIND, so that branch
    // comes before BOOK. With a time slot but no PICKUP_FROM_SENDER, no branch matches and the
    // result is NONE.
    val selectionMode = when {
        pickupFromSenderTimeSlot != null && InstructionType.PICKUP_FROM_SENDER in instructionTypes -> {
            // There's a pickup time, and also a possibility for pickup from sender
            JalraVexSelectionMode.CHANGE
        }
        pickupFromSenderTimeSlot == null && instructionTypes.all { it == InstructionType.RETURN_TO_SERVICE_POINT } -> {
            // No pickup time, only return to service point in the list (or an empty list)
            JalraVexSelectionMode.FIND
        }
        pickupFromSenderTimeSlot == null && instructionTypes.all { it == InstructionType.PICKUP_FROM_SENDER } -> {
            // No pickup time, only the possibility for a pickup from sender
            JalraVexSelectionMode.BOOK
        }
        // Sets hold only two kinds, so this is the remaining no-slot case once the all() branches
        // have failed.
        pickupFromSenderTimeSlot == null && InstructionType.PICKUP_FROM_SENDER in instructionTypes &&
            InstructionType.RETURN_TO_SERVICE_POINT in instructionTypes -> {
            // No pickup time, both pickup from sender and return to service point are possible
            JalraVexSelectionMode.SELECT
        }
        else -> JalraVexSelectionMode.NONE
    }

    return JalraVexData(
        selection = selection,
        selectionMode = selectionMode,
        proofOfPickupRequired = proofOfPickupRequired,
        selectedLocality = selectedLocality,
        selectedAccessCode = selectedAccessCode,
        cancellationLink = cancellationLink
    )
}
