/*
 * Repository result that toJalraVexData maps; an empty instructionTypes set without a time slot
 * yields FIND mode.
 */
package com.zendeno.jalravex.data

import android.net.Uri

data class SmallJalraVexObject(
    val instructionTypes: Set<InstructionType>,
    val pickupFromSenderTimeSlot: JalraVexTimeSlot?,
    val selectedLocality: String?,
    val selectedAccessCode: String?,
    val proofOfPickupRequired: Boolean,
    val cancellationLink: Uri?
)
